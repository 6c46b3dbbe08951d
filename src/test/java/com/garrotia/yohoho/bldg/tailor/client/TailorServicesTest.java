package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.navi.data.Map;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The shops of the world's tailor and shipyard, used the way their panels do: the owner hangs
 * an article on the rack, which another pirate tries on and buys; a pirate buys a map the
 * world's shipyard offers.
 */
public class TailorServicesTest
{
    @Test
    public void articleRackedTriedAndBought ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        RefinerySceneObject rsobj = enter(wally, 8);
        YoUserObject owner = (YoUserObject)wally.i(), buyer = (YoUserObject)anne.i();
        Article coat = new Article();
        coat.setItemId(7);
        coat.colorPrint = 3;
        owner.addToInventory(coat);
        buyer.setPurse(new Purse(50));
        settle();
        TailorObject tailor = (TailorObject)object(wally, rsobj.buildingOid);
        String[] result = new String[1];
        tailor.tailorService.addToRack(wally, 7, 0, confirm(result));
        settle();
        assertEquals("m.invalid_price", result[0]);
        tailor.tailorService.addToRack(wally, 7, 30, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertNull(owner.inventory.get(new Integer(7)));

        enter(anne, 8);
        tailor.tailorService.tryOnFromRack(anne, 7, confirm(result));
        settle();
        YoOccupantInfo info = (YoOccupantInfo)rsobj.occupantInfo.get(new Integer(buyer.getOid()));
        assertEquals(coat.getArticlePrint(), info.charPrint[info.charPrint.length - 1]);
        tailor.tailorService.buyFromRack(anne, 7, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertEquals(20, buyer.purse.eights);
        assertEquals(30, tailor.purse.eights);
        assertEquals(coat, buyer.inventory.get(new Integer(7)));
        assertNull(tailor.prices.get(new Integer(7)));
    }

    @Test
    public void mapBoughtAtShipyard ()
        throws Exception
    {
        av cleo = logon("Cleo");
        RefinerySceneObject rsobj = enter(cleo, 9);
        ShipyardObject yard = (ShipyardObject)object(cleo, rsobj.buildingOid);
        YoUserObject user = (YoUserObject)cleo.i();
        user.setPurse(new Purse(25));
        String[] result = new String[1];
        yard.shipyardService.buyMap(cleo, "Nowhere", confirm(result));
        settle();
        assertEquals("m.no_such_map", result[0]);

        yard.shipyardService.buyMap(cleo, "Port Example", confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertEquals(15, user.purse.eights);
        Map map = (Map)user.inventory.entries().next();
        assertEquals("Port Example", map.name);
    }
}
