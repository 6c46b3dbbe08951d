package com.garrotia.yohoho.item.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.Sword;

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
}
