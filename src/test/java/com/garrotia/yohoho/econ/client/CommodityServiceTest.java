package com.garrotia.yohoho.econ.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Forages the way the vessel's hold menu has the governance manager do: only aboard a vessel,
 * and the forage ends (the world names nothing to find), which frees the pirate to trade.
 */
public class CommodityServiceTest
{
    @Test
    public void foragesAboardVessel ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String reason) { failure[0] = reason; }
        };
        CommodityService csvc = (CommodityService)client.b(CommodityService.class);
        csvc.forage(client, listener);
        settle();
        assertEquals("m.not_on_vessel", failure[0]);

        answer(l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        csvc.forage(client, listener);
        settle();
        assertEquals("m.forage_ended", failure[0]);
    }
}
