package com.garrotia.yohoho.money.client;

import com.samskivert.swing.dnd.qj;
import com.garrotia.yohoho.item.client.InventoryItemContainer;
import com.garrotia.yohoho.item.client.DragItemBox;
import com.garrotia.yohoho.item.client.ItemActionListener;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * an item view that is used by the WagerPanel itself to put items into
 * the wager panel.
 */
public class WagerItemView extends DragItemBox
    implements ItemActionListener
{

    public WagerItemView (
        YoClientContext ctx, WagerPanel wagerPanel, InventoryItemContainer item)
    {
        super(ctx);
        this.wagerPanel = wagerPanel;
        this.item2 = item;
        // let the underlying item know that we want to be notified of
        // such things as updateItem.
        item2.setItemView((ItemActionListener)this);
        // set ourselves up based on this item
        setItemAndImage(item2.getItem(),
            item2.getImage(), item2.getToolTipText());
    }
    
    public void releaseItem ()
    {
        item2.setItemView((ItemActionListener)null);
    }
    
    public void dragCompleted (qj target)
    {
        // Releases before removal so the container no longer notifies a detached view.
        releaseItem();
        wagerPanel.removeItem(this);
    }
    
    public void updateItem (InventoryItemContainer item)
    {
        // Anything tracking this item should update its reference
        this.item2 = item;
        setItemAndImage(item2.getItem(),
            item2.getImage(), item2.getToolTipText());
    }
    
    /**
     * Removes this view from the wager panel.
     */
    public void itemRemoved ()
    {
        wagerPanel.removeItem(this);
    }

    protected InventoryItemContainer item2;
    protected WagerPanel wagerPanel;
}
