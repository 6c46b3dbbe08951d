package com.garrotia.yohoho.attire.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Puts on and takes off an article of the pirate's inventory the way the attire manager does
 * when one is dropped on or dragged off an attire slot: the attire, the look and the pirate's
 * occupant info in his place follow.
 */
public class AttireServiceTest
{
    @Test
    public void wearsAndRemovesArticle ()
        throws Exception
    {
        av client = logonPirate("Anne");
        PlaceObject place = (PlaceObject)object(client, (Integer)move(client, 1, -1)[0]);
        YoUserObject user = (YoUserObject)client.i();
        Article hat = new Article();
        hat.setItemId(5);
        hat.colorPrint = 3;
        user.addToInventory(hat);
        settle();
        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String reason) { failure[0] = reason; }
        };
        AttireService asvc = (AttireService)client.b(AttireService.class);
        asvc.wearArticle(client, 5, listener);
        settle();
        assertNull(failure[0]);
        assertTrue(user.isWearing(5));
        assertArrayEquals(new int[] { 1, 1, hat.getArticlePrint() }, user.charPrint);
        YoOccupantInfo info = (YoOccupantInfo)place.occupantInfo.get(new Integer(user.getOid()));
        assertArrayEquals(user.charPrint, info.charPrint);

        asvc.wearArticle(client, 5, listener);
        settle();
        assertEquals("m.already_wearing", failure[0]);
        asvc.removeArticle(client, 6, listener);
        settle();
        assertEquals("m.no_such_item", failure[0]);

        asvc.removeArticle(client, 5, listener);
        settle();
        assertFalse(user.isWearing(5));
        assertArrayEquals(new int[] { 1, 1 }, user.charPrint);
    }
}
