/*
 * Sea mode used during a battle. When shown, it adds the disengage button for the player at the
 * helm, plus a stats panel, a hand view and an occupants side panel, to the puzzle host. It then
 * listens to the battle object so that turn changes show or hide the hand view. When hidden, it
 * stops listening and removes what it added. Disengage and show-battle commands go to the battle
 * controller, and other commands fall back to the base mode.
 */
package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.client.PuzzleHost;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.client.SeaMode;
import com.garrotia.yohoho.sea.vessel.client.StatsPanel;
import com.garrotia.yohoho.sea.vessel.client.DutierPanel;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * The sea mode used while battling.
 */
public class BattlingMode extends SeaMode
    implements ez
{
    public BattlingMode (YoClientContext ctx)
    {
        super(ctx);
    }

    // documentation inherited
    public void willBeShown (PuzzleHost host)
    {
        // only the player at the helm gets the disengage button
        SailingVesselObject svobj = _ctx.getSeaDirector().getVesselObject();
        // With no vessel object, or a helm name that differs from this user's, no disengage button
        // is added.
        if (svobj != null && _ctx.getUsername().equals(svobj.helm)) {
            host.addControl(_disengageButton);
        }

        super.willBeShown(host);

        // A new stats panel is built on every showing, with gauge 0 hidden and the battle title
        // icon inserted first.
        _status = new StatsPanel(_ctx, true);
        _status.setGaugeVisible(0, false);
        _status.add(
            UiFactory.seaBattle.createIconLabel(
                "media/yohoho/sea/battle/ui/battle_title.png"),
            0);
        host.addControl(_status);

        _handView = new BattleHandView(_ctx);
        host.addControl(_handView);

        // find the battle object
        _batobj = _ctx.getSeaDirector().getBattleController().getBattleObject();
        // Without a battle object the method stops here, so no listener is registered, no
        // occupants panel is added and the hand view keeps its initial visibility.
        if (_batobj == null) {
            BattleLog.logInfo("Aiya! Battling mode enabled but we have " +
                    "no battle object!?");
            return;
        }
        // Registering makes later turn changes reach attributeChanged; wasHidden must remove this
        // listener to stop updates after the mode leaves.
        _batobj.addListener(this);

        _occupants = new DutierPanel(_ctx, false);
        host.addSidePanel(_occupants);

        // enable/disable based on who has the current turn
        toggleInterface(_batobj.turn);
    }

    // documentation inherited
    public void wasHidden (PuzzleHost host)
    {
        super.wasHidden(host);

        // unlisten for battle object changes
        if (_batobj != null) {
            _batobj.removeListener(this);
            _batobj = null;
        }

        // Removed only while showing, since players not at the helm never had the button added.
        if (_disengageButton.isShowing()) {
            host.removeButton(_disengageButton);
        }

        // Each component is nulled after removal, so a repeated wasHidden skips it.
        if (_handView != null) {
            host.removeControl(_handView);
            _handView = null;
        }
        
        if (_status != null) {
            host.removeControl(_status);
            _status = null;
        }

        if (_occupants != null) {
            host.removeSidePanel(_occupants);
            _occupants = null;
        }
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("disengage_battle")) {
            _ctx.getSeaDirector().getBattleController().disengage();

        } else if (cmd.equals("show_battle")) {
            _ctx.getSeaDirector().getBattleController().requestHelm();

        } else {
            return super.handleAction(action);
        }

        // we handled the button
        return true;
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        // Only turn changes matter here; the new turn value decides the hand view's visibility.
        if (event.getName().equals("turn")){
            toggleInterface(event.getIntValue());
        }
    }

    /**
     * Shows the hand view only while there is a current turn.
     */
    protected void toggleInterface (int turn)
    {
        if (_handView != null) {
            // A negative turn hides the hand view and any other value shows it, for example turn
            // -1 hides it and turn 0 shows it.
            _handView.setVisible(turn >= 0);
        } else {
            BattleLog.logWarning("No hand view?");
        }
    }

    protected StatsPanel _status;
    protected DutierPanel _occupants;
    protected BattleHandView _handView;

    /** A button for disengaging from the battle. */
    protected JButton _disengageButton =
        UiFactory.seaBattle.createButton("m.disengage_battle", "disengage_battle");

    /** The battle object we listen to. */
    protected BattleObject _batobj;
}
