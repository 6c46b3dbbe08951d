package com.garrotia.yohoho.item.data;

/**
 * Allows the caller to specify a filter to be used when working with
 * sets of items.
 */
public interface ItemFilter
{
    /**
     * Returns true if the supplied item matches the filter, false
     * otherwise.
     */
    public boolean matches (Item item);
}
