// Stand-in for the server's building services: a building's managers, the inn's lights, the palace's training maps.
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
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.navi.data.TrainingMap;

import java.util.Arrays;

public class BuildingHandlers
{
    /** Registers the building handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // addManager (name): the owner names a pirate to an empty manager slot
        PresentsServer.register(BuildingMarshaller.class, BuildingMarshaller.ADD_MANAGER,
                                (caller, args) -> {
            BuildingObject bobj = owned(server, caller);
            String name = ((String)args[0]).trim();
            int slot = Arrays.asList(bobj.managers).indexOf(null);
            if (name.length() == 0 || Arrays.asList(bobj.managers).contains(name)) {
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
        // generateTrainingMap (): a manager of the palace gets a training map of its island
        PresentsServer.register(PalaceMarshaller.class, PalaceMarshaller.GENERATE_TRAINING_MAP,
                                (caller, args) -> {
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
            YoUserObject user = (YoUserObject)caller;
            TrainingMap map = new TrainingMap();
            map.name = (island == null) ? "" : island.summary.name;
            map.coords = (island == null) ? new byte[0] :
                new byte[] { island.summary.latitude, island.summary.longitude };
            map.islandIds = (island == null) ? new int[0] : new int[] { island.summary.islandId };
            map.archipelagoIds = new int[0];
            int itemId = 0;
            for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
                itemId = Math.max(itemId, ((Item)item).getItemId());
            }
            map.setItemId(itemId + 1);
            user.addToInventory(map);
        });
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
