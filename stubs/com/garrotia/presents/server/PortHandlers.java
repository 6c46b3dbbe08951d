// Stand-in for the server's port services: the vessels docked at a port, ferries and the vessel location report.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.frontage.port.client.PortService;
import com.garrotia.yohoho.frontage.port.data.PortMarshaller;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PortHandlers
{
    /** Registers the port handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getPortInfo (sceneId): the vessels docked at the port's island, and ferries to the
        // other islands
        PresentsServer.register(PortMarshaller.class, PortMarshaller.GET_PORT_INFO,
                                (caller, args) -> {
            PlaceRegistry.Place scene = PlaceRegistry.get().scene(args[0]);
            IslandObject island = World.get().getIsland(((YoSceneModel)scene.model).zoneId);
            if (island == null) {
                throw new InvocationException("m.not_at_port");
            }
            ArrayList docked = new ArrayList();
            for (Iterator iter = SeaHandlers.vessels.values().iterator(); iter.hasNext(); ) {
                SailingVesselObject vobj = (SailingVesselObject)iter.next();
                if (vobj.portId == island.summary.islandId) {
                    VesselDossier dossier = new VesselDossier();
                    dossier.recon = vobj.recon;
                    dossier.crewsize = vobj.dutierInfo.size();
                    dossier.mode = (byte)(vobj.inBattle() ? 3 : (dossier.crewsize > 0) ? 1 : 0);
                    docked.add(dossier);
                }
            }
            ArrayList ferries = new ArrayList(SeaHandlers.islands.values());
            ferries.remove(island.summary);
            ((PortMarshaller.PortInfoMarshaller)args[1]).gotPortInfo(
                (VesselDossier[])docked.toArray(new VesselDossier[docked.size()]),
                (IslandSummary[])ferries.toArray(new IslandSummary[ferries.size()]));
        });

        // takeFerryRide (islandId): to any other island we know, for the world's ferry.fare from
        // the rider's purse; once confirmed, the rider's zone director moves him there
        PresentsServer.register(PortMarshaller.class, PortMarshaller.TAKE_FERRY_RIDE,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            IslandObject here = World.get().getIsland(user.zoneId);
            if (!SeaHandlers.islands.containsKey(args[0]) ||
                (here != null && here.summary.islandId == ((Integer)args[0]).intValue())) {
                throw new InvocationException("m.no_such_island");
            }
            String fare = World.get().get("ferry.fare");
            Purse purse = user.getPurse("purse");
            int have = (purse == null) ? 0 : purse.eights;
            int cost = (fare == null) ? 0 : Integer.parseInt(fare.trim());
            if (cost > have) {
                throw new InvocationException("m.insufficient_funds");
            }
            if (cost > 0) {
                user.setPurse("purse", new Purse(have - cost));
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // getVesselLocationReport (): where each vessel of the caller's crew is, docked at its
        // island or at sea near the island nearest its node
        PresentsServer.register(PortMarshaller.class, PortMarshaller.GET_VESSEL_LOCATION_REPORT,
                                (caller, args) -> {
            ArrayList recs = new ArrayList();
            int crewId = ((YoUserObject)caller).crewId;
            for (Iterator iter = SeaHandlers.vessels.values().iterator(); iter.hasNext(); ) {
                SailingVesselObject vobj = (SailingVesselObject)iter.next();
                if (crewId <= 0 || vobj.recon.ownerId != crewId) {
                    continue;
                }
                IslandSummary near = vobj.island;
                for (Object isum : SeaHandlers.islands.values()) {
                    if (near == null || (vobj.island == null &&
                        distance(vobj, (IslandSummary)isum) < distance(vobj, near))) {
                        near = (IslandSummary)isum;
                    }
                }
                recs.add(new PortService.VesselLocationRec(
                    vobj.recon.name, vobj.recon.vesselClass, vobj.portId != -1,
                    (near == null) ? null : near.name));
            }
            PortService.VesselLocationRec[] report = (PortService.VesselLocationRec[])
                recs.toArray(new PortService.VesselLocationRec[recs.size()]);
            Arrays.sort(report);
            ((PortMarshaller.PortInfoMarshaller)args[0]).gotVesselLocationReport(report);
        });
    }

    /** The squared distance on the chart from the node the vessel lies at or left to the island. */
    protected static int distance (SailingVesselObject vobj, IslandSummary isum)
    {
        int dlat = vobj.state.getSourceLat() - isum.latitude;
        int dlon = vobj.state.getSourceLon() - isum.longitude;
        return dlat * dlat + dlon * dlon;
    }
}
