// Stand-in for the server's monitor service: the level of the client's actions each user has reported.
package com.garrotia.presents.server;

import com.garrotia.yohoho.data.MonitorMarshaller;

import java.util.HashMap;

public class MonitorHandlers
{
    /** The level each user (by oid) last reported. */
    public static final HashMap levels = new HashMap();

    /** Registers the monitor handler with the server. */
    public static void init (final PresentsServer server)
    {
        // actionPerformed (level): the caller's client reports the level of an action he took
        PresentsServer.register(MonitorMarshaller.class, MonitorMarshaller.ACTION_PERFORMED,
                                (caller, args) -> {
            levels.put(new Integer(caller.getOid()), args[0]);
            PresentsServer.log.info("User " + caller.getOid() + " reached level " + args[0] + ".");
        });
    }
}
