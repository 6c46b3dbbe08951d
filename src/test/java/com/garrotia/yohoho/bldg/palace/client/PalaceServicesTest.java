package com.garrotia.yohoho.bldg.palace.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.palace.data.PalaceObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.sea.navi.data.TrainingMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * In the world's palace, only a manager gets a training map of the island from the palace
 * panel's button; the palace's inventory (the navy's vessels) is there and empty.
 */
public class PalaceServicesTest
{
    @Test
    public void managerGetsTrainingMap ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 5)[0]);
        move(anne, 1, 5);
        PalaceObject palace = (PalaceObject)object(wally, bsobj.buildingOid);
        assertEquals(0, palace.inventory.size());
        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String cause) { failure[0] = cause; }
        };
        palace.palaceService.generateTrainingMap(anne, listener);
        settle();
        assertEquals("m.access_denied", failure[0]);

        palace.setManagers(new String[] { "Wally", null, null, null, null });
        failure[0] = null;
        palace.palaceService.generateTrainingMap(wally, listener);
        settle();
        assertNull(failure[0]);
        YoUserObject user = (YoUserObject)wally.i();
        TrainingMap map = null;
        for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
            map = (item instanceof TrainingMap) ? (TrainingMap)item : map;
        }
        assertEquals("Port Example", map.name);
    }
}
