/*
 * Presses the vessel info panel's jump button twice against a live server session. The first press
 * is as an ordinary pirate and leaves the vessel out of battle. The second follows the grant of a
 * maintainer token: both vessels then share a battle, and the target id names the other vessel.
 */
package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.sea.client.VesselController;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Out of port, the vessel info panel's jump button (shown to maintainers) has the pirate's
 * vessel engage the vessel the panel shows at once; anyone else is refused.
 */
public class JumpBattleTest
{
    @Test
    public void maintainerJumpsIntoBattle ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)object(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        SailingVesselObject navy = null;
        // Scans object ids from 1 up to 100 past the pirate's vessel, stopping at the first
        // sailing vessel that is not the pirate's own.
        for (int oid = 1; navy == null && oid < vobj.getOid() + 100; oid++) {
            Object obj = object(client, oid);
            navy = (obj instanceof SailingVesselObject && obj != vobj) ?
                (SailingVesselObject)obj : null;
        }
        // The vessel leaves port before either click, since the jump acts only out of port.
        vobj.vesselService.leavePort(client, new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();

        HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        // The instance initializer points the sea director's _vessel at the pirate's vessel, so
        // the panel acts for it.
        parts.put("getSeaDirector", new VesselController2(ctx) {{ _vessel = vobj; }});
        VesselInfoPanel panel = new VesselInfoPanel(ctx, true);
        // the vessel the panel shows (its sprite is the ocean view's, not shown here)
        panel.vessel = new VesselController(ctx, navy.recon) {
            protected void createSprite () {}
        };
        panel.jumpButton.doClick();
        settle();
        // Without a maintainer token, the click leaves battleOid at -1.
        assertEquals(-1, vobj.battleOid);

        ((YoUserObject)client.i()).tokens = new TokenRing(TokenRing.MAINTAINER);
        panel.jumpButton.doClick();
        settle();
        assertEquals(navy.vesselId, vobj.targetId);
        assertEquals(vobj.battleOid, navy.battleOid);
        assertTrue(vobj.battleOid != -1);
    }
}
