package com.garrotia.yohoho.econ.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.CommodityHandlers;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Forages the way the vessel's hold menu has the econ director do: only aboard a vessel; in
 * port, what the island yields goes into the hold until it is full, and then the forage ends,
 * which frees the pirate to trade.
 */
public class CommodityServiceTest
{
    @Test
    public void foragesIntoTheHoldUntilFull ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        GovernanceInfoManager econ = new GovernanceInfoManager(context(client, new HashMap()));
        econ.startForaging();
        settle();
        assertFalse(econ.isForaging()); // not aboard a vessel

        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        SailingVesselObject vobj = (SailingVesselObject)object(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        StoreObject hold = new StoreObject();
        hold.massCapacity = 2000; // one unit of wood or hemp
        hold.volumeCapacity = 10000;
        vobj.storeOid = ((DObjectManager)client.g()).registerObject(hold).getOid();
        econ.startForaging();
        settle();
        assertTrue(econ.isForaging());
        Thread.sleep(CommodityHandlers.FORAGE_INTERVAL + 500);
        settle();
        assertEquals(1, hold.getQuantity(CommodityTypes.WOOD.typeCode) +
                     hold.getQuantity(CommodityTypes.HEMP.typeCode));
        assertFalse(econ.isForaging());
    }
}
