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
    public void updateItem (InventoryItemContainer mgr);

    /**
     * Tell the listener that its item has left the container.
     */
    public void itemRemoved ();
}
