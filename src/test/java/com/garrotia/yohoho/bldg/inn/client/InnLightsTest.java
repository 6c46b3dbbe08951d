package com.garrotia.yohoho.bldg.inn.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.bldg.inn.data.InnObject;
import com.garrotia.yohoho.bldg.inn.data.InnSceneObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate in the world's inn flips its lights the way the inn's lights action does, and the
 * scene object (which the inn controller listens to) says so.
 */
public class InnLightsTest
{
    @Test
    public void lightsFlipOffAndOn ()
        throws Exception
    {
        av wally = logon("Wally");
        InnSceneObject isobj = (InnSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        InnObject inn = (InnObject)object(wally, isobj.buildingOid);
        boolean was = isobj.lightsOn;
        inn.innService.flipLights(wally);
        settle();
        assertEquals(!was, isobj.lightsOn);
        inn.innService.flipLights(wally);
        settle();
        assertEquals(was, isobj.lightsOn);
    }
}
