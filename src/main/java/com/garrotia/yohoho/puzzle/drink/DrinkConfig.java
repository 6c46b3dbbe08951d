package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.parlor.game.e6;
import com.garrotia.util.a8;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleConfig;

/**
 * Settings for a drink game. The defaults are a 7 by 7 board, 4 drinks, 4 containers and one
 * round, for 2 to 8 players.
 */
public class DrinkConfig extends VersusPuzzleConfig
    implements e6
{
    /** The board width. */
    public int boardWidth =  7;

    /** The board height. */
    public int boardHeight = 7;

    /** The number of containers to include in the game. */
    public int containerCount = 4;

    /** The number of different drink types to use. */
    public int drinkCount = 4;

    /** The number of rounds of game play to use. */
    public int roundCount = 1;

    /** Whether this is a party game. */
    public boolean isParty = false;

    /** Whether to display incomplete moves from other players. */
    public boolean displayMoves = true;

    /**
     * Constructs a config object with our default values.
     */
    public DrinkConfig ()
    {
        // The desired player count starts at the minimum of 2.
        _desiredPlayers = getMinimumPlayers();
    }

    /**
     * Constructs a config object with the given desired number of players.
     */
    public DrinkConfig (int desiredPlayers)
    {
        _desiredPlayers = desiredPlayers;
    }

    @Override
    public String getPuzzleName ()
    {
        return "m.drink";
    }

    @Override
    public String getBundleName ()
    {
        return "puzzle.drink";
    }

    @Override
    public byte getRatingTypeId ()
    {
        return 1;
    }

    @Override
    public int getMinimumPlayers ()
    {
        return 2;
    }

    @Override
    public int getMaximumPlayers ()
    {
        return 8;
    }

    @Override
    public int getDesiredPlayers ()
    {
        return _desiredPlayers;
    }

    @Override
    public void setDesiredPlayers (int desiredPlayers)
    {
        _desiredPlayers = desiredPlayers;
    }

    @Override
    public Class getControllerClass ()
    {
        return DrinkController.class;
    }

    @Override
    public String getManagerClassName ()
    {
        // Given as a string, so renaming the manager class is not caught by the compiler.
        return "com.garrotia.yohoho.puzzle.drink.DrinkManager";
    }

    @Override
    public Class getConfiguratorClass ()
    {
        return DrinkConfigurator.class;
    }

    @Override
    public boolean isPartyGame ()
    {
        return isParty;
    }

    @Override
    public void setPartyGame (boolean isPartyGame)
    {
        isParty = isPartyGame;
    }

    @Override
    public String[] getPartyDescription ()
    {
        // Entries come in this order: display moves, rounds, drinks, containers. Board size and
        // the party flag are not described.
        return new String[] {
            a8.b("m.display_moves_d", String.valueOf(displayMoves)),
            a8.b("m.rounds_d", String.valueOf(roundCount)),
            a8.b("m.drinks_d", String.valueOf(drinkCount)),
            a8.b("m.containers_d", String.valueOf(containerCount)) };
    }

    @Override // from Object
    public boolean equals (Object other)
    {
        if (!super.equals(other)) {
            return false;
        }

        // compare the other stuff
        DrinkConfig that = (DrinkConfig) other;
        // isParty and displayMoves take no part in equality.
        return ((this._desiredPlayers == that._desiredPlayers) &&
            (this.boardWidth == that.boardWidth) &&
            (this.boardHeight == that.boardHeight) &&
            (this.containerCount == that.containerCount) &&
            (this.drinkCount == that.drinkCount) &&
            (this.roundCount == that.roundCount));
    }

    @Override // from Object
    public int hashCode ()
    {
        // Uses a subset of the fields equals compares, so equal configs still hash alike.
        int hashCode = super.hashCode();
        hashCode ^= _desiredPlayers;
        hashCode ^= containerCount;
        hashCode ^= drinkCount;
        hashCode ^= roundCount;
        return hashCode;
    }

    /** The desired number of players. */
    protected int _desiredPlayers;

    /** The default values. */
    protected static final int DEFAULT_BOARD_WIDTH = 7;
    protected static final int DEFAULT_BOARD_HEIGHT = 7;
    public static final int DEFAULT_CONTAINER_COUNT = 4;
    public static final int DEFAULT_DRINK_COUNT = 4;
    public static final int DEFAULT_ROUND_COUNT = 1;
}
