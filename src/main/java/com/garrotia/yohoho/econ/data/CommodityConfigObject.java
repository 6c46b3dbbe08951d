package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains attributes that are adjustable by the server to change
 * various gameplay elements surrounding the economy.
 */
public class CommodityConfigObject extends DObject
{
    /** The field name of the <code>maxHarvestFactor</code> field. */
    public static final String MAX_HARVEST_FACTOR = "maxHarvestFactor";

    /** The field name of the <code>shopLaborFactor</code> field. */
    public static final String SHOP_LABOR_FACTOR = "shopLaborFactor";

    /** The field name of the <code>salesTax</code> field. */
    public static final String SALES_TAX = "salesTax";

    /** The field name of the <code>governorCut</code> field. */
    public static final String GOVERNOR_CUT = "governorCut";

    /**
     * The server adjusts these defaults at runtime through the setters below.
     */
    public float maxHarvestFactor = 2.0f;
    public float shopLaborFactor = 1.0f;
    public float salesTax = 0.1f;
    public float governorCut = 0.1f;

    /**
     * Requests that the <code>maxHarvestFactor</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setMaxHarvestFactor (float maxHarvestFactor)
    {
        // Each setter sends the change event first and then updates its local copy. Subscribed
        // copies pick up the value only when the event reaches them.
        requestAttributeChange(
            MAX_HARVEST_FACTOR, new Float(maxHarvestFactor));
        this.maxHarvestFactor = maxHarvestFactor;
    }

    /**
     * Requests that the <code>shopLaborFactor</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setShopLaborFactor (float shopLaborFactor)
    {
        requestAttributeChange(
            SHOP_LABOR_FACTOR, new Float(shopLaborFactor));
        this.shopLaborFactor = shopLaborFactor;
    }

    /**
     * Requests that the <code>salesTax</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setSalesTax (float salesTax)
    {
        requestAttributeChange(
            SALES_TAX, new Float(salesTax));
        this.salesTax = salesTax;
    }

    /**
     * Requests that the <code>governorCut</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setGovernorCut (float governorCut)
    {
        requestAttributeChange(
            GOVERNOR_CUT, new Float(governorCut));
        this.governorCut = governorCut;
    }
}
