/*
 * A Swing panel that shows one team of the current battle: for each of its vessels, a recon
 * display with name and crew labels, then a status line about the turn and disengagement.
 * addNotify looks up the battle object from the sea director's battle controller, builds the child
 * panels and only then registers as listener. removeNotify unregisters, drops the reference and
 * removes all children. Updates to the "turn" attribute or the "disengageTurns" element refresh
 * the status label.
 */
package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.vessel.client.ReconDisplay;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.swing.ContextPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Displays the status of a single team involved in the battle.
 */
public class BattleTeamPanel extends ContextPanel
    implements ff, ez
{
    public BattleTeamPanel (YoClientContext ctx, int teamNo)
    {
        super(ctx);
        _teamNo = teamNo;
        setLayout(new c8(c9.b, c9.c, 5, c9.i));
        setOpaque(false);
    }

    @Override // documentation inherited
    public void addNotify ()
    {
        // The battle object is looked up again each time the panel is shown. If it is null, no
        // children or listener are added, so updateTurnStatus never runs against a null
        // _battleObj.
        _battleObj = super.context.getSeaDirector().getBattleController().getBattleObject();
        if (_battleObj == null) {
            BattleLog.logError(
                "Zoiks! No battle object for team panel.");
        } else {
            addVesselPanels();
            // Registering after addVesselPanels ensures _statusLabel exists before any event can
            // call updateTurnStatus.
            _battleObj.addListener(this);
        }
        super.addNotify();
    }

    @Override // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        if (_battleObj != null) {
            _battleObj.removeListener(this);
            _battleObj = null;
        }
        // Clearing children here means the next addNotify rebuilds the panels without duplicating
        // them.
        removeAll();
    }

    // documentation inherited from interface
    public void elementUpdated (ElementUpdatedEvent event)
    {
        // Any element update to disengageTurns refreshes the label, not only updates to this
        // team's index.
        if (event.getName().equals("disengageTurns")) {
            updateTurnStatus();
        }
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (event.getName().equals("turn")) {
            updateTurnStatus();
        }
    }

    /**
     * Adds a recon panel for each of the vessels on our team.
     */
    protected void addVesselPanels ()
    {
        // add a panel for each of our vessels
        for (int ii = 0; ii < _battleObj.states.length; ii++) {
            // Only states whose team matches are shown; a vessel with no recon data is skipped and
            // logged, so fewer panels than team members can appear.
            if (_battleObj.states[ii].teamNo == _teamNo) {
                int vesselId = _battleObj.states[ii].vesselId;
                final VesselRecon recon =
                    super.context.getSeaDirector().getRecon(vesselId);
                if (recon == null) {
                    BattleLog.logError("No recon info for " + vesselId + ".");
                } else {
                    final YoClientContext ctx = super.context;
                    add(new JPanel() {
                        {
                            setLayout(new c8(
                                          c9.b, c9.c, 2, c9.i));
                            setOpaque(false);
                            add(ReconDisplay.createPanel(ctx, recon, true));
                            add(createInfoLabel(ctx, recon, recon.name));
                            add(createInfoLabel(ctx, recon, recon.crew));
                        }

                        // Each label uses the recon's label style and black text, so name and crew
                        // match the recon display above them.
                        protected gh createInfoLabel (
                            YoClientContext ctx, VesselRecon recon, String text)
                        {
                            gh label = UiFactory.seaVessel.createText(text, 1);
                            label.c(2);
                            label.a(ReconDisplay.getLabelStyle(ctx, recon));
                            label.setForeground(Color.black);
                            return label;
                        }
                    });
                }
            }
        }
        // The status label is added after every vessel panel, so it sits last in the layout.
        _statusLabel = UiFactory.seaBattle.createText("", 1);
        add(_statusLabel);
        updateTurnStatus();
    }

    protected void updateTurnStatus ()
    {
        // With disengageTurns[team] = 10: turn 8 gives 3 ("disengage in 3"), turn 10 gives 1, turn
        // 11 gives 0 (may disengage), and turn 6 gives 5 (battling).
        int disengageIn = _battleObj.disengageTurns[_teamNo] -
            _battleObj.turn + 1;
        String msg = "m.turn_unknown";
        // The -1 and -6 cases must be tested before the general negative case, because every other
        // negative turn is reported as boarding. The computed disengageIn is ignored for negative
        // turns.
        if (_battleObj.turn == -1) {
            msg = "m.turn_pre_battle";
        } else if (_battleObj.turn == -6) {
            msg = "m.turn_post_battle";
        } else if (_battleObj.turn < 0) {
            msg = "m.turn_boarding";
        } else if (disengageIn > 3) {
            msg = "m.turn_battling";
        } else if (disengageIn <= 0) {
            msg = "m.turn_may_disengage";
        } else {
            msg = a8.b("m.turn_disengage_in", disengageIn+"");
        }
        // Every branch leaves a message key in msg, which is translated through the "sea.battle"
        // bundle before display.
        _statusLabel.a(super.context.translate("sea.battle", msg));
    }

    /** Which team we're displaying. */
    protected int _teamNo;

    /** The battle object we're viewing. */
    protected BattleObject _battleObj;

    /** Displays the status of our team. */
    protected gh _statusLabel;
}
