// Stand-in for the server's building services: a building's managers, the inn's lights, the palace's training maps and free ships.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.bldg.data.BuildingMarshaller;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.inn.data.InnMarshaller;
import com.garrotia.yohoho.bldg.inn.data.InnSceneObject;
import com.garrotia.yohoho.bldg.palace.data.PalaceMarshaller;
import com.garrotia.yohoho.bldg.palace.data.PalaceObject;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.navi.data.TrainingMap;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.NeighborSet;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.sea.vessel.data.VesselDeed;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;

import java.util.Arrays;
import java.util.Iterator;

public class BuildingHandlers
{
    /** Registers the building handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // addManager (name): the owner names a pirate (one on line, of a crew or owning a
        // building) to an empty manager slot
        PresentsServer.register(BuildingMarshaller.class, BuildingMarshaller.ADD_MANAGER,
                                (caller, args) -> {
            BuildingObject bobj = owned(server, caller);
            String name = ((String)args[0]).trim();
            int slot = Arrays.asList(bobj.managers).indexOf(null);
            if (name.length() == 0 || Arrays.asList(bobj.managers).contains(name) ||
                !isPirate(name)) {
                throw new InvocationException("m.invalid_manager");
            }
            if (slot == -1) {
                throw new InvocationException("m.too_many_managers");
            }
            bobj.setManagersAt(name, slot);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // removeManager (name): the owner empties that manager's slot
        PresentsServer.register(BuildingMarshaller.class, BuildingMarshaller.REMOVE_MANAGER,
                                (caller, args) -> {
            BuildingObject bobj = owned(server, caller);
            int slot = Arrays.asList(bobj.managers).indexOf(args[0]);
            if (slot == -1) {
                throw new InvocationException("m.invalid_manager");
            }
            bobj.setManagersAt(null, slot);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // flipLights (): the lights of the inn the caller is in go off, or on again
        PresentsServer.register(InnMarshaller.class, InnMarshaller.FLIP_LIGHTS, (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            if (!(place instanceof InnSceneObject)) {
                throw new InvocationException("m.not_in_inn");
            }
            ((InnSceneObject)place).setLightsOn(!((InnSceneObject)place).lightsOn);
        });
        // generateTrainingMap (): a manager of the palace gets a training map of its island;
        // freeShip (vessel class): support gives a manager's palace a new navy vessel of that
        // class, docked at its island, its deed in the palace's inventory
        PresentsServer.Handler palace = (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            DObject bobj = (place instanceof BuildingSceneObject) ?
                server.omgr.getObject(((BuildingSceneObject)place).buildingOid) : null;
            if (!(bobj instanceof PalaceObject)) {
                throw new InvocationException("m.not_in_palace");
            }
            if (!RefineryHandlers.manages((BuildingSceneObject)place, (PalaceObject)bobj, caller)) {
                throw new InvocationException("m.access_denied");
            }
            IslandObject island = null;
            for (Object isle : World.get()._islands.values()) {
                if (((IslandObject)isle).buildings.containsKey(
                        new Integer(((PalaceObject)bobj).buildingId))) {
                    island = (IslandObject)isle;
                }
            }
            if (args.length == 2) { // freeShip (vessel class, listener)
                if (!((YoUserObject)caller).tokens.isSupportPlus()) {
                    throw new InvocationException("m.access_denied");
                }
                if (island == null ||
                    !Arrays.asList(VesselCodes.VESSEL_CLASSES).contains(args[0])) {
                    throw new InvocationException("m.no_such_vessel");
                }
                VesselDeed deed = launch(server, (String)args[0], island.summary);
                int itemId = 0;
                for (Iterator iter = ((PalaceObject)bobj).inventory.entries(); iter.hasNext(); ) {
                    itemId = Math.max(itemId, ((Item)iter.next()).getItemId());
                }
                deed.setItemId(itemId + 1);
                ((PalaceObject)bobj).addToInventory(deed);
                return;
            }
            YoUserObject user = (YoUserObject)caller;
            TrainingMap map = new TrainingMap();
            map.name = (island == null) ? "" : island.summary.name;
            map.coords = (island == null) ? new byte[0] :
                new byte[] { island.summary.latitude, island.summary.longitude };
            map.islandIds = (island == null) ? new int[0] : new int[] { island.summary.islandId };
            map.archipelagoIds = (island == null) ? new int[0] :
                IslandHandlers.archipelagoIds(island.summary.islandId);
            int itemId = 0;
            for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
                itemId = Math.max(itemId, ((Item)item).getItemId());
            }
            map.setItemId(itemId + 1);
            user.addToInventory(map);
        };
        PresentsServer.register(PalaceMarshaller.class, PalaceMarshaller.GENERATE_TRAINING_MAP,
                                palace);
        PresentsServer.register(PalaceMarshaller.class, PalaceMarshaller.FREE_SHIP, palace);
    }

    /**
     * Makes a navy vessel of the class, docked at the island, its deck the world's first
     * vessel's deck; returns its deed.
     */
    protected static VesselDeed launch (PresentsServer server, String vclass, IslandSummary isle)
    {
        SailingVesselObject vobj = new SailingVesselObject();
        vobj.vesselId = SeaHandlers.vessels.size() + 1;
        while (SeaHandlers.vessels.containsKey(new Integer(vobj.vesselId))) {
            vobj.vesselId++;
        }
        VesselRecon recon = vobj.recon = new VesselRecon();
        recon.vesselId = vobj.vesselId;
        recon.name = isle.name + " Navy " + vobj.vesselId;
        recon.vesselClass = vclass;
        recon.type = 6;
        recon.crew = recon.flag = "";
        recon.defaultSceneId = Integer.parseInt(World.get().get("vessel.1.scene").trim());
        vobj.island = isle;
        vobj.portId = isle.islandId;
        vobj.state = new SeaState(vobj.vesselId, SeaGeometry.encodeCoord(
            isle.latitude, isle.longitude), (short)0);
        vobj.neighbors = new NeighborSet();
        vobj.inventory = new BagSet();
        vobj.purse = new Purse(0);
        vobj.bootyPurse = new Purse(0);
        vobj.cannons = new Cannon[0];
        SeaHandlers.addVessel(server, vobj);
        VesselDeed deed = new VesselDeed();
        deed.vesselId = vobj.vesselId;
        deed.vesselName = recon.name;
        return deed;
    }

