/*
 * Opens a refinery panel on the distillery's building object and passes only if no thread dies
 * uncaught meanwhile and the building lists no order statuses.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Entering the world's distillery, whose order slots are all empty, the refinery panel shows its
 * slots without failing.
 */
public class RefineryPanelTest
{
    @Test
    public void emptySlotsShown ()
        throws Exception
    {
        av wally = logonPirate("Wally");
        RefinerySceneObject rsobj = enter(wally, 6);
        RefineryObject rob = (RefineryObject)object(wally, rsobj.buildingOid);
        final Throwable[] thrown = new Throwable[1];
        // Installed before the panel is built, so an exception escaping any thread without its own
        // handler is kept for the check below.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown[0] = error);
        new RefineryPanel2(context(wally, new HashMap())).enteredBuilding(rob);
        settle();
        assertNull(thrown[0]);
        assertEquals(0, rob.orderStatus.length);
    }
}
