package com.garrotia.yohoho.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.MonitorHandlers;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Reports a level reached the way the client's context does (opening the attire panel's hat
 * slot): through the monitor service the user object carries.
 */
public class MonitorServiceTest
{
    @Test
    public void reportsLevelThroughUserObject ()
        throws Exception
    {
        av client = logon("Dora");
        YoUserObject user = (YoUserObject)client.i();
        assertNotNull(user.monitorService);
        user.monitorService.actionPerformed(client, 2);
        settle();
        assertEquals(2, MonitorHandlers.levels.get(new Integer(user.getOid())));
    }
}
