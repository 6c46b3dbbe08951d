package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.c9;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.yohoho.puzzle.client.PuzzleHost;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.data.SeaStateMarker;
import com.garrotia.yohoho.sea.vessel.client.ActionsPanel;
import com.garrotia.yohoho.sea.vessel.client.DutierPanel;
import com.garrotia.yohoho.sea.vessel.client.StatsPanel;
import com.garrotia.yohoho.sea.vessel.client.VesselInfoPanel;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JPanel;

/**
 * Handles all sea-related blandishments.
 */
public class SailingMode extends SeaMode
    implements SeaStateMarker, VesselCodes, ez
{ 
    // documentation inherited from interface
    public boolean hijackPlaceView ()
    {
        return false;
    }

    /**
     * The panels are built once here and reused across every show and hide.
     */
    public SailingMode (YoClientContext ctx)
    {
        super(ctx);

        // create our interface panels
        _status = new StatsPanel(ctx, true);
        _inspector = new VesselInfoPanel(ctx, true);
        // _insocc holds the inspector plus a DutierPanel and is non-opaque, so whatever lies
        // behind it is painted through its gaps.
        _insocc = c9.b(5);
        _insocc.add(_inspector);
        _insocc.add(new DutierPanel(ctx, false), c9.a);
        _insocc.setOpaque(false);

        // create the sailing tool bar
        _vControls = new ActionsPanel(ctx);
    }

    // documentation inherited
    public void willBeShown (PuzzleHost host)
    {
        // if we're not really sailing, just pass through
        if (_ctx.getSeaDirector().getVesselObject() == null) {
            // In this case no controls, listener or panels are set up and _svobj stays null, which
            // wasHidden allows for.
            SeaLog.logDebug("Sailing mode displayed while not " +
                "on boat [where=" + _ctx.getLocationDirector().a() + "].");
            super.willBeShown(host);
            return;
        }

        // activate our vessel controls
        _vControls.registerListener();
        // Only a vessel that canCommand gets the hiring, sail and port buttons; wasHidden removes
        // them regardless.
        if (_ctx.getSeaDirector().hasVesselAccess()) {
            host.addComponent(_vControls.hiringButton);
            host.addComponent(_vControls.sailButton);
            host.addComponent(_vControls.portButton);
        }

        // show our other bits
        super.willBeShown(host);

        // listen to the vessel so that we know when we stop moving
        _svobj = _ctx.getSeaDirector().getVesselObject();
        // The listener is attached only once _svobj is set. updateButtons dereferences _svobj, so
        // it must stay set while we listen.
        _svobj.addListener(this);

        // we only display our fancy interface pieces if we're
        // not at a port
        if (_svobj.recon.type != 4) {
            // When the recon type is 4, the stats and inspector panels are left out.
            host.addComponent(_status);
            host.addComponent(_insocc);
        }

        // update the button to reflect the current state
        updateButtons();
    }

    // documentation inherited
    public void wasHidden (PuzzleHost host)
    {
        super.wasHidden(host);

        host.removeComponent(_insocc);
        host.removeComponent(_status);

        host.removeButton(_vControls.hiringButton);
        host.removeButton(_vControls.sailButton);
        host.removeButton(_vControls.portButton);
        _vControls.unregisterListener();

        // Null when willBeShown returned early without a vessel.
        if (_svobj != null) {
            _svobj.removeListener(this);
            _svobj = null;
        }
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        // Only "state" changes affect the button label; other attributes are ignored.
        if (name.equals("state")) {
            // if we stopped moving, update the dismiss button
            updateButtons();
        }
    }

    /**
     * Adjusts the labels on the buttons in our bottom button area.
     */
    protected void updateButtons ()
    {
        // Callers must set _svobj first. willBeShown does this before calling here.
        boolean sailing = _svobj.state.isSailing();
        boolean inDutyPuzzle =
            _ctx.getPuzzleDirector().getPuzzlePanel() instanceof DutyBoardPanel;
        // "m.abandon_duty" shows only while sailing with a duty puzzle panel up; otherwise
        // "m.back_to_deck".
        String label = (sailing && inDutyPuzzle) ?
            "m.abandon_duty" : "m.back_to_deck";
        _dismiss.setText(_msgs.c(label));
    }

    /** Provides translated strings. */
    protected a8 _msgs = _ctx.getMessageManager().a("sea.general");

    /** A reference to our vessel. */
    protected SailingVesselObject _svobj;

    protected StatsPanel _status;
    protected VesselInfoPanel _inspector;
    protected JPanel _insocc;
    protected ActionsPanel _vControls;
}
