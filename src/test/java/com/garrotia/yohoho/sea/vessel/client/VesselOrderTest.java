package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.sea.battle.client.BattleController;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Aboard the sloop, its captain orders another pirate to a duty from the dutier panel's menu;
 * the pirate's entry then shows that duty. A pirate who is no officer of the crew may not order,
 * nor take the helm.
 */
public class VesselOrderTest
{
    @Test
    public void officerOrdersPirateToDuty ()
        throws Exception
    {
        final av wally = logonPirate("Wally"), otto = logonPirate("Otto");
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(wally, sk.a((byte)2, 1), 12, -1, l));
        answer(l -> new SceneMarshaller().moveTo(otto, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)object(
            wally, ((VesselZoneSummary)deck[3]).vesselOid);

        DutierPanel captains = new DutierPanel(context(wally, new HashMap()), false);
        captains.vesselObject = vobj;
        captains.createOrderItem((byte)2, (VesselOccupantInfo)vobj.dutierInfo.get("Otto"))
            .doClick();
        settle();
        assertEquals(2, ((VesselOccupantInfo)vobj.dutierInfo.get("Otto")).activity);

        DutierPanel ottos = new DutierPanel(context(otto, new HashMap()), false);
        ottos.vesselObject = vobj;
        ottos.createOrderItem((byte)3, (VesselOccupantInfo)vobj.dutierInfo.get("Wally"))
            .doClick();
        settle();
        assertEquals(-1, ((VesselOccupantInfo)vobj.dutierInfo.get("Wally")).activity);

        // nor take the helm (the battle controller's request)
        new BattleController(context(otto, new HashMap())) {{ vesselObject = vobj; }}.requestHelm();
        settle();
        assertNull(vobj.helm);
    }
}
