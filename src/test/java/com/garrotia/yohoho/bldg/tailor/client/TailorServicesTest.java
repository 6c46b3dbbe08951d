package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.cast.h0;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.data.YoUserObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The owner of the world's tailor hangs an article of his inventory on the rack through the
 * add-to-rack panel, at a price above nothing; the panel's status line says what came of it.
 */
public class TailorServicesTest
{
    @Test
    public void ownerHangsArticleOnTheRack ()
        throws Exception
    {
        av wally = logonPirate("Wally");
        RefinerySceneObject rsobj = enter(wally, 8);
        YoUserObject owner = (YoUserObject)wally.i();
        Article coat = new Article();
        coat.setItemId(7);
        coat.colorPrint = 3;
        owner.addToInventory(coat);
        settle();
        TailorObject tailor = (TailorObject)object(wally, rsobj.buildingOid);
        ContextSupport cs = new ContextSupport(wally);
        cs.parts.put("getComponentRepository", new h0());
        AddToRackPanel panel = new AddToRackPanel(cs.ctx, tailor);
        assertEquals("m.no_item_to_add", add(panel, 30));

        panel.itemBox.setItem(coat);
        assertEquals("m.invalid_price", add(panel, 0));
        assertEquals("m.added_to_inventory", add(panel, 30));
        assertNull(owner.inventory.get(new Integer(7)));
        assertEquals(30, ((RackOffer)tailor.prices.get(new Integer(7))).price);
        assertNull(panel.itemBox.getItem());
    }

    /** Asks at that price as the panel's button does; returns its status line's message. */
    protected static String add (AddToRackPanel panel, int price)
        throws Exception
    {
        panel.priceField.setValue(price);
        panel.actionPerformed(new ActionEvent(panel, 0, "add_to_rack"));
        settle();
        ArrayList texts = ContextSupport.texts(panel.controller, new ArrayList());
        return (String)texts.get(texts.size() - 1);
    }
}
