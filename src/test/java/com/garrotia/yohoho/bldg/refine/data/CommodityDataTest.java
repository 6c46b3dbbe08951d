package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommodityDataTest
{
    @Test
    public void buySellFollowsMarksCashAndRoom ()
    {
        short iron = CommodityTypes.IRON.typeCode;
        StoreObject store = new StoreObject();
        store.massCapacity = store.volumeCapacity = 1000000;
        store.lots.add(new Lot(iron, (short)30, (short)0));

        CommodityData data = new CommodityData(iron);
        data.buyPrice = 10;
        data.sellPrice = 12;
        data.lowMark = 20;
        data.highMark = 50;

        BuySell offer = data.makeBuySell(7, 1000, store);
        assertEquals(7, offer.outletId);
        assertEquals(20, offer.willBuy);   // up to the high mark
        assertEquals(10, offer.willSell);  // down to the low mark

        // cash limits buying; a price of zero means no trade that way
        assertEquals(5, data.makeBuySell(7, 55, store).willBuy);
        data.sellPrice = 0;
        assertEquals(0, data.makeBuySell(7, 1000, store).willSell);

        // the low mark may not exceed the high mark
        data.lowMark = 60;
        assertFalse(data.isValid());
    }
}
