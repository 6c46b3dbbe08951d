// Stand-in for the server's market and store services: a market's harvest settings, and trades with the island's outlets.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.bldg.market.data.HarvestData;
import com.garrotia.yohoho.bldg.market.data.MarketMarshaller;
import com.garrotia.yohoho.bldg.market.data.MarketSceneObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.bldg.refine.data.CommodityData;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.econ.data.OutletInfo;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreMarshaller;
import com.garrotia.yohoho.econ.data.StoreMessages;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.island.data.IslandObject;

import java.util.HashMap;

public class MarketHandlers
{
    /** Registers the market and store handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getHarvestData (): the harvest settings of the market the caller is in (none at first:
        // the world names no harvest)
        PresentsServer.register(MarketMarshaller.class, MarketMarshaller.GET_HARVEST_DATA,
                                (caller, args) -> {
            HashMap data = harvest(market(server, caller));
            ((ResultMarshaller)args[0]).requestProcessed(
                data.values().toArray(new HarvestData[data.size()]));
        });
        // updateHarvestData (data): a manager sets the harvest percentages of commodities
        PresentsServer.register(MarketMarshaller.class, MarketMarshaller.UPDATE_HARVEST_DATA,
                                (caller, args) -> {
            MarketSceneObject msobj = market(server, caller);
            if (!RefineryHandlers.manages(msobj, (BuildingObject)server.omgr.getObject(
                                              msobj.buildingOid), caller)) {
                throw new InvocationException("m.access_denied");
            }
            HashMap data = harvest(msobj);
            for (HarvestData hd : (HarvestData[])args[0]) {
                HarvestData old = (HarvestData)data.get(new Short(hd.type));
                HarvestData nhd = new HarvestData(hd.type);
                nhd.setPercent(hd.percent);
                nhd.produced = (old == null) ? 0 : old.produced;
                data.put(new Short(hd.type), nhd);
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // the harvest: a market's rows put the percent set of what they produce a day into
        // its store as the day goes by
        final long[] last = { System.currentTimeMillis() };
        new javax.swing.Timer(HARVEST_INTERVAL, e -> {
            long now = System.currentTimeMillis();
            harvest(server, now - last[0]);
            last[0] = now;
        }).start();
        // buyCommods (type, amount, price, outletId): the building the caller is in buys from
        // the outlet's offer at its selling price
        PresentsServer.register(StoreMarshaller.class, StoreMarshaller.BUY_COMMODS,
                                (caller, args) -> {
            trade(server, caller, true, (Short)args[0], (Integer)args[1], (Integer)args[2],
                  (Integer)args[3], false, (StoreMarshaller.TradeMarshaller)args[4]);
        });
        // sellCommods (type, amount, price, outletId, booty): it sells to the outlet's offer
        // (aboard, from the vessel's booty with its booty purse if booty is set)
        PresentsServer.register(StoreMarshaller.class, StoreMarshaller.SELL_COMMODS,
                                (caller, args) -> {
            trade(server, caller, false, (Short)args[0], (Integer)args[1], (Integer)args[2],
                  (Integer)args[3], (Boolean)args[4], (StoreMarshaller.TradeMarshaller)args[5]);
        });
    }

    /**
     * Trades between the building (store and purse) the caller is in, or the vessel (hold and
     * purse) he is aboard in port, and an outlet (a building of the island, by its id) whose
     * offer on the island's governance object takes it.
     */
    protected static void trade (PresentsServer server, DObject caller, boolean buying,
                                 short type, int amount, int price, int outletId,
                                 boolean booty, StoreMarshaller.TradeMarshaller listener)
        throws InvocationException
    {
        DObject place = server.omgr.getObject(((BodyObject)caller).location);
        SailingVesselObject vobj = SeaHandlers.aboard(caller);
        int zoneId = ((YoUserObject)caller).zoneId, mine;
        PurseOwner mypurse;
        String purse = "purse";
        if (place instanceof RefinerySceneObject) {
            mine = ((RefinerySceneObject)place).storeOid;
            mypurse = (PurseOwner)server.omgr.getObject(((RefinerySceneObject)place).buildingOid);
        } else if (vobj != null && vobj.portId != -1) {
            mine = booty ? vobj.bootyStoreOid : vobj.storeOid;
            mypurse = vobj;
            purse = booty ? SailingVesselObject.BOOTY_PURSE : purse;
            zoneId = sk.a((byte)1, vobj.portId);
        } else {
            throw new InvocationException("m.not_in_store");
        }
        GovernanceObject gobj = governance(server, zoneId);
        BuySell offer = (gobj == null) ? null :
            (BuySell)gobj.offers.get(BuySell.makeKey(outletId, type));
        if (offer == null || !(buying ? offer.isSelling() : offer.isBuying())) {
            throw new InvocationException("m.no_such_offer");
        }
        if ((buying ? offer.sellPrice : offer.buyPrice) != price) {
            throw new InvocationException("m.price_changed");
        }
        if (amount <= 0 || amount > (buying ? offer.willSell : offer.willBuy)) {
            throw new InvocationException("m.invalid_trade_quantity");
        }
        RefinerySceneObject outlet = outlet(server, outletId);
        if (outlet == null || outlet == place) {
            throw new InvocationException("m.no_such_offer");
        }
        PurseOwner theirs = (PurseOwner)server.omgr.getObject(outlet.buildingOid);
        StoreObject from = (StoreObject)server.omgr.getObject(buying ? outlet.storeOid : mine);
        StoreObject to = (StoreObject)server.omgr.getObject(buying ? mine : outlet.storeOid);
        if (from.getQuantity(type) < amount) {
            throw new InvocationException(buying ? StoreMessages.OUTLET_INSUFFICIENT_COMMODS :
                                          StoreMessages.PLAYER_INSUFFICIENT_COMMODS);
        }
        if (to.getMaximumAddable(type) < amount) {
            throw new InvocationException(buying ? StoreMessages.PLAYER_LOT_WILL_NOT_FIT :
                                          StoreMessages.OUTLET_LOT_WILL_NOT_FIT);
        }
        PurseOwner payer = buying ? mypurse : theirs, payee = buying ? theirs : mypurse;
        String out = buying ? purse : "purse", in = buying ? "purse" : purse;
        Purse have = payer.getPurse(out), got = payee.getPurse(in);
        if (have == null || have.eights < amount * price) {
            throw new InvocationException(buying ? StoreMessages.PLAYER_INSUFFICIENT_FUNDS :
                                          StoreMessages.OUTLET_INSUFFICIENT_FUNDS);
        }
        payer.setPurse(out, new Purse(have.eights - amount * price));
        payee.setPurse(in, new Purse(((got == null) ? 0 : got.eights) + amount * price));
        to.addLot(from.extractLot(type, amount));
        BuySell left = (BuySell)offer.clone();
        if (buying) {
            left.willSell -= amount;
        } else {
            left.willBuy -= amount;
        }
        gobj.updateOffers(left);
        for (Object side : new Object[] { place, outlet }) {
            DObject bobj = (side instanceof RefinerySceneObject) ?
                server.omgr.getObject(((RefinerySceneObject)side).buildingOid) : null;
            if (bobj instanceof RefineryObject) {
                publish(server, (RefineryObject)bobj, (StoreObject)server.omgr.getObject(
                            ((RefinerySceneObject)side).storeOid));
            }
        }
        listener.tradeCompleted(type, amount, price);
    }

