package com.garrotia.yohoho.puzzle.crafting.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.MessageListener;
import com.garrotia.puzzle.client.PuzzleController$13;
import com.garrotia.yohoho.bldg.client.BuildingObserver;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.puzzle.client.YoPuzzleController;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleObject;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingReport;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingConstants;

import java.awt.event.ActionEvent;

/**
 * Extends {@link YoPuzzleController} with functionality common to
 * crafting puzzle games.
 */
public abstract class CraftingPuzzleController extends YoPuzzleController
    implements CraftingConstants
{
    /** A command constant. */
    public static final String PLAY_AGAIN = "play_again";

    /**
     * The report view is built once here and reused for every report; craftingReportReceived
     * relies on it already being set.
     */
    @Override // documentation inherited
    protected void didInit ()
    {
        super.didInit();

        _rview = new CraftingReportView(_yoctx);
    }

    @Override // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        // The listener added here must be the same instance that didLeavePlace removes, so
        // _reportListener must not be replaced while in the place.
        super.willEnterPlace(plobj);

        // listen for the crafting duty report
        plobj.addListener(_reportListener);

        // start tracking labor orders
        _tracker.startTracking();
    }

    @Override // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        // Mirrors willEnterPlace: the same listener and tracker are released so reports and order
        // updates stop once the place is left.
        super.didLeavePlace(plobj);

        // stop listening for the crafting duty report
        plobj.removeListener(_reportListener);

        // stop tracking labor orders
        _tracker.stopTracking();
    }

    @Override // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // PLAY_AGAIN and "dismiss_puzzle" are the commands bound to the two buttons in
        // CraftingReportView; renaming either side breaks the button.
        if (cmd.equals(PLAY_AGAIN)) {
            _panel.a();

            // ask the server to start the next session
            CraftingPuzzleObject cpobj = (CraftingPuzzleObject)_puzobj;
            // The cast assumes the puzzle object is always a CraftingPuzzleObject; any other type
            // throws ClassCastException.
            cpobj.craftingService.startNextSession(_ctx.a());

        } else if (cmd.equals("dismiss_puzzle")) {
            // dismiss the puzzle
            _yoctx.getPuzzleDirector().a(true);

        } else {
            // Commands not handled here go to the superclass; returning true marks the action as
            // handled.
            return super.handleAction(action);
        }

        return true;
    }

    /**
     * Called when a {@link CraftingReport} has been received from the
     * server.
     */
    protected void craftingReportReceived (CraftingReport report)
    {
        // stick the report data into the view
        _rview.showReport(report, _lastOrder);

        // show the report view once any pending action has cleared
        fireWhenActionCleared(new PuzzleController$13() {
            public int a () {
                _panel.a(_rview);
                return 1;
            }
        });
    }

    /** Listens for the crafting duty report. */
    protected MessageListener _reportListener = new MessageListener() {
        public void messageReceived (MessageEvent event) {
            // Other messages on the place object are ignored; for this one the first argument must
            // be a CraftingReport.
            if (event.getName().equals("CraftingReport")) {
                craftingReportReceived((CraftingReport)event.getArgs()[0]);
            }
        }
    };

    /** Watches the order status of the refinery we are in and records
     * the orders last worked on by this player. */
    protected class OrderStatusTracker
        implements BuildingObserver, ElementUpdateListener
    {
        public void startTracking ()
        {
            // The director must be handed this same tracker again in stopTracking so it can be
            // unregistered.
            _yoctx.getBuildingDirector().addObserver(this);
        }

        public void stopTracking ()
        {
            _yoctx.getBuildingDirector().removeObserver(this);
        }

        // from interface BuildingObserver
        public void enteredBuilding (BuildingObject bobj)
        {
            // The cast assumes every building entered while tracking is a refinery; any other
            // building throws ClassCastException.
            refinery = (RefineryObject)bobj;
            refinery.addListener(this);
        }

        // from interface BuildingObserver
        public void leftBuilding ()
        {
            // The null check makes leaving harmless when no refinery was entered or it was already
            // left.
            if (refinery != null) {
                refinery.removeListener(this);
                refinery = null;
            }
        }

        // from interface ElementUpdateListener
        public void elementUpdated (ElementUpdatedEvent event)
        {
            // Only orderStatus updates matter, and a status is kept only when this player was its
            // last laborer. Other players' work never overwrites _lastOrder, and nothing here
            // clears it.
            if (event.getName().equals("orderStatus")) {
                OrderStatus status = (OrderStatus) event.getValue();
                int selfId = _yoctx.getUserObject().userId;
                if (status != null && status.lastLaborerId == selfId) {
                    _lastOrder = status;
                }
            }
        }

        protected RefineryObject refinery;
    }

    /** Tracks the player's most recent labor order. */
    protected OrderStatusTracker _tracker = new OrderStatusTracker();

    /** Displays the crafting report information. */
    protected CraftingReportView _rview;

    /** The labor order status undertaken by the player last. */
    protected OrderStatus _lastOrder;
}
