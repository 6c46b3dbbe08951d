/*
 * Supplies the Sword puzzle's fixed settings to the versus puzzle framework: keys, controller,
 * configurator and manager class name, board size and team limits, plus per-match damage bytes and
 * swords set on the instance.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleConfig;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyPuzzleConfig;

/**
 * Defines puzzle variant-specific configuration.
 */
public class SwordConfig extends VersusPuzzleConfig
    implements bch, FrayPuzzleConfig, TourneyPuzzleConfig
{
    /** Damage information. */
    public byte[] damage;

    /** The swords in use. */
    public Sword[] swords;

    @Override
    public String getPuzzleName ()
    {
        return "m.sword";
    }

    @Override
    public String getBundleName ()
    {
        return "puzzle.sword";
    }

    @Override
    public byte getRatingTypeId ()
    {
        return 0;
    }

    @Override
    public Class getControllerClass ()
    {
        // SwordController.newBoard reads getBoardWidth and getBoardHeight from this config to size
        // each player's SwordBoard.
        return SwordController.class;
    }

    @Override
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.sword.SwordManager";
    }

    @Override
    public Class getConfiguratorClass ()
    {
        return SwordConfigurator.class;
    }

    /**
     * With TOP_DAMAGE_ROW of 4, SwordBoard damages at most 6*(13-4+1)=60 cells, so a damage level
     * of 50 fills 30 cells, five full rows.
     */
    @Override
    public int getBoardWidth ()
    {
        return 6;
    }

    @Override
    public int getBoardHeight ()
    {
        return 13;
    }

    @Override
    public int getTeamCount ()
    {
        return 2;
    }

    @Override
    public int getMaxTeamSize ()
    {
        return 12;
    }

    @Override
    public int getPlayersPerSide ()
    {
        return 1;
    }
}
