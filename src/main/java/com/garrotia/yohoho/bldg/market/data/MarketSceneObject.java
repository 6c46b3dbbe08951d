package com.garrotia.yohoho.bldg.market.data;

import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;

/**
 * The distributed object for a market scene.
 */
public class MarketSceneObject extends RefinerySceneObject
{
    /** The field name of the <code>marketService</code> field. */
    public static final String MARKET_SERVICE = "marketService";

    /** Client interface to this market's services. */
    public MarketMarshaller marketService;

    /**
     * Change the value of the <code>marketService</code> field.
     */
    public void setMarketService (MarketMarshaller marketService)
    {
        // Requests the change by field name, then sets the local field too; MARKET_SERVICE must
        // match the field's name.
        requestAttributeChange(MARKET_SERVICE, marketService);
        this.marketService = marketService;
    }
}
