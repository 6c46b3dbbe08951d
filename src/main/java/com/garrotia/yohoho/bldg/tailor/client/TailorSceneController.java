package com.garrotia.yohoho.bldg.tailor.client;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.ea;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Handles the interaction with the tailor: ordering clothing, and trying on, buying and stocking
 * the articles on its rack.
 */
public class TailorSceneController extends RefinerySceneController
{
    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.endsWith(PLACE_ORDER_ACTION)) {
            if (_yoctx.getWorldPanel().canPush()) {
                _yoctx.getWorldPanel().pushClosablePanel(
                    _yoctx.translate("product.general", "m.order_panel_title"),
                    new TailorProductPanel(_yoctx, _rsobj.type, _rsobj.producerService));
            }

        } else if (_tlrobj == null && (cmd.endsWith(TRY_ON) || cmd.endsWith(ADD_TO_RACK) ||
                                       cmd.endsWith(UPDATE_PRICE))) {
            _yoctx.reportMessage("bldg.tailor", "m.internal_error");

        } else if (cmd.endsWith(TRY_ON)) {
            StatusPanel status = new StatusPanel(_yoctx, "bldg.tailor");
            show("m.try_on_title",
                 withRack(withStatus(new TryOnPanel(_yoctx, _tlrobj, status), status), true));

        } else if (cmd.endsWith(ADD_TO_RACK)) {
            show("m.add_to_rack", withRack(new AddToRackPanel(_yoctx, _tlrobj), false));

        } else if (cmd.endsWith(UPDATE_PRICE)) {
            StatusPanel status = new StatusPanel(_yoctx, "bldg.tailor");
            show("m.update_price_title",
                 withRack(withStatus(new UpdatePricePanel(_yoctx, _tlrobj, status), status), true));

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    // documentation inherited
    public void enteredBuilding (BuildingObject bobj)
    {
        super.enteredBuilding(bobj);
        _tlrobj = (TailorObject)bobj;
    }

    // documentation inherited
    public void leftBuilding ()
    {
        super.leftBuilding();
        _tlrobj = null;
    }

    /** Shows the panel as a dialog under the translated title, if one may be shown now. */
    protected void show (String title, JComponent panel)
    {
        if (_yoctx.getWorldPanel().canShowDialog()) {
            _yoctx.getWorldPanel().showDialog(_yoctx.translate("bldg.tailor", title), panel);
        }
    }

    /** Puts the status panel that reports a panel's requests below it. */
    protected static JComponent withStatus (JComponent panel, StatusPanel status)
    {
        JPanel box = new JPanel(new BorderLayout(5, 5));
        box.setOpaque(false);
        box.add(panel, BorderLayout.CENTER);
        box.add(status, BorderLayout.SOUTH);
        return box;
    }

    /**
     * Puts the rack above the panel, whose boxes take the articles dragged from it, and a
     * dismiss button below them if the panel has none.
     */
    protected JComponent withRack (JComponent panel, boolean dismiss)
    {
        JPanel box = new JPanel(new BorderLayout(5, 5));
        box.setOpaque(false);
        box.add(new Rack(_yoctx, _tlrobj), BorderLayout.NORTH);
        box.add(panel, BorderLayout.CENTER);
        if (dismiss) {
            JPanel buttons = new JPanel();
            buttons.setOpaque(false);
            buttons.add(UiFactory.buildingTailor.createButton("m.dismiss", "dismiss_dialog"));
            box.add(buttons, BorderLayout.SOUTH);
        }
        return box;
    }

    /** The tailor's rack: its articles at their prices, kept up to date while it shows. */
    protected static class Rack extends RackPanel2
        implements ea
    {
        public Rack (YoClientContext ctx, TailorObject tlrobj)
        {
            super(ctx, "m.rack");
            _tlrobj = tlrobj;
            for (Iterator iter = tlrobj.prices.entries(); iter.hasNext(); ) {
                addOffer((RackOffer)iter.next());
            }
        }

        public void addNotify ()
        {
            super.addNotify();
            _tlrobj.addListener(this);
        }

        public void removeNotify ()
        {
            _tlrobj.removeListener(this);
            super.removeNotify();
        }

        // from interface ea
        public void entryAdded (EntryAddedEvent event)
        {
            if (TailorObject.PRICES.equals(event.getName())) {
                addOffer((RackOffer)event.getEntry());
                SwingUtil.refresh(this);
            }
        }

        // from interface ea
        public void entryUpdated (EntryUpdatedEvent event)
        {
            if (TailorObject.PRICES.equals(event.getName())) {
                updatePrice((RackOffer)event.getEntry());
            }
        }

        // from interface ea
        public void entryRemoved (EntryRemovedEvent event)
        {
            if (TailorObject.PRICES.equals(event.getName())) {
                removeItem(((Integer)event.getKey()).intValue());
            }
        }

        /** Hangs the offered article on the rack, at its price. */
        protected void addOffer (RackOffer offer)
        {
            Item item = (Item)_tlrobj.rack.get(offer.getKey());
            if (item != null) {
                RackItemPanel rip = new RackItemPanel(context, offer.price);
                rip.setItem(item);
                addItem(rip);
            }
        }

        protected TailorObject _tlrobj;
    }

    /** The actions of the tailor's rack. */
    public static final String TRY_ON = "try_on", ADD_TO_RACK = "add_to_rack",
        UPDATE_PRICE = "update_price";

    /** Our building object. */
    protected TailorObject _tlrobj;
}
