package com.garrotia.yohoho.item.client;

import com.garrotia.media.image.ColorPository;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemFilter;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JPanel;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Equips a sword through the sword group, as its equip box does when one is dropped on it.
 */
public class ItemServiceTest
{
    @Test
    public void equipsSword ()
        throws Exception
    {
        av client = logonPirate("Finn");
        YoUserObject user = (YoUserObject)client.i();
        Sword sword = new Sword(Sword.CUTLASS_TYPE, (byte)0);
        sword.setItemId(41);
        user.addToInventory(sword);
        settle();

        new SwordGroupPanel(new ContextSupport(client).ctx).onEquipChange(sword, null);
        settle();
        assertEquals(41, user.sword);
    }

    /**
     * The sloop's captain, aboard, drops a map of his inventory on its navigation table (the
     * navigation panel's bag of maps) and drags it back; one who may not plot its course is
     * refused.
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
        map.name = "Port Example";
        map.coords = new byte[4];
        map.archipelagoIds = new int[] { 1 };
        user.addToInventory(map);
        settle();

        InventoryPanel table = table(new ContextSupport(client), vobj);
        assertTrue(table.canPut(map));
        table.b(null, map);
        settle();
        assertTrue(vobj.inventory.contains(map));
        assertFalse(user.inventory.contains(map));

        // a drag pressed on the row's icon or name asks to take its map, as one on its gap does
        final ArrayList<Item> asked = new ArrayList<Item>();
        ContextSupport wally = new ContextSupport(client);
        wally.parts.put("getColorPository", ColorPository.loadColorPository(new a0("rsrc")));
        InventoryPanel shown = new InventoryPanel(wally.ctx, true, true, table._filter, vobj,
                                                  "inventory") {
            protected boolean canTake (Item item) { asked.add(item); return false; }
        };
        new JPanel().add(shown).addNotify();
        for (Component label : ((Container)shown.getComponent(0)).getComponents()) {
            label.dispatchEvent(
                new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, 2, 2, 0, false));
        }
        assertEquals(Arrays.asList(map, map), asked);
        shown.removeNotify();

        ContextSupport finn = new ContextSupport(logonPirate("Finn"));
        table(finn, vobj).takeItem(map);
        settle();
        assertEquals("m.access_denied", finn.last());

        table.takeItem(map);
        settle();
        assertFalse(vobj.inventory.contains(map));
        assertTrue(user.inventory.contains(map));
    }

    /** The navigation panel's bag of maps on the vessel's table. */
    protected static InventoryPanel table (ContextSupport cs, SailingVesselObject vobj)
    {
        return new InventoryPanel(cs.ctx, true, true, new ItemFilter() {
            public boolean matches (Item item) { return item instanceof Map; }
        }, vobj, "inventory");
    }
}
