package com.garrotia.yohoho.puzzle.party.client;

import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;
import com.garrotia.yohoho.puzzle.drink.DrinkConfig;

import java.util.HashMap;

/**
 * Maps party puzzle types to the {@link PuzzleConfig} used to create
 * them on the client.
 */
public abstract class PartyPuzzleType
    implements PieceOrdering
{
    /**
     * Creates a puzzle configuration appropriate for this puzzle type.
     */
    public abstract PuzzleConfig createConfig (YoUserObject user);

    /**
     * Returns the party puzzle type implementation that should be used
     * for the specified puzzle type.
     */
    public static PartyPuzzleType forType (String puzzleType)
    {
        // Returns null for a type that was never registered. Callers must check for it.
        return (PartyPuzzleType)_types.get(puzzleType);
    }

    /**
     * Registers an object to use for creating the appropriate config for
     * a given puzzle type.
     */
    public static void register (String puzzleType, PartyPuzzleType type)
    {
        // A later registration under the same name replaces the earlier one.
        _types.put(puzzleType, type);
    }

    protected static HashMap _types = new HashMap();

    // register the drinking party type
    static {
        // Runs when the class loads, so forType("drinking") finds this entry on any call.
        register("drinking", new PartyPuzzleType() {
            public PuzzleConfig createConfig (YoUserObject user) {
                return new DrinkConfig();
            }
        });
    };
}
