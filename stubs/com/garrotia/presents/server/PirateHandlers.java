// Stand-in for the server's pirate services: choosing the pirate a user plays and looking pirates up.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.yohoho.data.AuthUserObject;
import com.garrotia.yohoho.data.AvailablePirateInfo;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.bldg.ironmonger.util.SwordRecipes;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PirateHandlers
{
    /** Registers the pirate handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // choosePirate (name): the user plays the named pirate, made at first choice with the
        // world's starting place as its home; the answer names where it may start
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE,
                                (caller, args) -> {
            String name = ((String)args[0]).trim();
            if (name.length() == 0) {
                throw new InvocationException("m.no_such_pirate");
            }
            YoUserObject user = (YoUserObject)caller;
            PlaceRegistry places = PlaceRegistry.get();
            World world = World.get();
            SessionBootstrap boot = new SessionBootstrap();
            boot.zones = world.getStartingZones();
            if (!name.equals(user.username)) {
                places.set(user, YoUserObject.AUTH_USERNAME, user.username);
                places.set(user, "username", name);
            }
            if (user.tokens == null) {
                String tokens = world.get("pirate." + name + ".tokens");
                tokens = (tokens == null) ? world.get("pirate.tokens") : tokens;
                places.set(user, YoUserObject.TOKENS, new TokenRing(
                    (tokens == null) ? 0 : Integer.decode(tokens.trim()).intValue()));
                String purse = world.get("pirate." + name + ".purse");
                purse = (purse == null) ? world.get("pirate.purse") : purse;
                if (purse != null) {
                    places.set(user, YoUserObject.PURSE, new Purse(Integer.parseInt(purse.trim())));
                }
                // swords of his own: "type primary-herb secondary-herb" each
                String swords = world.get("pirate." + name + ".swords");
                String[] defs = (swords == null) ? new String[0] : swords.trim().split("\\s*,\\s*");
                for (int ii = 0; ii < defs.length; ii++) {
                    String[] bits = defs[ii].split("\\s+");
                    Item item = SwordRecipes.fromHerbs(Byte.parseByte(bits[0]), bits[1], bits[2]);
                    item.setItemId(ii + 1);
                    user.addToInventory(item);
                }
            }
            String gender = world.get("pirate." + name + ".gender");
            gender = (gender == null) ? world.get("pirate.gender") : gender;
            if (gender != null) {
                places.set(user, YoUserObject.GENDER, Byte.decode(gender.trim()));
            }
            String look = world.get("pirate.charPrint");
            if (user.charPrint == null && look != null) {
                String[] bits = look.trim().split("[\\s,]+");
                int[] print = new int[bits.length];
                for (int ii = 0; ii < bits.length; ii++) {
                    print[ii] = Integer.decode(bits[ii]).intValue();
                }
                places.set(user, YoUserObject.CHAR_PRINT, print);
            }
            if (user.displayRatings == null) {
                // a new pirate: no standing or experience yet in any of the skills
                DisplayRatingDetail[] ratings =
                    new DisplayRatingDetail[RatingConstants.SKILL_NAMES.length];
                for (int ii = 0; ii < ratings.length; ii++) {
                    ratings[ii] = new DisplayRatingDetail();
                }
                places.set(user, YoUserObject.DISPLAY_RATINGS, ratings);
            }
            if (user.homeIsland == null && boot.zones.length > 0) {
                IslandObject island = world.getIsland(boot.zones[0].zoneId);
                if (island != null) {
                    places.set(user, YoUserObject.HOME_ISLAND, island.summary);
                }
            }
            PresentsServer.log.info(user.username + " chose pirate " + name + ".");
            server.clientObjectChanged(user);
            ((PirateMarshaller.ChooseMarshaller)args[1]).chosePirate(name, boot);
        });

        // getPirateInfo (name): what is shown of a pirate who is on line
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.GET_PIRATE_INFO,
                                (caller, args) -> {
            YoUserObject pirate = (YoUserObject)PlaceRegistry.get().findBody((String)args[0]);
            // an account that has not chosen its pirate yet is no pirate (it has no look)
            if (pirate == null || !pirate.isPirateUser()) {
                throw new InvocationException("m.no_such_pirate");
            }
            PirateInfo info = new PirateInfo(pirate);
            info.island = (pirate.homeIsland == null) ? null : pirate.homeIsland.name;
            ((PirateMarshaller.InfoMarshaller)args[1]).gotPirateInfo(info);
        });

        // updateActivity (activity): the caller's occupant info in its place shows what it is
        // doing (-1: nothing); posted as a new copy so that holders of the old one see the change
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.UPDATE_ACTIVITY,
                                (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            Object info = (place instanceof PlaceObject) ?
                ((PlaceObject)place).occupantInfo.get(new Integer(caller.getOid())) : null;
            if (info instanceof YoOccupantInfo) {
                YoOccupantInfo update = copy((YoOccupantInfo)info);
                update.activity = ((Short)args[0]).shortValue();
                place.postEvent(new EntryUpdatedEvent(
                    place.getOid(), PlaceObject.OCCUPANT_INFO, update));
            }
        });

        initAccounts(server);
    }

    /**
     * Makes the user object of a logon: for an account of the world file (account.NAME, its
     * pirates) an AuthUserObject naming the account's pirates, which the client shows on its pick
     * screen; for any other name the plain user object, whose pirate has the username's name.
     */
    public static DObject makeUser (String username) throws Exception
    {
        AvailablePirateInfo avail = (AvailablePirateInfo)_accounts.get(username);
        String pirates = World.get().get("account." + username);
        if (avail == null && pirates != null) {
            avail = new AvailablePirateInfo();
            int slot = 0;
            for (String name : pirates.trim().split("\\s*,\\s*")) {
                if (name.length() > 0 && slot < avail.usernames.length) {
                    avail.usernames[slot++] = name;
                }
            }
            _accounts.put(username, avail);
        }
        if (avail == null) {
            return (DObject)Class.forName(PresentsServer.userObjectClass).newInstance();
        }
        AuthUserObject user = new AuthUserObject();
        user.availPirates = avail;
        // the account's tokens, which the pick and create screens read: none
        user.tokens = new TokenRing(0);
        return user;
    }

    /** Registers the handlers of making, deleting and moderating pirates. */
    protected static void initAccounts (final PresentsServer server)
    {
        // choosePirate (name): an account's user plays only one of its pirates, a banned pirate
        // not at all; a pirate made on the pick screen has the look it was made with
        final PresentsServer.Handler choose = server.findHandler(
            PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE);
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE,
                                (caller, args) -> {
            String name = ((String)args[0]).trim();
            AvailablePirateInfo avail = (caller instanceof AuthUserObject) ?
                ((AuthUserObject)caller).availPirates : null;
            int slot = (avail == null) ? -1 : Arrays.asList(avail.usernames).indexOf(name);
            if (avail != null && slot == -1) {
                throw new InvocationException("m.no_such_pirate");
            }
            if (_banned.contains(name.toLowerCase())) {
                throw new InvocationException("m.pirate_banned");
            }
            if (slot != -1 && avail.charPrints[slot] != null) {
                PlaceRegistry.get().set(caller, YoUserObject.CHAR_PRINT, avail.charPrints[slot]);
            }
            choose.handle(caller, args);
        });

        // createPirate (name, male, charPrint): a new pirate in a free slot of the account,
        // under a name no other pirate has
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CREATE_PIRATE,
                                (caller, args) -> {
            String name = ((String)args[0]).trim();
            if (!(caller instanceof AuthUserObject)) {
                throw new InvocationException("m.access_denied");
            }
            AvailablePirateInfo avail = ((AuthUserObject)caller).availPirates;
            int slot = Arrays.asList(avail.usernames).indexOf(null);
            if (!name.matches("[A-Za-z][A-Za-z ]{2,19}")) {
                throw new InvocationException("m.invalid_pirate_name");
            } else if (slot == -1) {
                throw new InvocationException("m.no_free_slot");
            } else if (taken(server, name)) {
                throw new InvocationException("m.pirate_name_taken");
            }
            avail.usernames[slot] = name;
            avail.charPrints[slot] = (int[])args[2];
            World.get()._props.setProperty("pirate." + name + ".gender",
                                           ((Boolean)args[1]).booleanValue() ? "1" : "0");
            PresentsServer.log.info(((YoUserObject)caller).username + " made pirate " + name + ".");
            ((PirateMarshaller.CreationMarshaller)args[3]).pirateCreated(name);
        });

        // deletePirate (name): the account gives up one of its pirates; its slot is free again
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.DELETE_PIRATE,
                                (caller, args) -> {
            if (!(caller instanceof AuthUserObject) ||
                !((AuthUserObject)caller).availPirates.removePirate((String)args[0])) {
                throw new InvocationException("m.no_such_pirate");
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // banPirate, unbanPirate (name): staff bar a pirate from being played (one on line is
        // logged off) and let him play again
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.BAN_PIRATE,
                                (caller, args) -> {
            AdminHandlers.checkAdmin(caller);
            String name = known(server, (String)args[0]);
            _banned.add(name.toLowerCase());
            BodyObject target = PlaceRegistry.get().findBody(name);
            ((ConfirmMarshaller)args[1]).requestProcessed();
            if (target != null) {
                ((com.garrotia.presents.client.Client)server._clients.get(
                    target.getOid())).logoff();
            }
        });
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.UNBAN_PIRATE,
                                (caller, args) -> {
            AdminHandlers.checkAdmin(caller);
            if (!_banned.remove(((String)args[0]).trim().toLowerCase())) {
                throw new InvocationException("m.not_banned");
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // shunPirate (name, minutes), unshunPirate (name): staff silence a pirate on line for a
        // while (his speech in places is refused until then), and let him speak again
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.SHUN_PIRATE,
                                (caller, args) -> {
            AdminHandlers.checkAdmin(caller);
            online((String)args[0]).shunStamp =
                System.currentTimeMillis() + ((Integer)args[1]).intValue() * 60 * 1000L;
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.UNSHUN_PIRATE,
                                (caller, args) -> {
            AdminHandlers.checkAdmin(caller);
            YoUserObject target = online((String)args[0]);
            if (target.getShunLeft() <= 0) {
                throw new InvocationException("m.not_shunned");
            }
            target.shunStamp = 0;
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        for (final Object[] method : new Object[][] {
                { SpeakMarshaller.class, SpeakMarshaller.SPEAK },
                { SceneMarshaller.class, SceneMarshaller.CLUSTER_SPEAK } }) {
            final PresentsServer.Handler speak = server.findHandler(
                (Class)method[0], (Integer)method[1]);
            PresentsServer.register((Class)method[0], (Integer)method[1], (caller, args) -> {
                if (caller instanceof YoUserObject && ((YoUserObject)caller).getShunLeft() > 0) {
                    throw new InvocationException("m.shunned");
                }
                speak.handle(caller, args);
            });
        }

        // blackspotPirate (name): a pirate marks another with the black spot, once in fifteen
        // minutes (his blackspot throttle); unBlackspotPirate (name): staff take all spots away
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.BLACKSPOT_PIRATE,
                                (caller, args) -> {
            String name = known(server, (String)args[0]);
            YoUserObject user = (YoUserObject)caller;
            if (name.equalsIgnoreCase(user.username)) {
                throw new InvocationException("m.no_self_spot");
            }
            if (user.blackspotThrottle.a(System.currentTimeMillis())) {
                throw new InvocationException("m.spot_throttled");
            }
            HashSet spotters = (HashSet)blackspots.get(name.toLowerCase());
            if (spotters == null) {
                blackspots.put(name.toLowerCase(), spotters = new HashSet());
            }
            spotters.add(user.username);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.UN_BLACKSPOT_PIRATE,
                                (caller, args) -> {
            AdminHandlers.checkAdmin(caller);
            if (blackspots.remove(((String)args[0]).trim().toLowerCase()) == null) {
                throw new InvocationException("m.not_spotted");
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
    }

    /** Returns the pirate of that name who is on line. */
    protected static YoUserObject online (String name) throws InvocationException
    {
        Object body = PlaceRegistry.get().findBody(name.trim());
        if (!(body instanceof YoUserObject)) {
            throw new InvocationException("m.user_not_online");
        }
        return (YoUserObject)body;
    }

    /** Returns the name of a pirate the server knows (on line, of an account, or logged on before). */
    protected static String known (PresentsServer server, String name) throws InvocationException
    {
        name = name.trim();
        if (!taken(server, name)) {
            throw new InvocationException("m.no_such_pirate");
        }
        return name;
    }

    /** Whether a pirate of that name (ignoring case) is known to the server. */
    protected static boolean taken (PresentsServer server, String name)
    {
        if (PlaceRegistry.get().findBody(name) != null) {
            return true;
        }
        for (Object known : server._userIds.keySet()) {
            if (((String)known).equalsIgnoreCase(name)) {
                return true;
            }
        }
        for (Object avail : _accounts.values()) {
            for (String pirate : ((AvailablePirateInfo)avail).usernames) {
                if (name.equalsIgnoreCase(pirate)) {
                    return true;
                }
            }
        }
        for (String key : World.get()._props.stringPropertyNames()) {
            for (String pirate : key.startsWith("account.") ?
                     World.get().get(key).trim().split("\\s*,\\s*") : new String[0]) {
                if (name.equalsIgnoreCase(pirate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The pirates who have the black spot (by lower case name) and who gave it them. */
    public static final HashMap blackspots = new HashMap();

    /** The banned pirates, by lower case name. */
    public static final HashSet _banned = new HashSet();

    /** The accounts of the world file that have logged on, with their pirates. */
    protected static final HashMap _accounts = new HashMap();

    /** A copy of the occupant info, to post as an update: holders of the old one see the change. */
    static YoOccupantInfo copy (YoOccupantInfo info) throws IllegalAccessException
    {
        YoOccupantInfo copy = new YoOccupantInfo();
        for (Field field : YoOccupantInfo.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(copy, field.get(info));
            }
        }
        return copy;
    }
}
