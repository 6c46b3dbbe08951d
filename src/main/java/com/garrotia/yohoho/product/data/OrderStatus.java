package com.garrotia.yohoho.product.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.a8;

/**
 * Contains the status of a single order being worked on.
 */
public class OrderStatus extends SimpleStreamableObject
{
    /** The unique identifier of the order. */
    public int orderId;

    /** The type of the ordered item. */
    public String type;

    /** The number of units ordered. */
    public int quantity;

    /** Currently remaining labor. */
    public short[] labor;

    /** Id of the last laborer to contribute to this order. */
    public int lastLaborerId;

    /**
     * Returns the type of this order qualified as a key in the
     * product.recipes message bundle.
     */
    public String qualifiedType ()
    {
        return a8.c(
            "product.recipes", "m." + type);
    }

    /**
     * Returns true if the remaining labor of this order sums to zero.
     */
    public boolean isComplete ()
    {
        // Entries must be non-negative, because otherwise positive and negative remainders could
        // cancel to zero. An empty array counts as complete.
        int remain = 0;
        for (int ii = 0; ii < labor.length; ii++) {
            remain += labor[ii];
        }
        return (remain == 0);
    }
}
