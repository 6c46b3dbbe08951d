/*
 * Packs and reads drink puzzle pieces held in one int: the low byte is the drink, the next byte
 * the container, and the upper 16 bits a stain stored as player color index plus one, with zero
 * meaning unstained. Container 13 marks a joker and 14 a hook.
 */
package com.garrotia.yohoho.puzzle.drink.util;

import com.garrotia.yohoho.puzzle.drink.DrinkLog;
import com.garrotia.yohoho.puzzle.drink.DrinkMarker;

/**
 * Util methods for drink pieces.
 */
public class PieceUtil
    implements DrinkMarker
{
    /**
     * Add a stain to piece.
     */
    public static int withStain (int src, int pidx)
    {
        if (pidx >= 8) {
            DrinkLog.logWarning(
                    "Attempt to stain piece with invalid color index " +
                    "[pidx=" + pidx + "].");
            // An out-of-range color falls back to index 0, so the stain still maps to one of the
            // eight stain recolorings.
            pidx = 0;
        }
        // Example: withStain(0x0305, 2) gives 0x00030305. A hook keeps none of its low bits, so it
        // becomes a bare stain with container and drink both zero.
        int dest = (pidx + 1) << 16;
        if (!isHook(src)) {
            dest |= (src & 0xFFFF);
        }
        return dest;
    }

    public static int stainMask (int piece)
    {
        return stainOf(piece) << 16;
    }

    public static int lowBits (int piece)
    {
        return piece & 0xFFFF;
    }

    public static int containerOf (int piece)
    {
        return (piece & 0xFF00) >> 8;
    }

    public static int drinkOf (int piece)
    {
        return piece & 0x00FF;
    }

    public static int stainOf (int piece)
    {
        return (piece & 0xFFFF0000) >> 16;
    }

    public static boolean canMatch (int first, int second)
    {
        // A joker on either side matches anything; otherwise pieces match on a shared container or
        // a shared drink.
        return isJoker(first) || isJoker(second) ||
               containerOf(first) == containerOf(second) ||
               drinkOf(first) == drinkOf(second);
    }

    public static boolean isEmpty (int piece)
    {
        // Stain bits are ignored, so a stained hook from withStain counts as empty.
        return (containerOf(piece) == 0) && (drinkOf(piece) == 0);
    }

    public static boolean isJoker (int piece)
    {
        return containerOf(piece) == 13;
    }

    public static boolean isHook (int piece)
    {
        return containerOf(piece) == 14;
    }

    public static boolean hasStain (int piece)
    {
        return stainOf(piece) != 0;
    }
}
