package com.garrotia.yohoho.island.client;

import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.World;
import com.garrotia.whirled.client.f1;
import com.garrotia.whirled.data.f6;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandSceneObject;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.JComponent;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The deed panel, opened on the island, offers the building types a deed may name (no docks or
 * notice boards, and no second market hall or palace on an island that has one); a plot picked
 * in the scene view and a name make the deed, which the pirate then holds. A deed's building
 * may be named with letters, spaces, commas, ampersands and apostrophes only, and not left
 * unnamed.
 */
public class CreateDeedPanelTest
{
    @Test
    public void deedMadeForAPickedPlot ()
        throws Exception
    {
        av dora = logonPirate("Dora");
        Object[] entered = move(dora, 1, -1);
        final IslandSceneObject isobj = (IslandSceneObject)object(dora, (Integer)entered[0]);
        ContextSupport cs = new ContextSupport(dora);
        cs.noteInfoItems();
        cs.parts.put("getZoneDirector", new sh(cs.ctx, null));
        IslandDirector islands = new IslandDirector(cs.ctx);
        cs.parts.put("getIslandDirector", islands);
        dora.g().a(World.get().getIsland(16777217).getOid(), islands);
        settle();

        // the island scene as the location and scene directors hold it once the pirate is there
        final YoScene scene = new YoScene((YoSceneModel)entered[2], (PlaceConfig)entered[1]);
        final IsoSceneView view = new IsoSceneView(cs.ctx, null);
        view.a(scene);
        cs.parts.put("getLocationDirector", new d9(cs.ctx) {
            public JComponent a () { return view; }
            public PlaceObject getPlaceObject () { return isobj; }
        });
        cs.parts.put("getSceneDirector", new f1(cs.ctx, null, null, null) {
            public f6 a () { return scene; }
        });

        CreateDeedPanel panel = new CreateDeedPanel(cs.ctx);
        ArrayList types = new ArrayList();
        for (int ii = 0; ii < panel.typeCombo.getItemCount(); ii++) {
            types.add(((DeedOption)panel.typeCombo.getItemAt(ii)).type);
        }
        assertTrue(types.contains("inn"));
        assertFalse(types.contains("dock") || types.contains("bboard"));
        assertFalse(types.contains("markethall") || types.contains("palace"));
        panel.addNotify();
        settle();
        assertEquals(0, ((YoSceneModel)scene.getSceneModel()).plots.length);

        panel.typeCombo.setSelectedIndex(types.indexOf("inn") + 1);
        panel.setPlot(new Rectangle(3, 4, 1, 1), true);
        assertTrue(panel.createButton.isEnabled());
        panel.nameField.setText("Inn #2");
        assertEquals("", panel.nameField.getText());
        create(panel);
        assertEquals("m.deed_enter_name", cs.last());

        panel.nameField.setText("Dora's Rum & Ale, Ltd");
        assertEquals("Dora's Rum & Ale, Ltd", panel.nameField.getText());
        create(panel);
        assertEquals("m.deed_created", cs.last());
        BuildingDeed deed = (BuildingDeed)((YoUserObject)dora.i()).inventory.toArray(
            new Object[1])[0];
        assertEquals("Dora's Rum & Ale, Ltd", deed.name);
        assertEquals("Port Example", deed.island);
        assertEquals(1, deed.orient);
        create(panel);
        assertEquals("m.plot_taken", cs.last());
    }

    /** Presses the panel's create button. */
    protected static void create (CreateDeedPanel panel)
        throws Exception
    {
        panel.actionPerformed(new ActionEvent(panel, 0, "create_deed"));
        settle();
    }
}
