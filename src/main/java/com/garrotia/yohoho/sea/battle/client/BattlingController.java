/*
 * Routes two UI action commands to the battle controller: dismissing returns to the world view and
 * disengaging leaves the battle. Any other command returns false so it can be handled elsewhere.
 */
package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles and dispatches UI actions during battling.
 */
public class BattlingController extends ah
{
    public BattlingController (YoClientContext ctx)
    {
        _ctx = ctx;
        // The battle controller is fetched once here and reused for every later action.
        _batdir = ctx.getSeaDirector().getBattleController();
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("dismiss_battle")) {
            _batdir.updateWorldView(true);

        } else if (cmd.equals("disengage_battle")) {
           _batdir.disengage();

        } else {
            return false;
        }

        // we handled the action
        return true;
    }

    protected YoClientContext _ctx;
    protected BattleController _batdir;
}
