package com.garrotia.yohoho.puzzle.party.client;

import com.samskivert.swing.Controller;
import com.garrotia.yohoho.puzzle.party.data.PartyRecord;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the bits necessary when configuring a party.
 */
public class PartyConfigController extends Controller
{
    /**
     * These command strings must match the action commands given to the buttons in
     * PartyConfigPanel.
     */
    public static final String CREATE_PARTY = "create_party";
    public static final String CANCEL = "cancel_party";

    public void init (YoClientContext ctx, PartyConfigPanel panel,
                      PartyRecord pentry)
    {
        _ctx = ctx;
        _panel = panel;
        _pentry = pentry;
    }

    // documentation inherited
    public boolean handleAction (ActionEvent event)
    {
        String cmd = event.getActionCommand();

        // The party location comes from the record's low and high, which PartyMenuController fills
        // from the target's x and y.
        if (cmd.equals(CREATE_PARTY)) {
            // start a party puzzle with these configuration parameters
            _ctx.getPuzzleDirector().startPartyPuzzle(
                _pentry.low, _pentry.high, _panel.getConfig(), _panel.getWager());

            // dismiss this dialog
            _ctx.getWorldPanel().hideDialog();

        } else if (cmd.equals(CANCEL)) {
            // cancel the pending party
            _ctx.getPuzzleDirector().cancelParty();
            // dismiss this dialog
            _ctx.getWorldPanel().hideDialog();

        } else {
            // Returning false lets an unrecognised command be handled elsewhere.
            return false;
        }

        return true;
    }

    protected YoClientContext _ctx;
    protected PartyConfigPanel _panel;
    protected PartyRecord _pentry;
}
