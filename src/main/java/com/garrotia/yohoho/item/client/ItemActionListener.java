package com.garrotia.yohoho.item.client;

/**
 * An interface that permits observation of UI actions taken by users
 * in the current inventory.
 */
public interface ItemActionListener extends DraggableItemListener
{
    /**
     * Handle an action on the supplied item container.
     *
     */
    public void handleItem (InventoryItemContainer mgr);

    /**
     * Tell the listener to refresh its interface.
     */
    public void refresh ();
}