    /**
     * Posts a building's offers, made from its prices, stock and purse, on the governance object
     * of its island (made if none was asked for yet), the building's id being the outlet's; an
     * offer that buys and sells nothing is taken down.
     */
    public static void publish (PresentsServer server, RefineryObject rob, StoreObject store)
    {
        int zoneId = 0;
        for (Object entry : World.get()._islands.entrySet()) {
            java.util.Map.Entry island = (java.util.Map.Entry)entry;
            if (((IslandObject)island.getValue()).buildings.containsKey(rob.buildingId)) {
                zoneId = (Integer)island.getKey();
            }
        }
        GovernanceObject gobj = governance(server, zoneId);
        if (gobj == null) {
            gobj = new GovernanceObject();
            gobj.governanceId = sk.b(zoneId);
            server.omgr.registerObject(gobj);
        }
        if (!gobj.outlets.containsKey(new Integer(rob.buildingId))) {
            OutletInfo info = new OutletInfo();
            info.outletId = rob.buildingId;
            info.name = rob.name;
            gobj.addToOutlets(info);
        }
        Purse purse = rob.getPurse("purse");
        for (Object data : RefineryHandlers.state(rob).commods.values()) {
            BuySell offer = ((CommodityData)data).makeBuySell(
                rob.buildingId, (purse == null) ? 0 : purse.eights, store);
            if (!offer.shouldPublish()) {
                if (gobj.offers.containsKey(offer.getKey())) {
                    gobj.removeFromOffers(offer.getKey());
                }
            } else if (gobj.offers.containsKey(offer.getKey())) {
                gobj.updateOffers(offer);
            } else {
                gobj.addToOffers(offer);
            }
        }
    }

