/*
 * Drives the governance tab end to end against the test server: one pirate is logged on and moved
 * to the island, a client context is built from a map of directors, and the econ director is
 * refreshed before the panel is made. A second pirate then arrives so the panel's labels can be
 * checked, and clicking the citizen button changes the first pirate's home island.
 */
package com.garrotia.yohoho.econ.client;

import com.garrotia.crowd.client.d9;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.World;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * On the world's second island the governance tab (fed by the econ director) shows its
 * archipelago, flag, governor and population (the pirates there), and offers a pirate whose
 * home is elsewhere to make it his home; its button makes it his home island.
 */
public class GovernancePanelTest
{
    @Test
    public void governedIslandBecomesHome ()
        throws Exception
    {
        final av client = logonPirate("Gus");
        answer(l -> new SceneMarshaller().moveTo(client, sk.a((byte)1, 2), 13, -1, l));
        // Each director goes into this map under the name of the context getter it stands for.
        HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        parts.put("getLocationDirector", new d9(ctx));
        parts.put("getZoneDirector", new sh(ctx, null));
        IslandDirector islands = new IslandDirector(ctx);
        parts.put("getIslandDirector", islands);
        client.g().a(World.get().getIsland(sk.a((byte)1, 2)).getOid(), islands);
        GovernanceInfoManager econ = new GovernanceInfoManager(ctx);
        parts.put("getEconDirector", econ);
        econ.refreshGovernance();
        settle();

        // The panel is built only after the governance refresh has settled.
        GovernancePanel panel = new GovernancePanel(ctx);
        // Gil arriving on the same scene is what lifts the population to 2, counting Gus.
        final av gil = logonPirate("Gil");
        answer(l -> new SceneMarshaller().moveTo(gil, sk.a((byte)1, 2), 13, -1, l));
        settle();
        assertEquals("Population: 2", panel._popLabel.getText());
        assertEquals("Archipelago: Example Archipelago", panel._archLabel.getText());
        assertEquals("Flag: Black Banner", panel._flagLabel.getText());
        assertEquals("Governor: Wally", panel._rulerLabel.getText());
        assertTrue(panel._citizenButton.isVisible());
        assertFalse(panel._deedButton.isVisible());
        // Gus's home is still Port Example at this point, which is why the citizen button shows
        // and the deed button does not.
        assertEquals("Port Example", ((YoUserObject)client.i()).homeIsland.name);

        panel._citizenButton.doClick();
        settle();
        // After the click the home label takes the place of the citizen button.
        assertEquals("Fair Isle", ((YoUserObject)client.i()).homeIsland.name);
        assertFalse(panel._citizenButton.isVisible());
        assertTrue(panel._homeLabel.isVisible());
    }
}
