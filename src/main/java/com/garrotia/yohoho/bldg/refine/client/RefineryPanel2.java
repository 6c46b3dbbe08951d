/*
 * Shows the current refinery's production queue size and its order slots. While on screen, the
 * panel observes the building director. Entering a building casts it to a RefineryObject, attaches
 * the inner listener, sets the queue label and schedules a fill of every slot on the event queue.
 * The listener sends orderStatus element updates to the order view and queueSize changes to the
 * label. Leaving the building detaches the listener.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.client.BuildingObserver;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.RefineryLog;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Displays the refinery ui.
 */
public class RefineryPanel2 extends BackgroundPanel
    implements BuildingObserver, RefineryInvocationService
{
    public RefineryPanel2 (YoClientContext ctx)
    {
        super(ctx, new c8(
                  c9.b, c9.c, 0, c9.i));

        // The label starts empty and gets its text from updateQueueSize once a building is
        // entered.
        add(_queueSizeLabel = UiFactory.buildingRefine.createPlainLabel("", 1));
        _queueSizeLabel.setFont(UiFactory.buildingRefine.getBoldFont(Font.BOLD));
        _queueSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel box = new JPanel(new BorderLayout());
        box.setOpaque(false);
        box.setBorder(FrameBorders.goldBoxOut);

        box.add(_orderList = new RefineryOrderView(ctx), BorderLayout.CENTER);

        add(box);
    }

    public void addNotify ()
    {
        super.addNotify();
        // Enter and leave callbacks arrive only between this registration and its removal in
        // removeNotify.
        _ctx.getBuildingDirector().addObserver(this);
    }

    public void doLayout ()
    {
        super.doLayout();
    }

    public void removeNotify ()
    {
        super.removeNotify();
        _ctx.getBuildingDirector().removeObserver(this);
    }

    // documentation inherited from interface BuildingObserver
    public void enteredBuilding (final BuildingObject bobj)
    {
        // Assumes every building reported here is a refinery; any other BuildingObject type fails
        // this cast.
        _refineryObj = (RefineryObject)bobj;
        _refineryObj.addListener(_listener);

        // fill in our initial queue size
        updateQueueSize();

        // update each refinery slot
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                // The first fill runs later on the event thread and skips null slots. Flash is
                // false, so no slot flashes; with orderStatus {s0, null, s2}, only slots 0 and 2
                // are updated.
                for (int ii = 0; ii < _refineryObj.orderStatus.length; ii++) {
                    if (_refineryObj.orderStatus[ii] != null) {
                        _orderList.updateSlot(ii, _refineryObj.orderStatus[ii], false);
                    }
                }
            }});
    }

    // documentation inherited from interface BuildingObserver
    public void leftBuilding ()
    {
        // The null check lets leftBuilding run safely even if no building was entered.
        if (_refineryObj != null) {
            _refineryObj.removeListener(_listener);
            _refineryObj = null;
        }
    }

    /**
     * Updates our production queue size display.
     */
    protected void updateQueueSize ()
    {
        // The queue size is converted to a string and paired with the m.queue_size key; the result
        // is translated through the bldg.refine bundle.
        String msg = a8.a(
            "m.queue_size", a8.d("" + _refineryObj.queueSize));
        _queueSizeLabel.setText(_ctx.translate("bldg.refine", msg));
    }

    /**
     * The refinery being viewed; it is set in enteredBuilding and cleared in leftBuilding.
     */
    protected RefineryObject _refineryObj;

    /** Used to track {@link OrderStatus} updates. */
    protected RefineryObjectListener _listener = new RefineryObjectListener();

    /** Displays our refinery slots. */
    protected RefineryOrderView _orderList;

    /** A label that informs the user how big their queue is. */
    protected JLabel _queueSizeLabel;

    /** Updates our refinery status (product and progress). */
    protected class RefineryObjectListener
        implements ez, ff
    {
        // documentation inherited from interface
        public void elementUpdated (ElementUpdatedEvent event)
        {
            String name = event.getName();

            // we only care if our refinery status changes
            if (name.equals("orderStatus")) {
                OrderStatus status = (OrderStatus)event.getValue();
                // Null statuses are skipped, so clearing a slot leaves its last display unchanged.
                if (status != null) {
                    int us = _ctx.getUserObject().userId;
                    // A slot flashes only when the current user did the latest work; for user 42,
                    // a status with lastLaborerId 42 flashes and any other id does not.
                    boolean flash = (status.lastLaborerId == us);
                    RefineryLog.logInfo("Order updated " + status + " (" +
                                        event.getIndex() + ", " + flash + ")");
                    _orderList.updateSlot(event.getIndex(), status, flash);
                }
            }
        }

        // documentation inherited from interface
        public void attributeChanged (AttributeChangedEvent event)
        {
            String name = event.getName();
            // Only queueSize is handled; other attribute changes are ignored.
            if (name.equals("queueSize")) {
                updateQueueSize();
            }
        }
    }
}
