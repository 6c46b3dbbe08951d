package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.InventoryItemContainer;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.item.client.ItemScrollPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel for configuring a wager: a CurrencyField for the amount of
 * money, an optional field for loons and an optional scrollable region
 * into which items can be dropped.
 */
public class WagerPanel extends JPanel
    implements qj
{
    /**
     * Create a wager panel. The boolean hasLoons
     * indicates if the panel should include a currency field for loons.
     */
    public WagerPanel (YoClientContext ctx,
        boolean hasLoons, boolean hasItems)
    {
        this.clientContext = ctx;
        
        c9 layout = new c8();
        layout.b(c9.g);
        setLayout(layout);
        setOpaque(false);
        
        // The amount field's maximum follows the local user's purse.
        PurseLabel purseLabel = new PurseLabel(this.clientContext);
        purseLabel.setTextAlert(true);
        wagerField = new CurrencyField(purseLabel);
        // Starts at 0 rather than empty, so getValue reads zero until edited.
        wagerField.setValue(0);
        // listen for pressing return in the field but ignore the event
        wagerField.setActionCommand("WagerConfigured");
        wagerField.addActionListener(ah.a);

        JPanel top = c9.a(c9.b, c9.h);
        top.setOpaque(false);
        top.add(wagerField, c9.a);
        top.add(UiFactory.clientGeneral.createTranslatedLabel(
            "m.wager_of", 1), c9.a);
        purseLabel.setForeground(Color.white);
        top.add(purseLabel);
        add(top);

        if (hasLoons) {
            // The loon field's maximum follows this label, which starts at zero.
            MoneyLabel loonLabel = new MoneyLabel(true, false);
            loonLabel.setAmount(0);
            loonLabel.setTextAlert(true);
            loonField = new CurrencyField(loonLabel);
            loonField.setValue(0);
    
            // listen for pressing return in the field but ignore the event
            loonField.setActionCommand("WagerConfigured");
            loonField.addActionListener(ah.a);

            JPanel middle = c9.a(c9.b, c9.h);
            middle.setOpaque(false);
            middle.add(loonField, c9.a);
            middle.add(UiFactory.clientGeneral.createTranslatedLabel(
                "m.wager_of", 1), c9.a);
            loonLabel.setForeground(Color.white);
            middle.add(loonLabel);
            add(middle);
        }
        
        if (hasItems) {
            ItemScrollPanel scrollPanel = new ItemScrollPanel(1);
            itemPanel = scrollPanel.getContentPanel();
            
            add(scrollPanel);
            
            // add two item holder boxes which alternate depending on the
            // number of items in the item panel.
            dropSlot = new ItemBox(clientContext);
            emptySlot = new ItemBox(clientContext);
            
            itemPanel.add(dropSlot);
            itemPanel.add(emptySlot);
        }
    }

    /**
     * Configures this panel to listen for item drags.
     */
    @Override // from Component
    public void addNotify ()
    {
        super.addNotify();
        if (itemPanel != null) {
            // Registers as a drop target only when the panel accepts items.
            DnDManager.addDropTarget(this, this);
        }
    }

    /**
     * Stops listening for item drags.
     */
    @Override // from Component
    public void removeNotify ()
    {
        // Unregisters before super.removeNotify, reversing the order of addNotify.
        if (itemPanel != null) {
            DnDManager.removeDropTarget(this);
        }
        super.removeNotify();
    }

    /**
     * Enables/disables all the contents of this panel.
     */
    @Override // from Component
    public void setEnabled (boolean enable)
    {
        super.setEnabled(enable);
        wagerField.setEnabled(enable);
        if (loonField != null) {
            loonField.setEnabled(enable);
        }
        if (itemPanel != null) {
            SwingUtil.setEnabled(itemPanel, enable);
        }
        // emptySlot is created together with dropSlot, so both are non-null or neither is.
        if (dropSlot != null) {
            dropSlot.setEnabled(enable);
            emptySlot.setEnabled(enable);
        }
    }

    /**
     * return the wager configured in this panel.
     */
    public Wager getWager ()
    {
        Wager wager = new Wager();
        wager.eights = wagerField.getValue();
        if (loonField != null) {
        }
        if (itemPanel != null) {
            // Only WagerItemView children count, so the two slot boxes are skipped.
            int icount = itemPanel.getComponentCount();
            for (int ii=0; ii < icount; ii++) {
                Component child = itemPanel.getComponent(ii);
                if (child instanceof WagerItemView) {
                    wager.items.add(((WagerItemView)child).getItem());
                }
            }
        }
        return wager;
    }

    /**
     * Configures us with the specified wager, allowing a negotiation in
     * progress to display its result
     */
    public void setWager (Wager wager)
    {
        // Only the eight amount comes from the wager; the loon field is reset to zero.
        wagerField.setValue(wager.eights);
        if (loonField != null) {
            loonField.setText("0");
        }
    }
    
    /**
     * Make sure all item views in this panel release their items.
     */
    public void releaseItems ()
    {
        if (itemPanel != null) {
            // Each view drops its registration with its item container, so the containers stop
            // notifying views that are going away.
            int nn = itemPanel.getComponentCount();
            for (int ii=0; ii < nn; ii++) {
                Component child = itemPanel.getComponent(ii);
                if (child instanceof WagerItemView) {
                    ((WagerItemView)child).releaseItem();
                }
            }
        }        
    }
    
    /**
     * Remove the specified WagerItemView from this panel.
     */
    protected void removeItem (WagerItemView w)
    {
        itemPanel.remove(w);
        // Restores the slots. For example, going from 2 to 1 item leaves [item, dropSlot], and
        // going from 1 to 0 leaves [dropSlot, emptySlot].
        itemCount--;
        switch (itemCount) {
        case 0:
            itemPanel.add(emptySlot);
            break;
        case 1:
            itemPanel.add(dropSlot);
            break;
        }
        
        SwingUtil.refresh(itemPanel);
    }
    
    /**
     * Add the specified item
     */
    protected void addItem (InventoryItemContainer ai)
    {
        WagerItemView w = new WagerItemView(clientContext, this, ai);
        itemCount++;
        
        // The first item goes to index 0, ahead of dropSlot. Later items replace dropSlot, and its
        // removal is a no-op once it is gone.
        switch (itemCount) {
        case 1:
            itemPanel.remove(emptySlot);
            itemPanel.add(w, 0);
            break;
        default:
            itemPanel.remove(dropSlot);
            itemPanel.add(w);
            break;
        }
        
        SwingUtil.refresh(itemPanel);
    }

    /**
     * canDrop is called when an object is currently hovering over our
     * component.
     *
     * @return true if we found a drag source we can deal with, false if not.
     */
    public boolean a (qd source, Object data)
    {
        if (source instanceof InventoryItemContainer) {
            // add the little drop slot
            if (!itemPanel.isAncestorOf(dropSlot)) {
                itemPanel.add(dropSlot);
                SwingUtil.refresh(itemPanel);
            }
            dropSlot.setHighlighted(true);
            return true;
        }
        return false;
    }

    /**
     * Called when a drag no longer hovers over our component; turns off
     * the drop slot highlight.
     */
    public void b ()
    {
        // Only clears the highlight; an appended dropSlot stays in place.
        dropSlot.setHighlighted(false);
    }

    /**
     * Called when an item has been dropped on us; adds it to the wager.
     */
    public void b (qd source, Object data)
    {
        // Relies on a() having accepted only InventoryItemContainer sources.
        addItem((InventoryItemContainer) source);
        dropSlot.setHighlighted(false);
    }

    /** The currently configured wager amount. */
    protected CurrencyField wagerField;

    /** The currently configured loon wager amount. */
    protected CurrencyField loonField;

    /** The panel into which the wagered items will go. */
    protected JPanel itemPanel;
    
    /** The currently placed wager items. */
    protected int itemCount = 0;
    
    /** The drop slot. */
    protected ItemBox dropSlot;
    
    /** The empty slot. */
    protected ItemBox emptySlot;
    
    protected YoClientContext clientContext;
}
