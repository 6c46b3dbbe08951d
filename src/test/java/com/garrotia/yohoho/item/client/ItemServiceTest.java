package com.garrotia.yohoho.item.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Equips a sword the way the sword group does when one is dropped on its equip box, and
 * trashes an item.
 */
public class ItemServiceTest
{
    @Test
    public void equipsSwordAndTrashesItem ()
        throws Exception
    {
        av client = logon("Finn");
        YoUserObject user = (YoUserObject)client.i();
        Sword sword = new Sword(Sword.CUTLASS_TYPE, (byte)0);
        sword.setItemId(41);
        Item bottle = new Item() {
            public String getName () { return "m.bottle"; }
            public short getLifeSpan () { return 10; }
        };
        bottle.setItemId(42);
        user.addToInventory(sword);
        user.addToInventory(bottle);
        settle();

        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String reason) { failure[0] = reason; }
        };
        ItemService isvc = (ItemService)client.b(ItemService.class);
        isvc.equipSword(client, 41, listener);
        settle();
        assertNull(failure[0]);
        assertEquals(41, user.sword);

        isvc.trashItem(client, 42, listener);
        settle();
        assertNull(failure[0]);
        assertFalse(user.inventory.contains(bottle));
        assertTrue(user.inventory.contains(sword));
    }

    /**
     * The sloop's captain, aboard, drops a map of his inventory on its navigation table (the
     * navigation panel's bag) and drags it back; one who may not plot its course is refused.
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

        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String reason) { failure[0] = reason; }
        };
        ItemService isvc = (ItemService)client.b(ItemService.class);
        assertTrue(vobj.getBagSet("inventory").canPutItem(user, map));
        isvc.putItem(client, vobj.getOid(), "inventory", 77, listener);
        settle();
        assertNull(failure[0]);
        assertTrue(vobj.inventory.contains(map));
        assertFalse(user.inventory.contains(map));

        av finn = logon("Finn");
        isvc.takeItem(finn, vobj.getOid(), "inventory", 77, listener);
        settle();
        assertEquals("m.access_denied", failure[0]);

        isvc.takeItem(client, vobj.getOid(), "inventory", 77, listener);
        settle();
        assertFalse(vobj.inventory.contains(map));
        assertTrue(user.inventory.contains(map));
    }
}
