// Stand-in for the server's item services: equipping swords and trashing items of the user's inventory.
package com.garrotia.presents.server;

import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemMarshaller;
import com.garrotia.yohoho.item.data.Sword;

public class ItemHandlers
{
    /** Registers the item handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // equipSword (itemId): the caller wields a sword of his inventory
        PresentsServer.register(ItemMarshaller.class, ItemMarshaller.EQUIP_SWORD,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            if (!(item(user, (Integer)args[0]) instanceof Sword)) {
                throw new InvocationException("m.no_such_item");
            }
            user.setSword((Integer)args[0]);
        });

        // trashItem (itemId): the item leaves the caller's inventory, unless it vetoes that
        PresentsServer.register(ItemMarshaller.class, ItemMarshaller.TRASH_ITEM,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            Item item = item(user, (Integer)args[0]);
            if (item == null) {
                throw new InvocationException("m.no_such_item");
            }
            if (item.vetoTrash(user) || user.isEquipped(item.getItemId())) {
                throw new InvocationException("m.cannot_trash");
            }
            user.removeFromInventory(item.getKey());
        });
    }

    /** Returns the item of the user's inventory with the given id, or null. */
    protected static Item item (YoUserObject user, int itemId)
    {
        for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
            if (((Item)item).getItemId() == itemId) {
                return (Item)item;
            }
        }
        return null;
    }
}
