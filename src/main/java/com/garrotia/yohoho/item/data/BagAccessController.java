package com.garrotia.yohoho.item.data;

import com.garrotia.yohoho.data.YoUserObject;

/**
 * Defines an interface used to determine access rights for bags.
 */
public interface BagAccessController
{
    /**
     * Returns true if the supplied player can put the supplied item into
     * the supplied bag set.
     */
    public boolean allowsPut (BagSet bag, YoUserObject user, Item item);

    /**
     * Returns true if the supplied player can take the supplied item from
     * the supplied bag set.
     */
    public boolean allowsTake (BagSet bag, YoUserObject user, Item item);
}
