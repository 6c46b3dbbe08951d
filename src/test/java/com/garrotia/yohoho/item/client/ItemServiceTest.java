package com.garrotia.yohoho.item.client;

import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemFilter;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Equips a sword through the sword group, as its equip box does when one is dropped on it.
 */
public class ItemServiceTest
{
    @Test
    public void equipsSword ()
        throws Exception
    {
        av client = logonPirate("Finn");
        YoUserObject user = (YoUserObject)client.i();
        Sword sword = new Sword(Sword.CUTLASS_TYPE, (byte)0);
        sword.setItemId(41);
        user.addToInventory(sword);
        settle();

        new SwordGroupPanel(new ContextSupport(client).ctx).onEquipChange(sword, null);
        settle();
        assertEquals(41, user.sword);
    }

    /**
     * The sloop's captain, aboard, drops a map of his inventory on its navigation table (the
     * navigation panel's bag of maps) and drags it back; one who may not plot its course is
     * refused.
     */
    @Test
    public void putsMapOnVesselTableAndTakesItBack ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        YoUserObject user = (YoUserObject)client.i();
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        Map map = new Map();
        map.setItemId(77);
        user.addToInventory(map);
        settle();

        InventoryPanel table = table(new ContextSupport(client), vobj);
        assertTrue(table.canPut(map));
        table.b(null, map);
        settle();
        assertTrue(vobj.inventory.contains(map));
        assertFalse(user.inventory.contains(map));

        ContextSupport finn = new ContextSupport(logonPirate("Finn"));
        table(finn, vobj).takeItem(map);
        settle();
        assertEquals("m.access_denied", finn.last());

        table.takeItem(map);
        settle();
        assertFalse(vobj.inventory.contains(map));
        assertTrue(user.inventory.contains(map));
    }

    /** The navigation panel's bag of maps on the vessel's table. */
    protected static InventoryPanel table (ContextSupport cs, SailingVesselObject vobj)
    {
        return new InventoryPanel(cs.ctx, true, true, new ItemFilter() {
            public boolean matches (Item item) { return item instanceof Map; }
        }, vobj, "inventory");
    }
}
