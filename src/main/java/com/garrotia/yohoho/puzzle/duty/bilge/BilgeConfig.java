/*
 * Supplies the bilge puzzle's fixed settings: its puzzle and bundle names, rating type 2, the
 * client controller class, the server manager named as a string, and a 6 by 12 board.
 */
package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

/**
 * Contains the configuration information for the bilge puzzle.
 */
public class BilgeConfig extends DutyPuzzleConfig
    implements bch
{
    public String getPuzzleName ()
    {
        return "m.bilge";
    }

    public String getBundleName ()
    {
        return "puzzle.bilge";
    }

    public byte getRatingTypeId ()
    {
        return 2;
    }

    public Class getControllerClass ()
    {
        return BilgeController.class;
    }

    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.bilge.BilgeManager";
    }

    /**
     * BilgeController builds its BilgeBoard from this width and the height below, and they match
     * BilgeBoardView's preferred size of 6 by 12 pieces.
     */
    public int getBoardWidth ()
    {
        return 6;
    }

    public int getBoardHeight ()
    {
        return 12;
    }
}
