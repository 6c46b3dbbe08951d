// Stand-in for the server's attire services: putting on and taking off articles of the user's inventory.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.attire.data.AttireMarshaller;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;

public class AttireHandlers
{
    /** Registers the attire handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // wearArticle (articleId): the caller puts on an article of his inventory
        PresentsServer.register(AttireMarshaller.class, AttireMarshaller.WEAR_ARTICLE,
                                (caller, args) -> dress(server, (YoUserObject)caller,
                                                        (Integer)args[0], true));
        // removeArticle (articleId): the caller takes off an article he wears
        PresentsServer.register(AttireMarshaller.class, AttireMarshaller.REMOVE_ARTICLE,
                                (caller, args) -> dress(server, (YoUserObject)caller,
                                                        (Integer)args[0], false));
    }

    /**
     * Puts the article on or takes it off: the user's attire (the ids of the articles worn) and
     * his look (the character print: global colours, then one entry per article worn) gain or
     * lose it, and so does his occupant info in the place he is in.
     */
    protected static void dress (PresentsServer server, YoUserObject user, int itemId, boolean on)
        throws Exception
    {
        if (!(ItemHandlers.item(user, itemId) instanceof Article)) {
            throw new InvocationException("m.no_such_item");
        }
        if (user.isWearing(itemId) == on) {
            throw new InvocationException(on ? "m.already_wearing" : "m.not_wearing");
        }
        int print = ((Article)ItemHandlers.item(user, itemId)).getArticlePrint();
        user.setAttire(change(user.attire, 0, itemId, on));
        if (user.charPrint != null) {
            user.setCharPrint(change(user.charPrint, 1, print, on));
            DObject place = server.omgr.getObject(user.location);
            Object info = (place instanceof PlaceObject) ?
                ((PlaceObject)place).occupantInfo.get(new Integer(user.getOid())) : null;
            if (info instanceof YoOccupantInfo) {
                YoOccupantInfo update = PirateHandlers.copy((YoOccupantInfo)info);
                update.charPrint = user.charPrint;
                place.postEvent(new EntryUpdatedEvent(
                    place.getOid(), PlaceObject.OCCUPANT_INFO, update));
            }
        }
    }

    /** A copy of the array with the value appended, or without its first one from index start on. */
    protected static int[] change (int[] values, int start, int value, boolean add)
    {
        int length = (values == null) ? 0 : values.length, at = length;
        for (int ii = start; !add && ii < length; ii++) {
            if (values[ii] == value) {
                at = ii;
                break;
            }
        }
        if (!add && at == length) {
            return values;
        }
        int[] changed = new int[add ? length + 1 : length - 1];
        for (int ii = 0, jj = 0; ii < length; ii++) {
            if (ii != at) {
                changed[jj++] = values[ii];
            }
        }
        if (add) {
            changed[length] = value;
        }
        return changed;
    }
}