    /** The market the caller is in. */
    protected static MarketSceneObject market (PresentsServer server, DObject caller)
        throws InvocationException
    {
        DObject place = server.omgr.getObject(((BodyObject)caller).location);
        if (!(place instanceof MarketSceneObject)) {
            throw new InvocationException("m.not_in_market");
        }
        return (MarketSceneObject)place;
    }

    /** The harvest settings of the market, by commodity type. */
    protected static HashMap harvest (MarketSceneObject msobj)
    {
        HashMap data = (HashMap)_harvests.get(new Integer(msobj.buildingId));
        if (data == null) {
            _harvests.put(new Integer(msobj.buildingId), data = new HashMap());
            // the world file's rows: "commodity produced" each, at the default percent
            String rows = World.get().get("building." + msobj.buildingId + ".harvest");
            for (String row : (rows == null) ? new String[0] : rows.trim().split("\\s*,\\s*")) {
                String[] bits = row.split("\\s+");
                HarvestData hd = new HarvestData(Commodity.byName(bits[0]).typeCode);
                hd.produced = Short.parseShort(bits[1]);
                data.put(new Short(hd.type), hd);
            }
        }
        return data;
    }

    /**
     * Puts into each market's store its harvest of the given time: of each row, its percent of
     * what it produces a day; what falls short of a whole unit waits for the next harvest.
     */
    protected static void harvest (PresentsServer server, long millis)
    {
        for (int bb = 1; World.get().getBuilding(bb) != null; bb++) {
            RefinerySceneObject msobj = outlet(server, bb);
            if (!(msobj instanceof MarketSceneObject)) {
                continue;
            }
            StoreObject store = (StoreObject)server.omgr.getObject(msobj.storeOid);
            for (Object row : harvest((MarketSceneObject)msobj).values()) {
                HarvestData hd = (HarvestData)row;
                String key = bb + ":" + hd.type;
                double due = (_due.containsKey(key) ? (Double)_due.get(key) : 0) +
                    hd.produced * hd.percent / 100.0 * millis / (24 * 60 * 60 * 1000L);
                if (due >= 1 && store.addLot(new Lot(hd.type, (short)due, (short)0))) {
                    due -= (short)due;
                }
                _due.put(key, due);
            }
            if (World.get().getBuilding(bb) instanceof RefineryObject) {
                publish(server, (RefineryObject)World.get().getBuilding(bb), store);
            }
        }
    }

    /** The governance object of the island of the zone, if its info was asked for yet. */
    protected static GovernanceObject governance (PresentsServer server, int zoneId)
    {
        synchronized (server.omgr._objects) {
            for (Object obj : server.omgr._objects.values()) {
                if (obj instanceof GovernanceObject &&
                    ((GovernanceObject)obj).governanceId == sk.b(zoneId)) {
                    return (GovernanceObject)obj;
                }
            }
        }
        return null;
    }

    /** The scene object of the building with the given id, if it has a store. */
    protected static RefinerySceneObject outlet (PresentsServer server, int buildingId)
    {
        for (Object island : World.get()._islands.values()) {
            BuildingSummary sum = (BuildingSummary)((IslandObject)island).buildings.get(
                new Integer(buildingId));
            Object sobj = (sum == null) ? null :
                World.get()._sceneObjects.get(new Integer(sum.defaultSceneId));
            if (sobj instanceof RefinerySceneObject) {
                return (RefinerySceneObject)sobj;
            }
        }
        return null;
    }

    /** The harvest settings of each market, by building id. */
    protected static HashMap _harvests = new HashMap();

    /** What each market's harvest rows ("buildingId:type") owe its store, short of a unit. */
    protected static HashMap _due = new HashMap();

    /** How often the markets harvest, in milliseconds. */
    public static final int HARVEST_INTERVAL = 60 * 1000;
}