    /** Whether a pirate of that name is known: on line, in a crew or owning a building. */
    protected static boolean isPirate (String name)
    {
        if (PlaceRegistry.get().findBody(name) instanceof YoUserObject) {
            return true;
        }
        for (Object crew : CrewHandlers.crews.values()) {
            if (((CrewObject)crew).members.containsKey(name)) {
                return true;
            }
        }
        for (Object sobj : World.get()._sceneObjects.values()) {
            if (sobj instanceof BuildingSceneObject &&
                name.equals(((BuildingSceneObject)sobj).owner)) {
                return true;
            }
        }
        return false;
    }

    /** The building the caller is in, which he must own (or have support powers over). */
    protected static BuildingObject owned (PresentsServer server, DObject caller)
        throws InvocationException
    {
        DObject place = server.omgr.getObject(((BodyObject)caller).location);
        BuildingObject bobj = (place instanceof BuildingSceneObject) ? (BuildingObject)
            server.omgr.getObject(((BuildingSceneObject)place).buildingOid) : null;
        YoUserObject user = (YoUserObject)caller;
        if (bobj == null || !(user.username.equals(((BuildingSceneObject)place).owner) ||
                              (user.tokens != null && user.tokens.isSupportPlus()))) {
            throw new InvocationException("m.access_denied");
        }
        return bobj;
    }
}
