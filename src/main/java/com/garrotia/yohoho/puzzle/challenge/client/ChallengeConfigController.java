package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.dobj.fh;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.PuzzleLog;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the configuration of a challenge and the issuing and wait for 
 * response portions of the challenge process.
 */
public class ChallengeConfigController extends ah
    implements dn, ff, fh, ChallengeConfigListener
{
    /** Command for general button actions. */
    public static final String ISSUE_CHALLENGE = "issue_challenge";
    /**
     * These command strings must match the ones the panel's buttons carry; CLOSE is swapped onto
     * the cancel button by showCloseButton().
     */
    public static final String CANCEL = "cancel_challenge";
    public static final String CLOSE = "close_challenge";
    public static final String HELP = "challenge_help";

    /**
     * Only stores references; the challenge object is subscribed to later, once challengePosted()
     * supplies its oid.
     */
    public void init (YoClientContext ctx, String target, ChallengeConfigPanel panel)
    {
        _ctx = ctx;
        _target = target;
        _panel = panel;
    }

    /**
     * Called when we are no longer being used.
     */
    public void wasRemoved ()
    {
        // Drops both the event listener and the subscription, and nulls the object so a later
        // cancel does not target it.
        super.wasRemoved();

        // unlisten to the challenge object
        if (_chobj != null) {
            _chobj.removeListener(this);
            _ctx.getDObjectManager().b(_chobj.getOid(), this);
            _chobj = null;
        }
    }

    /**
     * Called when someone does something in the user interface.
     */
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // A "WagerConfigured" command issues the challenge just like the issue button does.
        if (cmd.equals(ISSUE_CHALLENGE) || cmd.equals("WagerConfigured")) {
            // Only the first request is sent; repeat clicks are consumed and ignored.
            if (_issued) {
                return true;
            }
            ChallengeService csvc = (ChallengeService)_ctx.getClient().b(ChallengeService.class);
            csvc.issueChallenge(_ctx.getClient(), _target, _panel.getConfig(), _panel.getWager(),
                                this);
            // Set when the request goes out, not when it succeeds, and never reset, so a failed
            // challenge cannot be reissued from this panel.
            _issued = true;
            _panel.removeIssueButton();
            _panel.setStatus(a8.b("m.challenge_issued", _target));
            return true;

        } else if (cmd.equals(CANCEL) || cmd.equals(HELP)) {
            // Until the challenge object has arrived there is nothing to cancel on the server, so
            // only local state is cleared. HELP also abandons the challenge.
            if (_chobj != null) {
                _ctx.getPuzzleDirector().cancelChallenge(_chobj.getOid());
            }
            _ctx.getPuzzleDirector().clearChallenge();
            _ctx.getWorldPanel().hideDialog();

        } else if (cmd.equals(CLOSE)) {
            // remove cruft
            _ctx.getPuzzleDirector().clearChallenge();
            _ctx.getWorldPanel().hideDialog();

        } else {
            // Unrecognised commands report false so they are not treated as handled here.
            return false;
        }

        // put up the help page if they asked
        if (cmd.equals(HELP)) {
            // Help is opened after the dialog closes; the panel's config is still readable at this
            // point.
            ChallengeHelp.showHelp(_ctx, _panel.getConfig());
        }

        return true;
    }

    /**
     * The outcome arrives in objectAvailable() or requestFailed(int, cq).
     */
    public void setChallengeOid (int oid)
    {
        // subscribe to the challenge object
        _ctx.getDObjectManager().a(oid, this);
    }

    // from interface dn
    public void objectAvailable (DObject object)
    {
        // _chobj stays null until this point, so CANCEL only clears local state before the object
        // arrives.
        _chobj = (ChallengeObject)object;

        // listen for changes
        _chobj.addListener(this);
    }

    // from interface dn
    public void requestFailed (int oid, cq cause)
    {
        PuzzleLog.debug("Unable to subscribe to challenge object!? [cause=" + cause + "]");
        _panel.setStatus("m.rejected");
        _panel.showCloseButton();
    }

    // from interface ff
    public void elementUpdated (ElementUpdatedEvent event)
    {
        // Only changes to the "accepted" element move this side into negotiation.
        if (event.getName().equals("accepted")) {
            // if someone has accepted, then we show them the negotiation panel; first we prepare
            // the panel
            Wager wager = null;
            // The transaction sends the config and wager changes together, and the finally block
            // commits even if reading the panel throws.
            _chobj.startTransaction();
            try {
                PuzzleConfig config = _panel.getConfig();
                // Fields are only written when they differ, so unchanged values produce no events.
                if (!config.equals(_chobj.config)) {
                    _chobj.setConfig(config);
                }
                // update our wager
                wager = _panel.getWager();
                // This client writes wager slot 0, the challenger's slot.
                if (!wager.isEquivalent(_chobj.wagers[0])) {
                    _chobj.setWagersAt(wager, 0);
                }
            } finally {
                _chobj.commitTransaction();
            }

            // pull the puzzle config panel out of this panel and configure the negotiation panel
            // to use it
            PuzzleConfigPanel cpanel = _panel.getConfigPanel();
            // getConfigPanel() detaches the wager row first, so the config panel can be moved into
            // the negotiation panel.
            ChallengeNegotiationPanel panel =
                new ChallengeNegotiationPanel(_ctx, _chobj.getOid(), cpanel, wager);

            // aight then, now we get rid of the current panel and open up the negotiation panel
            _ctx.getWorldPanel().hideDialog();
            // removeIssueButton() disabled this panel; it must be re-enabled for the challenger to
            // edit it during negotiation.
            cpanel.setEnabled(true);
            _ctx.getWorldPanel().showDialog(_panel.translate("m.puz_nego_title"), panel);
        }
    }

    // from interface fh
    public void objectDestroyed (ObjectDestroyedEvent event)
    {
        // if the object loses its mind, just boot 'em out
        _panel.setStatus("m.rejected");
        // Nulling the object keeps a later CANCEL from sending a cancel for a destroyed challenge.
        _panel.showCloseButton();
        _chobj = null;
    }

    // from interface ChallengeConfigListener
    public void challengePosted (int oid)
    {
        setChallengeOid(oid);
    }

    // from interface ChallengeConfigListener
    public void requestFailed (String reason)
    {
        // The reason is passed through translate() in setStatus().
        _panel.setStatus(reason);
        _panel.showCloseButton();
    }

    protected YoClientContext _ctx;
    protected String _target;
    protected boolean _issued = false;
    protected ChallengeConfigPanel _panel;
    protected ChallengeObject _chobj;
}
