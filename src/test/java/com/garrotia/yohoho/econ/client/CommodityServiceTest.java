package com.garrotia.yohoho.econ.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.CommodityHandlers;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Forages the way the vessel's hold menu has the econ director do: aboard a vessel in the port
 * of an island with no market hall (Fair Isle), where it is offered instead of trading, what
 * the island yields goes into the hold until it is full, and then the forage ends; in Port
 * Example's port, which has a market hall, one trades instead.
 */
public class CommodityServiceTest
{
    @Test
    public void foragesWhereNoMarketUntilTheHoldIsFull ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)object(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        parts.put("getSeaDirector", new VesselController2(ctx) {{ _vessel = vobj; }});
        GovernanceInfoManager econ = new GovernanceInfoManager(ctx);
        econ.refreshGovernance();
        settle();
        assertFalse(econ.isForaging()); // Port Example has a market hall

        vobj.portId = 2; // in Fair Isle's port
        econ.refreshGovernance();
        settle();
        assertTrue(econ.isForaging());
        StoreObject hold = (StoreObject)object(client, vobj.storeOid);
        int found = hold.getQuantity(CommodityTypes.WOOD.typeCode) +
            hold.getQuantity(CommodityTypes.HEMP.typeCode);
        hold.massCapacity = hold.computeCurrentMass() + 2000; // room for one unit of either
        econ.startForaging();
        Thread.sleep(2 * CommodityHandlers.FORAGE_INTERVAL + 500);
        settle();
        assertEquals(found + 1, hold.getQuantity(CommodityTypes.WOOD.typeCode) +
                     hold.getQuantity(CommodityTypes.HEMP.typeCode));
    }
}
