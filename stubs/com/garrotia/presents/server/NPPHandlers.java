// Stand-in for the server's non-player pirate services: the world's npp.N pirates, standing in their scenes, the commands issued to them and challenges.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.whirled.spot.data.SpotSceneObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPInfo;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.npp.data.NPPirateMarshaller;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleObject;

import java.util.Arrays;
import java.util.HashMap;

public class NPPHandlers
{
    /** The occupant info of each non-player pirate, by its body's oid. */
    public static final HashMap npps = new HashMap();

    /**
     * Puts the world's npp.N entries in their scenes: a body with the name (default: its
     * species' name) and an occupant info with its species, look and actions, at its tile.
     */
    public static void readWorld (PresentsServer server, World world)
    {
        for (int nn = 1; world.get("npp." + nn + ".scene") != null; nn++) {
            String key = "npp." + nn + ".";
            NPPOccupantInfo info = new NPPOccupantInfo();
            info.species = Short.parseShort(value(world, key + "species", "0"));
            BodyObject body = new BodyObject();
            body.username = value(world, key + "name", NPPActions.SPECIES_NAMES[info.species]);
            server.omgr.registerObject(body);
            info.init(body);
            info.charPrint = ints(value(world, key + "charPrint", ""));
            info.actions = ints(value(world, key + "actions", ""));
            PlaceObject plobj = (PlaceObject)world._sceneObjects.get(
                new Integer(value(world, key + "scene", "0")));
            body.location = plobj.getOid();
            plobj.occupantInfo.add(info);
            int[] tile = ints(value(world, key + "tile", "0 0"));
            if (plobj instanceof SpotSceneObject) {
                ((SpotSceneObject)plobj).occupantLocs.add(new SceneLocation(
                    new Location(tile[0] * 4 + 2, tile[1] * 4 + 2, (byte)7), body.getOid()));
            }
            npps.put(info.bodyOid, info);
            _standings.put(info.bodyOid, ints(value(world, key + "standings", "")));
        }
    }

    /** Registers the non-player pirate handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // issueCommand (npp, action): one of the actions the pirate offers; getting its info is
        // the one the world describes (its name and its standings, -1 for those not given)
        PresentsServer.register(NPPirateMarshaller.class, NPPirateMarshaller.ISSUE_COMMAND,
                                (caller, args) -> {
            NPPOccupantInfo npp = (NPPOccupantInfo)npps.get(args[0]);
            int action = ((Integer)args[1]).intValue();
            if (npp == null) {
                throw new InvocationException("m.no_such_pirate");
            }
            if (npp.actions == null ||
                Arrays.binarySearch(sorted(npp.actions), action) < 0 ||
                action != NPPActions.GET_INFO.code) {
                throw new InvocationException("m.npp_not_available");
            }
            NPPInfo info = new NPPInfo();
            info.name = npp.username;
            info.standings = new byte[7];
            Arrays.fill(info.standings, (byte)-1);
            int[] given = (int[])_standings.get(args[0]);
            for (int ii = 0; given != null && ii < Math.min(given.length, 7); ii++) {
                info.standings[ii] = (byte)given[ii];
            }
            ((NPPirateMarshaller.CommandMarshaller)args[2]).gotInfo(npp.getBodyOid(), info);
        });

        // issueChallenge (npp, config, wager): if the pirate offers challenges, the puzzle starts
        // at once with the caller and the pirate in its seats, the wager riding on it (the
        // pirate's own play is not in the code: it makes no moves)
        PresentsServer.register(NPPirateMarshaller.class, NPPirateMarshaller.ISSUE_CHALLENGE,
                                (caller, args) -> {
            NPPOccupantInfo npp = (NPPOccupantInfo)npps.get(args[0]);
            if (npp == null || npp.actions == null ||
                Arrays.binarySearch(sorted(npp.actions), NPPActions.CHALLENGE.code) < 0) {
                throw new InvocationException("m.npp_not_available");
            }
            PuzzleObject puzobj = SwordfightHandlers.startGame(server, (PuzzleConfig)args[1],
                new String[] { ((BodyObject)caller).username, npp.username });
            if (puzobj instanceof VersusPuzzleObject && args[2] != null) {
                ((VersusPuzzleObject)puzobj).wagers = new Wager[] { (Wager)args[2] };
            }
        });
    }

    /** The standings the world gives each non-player pirate, by its body's oid. */
    protected static final HashMap _standings = new HashMap();

    protected static String value (World world, String key, String dflt)
    {
        String value = world.get(key);
        return (value == null) ? dflt : value.trim();
    }

    protected static int[] ints (String list)
    {
        String[] bits = list.trim().split("[\\s,]+");
        int[] values = new int[(bits[0].length() == 0) ? 0 : bits.length];
        for (int ii = 0; ii < values.length; ii++) {
            values[ii] = Integer.parseInt(bits[ii]);
        }
        return values;
    }

    protected static int[] sorted (int[] values)
    {
        int[] copy = (int[])values.clone();
        Arrays.sort(copy);
        return copy;
    }
}
