/*
 * Handles the three button commands of the NPP challenge dialog. Issuing reads the puzzle config
 * and wager from the panel and sends them with the NPP's oid to the NPP director, then hides the
 * dialog. Cancel and help both hide the dialog, and help then shows the help for the currently
 * selected config. init must run before any action arrives, since handleAction uses the stored
 * context and panel.
 */
package com.garrotia.yohoho.npp.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeHelp;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

public class ChallengeController extends ah
{
    /**
     * These command strings are the ones ChallengePanel passes to createButton, so each button's
     * action reaches the matching branch in handleAction.
     */
    public static final String ISSUE_CHALLENGE = "issue_nppchall";
    public static final String CANCEL = "cancel_nppchall";
    public static final String HELP = "help_nppchall";

    public void init (YoClientContext ctx, Integer nppOid, ChallengePanel panel)
    {
        _ctx = ctx;
        _nppOid = nppOid;
        _panel = panel;
    }

    public boolean handleAction (ActionEvent action) 
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(ISSUE_CHALLENGE)) {
            _ctx.getNppDirector().issueChallenge(
                _nppOid, _panel.getConfig(), _panel.getWager());
            // The config and wager are read from the panel before the dialog is hidden.
            _ctx.getWorldPanel().hideDialog();
            return true;

        } else if (cmd.equals(CANCEL) || cmd.equals(HELP)) {
            _ctx.getWorldPanel().hideDialog();
            if (cmd.equals(HELP)) {
                ChallengeHelp.showHelp(_ctx, _panel.getConfig());
            }
            return true;
        }
        // Any other command is left unhandled by returning false.
        return false;
    }

    protected YoClientContext _ctx;
    protected Integer _nppOid;
    protected ChallengePanel _panel;
}
