// Stand-in for the server's commodity services: foraging from the vessel a pirate is aboard.
package com.garrotia.presents.server;

import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.econ.data.CommodityMarshaller;

public class CommodityHandlers
{
    /** Registers the commodity handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // forage (): the caller forages from the vessel he is aboard, until the forage fails or
        // ends; the world names nothing to be found, so it ends at once, with nothing found
        PresentsServer.register(CommodityMarshaller.class, CommodityMarshaller.FORAGE,
                                (caller, args) -> {
            SeaHandlers.vessel(caller);
            throw new InvocationException("m.forage_ended");
        });
    }
}
