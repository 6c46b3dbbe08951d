package com.garrotia.yohoho.frontage.port.client;

import com.samskivert.swing.event.cn;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.frontage.port.data.PortConfig;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * At the port, the ferry list offers the archipelago's other island; taking the ferry (the port
 * panel's command) costs the world's fare and, once the server agrees, the zone director moves
 * the pirate there; a pirate who cannot pay the fare stays.
 */
public class FerryRideTest
{
    @Test
    public void ferryChargesFareAndMovesOn ()
        throws Exception
    {
        final av client = logonPirate("Fern");
        answer(l -> new SceneMarshaller().moveTo(client, sk.a((byte)1, 1), 11, -1, l));
        YoUserObject user = (YoUserObject)client.i();
        user.setPurse("purse", new Purse(15));
        HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        final int[] moved = { -1, -1 };
        parts.put("getZoneDirector", new sh(ctx, null) {
            public boolean a (int zoneId, int sceneId) {
                moved[0] = zoneId;
                moved[1] = sceneId;
                return true;
            }
        });
        parts.put("getIslandDirector", new IslandDirector(ctx));
        PortController ctrl = new PortController();
        ctrl.init(ctx, new PortConfig());
        // as the controller asks on entering the port
        ((PortService)client.b(PortService.class)).getPortInfo(client, 11, ctrl);
        settle();
        IslandSummary isle = (IslandSummary)ctrl._ppanel.ferryList.getModel().getElementAt(0);
        assertEquals("Fair Isle", isle.name);

        ctrl.handleAction(new cn(this, PortController.FERRY, isle));
        settle();
        assertEquals(5, user.purse.eights);
        assertEquals(sk.a((byte)1, 2), moved[0]);
        assertEquals(13, moved[1]);

        moved[0] = -1;
        ctrl.handleAction(new cn(this, PortController.FERRY, isle));
        settle();
        assertEquals(5, user.purse.eights);
        assertEquals(-1, moved[0]);
    }
}
