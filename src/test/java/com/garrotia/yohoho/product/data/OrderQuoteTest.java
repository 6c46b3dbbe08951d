/*
 * Checks sameOrBetter against an asked quote of 2 swords at cost 100 over duration 60. The same
 * terms pass, as does a lower cost with a shorter duration (90, 30), while cost 101, duration 61,
 * quantity 3 or null attributes each fail.
 */
package com.garrotia.yohoho.product.data;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderQuoteTest
{
    @Test
    public void sameOrBetterComparesTermsAndCost ()
    {
        Recipe.Attribute[] attrs = { new Recipe.Attribute("primary", "red_herb") };
        OrderQuote asked = quote("product.sword", 2, 100, 60, attrs);

        assertTrue(quote("product.sword", 2, 100, 60, attrs).sameOrBetter(asked));
        assertTrue(quote("product.sword", 2, 90, 30, attrs).sameOrBetter(asked));
        assertFalse(quote("product.sword", 2, 101, 60, attrs).sameOrBetter(asked));
        assertFalse(quote("product.sword", 2, 100, 61, attrs).sameOrBetter(asked));
        assertFalse(quote("product.sword", 3, 100, 60, attrs).sameOrBetter(asked));
        assertFalse(quote("product.sword", 2, 100, 60, null).sameOrBetter(asked));
    }

    /**
     * Fills only the fields the comparison is tested on; any others keep their defaults.
     */
    protected static OrderQuote quote (
        String type, int quantity, int cost, int duration, Recipe.Attribute[] attrs)
    {
        OrderQuote quote = new OrderQuote();
        quote.type = type;
        quote.quantity = quantity;
        quote.cost = cost;
        quote.duration = duration;
        quote.attrs = attrs;
        return quote;
    }
}
