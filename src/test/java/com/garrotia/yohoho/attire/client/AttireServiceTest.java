package com.garrotia.yohoho.attire.client;

import com.garrotia.cast.h0;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.media.image.ColorPository;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Puts on and takes off an article of the pirate's inventory through the attire manager, as
 * the attire slot does when one is dropped on or dragged off it: the attire, the look and the
 * pirate's occupant info in his place follow; a refusal is reported.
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
        ContextSupport cs = new ContextSupport(client);
        a0 rmgr = new a0("rsrc");
        cs.parts.put("getResourceManager", rmgr);
        cs.parts.put("getColorPository", ColorPository.loadColorPository(rmgr));
        cs.parts.put("getCastManager", new h0());
        AttireManager attire = new AttireManager(cs.ctx);

        attire.wearArticle(5);
        settle();
        assertTrue(user.isWearing(5));
        int[] print = user.charPrint;
        assertEquals(hat.getArticlePrint(), print[print.length - 1]);
        YoOccupantInfo info = (YoOccupantInfo)place.occupantInfo.get(new Integer(user.getOid()));
        assertArrayEquals(user.charPrint, info.charPrint);

        attire.wearArticle(5);
        settle();
        assertTrue(cs.last().contains("m.already_wearing"));

        attire.removeArticle(5);
        settle();
        assertFalse(user.isWearing(5));
        assertEquals(print.length - 1, user.charPrint.length);
    }
}
