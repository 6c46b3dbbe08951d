package com.garrotia.yohoho.bldg.tailor.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.tailor.TailorLog;
import com.garrotia.yohoho.bldg.tailor.data.ItemTarget;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

/**
 * Lets the player update the price of a rack item that has been dropped
 * onto this panel.
 */
public class UpdatePricePanel extends BackgroundPanel
	implements ItemTarget, qj, ActionListener
{
    public UpdatePricePanel (
            YoClientContext ctx, TailorObject tailorObj, StatusPanel controller)
    {
        super(ctx, new c8(c9.b, c9.e, 5, c9.f));
        
        // The check comes after super() because the super call must come first. Both the listener
        // and the update call read tailorObj.
        if (tailorObj == null) {
            throw new IllegalArgumentException(
                    "Must supply valid tailor object to add inventory panel.");
        }
        this.tailorObj = tailorObj;
        this.controller = controller;

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(false);
        
        add(UiFactory.buildingTailor.createTranslatedCenteredText("m.update_price_title", 1));
        add(itemBox = new EquipItemBox(ctx));
        add(priceField = new CurrencyField());

        add(UiFactory.buildingTailor.createButton("m.update_price", "update_price", null, this));
        
        // itemListener is a field initializer, so it has already been built before this
        // constructor body runs and is never null here.
        itemBox.addPropertyChangeListener("item", itemListener);
    }

    public void actionPerformed (ActionEvent event)
    {
        final String cmd = event.getActionCommand();

        if (cmd.equals("update_price")) {
            // make sure we have something selected
            Item item = (Item) itemBox.getItem();
            // Nothing is sent without an item. Every status, including this one, goes through
            // showSuccess.
            if (item == null) {
                controller.showSuccess("m.no_item_to_update");
                return;
            }

            // set up the callbacks
            b3$1 listener = new b3$1()
            {
                public void requestFailed (String cause)
                {
                    controller.showSuccess(cause);
                }

                public void requestProcessed ()
                {
                    // clear out the info
                    itemBox.setItem(null);
                    // The field is cleared here as well as by the item listener, so it ends empty
                    // after an update.
                    priceField.setText("");

                    // display a message
                    controller.showSuccess("m.inventory_updated");
                }
            };
            
            // update the inventory
            int price = priceField.getValue();
            tailorObj.tailorService.updateInventory(context.getClient(),
            		item.getItemId(), price, listener);
            
        } else {
            TailorLog.logWarning(this + " received unknown action " + event +
                    ".");
        }
    }

    /**
     * Add ourselves as a drag-to target.
     */
    public void addNotify ()
    {
        super.addNotify();
        DnDManager.addDropTarget(this, this, false);
    }

    /**
     * Remove ourselves as a drag-to target.
     */
    public void removeNotify ()
    {
        DnDManager.removeDropTarget(this);
        super.removeNotify();
    }

    /**
     * See if the source is of interest.
     */
    public boolean a (qd source, Object peekData)
    {
        // Only rack items can be repriced, whereas AddToRackPanel takes inventory items.
        boolean allow = (source instanceof RackItemPanel);
        if (allow)
        	itemBox.setHighlighted(true);
        return allow;
    }

    /**
     * Clear the drop highlight.
     */
    public void b ()
    {
    	itemBox.setHighlighted(false);
    }

    /**
     * Add an inventory item to the panel.
     */
    public void b (qd source, Object data)
    {
        // The price field is filled by itemListener, not by this method.
        final Article article = (Article) data;
        itemBox.setItem(article);
        itemBox.setHighlighted(false);
    }

    /** a listener which on the change in item selection updates
     * the price for that new item. */
    protected PropertyChangeListener itemListener = new PropertyChangeListener()
    {
        public void propertyChange (PropertyChangeEvent evt)
        {
            // A null value, as from clearing the box, means there is no offer to look up.
            Item item = (Item) evt.getNewValue();
            
            // get the inventory for this type of item
            RackOffer offer = null;
            if (item != null) {
                offer = (RackOffer)tailorObj.prices.get(item.getKey());
            }
            // With no offer the field is left empty rather than showing "0". With an offer of 15
            // it shows "15".
            int price = (offer==null)?0:offer.price;
            priceField.setText((offer==null)?"":String.valueOf(price));
        }
    };

    /** The item box into which we drop items. */
    protected EquipItemBox itemBox;

    /** The text field into which prices are entered. */
    protected CurrencyField priceField;

    /** Used to pop up status messages. */
    protected StatusPanel controller;

    /** A reference to the tailor object. */
    protected TailorObject tailorObj;
}
