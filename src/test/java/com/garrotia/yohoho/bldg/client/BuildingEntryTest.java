package com.garrotia.yohoho.bldg.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.World;
import com.garrotia.yohoho.bldg.bank.client.BankSceneController;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.island.data.IslandObject;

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

    @Test
    public void ownerNamesManagers ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        move(anne, 1, 4);
        BuildingObject bobj = (BuildingObject)object(wally, bsobj.buildingOid);
        bsobj.owner = "Wally";
        String[] result = new String[1];
        bsobj.buildingService.addManager(anne, "Anne", confirm(result));
        settle();
        assertEquals("m.access_denied", result[0]);
        bsobj.buildingService.addManager(wally, "Nobody", confirm(result));
        settle();
        assertEquals("m.invalid_manager", result[0]); // no pirate of that name
        bsobj.buildingService.addManager(wally, "Anne", confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertTrue(Arrays.asList(bobj.managers).contains("Anne"));
        bsobj.buildingService.removeManager(wally, "Anne", confirm(result));
        settle();
        assertFalse(Arrays.asList(bobj.managers).contains("Anne"));
        bsobj.owner = null;
    }
}
