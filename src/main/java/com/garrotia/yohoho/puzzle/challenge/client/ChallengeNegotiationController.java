package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.garrotia.parlor.client.k4;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.client.BarterNegotiationController;
import com.garrotia.yohoho.money.client.BarterNegotiationPanel;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Handles the challenge negotiation process.
 */
public class ChallengeNegotiationController extends BarterNegotiationController
    implements k4
{
    /** Command to show the help page. */
    public static final String HELP = "help_neg";

    /**
     * Registering with the parlor director delivers receivedGameReady(); wasRemoved() undoes it.
     */
    public void init (YoClientContext ctx, int buoid, BarterNegotiationPanel panel)
    {
        super.init(ctx, buoid, panel);
        _panel = (ChallengeNegotiationPanel)panel;

        // register with the parlor director
        _ctx.getParlorDirector().a(this);
    }

    // documentation inherited
    public void wasRemoved ()
    {
        // unregister from the parlor director
        _ctx.getParlorDirector().b(this);

        // Unregisters before the superclass tears down, so no game-ready callback reaches a
        // removed controller.
        super.wasRemoved();
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String command = action.getActionCommand();
        if (command.equals(HELP)) {
            // update our acceptance state and reject the negotiation
            if (_bobj != null) {
                // Asking for help counts as leaving the negotiation: our acceptance slot is
                // updated and the reject command posted before the help page opens.
                _bobj.setAcceptedAt(-2, _index);
            }
            ah.b(_panel, "reject_negotiation");

            // now bring up the help
            ChallengeHelp.showHelp(_ctx, _panel.getConfig());
            return true;
        }

        return super.handleAction(action);
    }

    /**
     * Called when the user hits the CANCEL button.
     */
    protected void reject ()
    {
        // Does nothing if the barter object never arrived.
        if (_bobj != null) {
            _ctx.getPuzzleDirector().cancelChallenge(_bobj.getOid());
        }
    }

    // documentation inherited
    protected void checkExtendedUpdate ()
    {
        // if we're the challenger, scan the puzzle config panel for updates
        if (_index == 0) {
            // Only the challenger (index 0) pushes config. It compares with the last value sent,
            // so each real edit is written once and counted in _mymods.
            PuzzleConfig config = _panel.getConfig();
            if (!config.equals(_lastconfig)) {
                ChallengeObject chobj = (ChallengeObject)_bobj;
                _lastconfig = config;
                chobj.setConfig(config);
                _mymods++;
            }
        }
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        ChallengeObject chobj = (ChallengeObject)object;

        // if we're not the challenger, update the user interface to
        // reflect the shared game configuration
        if (0 != chobj.getParticipantIndex(_ctx.getUserObject().username)) {
            // Non-challengers mirror the shared config before the superclass processes the object.
            _panel.setConfig(chobj.config);
        }

        // update our status with the rest of the goodies
        super.objectAvailable(object);

        // now update the user interface with the various things
        _panel.setStandings(chobj.standings);
        _panel.setSwords(chobj.swords);

        // remember the initial pristine config
        if (_index == 0) {
            // Seeded with the server's value so the first checkExtendedUpdate() does not resend an
            // unchanged config.
            _lastconfig = chobj.config;
        }
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        if (name.equals("config")) {
            // the challenger's own configuration is not changed underneath them
            if (_index != 0) {
                // setConfig() also restarts the countdown for the other side.
                _panel.setConfig((PuzzleConfig)event.getValue());
            }

        } else if (name.equals("standings")) {
            _panel.setStandings((byte[])event.getValue());

        } else if (name.equals("swords")) {
            _panel.setSwords((List)event.getValue());

        } else {
            // All other attributes are left to the barter negotiation logic.
            super.attributeChanged(event);
        }
    }

    // documentation inherited
    protected void cleanup ()
    {
        if (_index == 0) {
            // Only the challenger holds challenge state in the puzzle director.
            _ctx.getPuzzleDirector().clearChallenge();
        }
    }

    // from interface k4
    public boolean receivedGameReady (int gameOid)
    {
        // remove cruft
        ah.b(_panel, "close_negotiation");

        return false;
    }

    protected ChallengeNegotiationPanel _panel;
    protected PuzzleConfig _lastconfig;
}
