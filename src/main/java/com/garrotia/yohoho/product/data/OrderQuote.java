package com.garrotia.yohoho.product.data;

import com.garrotia.io.SimpleStreamableObject;

import java.util.Arrays;

/**
 * Contains a quote on an order, including the amount charged.
 */
public class OrderQuote extends SimpleStreamableObject
{
    /** The type of the ordered item. */
    public String type;

    /** The attributes of the ordered item. */
    public Recipe.Attribute[] attrs;

    /** The number of units ordered. */
    public int quantity;

    /** The cost of the order. */
    public int cost;

    /** The tax charged on the order. */
    public int tax;

    /** The estimated time between order placement and completion. */
    public int duration;

    /**
     * Tests whether this quote matches the supplied quote in type, quantity
     * and attributes with an equal or lower cost and duration.
     */
    public boolean sameOrBetter (OrderQuote quote)
    {
        // Type, quantity and attrs must match exactly, while cost and duration may be lower. Tax
        // is not compared. Attribute does not override equals, so attrs match only when they are
        // the same objects in the same order, or both arrays are null.
        return (type.equals(quote.type) && quantity == quote.quantity &&
                cost <= quote.cost && duration <= quote.duration &&
                Arrays.equals(attrs, quote.attrs));
    }

    public String getAttribute (String key)
    {
        return Recipe.getAttribute(attrs, key);
    }
}
