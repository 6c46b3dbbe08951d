package com.garrotia.yohoho.bldg.market.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.market.data.HarvestData;
import com.garrotia.yohoho.bldg.market.data.MarketSceneObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.econ.client.GovernanceInfoListener;
import com.garrotia.yohoho.econ.client.GovernanceService;
import com.garrotia.yohoho.econ.client.StoreService;
import com.garrotia.yohoho.econ.client.TradeListener;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreMessages;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The market's manager sets its harvest the way the harvest panel does, and buys stone for the
 * market from an outlet's offer the way the buy/sell panel does (and is refused more than its
 * purse pays for).
 */
public class MarketServicesTest
{
    @Test
    public void harvestSetAndStoneBought ()
        throws Exception
    {
        av wally = logon("Wally");
        answer(l -> new SceneMarshaller().moveTo(wally, 16777217, 1, -1, l));
        MarketSceneObject msobj = (MarketSceneObject)object(wally, (Integer)move(wally, 1, 3)[0]);
        msobj.owner = "Wally";

        final String[] result = new String[1];
        HarvestData stone = new HarvestData(CommodityTypes.STONE.typeCode);
        stone.setPercent(40);
        msobj.marketService.updateHarvestData(wally, new HarvestData[] { stone },
                                              new InvocationService.ConfirmListener() {
            public void requestProcessed () { result[0] = "ok"; }
            public void requestFailed (String cause) { result[0] = cause; }
        });
        Object got = answer(l -> msobj.marketService.getHarvestData(wally, l));
        assertEquals("ok", result[0]);
        HarvestData row = null; // the world's rows come first or after, by type
        for (HarvestData hd : (HarvestData[])got) {
            row = (hd.type == stone.type) ? hd : row;
        }
        assertEquals(40, row.percent);

        // an outlet (the world's distillery) offers six stone at 3 each
        BuySell offer = postOffer(wally, 6, CommodityTypes.STONE.typeCode, 6, 3);
        GovernanceObject gobj = _gobj;
        BuildingObject market = (BuildingObject)object(wally, msobj.buildingOid);
        market.setPurse(new Purse(20));
        move(wally, 1, 3);

        assertEquals(new Integer(4), buy(wally, offer, 4));
        assertEquals(8, market.purse.eights);
        assertEquals(4, ((StoreObject)object(wally, msobj.storeOid)).getQuantity(offer.type));
        assertEquals(2, ((BuySell)gobj.offers.get(offer.getKey())).willSell);

        // the last two cost 6, more than the market's purse holds: refused, nothing moves
        market.setPurse(new Purse(5));
        settle();
        assertEquals(StoreMessages.PLAYER_INSUFFICIENT_FUNDS, buy(wally, offer, 2));
        assertEquals(5, market.purse.eights);
        assertEquals(4, ((StoreObject)object(wally, msobj.storeOid)).getQuantity(offer.type));
    }

    /**
     * The sloop's captain, aboard in port, buys hemp for its hold from an outlet's offer the
     * way the hold's buy/sell panel does: the hold and the vessel's purse trade.
     */
    @Test
    public void holdBuysHemp ()
        throws Exception
    {
        av wally = logon("Wally");
        answer(l -> new SceneMarshaller().moveTo(wally, 16777217, 1, -1, l));
        BuySell offer = postOffer(wally, 7, CommodityTypes.HEMP.typeCode, 5, 4);
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(wally, sk.a((byte)2, 1), 12, -1, l));
        SailingVesselObject vobj = (SailingVesselObject)subscribe(
            wally, ((VesselZoneSummary)deck[3]).vesselOid);
        vobj.setPurse(new Purse(30));
        StoreObject hold = (StoreObject)object(wally, vobj.storeOid);
        int had = hold.getQuantity(offer.type);
        settle();

        assertEquals(new Integer(5), buy(wally, offer, 5));
        assertEquals(10, vobj.purse.eights);
        assertEquals(had + 5, hold.getQuantity(offer.type));
    }

    /**
     * Has the refinery in the given scene of Wally's island hold and offer QUANT goods of TYPE at
     * PRICE each (its island's governance object is kept in _gobj); returns the offer.
     */
    protected BuySell postOffer (av wally, int scene, short type, int quant, int price)
        throws Exception
    {
        final GovernanceInfo[] info = new GovernanceInfo[1];
        ((GovernanceService)wally.b(GovernanceService.class)).getGovernanceInfo(
            wally, new GovernanceInfoListener() {
                public void gotGovernanceInfo (GovernanceInfo gi) { info[0] = gi; }
                public void requestFailed (String cause) { fail(cause); }
            });
        settle();
        RefinerySceneObject outlet =
            (RefinerySceneObject)object(wally, (Integer)move(wally, 1, scene)[0]);
        ((StoreObject)object(wally, outlet.storeOid)).addLot(new Lot(type, (short)quant, (short)0));
        BuySell offer = new BuySell();
        offer.outletId = outlet.buildingId;
        offer.type = type;
        offer.sellPrice = (short)price;
        offer.willSell = (short)quant;
        _gobj = (GovernanceObject)object(wally, info[0].governanceOid);
        _gobj.addToOffers(offer);
        return offer;
    }

    /** Buys QUANT of the offer's goods at its price; returns the quantity bought or the cause. */
    protected static Object buy (av wally, BuySell offer, int quant)
        throws Exception
    {
        final Object[] traded = new Object[1];
        ((StoreService)wally.b(StoreService.class)).buyCommods(
            wally, offer.type, quant, offer.sellPrice, offer.outletId, new TradeListener() {
                public void tradeCompleted (short type, int q, int outletId) {
                    traded[0] = new Integer(q);
                }
                public void requestFailed (String cause) { traded[0] = cause; }
            });
        settle();
        return traded[0];
    }

    protected GovernanceObject _gobj;
}
