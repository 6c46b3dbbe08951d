// Stand-in for the server's item services: equipping swords, trashing items, moving them between bags.
package com.garrotia.presents.server;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.BagAccessController;
import com.garrotia.yohoho.item.data.BagContainer;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemMarshaller;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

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

        // a vessel's bag is its navigation table: maps go on and off it for whoever aboard may
        // plot its course, as the navigation panel allows (an officer of the owning crew, any
        // officer on a navy vessel, support)
        BagAccessController table = new BagAccessController() {
            public boolean allowsPut (BagSet bag, YoUserObject user, Item item) {
                return allowsTake(bag, user, item);
            }
            public boolean allowsTake (BagSet bag, YoUserObject user, Item item) {
                SailingVesselObject vobj = SeaHandlers.aboard(user);
                return (item instanceof Map) && vobj != null && vobj.inventory == bag &&
                    ((user.tokens != null && user.tokens.isSupportPlus()) || (user.rank >= 3 &&
                        (user.crewId == vobj.recon.ownerId || vobj.recon.type == 6)));
            }
        };
        for (Object vobj : SeaHandlers.vessels.values()) {
            ((SailingVesselObject)vobj).inventory.setAccessController(table);
        }

        // putItem (containerOid, bag, itemId): an item of the caller's inventory goes into the
        // container's bag, if the bag lets him put it there
        PresentsServer.register(ItemMarshaller.class, ItemMarshaller.PUT_ITEM,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            DObject container = container(server, (Integer)args[0]);
            String bag = (String)args[1];
            Item item = item(user, (Integer)args[2]);
            if (item == null) {
                throw new InvocationException("m.no_such_item");
            }
            if (user.isEquipped(item.getItemId()) ||
                !((BagContainer)container).getBagSet(bag).canPutItem(user, item)) {
                throw new InvocationException("m.access_denied");
            }
            user.removeFromInventory(item.getKey());
            container.postEvent(new EntryAddedEvent(container.getOid(), bag, item));
        });

        // takeItem (containerOid, bag, itemId): an item of the container's bag goes into the
        // caller's inventory, if the bag lets him take it
        PresentsServer.register(ItemMarshaller.class, ItemMarshaller.TAKE_ITEM,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            DObject container = container(server, (Integer)args[0]);
            BagSet bag = ((BagContainer)container).getBagSet((String)args[1]);
            Item item = null;
            for (Object entry : bag.toArray(new Object[bag.size()])) {
                if (((Item)entry).getItemId() == ((Integer)args[2]).intValue()) {
                    item = (Item)entry;
                }
            }
            if (item == null) {
                throw new InvocationException("m.no_such_item");
            }
            if (!bag.canTakeItem(user, item)) {
                throw new InvocationException("m.access_denied");
            }
            container.postEvent(new EntryRemovedEvent(container.getOid(), (String)args[1],
                                                      item.getKey()));
            user.addToInventory(item);
        });
    }

    /** Returns the bag container of the given oid. */
    protected static DObject container (PresentsServer server, int oid)
        throws InvocationException
    {
        DObject container = server.omgr.getObject(oid);
        if (!(container instanceof BagContainer)) {
            throw new InvocationException("m.no_such_object");
        }
        return container;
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
