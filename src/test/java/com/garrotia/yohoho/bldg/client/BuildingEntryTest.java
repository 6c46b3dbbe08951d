package com.garrotia.yohoho.bldg.client;

import com.samskivert.swing.gh;
import com.garrotia.crowd.client.d9;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.World;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.bank.client.BankSceneController;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.island.data.IslandObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate on the island goes through a building's door, the way the island map's label and
 * the scene's portal do, and arrives in the building's scene with its config (which makes the
 * building's controller) and its scene object tied to the building object.
 */
public class BuildingEntryTest
{
    @Test
    public void entersBankThroughItsDoor ()
        throws Exception
    {
        av client = logon("Wally");
        move(client, 1, -1);
        IslandObject island = World.get().getIsland(16777217);
        BuildingSummary bank = (BuildingSummary)island.buildings.get(new Integer(1));
        assertEquals("bank", bank.type);

        Object[] move = move(client, 1, 2);
        BuildingSceneConfig config = (BuildingSceneConfig)move[1];
        assertEquals(BankSceneController.class, config.getControllerClass());
        BuildingSceneObject bsobj = (BuildingSceneObject)object(client, (Integer)move[0]);
        assertEquals(bank.buildingId, bsobj.buildingId);
        BankObject bobj = (BankObject)object(client, bsobj.buildingOid);
        assertEquals(bank.name, bobj.name);
        assertNotNull(bobj.bankService);
        assertNotNull(bsobj.buildingService);
    }

    /**
     * The owner names and removes a manager in the managers panel; a pirate who is not the
     * owner may not, and a manager must be a known pirate: the panel's status line says so.
     */
    @Test
    public void ownerNamesManagers ()
        throws Exception
    {
        av wally = logonPirate("Wally"), anne = logonPirate("Anne");
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        move(anne, 1, 4);
        BuildingObject bobj = (BuildingObject)object(wally, bsobj.buildingOid);
        bsobj.owner = "Wally";
        BuildingManagersPanel annes = new BuildingManagersPanel(
            new ContextSupport(anne).ctx, bsobj, bobj, false);
        assertEquals("m.access_denied", add(annes, "Anne"));

        BuildingManagersPanel panel = new BuildingManagersPanel(
            new ContextSupport(wally).ctx, bsobj, bobj, false);
        panel.addNotify();
        assertEquals("m.invalid_manager", add(panel, "Nobody"));
        assertEquals("m.success", add(panel, "Anne"));
        assertTrue(Arrays.asList(bobj.managers).contains("Anne"));
        panel._managerList.setSelectedValue("Anne", false);
        panel.actionPerformed(new ActionEvent(panel, 0, "delete"));
        settle();
        assertFalse(Arrays.asList(bobj.managers).contains("Anne"));
        bsobj.owner = null;
    }

    /** The building panel is made while the director already holds a building object. */
    @Test
    public void infoPanelMadeInsideABuilding ()
        throws Exception
    {
        av wally = logonPirate("Wally");
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        ContextSupport cs = new ContextSupport(wally);
        cs.parts.put("c", new d9(cs.ctx));
        BuildingDirector dir = new BuildingDirector(new ContextSupport(client()).ctx);
        dir._buildingObject = (BuildingObject)object(wally, bsobj.buildingOid);
        cs.parts.put("getBuildingDirector", dir);
        new BuildingInfoPanel(cs.ctx);
    }

    /** Adds the name as the panel's add button does; returns the status line's message. */
    protected static String add (BuildingManagersPanel panel, String name)
        throws Exception
    {
        panel._nameField.setText(name);
        panel.actionPerformed(new ActionEvent(panel, 0, "add"));
        settle();
        for (Component comp : panel._helpLabel.getComponents()) {
            if (comp instanceof gh) {
                return ((gh)comp).getText();
            }
        }
        return null;
    }
}
