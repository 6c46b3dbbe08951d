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
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.InventoryItemContainer;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This panel allows the player to select an item in their inventory and add it to the
 * stocked merchandise for sale on the rack.
 */
public class AddToRackPanel extends BackgroundPanel
	implements ItemTarget, qj, ActionListener
{
	/** The item box into which we drop items. */
    protected ItemBox itemBox;
    
    /** The text field into which prices are entered. */
    protected CurrencyField priceField;
    
    /** Used to pop up status messages. */
    protected StatusPanel controller;

    /** A reference to the tailor object. */
    protected TailorObject tailorObj;
    
	public AddToRackPanel (YoClientContext ctx, TailorObject tlrobj)
	{
		super(ctx, new c8(c9.b, c9.c, 5, c9.j));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
		// The check comes after super() because the super call must come first. addToRack later
		// reads tailorObj.
		if (tlrobj == null) {
			throw new IllegalArgumentException(
                "Must supply valid tailor object to add inventory panel.");
        }
		
		this.tailorObj = tlrobj;
        
        // add our visual aids
        add(UiFactory.buildingTailor.createTranslatedCenteredText("m.add_to_rack_help", 1));
        JPanel panel = c9.a();
        panel.add(itemBox = new ItemBox(ctx));
        add(panel);
        JPanel pricePanel = c9.a();
        pricePanel.add(UiFactory.buildingTailor.createTranslatedLabel("m.set_price",1));
        priceField = new CurrencyField();
        pricePanel.add(priceField);
		add(pricePanel);
		
        // make the status controller to pop up right errors
        add(controller = new StatusPanel(context, "bldg.tailor", 1, true));
        
        // make a subpanel for our buttons
        JPanel buttons = c9.a();
        buttons.add(
                UiFactory.buildingTailor.createButton("m.add_to_rack", "add_to_rack", null, this));
        buttons.add(UiFactory.buildingTailor.createButton("m.dismiss", "dismiss", null, this));
        add(buttons);
	}
	
    public void actionPerformed (ActionEvent event)
    {
        final String cmd = event.getActionCommand();

        if (cmd.equals("add_to_rack")) {
            // make sure there is an item in the bin
            final Item item = (Item) itemBox.getItem();
            // Nothing is sent without an item, and the player is told why.
            if (item == null) {
                controller.showSuccess("m.no_item_to_add");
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
                    // The box and price are cleared only on success, so a failed add can be
                    // retried as it is.
                    priceField.setText("");
    
                    // display a message
                    controller.showSuccess("m.added_to_inventory");
                }
            };
            
            // update the rack
            int price = priceField.getValue();
            tailorObj.tailorService.addToRack(
                    context.getClient(), item.getItemId(), price, listener);
            
        } else if (cmd.equals("dismiss")) {
            context.getWorldPanel().hideDialog();
            
        } else {
            TailorLog.logWarning(this + " received unknown action " + event +
                    ".");
        }
    }
	
	/**
	 * Add ourselves as a drag-to target.
	 */
	public void addNotify()
	{
	    super.addNotify();
	    DnDManager.addDropTarget(this, this, false);
	}
	
    /**
     * Remove ourselves as a drag-to target.
     */
	public void removeNotify()
	{
	    // Unregistered before super.removeNotify, mirroring addNotify, which registers after
	    // super.addNotify.
	    DnDManager.removeDropTarget(this);
	    super.removeNotify();
	}
	
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// Width never exceeds 200 while the height is left alone, so a preferred width of 320
		// becomes 200 and 150 stays 150.
		d.width = Math.min(200, d.width);
		return d;
	}
	
	/**
	 * See if the source is of interest.
	 */
	public boolean a(qd source, Object peekData)
	{
		// Drags are accepted from the inventory, not the rack, since this panel stocks new items.
		boolean allow = (source instanceof InventoryItemContainer);
		if (allow) itemBox.setHighlighted(true);
		return allow;
	}
	
	/**
	 * Clear the drop highlight.
	 */
	public void b()
	{
		itemBox.setHighlighted(false);
	}
	
	/**
	 * Add an inventory item to the panel.
	 */
	public void b(qd source, Object data)
	{
		// The drop data is cast to Article even though the box is a plain ItemBox.
		Article article = (Article)data;
		itemBox.setItem(article);
		itemBox.setHighlighted(false);
	}
    
}
