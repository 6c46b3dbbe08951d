// Stand-in for the server's tailor services: the clothing rack of a tailor, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorMarshaller;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;


public class TailorHandlers
{
    /** Registers the tailor's handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // addToRack (itemId, price): a manager hangs an article of his inventory on the rack
        PresentsServer.register(TailorMarshaller.class, TailorMarshaller.ADD_TO_RACK,
                                (caller, args) -> {
            TailorObject tailor = tailor(server, caller, true);
            YoUserObject user = (YoUserObject)caller;
            Item item = ItemHandlers.item(user, (Integer)args[0]);
            int price = (Integer)args[1];
            if (!(item instanceof Article)) {
                throw new InvocationException("m.no_such_item");
            }
            if (user.isEquipped(item.getItemId())) {
                throw new InvocationException("m.wearing_it");
            }
            if (price <= 0) {
                throw new InvocationException("m.invalid_price");
            }
            user.removeFromInventory(item.getKey());
            tailor.postEvent(new EntryAddedEvent(tailor.getOid(), TailorObject.RACK, item));
            tailor.postEvent(new EntryAddedEvent(tailor.getOid(), TailorObject.PRICES,
                                                 new RackOffer(item.getItemId(), price)));
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // updateInventory (itemId, price): a manager changes the price of an article on the rack
        PresentsServer.register(TailorMarshaller.class, TailorMarshaller.UPDATE_INVENTORY,
                                (caller, args) -> {
            TailorObject tailor = tailor(server, caller, true);
            offer(tailor, args[0]);
            if ((Integer)args[1] <= 0) {
                throw new InvocationException("m.invalid_price");
            }
            tailor.postEvent(new EntryUpdatedEvent(
                tailor.getOid(), TailorObject.PRICES,
                new RackOffer((Integer)args[0], (Integer)args[1])));
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // tryOnFromRack (itemId): the caller is shown in the scene wearing the article too
        PresentsServer.register(TailorMarshaller.class, TailorMarshaller.TRY_ON_FROM_RACK,
                                (caller, args) -> {
            TailorObject tailor = tailor(server, caller, false);
            offer(tailor, args[0]);
            Article article = (Article)tailor.rack.get(args[0]);
            PlaceObject place = (PlaceObject)server.omgr.getObject(((BodyObject)caller).location);
            YoOccupantInfo info = PirateHandlers.copy((YoOccupantInfo)place.occupantInfo.get(
                new Integer(caller.getOid())));
            int[] print = ((YoUserObject)caller).charPrint;
            int[] look = new int[(print == null) ? 1 : print.length + 1];
            if (print != null) {
                System.arraycopy(print, 0, look, 0, print.length);
            }
            look[look.length - 1] = article.getArticlePrint();
            info.charPrint = look;
            place.postEvent(new EntryUpdatedEvent(place.getOid(), PlaceObject.OCCUPANT_INFO, info));
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // buyFromRack (itemId): the caller pays the asking price and takes the article
        PresentsServer.register(TailorMarshaller.class, TailorMarshaller.BUY_FROM_RACK,
                                (caller, args) -> {
            TailorObject tailor = tailor(server, caller, false);
            RackOffer offer = offer(tailor, args[0]);
            RefineryHandlers.pay((YoUserObject)caller, tailor, offer.price);
            Item item = (Item)tailor.rack.get(args[0]);
            tailor.postEvent(new EntryRemovedEvent(
                tailor.getOid(), TailorObject.PRICES, (Comparable)args[0]));
            tailor.postEvent(new EntryRemovedEvent(
                tailor.getOid(), TailorObject.RACK, (Comparable)args[0]));
            ((YoUserObject)caller).addToInventory(item);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
    }

    /** The tailor the caller is in; one he must own or manage, if so asked. */
    protected static TailorObject tailor (PresentsServer server, DObject caller, boolean manage)
        throws InvocationException
    {
        DObject tailor = RefineryHandlers.refinery(server, caller);
        if (!(tailor instanceof TailorObject)) {
            throw new InvocationException("m.not_in_tailor");
        }
        if (manage && !RefineryHandlers.manages((BuildingSceneObject)server.omgr.getObject(
                ((BodyObject)caller).location), (TailorObject)tailor, caller)) {
            throw new InvocationException("m.access_denied");
        }
        return (TailorObject)tailor;
    }

    /** The offer on the rack of the article with the given id. */
    protected static RackOffer offer (TailorObject tailor, Object itemId)
        throws InvocationException
    {
        RackOffer offer = (RackOffer)tailor.prices.get(itemId);
        if (offer == null || !tailor.rack.containsKey(itemId)) {
            throw new InvocationException("m.no_such_item");
        }
        return offer;
    }
}
