// Stand-in for the server's commodity services: foraging from the vessel a pirate is aboard.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ListenerMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityMarshaller;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CommodityHandlers
{
    /** How often a forager finds another unit, in milliseconds. */
    public static final int FORAGE_INTERVAL = 3000;

    /** Registers the commodity handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // forage (): the caller forages from the vessel he is aboard, docked at an island: every
        // FORAGE_INTERVAL, a unit of what the world's zone.N.forage names
        // for that island (in turn) goes into the vessel's hold, until he leaves the vessel, the
        // vessel leaves port, or the hold takes no more; then the forage ends (m.forage_ended)
        PresentsServer.register(CommodityMarshaller.class, CommodityMarshaller.FORAGE,
                                (caller, args) -> {
            SailingVesselObject vobj = SeaHandlers.vessel(caller);
            if (vobj.portId == -1) {
                throw new InvocationException("m.not_in_port");
            }
            if (_foragers.containsKey(caller)) {
                throw new InvocationException("m.already_foraging");
            }
            Class.forName(CommodityTypes.class.getName()); // its constants register the commodities
            ArrayList finds = new ArrayList();
            World world = World.get();
            for (int zz = 1; world.get("zone." + zz + ".id") != null; zz++) {
                String island = world.get("zone." + zz + ".island");
                String forage = world.get("zone." + zz + ".forage");
                if (island != null && forage != null &&
                    Integer.parseInt(island.trim()) == vobj.portId) {
                    for (String name : forage.trim().split("[\\s,]+")) {
                        if (Commodity.byName(name) != null) {
                            finds.add(Commodity.byName(name));
                        }
                    }
                }
            }
            javax.swing.Timer timer = new javax.swing.Timer(FORAGE_INTERVAL, null);
            timer.addActionListener(e -> find(
                server, caller, vobj, finds, (ListenerMarshaller)args[0], timer));
            _foragers.put(caller, timer);
            find(server, caller, vobj, finds, (ListenerMarshaller)args[0], timer);
            if (_foragers.containsKey(caller)) {
                timer.start();
            }
        });
    }

    /** One find of a forage (none at its start), and its end once nothing more can be found. */
    protected static void find (PresentsServer server, DObject caller, SailingVesselObject vobj,
                                ArrayList finds, ListenerMarshaller listener,
                                javax.swing.Timer timer)
    {
        DObject store = server.omgr.getObject(vobj.storeOid);
        boolean going = SeaHandlers.aboard(caller) == vobj && vobj.portId != -1 &&
            !finds.isEmpty() && store instanceof StoreObject;
        Commodity next = going ? (Commodity)finds.get(_found % finds.size()) : null;
        if (going && timer.isRunning()) {
            ((StoreObject)store).addLot(new Lot(next.typeCode, (short)1, (short)0));
            next = (Commodity)finds.get(++_found % finds.size());
        }
        if (!going || ((StoreObject)store).getMaximumAddable(next.typeCode) < 1) {
            timer.stop();
            _foragers.remove(caller);
            listener.requestFailed("m.forage_ended");
        }
    }

    /** The forage timer of each forager (by his body). */
    protected static HashMap _foragers = new HashMap();

    /** How many units were found so far (picks the next find in turn). */
    protected static int _found;
}
