package com.garrotia.yohoho.item.client;

/**
 * Marks drag sources whose drops the inventory panel accepts.
 */
public interface DraggableItemListener
{
}
