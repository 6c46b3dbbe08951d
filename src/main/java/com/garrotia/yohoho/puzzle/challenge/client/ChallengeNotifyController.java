package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.fh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.PuzzleLog;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the mildly intricate machinery of the {@link
 * ChallengeNotifyPanel} class.
 */
public class ChallengeNotifyController extends ah
    implements dn, fh
{
    /** The commands triggered by components in the panel. */
    public static final String INSPECT = "inspect";
    /**
     * Command strings must match the buttons built in ChallengeNotifyPanel.
     */
    public static final String REJECT = "reject";

    /**
     * Initializes this controller and subscribes to the challenge object.
     */
    public void init (YoClientContext ctx, int choid, ChallengeNotifyPanel panel)
    {
        // The subscription starts at once, so the object may arrive before or after the user
        // clicks inspect.
        _ctx = ctx;
        _challengeOid = choid;
        _panel = panel;

        // subscribe to the challenge object
        _ctx.getDObjectManager().a(choid, this);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent evt)
    {
        String cmd = evt.getActionCommand();
        if (cmd.equals(INSPECT)) {
            if (_ctx.getWorldPanel().canShowDialog()) {
                // The negotiation panel is built once and reused by later inspect clicks.
                if (_inspect == null) {
                    PuzzleLog.info("Creating dialog [choid=" + _challengeOid + "].");
                    _inspect = new ChallengeNegotiationPanel(_ctx, _challengeOid);
                }
                // show the negotiation dialog unless we're blocking
                String title = UiFactory.puzzleGeneral.getMessages().b("m.puz_nego_title");
                // The participant is marked as inspecting only if the dialog was actually shown
                // and the object has arrived; otherwise objectAvailable() marks it.
                if (_ctx.getWorldPanel().showDialog(title, _inspect)) {
                    if (_chobj != null) {
                        notifyInspect();
                    }
                }
            }
            return true;
            
        } else if (cmd.equals(REJECT)) {
            // Uses the oid stored at init, so rejecting works even before the object arrives.
            _ctx.getPuzzleDirector().cancelChallenge(_challengeOid);
            return true;

        } else {
            return false;
        }
    }

    // from interface dn
    public void objectAvailable (DObject object)
    {
        _chobj = (ChallengeObject)object;
        _chobj.addListener(this);
        // Covers an inspect click that came before the subscription completed.
        if (_inspect != null) {
            notifyInspect();
        }
    }

    /**
     * Marks our participant as inspecting this challenge.
     */
    protected void notifyInspect ()
    {
        // Writes only this client's own slot, found by username.
        _chobj.setAcceptedAt(
            -1, _chobj.getParticipantIndex(_ctx.getUserObject().username));
    }

    // from interface dn
    public void requestFailed (
        int oid, cq cause)
    {
        PuzzleLog.debug("Unable to subscribe to challenge object!?");
        // The challenge is dropped from the director even though it was never seen.
        _ctx.getPuzzleDirector().forgetChallenge(oid);
    }

    // from interface fh
    public void objectDestroyed (ObjectDestroyedEvent event)
    {
        // clean ourselves out
        _chobj.removeListener(this);
        // Listener removed first, then the reference cleared, before the director forgets the
        // challenge.
        _chobj = null;
        _ctx.getPuzzleDirector().forgetChallenge(event.getTargetOid());
    }

    /** A reference to our context. */
    protected YoClientContext _ctx;

    /** The challenge we're being notified about. */
    protected int _challengeOid;

    /** The panel that displays notification information. */
    protected ChallengeNotifyPanel _panel;

    /** The panel we use to inspect this challenge. */
    protected ChallengeNegotiationPanel _inspect;

    /** The challenge object we're being notified about. */
    protected ChallengeObject _chobj;
}
