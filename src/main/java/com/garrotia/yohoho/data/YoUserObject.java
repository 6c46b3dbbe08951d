package com.garrotia.yohoho.data;

import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.Throttle;
import com.samskivert.util.IntListUtil;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.puzzle.data.a67;
import com.garrotia.whirled.spot.data.j7;
import com.garrotia.whirled.zone.data.j5;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingDetail;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;

import java.util.Date;

/**
 * Contains additional Yohoho-specific data for all of the users that log into the Yohoho
 * Puzzle Pirates server.
 */
public class YoUserObject extends BodyObject
    implements j5, j7, PurseOwner, a67
{
    /** The field name of the <code>userId</code> field. */
    public static final String USER_ID = "userId";

    /** The field name of the <code>authUserId</code> field. */
    public static final String AUTH_USER_ID = "authUserId";

    /** The field name of the <code>authUsername</code> field. */
    public static final String AUTH_USERNAME = "authUsername";

    /** The field name of the <code>puzzleLoc</code> field. */
    public static final String PUZZLE_LOC = "puzzleLoc";

    /** The field name of the <code>tokens</code> field. */
    public static final String TOKENS = "tokens";

    /** The field name of the <code>charPrint</code> field. */
    public static final String CHAR_PRINT = "charPrint";

    /** The field name of the <code>mateys</code> field. */
    public static final String MATEYS = "mateys";

    /** The field name of the <code>sceneId</code> field. */
    public static final String SCENE_ID = "sceneId";

    /** The field name of the <code>zoneId</code> field. */
    public static final String ZONE_ID = "zoneId";

    /** The field name of the <code>clusterOid</code> field. */
    public static final String CLUSTER_OID = "clusterOid";

    /** The field name of the <code>crewId</code> field. */
    public static final String CREW_ID = "crewId";

    /** The field name of the <code>crewOid</code> field. */
    public static final String CREW_OID = "crewOid";

    /** The field name of the <code>jobbingCrewId</code> field. */
    public static final String JOBBING_CREW_ID = "jobbingCrewId";

    /** The field name of the <code>jobbingCrewOid</code> field. */
    public static final String JOBBING_CREW_OID = "jobbingCrewOid";

    /** The field name of the <code>rank</code> field. */
    public static final String RANK = "rank";

    /** The field name of the <code>title</code> field. */
    public static final String TITLE = "title";

    /** The field name of the <code>flagRank</code> field. */
    public static final String FLAG_RANK = "flagRank";

    /** The field name of the <code>invite</code> field. */
    public static final String INVITE = "invite";

    /** The field name of the <code>inventory</code> field. */
    public static final String INVENTORY = "inventory";

    /** The field name of the <code>expired</code> field. */
    public static final String EXPIRED = "expired";

    /** The field name of the <code>purse</code> field. */
    public static final String PURSE = "purse";

    /** The field name of the <code>attire</code> field. */
    public static final String ATTIRE = "attire";

    /** The field name of the <code>sword</code> field. */
    public static final String SWORD = "sword";

    /** The field name of the <code>gender</code> field. */
    public static final String GENDER = "gender";

    /** The field name of the <code>injuries</code> field. */
    public static final String INJURIES = "injuries";

    /** The field name of the <code>homeIsland</code> field. */
    public static final String HOME_ISLAND = "homeIsland";

    /** The field name of the <code>displayRatings</code> field. */
    public static final String DISPLAY_RATINGS = "displayRatings";

    /** The field name of the <code>contracts</code> field. */
    public static final String CONTRACTS = "contracts";

    /** The field name of the <code>skillLevels</code> field. */
    public static final String SKILL_LEVELS = "skillLevels";

    /** The field name of the <code>monitorService</code> field. */
    public static final String MONITOR_SERVICE = "monitorService";

    /** The field name of the <code>sessions</code> field. */
    public static final String SESSIONS = "sessions";

    /** Bit flag denoting missing a peg leg. */
    public static final byte PEGLEG = 1 << 0;

    /** Bit flag denoting missing a hand. */
    public static final byte HOOK = 1 << 1;

    /** Bit flag denoting missing an eye. */
    public static final byte EYEPATCH = 1 << 2;

    /** The user id of this user. */
    public int userId;

    /** The linked authentication id */
    public int authUserId;

    /** The linked authenticated username. */
    public String authUsername;

    /** The puzzle location of this user, or -1. */
    public int puzzleLoc = -1;

    /** The game tokens associated with the authenticated user account. */
    public TokenRing tokens;

    /** The character fingerprint of this user, or null if this is not a pirate user. */
    public int[] charPrint;

    /** The user's mateys. */
    public DSet mateys = new DSet();

    /** The scene id of this user's body. */
    public int sceneId;

    /** The zone id of this user's body. */
    public int zoneId;

    /** The oid of this user's cluster. */
    public int clusterOid;

    /** The id of this user's crew, if any. */
    public int crewId;

    /** The oid of this user's crew, if any. */
    public int crewOid;

    /** The id of the crew for which this user is doing work. */
    public int jobbingCrewId;

    /** The oid of the crew for which this user is doing work. */
    public int jobbingCrewOid;

    /** This user's rank. */
    public byte rank;

    /** This user's title. */
    public int title;

    /** This user's flag rank. */
    public byte flagRank;

    /** Used to manage pending invitations. */
    public Invitation invite;

    /** This user's various items of inventory. */
    public BagSet inventory = new BagSet();

    /** This user's expired entries. */
    public DSet expired = new DSet();

    /** This user's purse. */
    public Purse purse;

    /** This user's attire. */
    public int[] attire;

    /** The item id of this user's equipped sword. */
    public int sword;

    /** This user's gender. */
    public byte gender;

    /** Bitfield containing this user's injuries. */
    public byte injuries;

    /** The summary for our home island. */
    public IslandSummary homeIsland;

    /** Our display ratings, indexed by rating type. */
    public DisplayRatingDetail[] displayRatings;

    /** Our contracts. */
    public DSet contracts = new DSet();

    /** Our skill levels. */
    public DSet skillLevels = new DSet();

    /** Allows us to access the monitor service. */
    public MonitorMarshaller monitorService;

    /** The number of sessions that the user has completed. */
    public int sessions;

    /** Contains this user's body fingerprint, if we know it. */
    public transient int[] bodyPrint;

    /** The user's navigation memory. */
    public transient SectorGrid memory;

    /** The date of the user's last session. */
    public transient Date lastSession;

    /** The id of this user's last island. */
    public transient int lastIslandId = 0;

    /** The user's last known bag id. */
    public transient int bagId;

    /** Information about user's ratings. */
    public transient RatingDetail ratings;

    /** The user's whisk timestamp. */
    public transient long whiskStamp;

    /** The spots associated with this user. */
    public transient ArrayIntSet spots;

    /** The time at which the user's shun expires. */
    public transient long shunStamp;

    /** Allows one complaint per minute. */
    public transient Throttle complaintThrottle =
        new Throttle(1, 60*1000L);

    /** Allows one blackspot action per fifteen minutes. */
    public transient Throttle blackspotThrottle =
        new Throttle(1, 15*60*1000L);

    /** Contains the id of their most recent order. */
    public transient int lastOrder = -1;

    /** Are we on duty? */
    public transient boolean onDuty = false;

    /**
     * Return this user's home island id or -1 if they have none.
     */
    public int getHomeIslandId ()
    {
        // A null homeIsland means the user has none, and this returns -1 in that case, so callers
        // test for -1 rather than for null.
        return (homeIsland == null) ? -1 : homeIsland.islandId;
    }

    /**
     * Returns the scene id of this user's physical location.
     */
    public int getSceneId ()
    {
        return sceneId;
    }

    // documentation inherited from interface j5
    public int getZoneId ()
    {
        return zoneId;
    }

    // documentation inherited from interface j7
    public String getClusterField ()
    {
        return CLUSTER_OID;
    }

    // documentation inherited from interface j7
    public int getClusterOid ()
    {
        return clusterOid;
    }

    // documentation inherited from interface PurseOwner
    public Purse getPurse (String field)
    {
        // Only the name "purse" is accepted; any other name throws IllegalArgumentException, and a
        // null name throws NullPointerException from the equals call.
        if (field.equals(PURSE)) {
            return purse;
        } else {
            throw new IllegalArgumentException("Invalid purse " + field);
        }
    }

    // documentation inherited from interface PurseOwner
    public void setPurse (String field, Purse purse)
    {
        if (field.equals(PURSE)) {
            // This goes through the broadcasting setter, so listeners and proxied copies see the
            // change and not just this object.
            setPurse(purse);
        } else {
            throw new IllegalArgumentException("Invalid purse " + field);
        }
    }

    // documentation inherited from interface a67
    public int getPuzzleLoc ()
    {
        return puzzleLoc;
    }

    /**
     * Returns true if the user is wearing the item with the specified id.
     */
    public boolean isWearing (int itemId)
    {
        return IntListUtil.contains(attire, itemId);
    }

    /**
     * Returns true if the user is wearing or is wielding the supplied item id.
     */
    public boolean isEquipped (int itemId)
    {
        // The sword is checked before attire, so an id matching the wielded sword counts as
        // equipped whatever the attire array holds.
        return (sword == itemId) || isWearing(itemId);
    }

    /**
     * Returns true if we're a male user, false if not.
     */
    public boolean isMale ()
    {
        // Only the value 1 counts as male; every other value, including the default 0, returns
        // false.
        return (gender == 1);
    }

    /**
     * Returns true if this user is not a bot and has completed fewer than 10 sessions.
     */
    public boolean isNewbie ()
    {
        // tokens must be set before this is called. The threshold of 10 is the same as
        // NEWBIE_SESSIONS and the last session band in getRole; changing one without the others
        // makes them disagree.
        return !tokens.isBot() && (sessions < 10);
    }

    /**
     * Is this pirate badly injured?
     */
    public boolean isInjured (byte injurytype)
    {
        // injurytype may be a single flag or several flags OR-ed together; see the static version
        // for how a combined mask is treated.
        return isInjured(injuries, injurytype);
    }

    /**
     * Static version of above.
     */
    public static boolean isInjured (byte injuries, byte injurytype)
    {
        // This is true if any bit of injurytype is set in injuries. For example, injuries = PEGLEG
        // | EYEPATCH = 5 gives 5 & HOOK (2) = 0, which is false, and 5 & EYEPATCH (4) = 4, which
        // is true. A combined mask such as HOOK | EYEPATCH = 6 is true when either injury is
        // present.
        return 0 != (injuries & injurytype);
    }

    /**
     * Are we a pirate user?
     */
    public boolean isPirateUser ()
    {
        // Pirate status depends only on charPrint being non-null, so setting charPrint to null
        // turns it off.
        return (null != charPrint);
    }

    /**
     * Obtains the display rating detail for a particular rating.
     */
    public DisplayRatingDetail getDisplayRating (byte typeId)
    {
        // typeId indexes the array directly. displayRatings must be set and long enough, and a
        // negative typeId throws ArrayIndexOutOfBoundsException.
        return displayRatings[typeId];
    }

    /**
     * Updates the display rating detail for a particular rating.
     */
    public void setDisplayRating (byte typeId, DisplayRatingDetail drd)
    {
        // setDisplayRatingsAt takes the value first and the index second, the reverse of this
        // method's parameters.
        setDisplayRatingsAt(drd, typeId);
    }

    /**
     * Returns a short description of this user for debugging.
     */
    public String who ()
    {
        StringBuffer buf = new StringBuffer(username);
        // A trailing "$" marks subscribers; tokens must be set.
        if (tokens.isSubscriber()) {
            buf.append("$");
        }
        // For example, user "bob", a subscriber with oid 12, userId 7 and status 0, prints as
        // "bob$ (o:12 u:7)".
        buf.append(" (o:").append(getOid());
        buf.append(" u:").append(userId);
        // Status 0 is left out. Any other status indexes OccupantInfo.X_STATUS, so it must lie
        // within that array's range.
        if (status != 0) {
            buf.append(" ").append(OccupantInfo.X_STATUS[status]);
        }
        return buf.append(")").toString();
    }

    /**
     * Returns the amount of time left on this user's shunStamp, in ms, or a negative number
     * if the stamp has expired.
     */
    public long getShunLeft ()
    {
        // The default shunStamp of 0 gives a large negative result, so a user who was never
        // shunned reads as expired. A stamp set five minutes ahead gives about 300000.
        return shunStamp - System.currentTimeMillis();
    }

    /**
     * Our pirate role.
     */
    public byte getRole ()
    {
        // The checks run in a fixed order and the first match wins, so a bot that also holds admin
        // tokens gets 4. Reordering these changes the role of users who hold several tokens.
        if (tokens.isBot()) {
            return 4;
        }
        if (tokens.isSpecial()) {
            return 8;
        }
        if (tokens.isAdmin()) {
            return 3;
        }
        if (tokens.isSupport()) {
            return 2;
        }
        if (tokens.isGreeter()) {
            return 1;
        }
        // The session bands are 0 to 2 sessions giving 5, 3 to 5 giving 6, and 6 to 9 giving 7.
        // From 10 sessions on, the role is 0, which matches the point at which isNewbie turns
        // false.
        if (sessions < 3) {
            return 5;
        }
        if (sessions < 6) {
            return 6;
        }
        if (sessions < 10) {
            return 7;
        }
        return 0;
    }

    // length of a minute in milliseconds
    protected static final long MINUTE = 60 * 1000;

    /** Duration of newbiehood, in sessions. */
    protected static final int NEWBIE_SESSIONS = 10;

    /**
     * Logging and string concatenation get the short who() form; use verboseToString for the full
     * dump.
     */
    @Override // from BodyObject
    public String toString ()
    {
        return who();
    }

    /**
     * Provides a more verbose print of a user object which is useful for debugging our
     * mechanisms for populating user object contents.
     */
    public String verboseToString ()
    {
        // This calls the inherited toString and bypasses the short override above.
        return super.toString();
    }

    /**
     * Requests that the <code>userId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setUserId (int userId)
    {
        // Each setter below requests the change under its field-name constant first and then
        // assigns the local field. Readers in this process therefore see the new value at once,
        // while other copies wait for the event. The constant must match the field's name.
        requestAttributeChange(USER_ID, new Integer(userId));
        this.userId = userId;
    }

    /**
     * Requests that the <code>authUserId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setAuthUserId (int authUserId)
    {
        requestAttributeChange(AUTH_USER_ID, new Integer(authUserId));
        this.authUserId = authUserId;
    }

    /**
     * Requests that the <code>authUsername</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setAuthUsername (String authUsername)
    {
        requestAttributeChange(AUTH_USERNAME, authUsername);
        this.authUsername = authUsername;
    }

    /**
     * Requests that the <code>puzzleLoc</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPuzzleLoc (int puzzleLoc)
    {
        requestAttributeChange(PUZZLE_LOC, new Integer(puzzleLoc));
        this.puzzleLoc = puzzleLoc;
    }

    /**
     * Requests that the <code>tokens</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setTokens (TokenRing tokens)
    {
        requestAttributeChange(TOKENS, tokens);
        this.tokens = tokens;
    }

    /**
     * Requests that the <code>charPrint</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCharPrint (int[] charPrint)
    {
        requestAttributeChange(CHAR_PRINT, charPrint);
        this.charPrint = charPrint;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>charPrint</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setCharPrintAt (int value, int index)
    {
        requestElementUpdate(
            CHAR_PRINT, new Integer(value), index);
        // charPrint must already hold an array that covers index. The element update is requested
        // before this write happens.
        this.charPrint[index] = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>mateys</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToMateys (DSet.Entry elem)
    {
        // Unlike the set* methods, the add, remove and update calls leave the local set untouched
        // until the event is applied.
        requestEntryAdd(MATEYS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>mateys</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromMateys (Comparable key)
    {
        requestEntryRemove(MATEYS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>mateys</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateMateys (DSet.Entry elem)
    {
        requestEntryUpdate(MATEYS, elem);
    }

    /**
     * Requests that the <code>mateys</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMateys (DSet mateys)
    {
        // Replacing the whole set changes the local field at once, unlike the entry-level calls
        // above.
        requestAttributeChange(MATEYS, mateys);
        this.mateys = mateys;
    }

    /**
     * Requests that the <code>sceneId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSceneId (int sceneId)
    {
        requestAttributeChange(SCENE_ID, new Integer(sceneId));
        this.sceneId = sceneId;
    }

    /**
     * Requests that the <code>zoneId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setZoneId (int zoneId)
    {
        requestAttributeChange(ZONE_ID, new Integer(zoneId));
        this.zoneId = zoneId;
    }

    /**
     * Requests that the <code>clusterOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setClusterOid (int clusterOid)
    {
        requestAttributeChange(CLUSTER_OID, new Integer(clusterOid));
        this.clusterOid = clusterOid;
    }

    /**
     * Requests that the <code>crewId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCrewId (int crewId)
    {
        requestAttributeChange(CREW_ID, new Integer(crewId));
        this.crewId = crewId;
    }

    /**
     * Requests that the <code>crewOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCrewOid (int crewOid)
    {
        requestAttributeChange(CREW_OID, new Integer(crewOid));
        this.crewOid = crewOid;
    }

    /**
     * Requests that the <code>jobbingCrewId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setJobbingCrewId (int jobbingCrewId)
    {
        requestAttributeChange(JOBBING_CREW_ID, new Integer(jobbingCrewId));
        this.jobbingCrewId = jobbingCrewId;
    }

    /**
     * Requests that the <code>jobbingCrewOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setJobbingCrewOid (int jobbingCrewOid)
    {
        requestAttributeChange(JOBBING_CREW_OID, new Integer(jobbingCrewOid));
        this.jobbingCrewOid = jobbingCrewOid;
    }

    /**
     * Requests that the <code>rank</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setRank (byte rank)
    {
        requestAttributeChange(RANK, new Byte(rank));
        this.rank = rank;
    }

    /**
     * Requests that the <code>title</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setTitle (int title)
    {
        requestAttributeChange(TITLE, new Integer(title));
        this.title = title;
    }

    /**
     * Requests that the <code>flagRank</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFlagRank (byte flagRank)
    {
        requestAttributeChange(FLAG_RANK, new Byte(flagRank));
        this.flagRank = flagRank;
    }

    /**
     * Requests that the <code>invite</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInvite (Invitation invite)
    {
        requestAttributeChange(INVITE, invite);
        this.invite = invite;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>inventory</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void addToInventory (DSet.Entry elem)
    {
        requestEntryAdd(INVENTORY, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>inventory</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromInventory (Comparable key)
    {
        requestEntryRemove(INVENTORY, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>inventory</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void updateInventory (DSet.Entry elem)
    {
        requestEntryUpdate(INVENTORY, elem);
    }

    /**
     * Requests that the <code>inventory</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInventory (BagSet inventory)
    {
        // The replacement must be a BagSet, since that is the declared type of inventory.
        requestAttributeChange(INVENTORY, inventory);
        this.inventory = inventory;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>expired</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void addToExpired (DSet.Entry elem)
    {
        requestEntryAdd(EXPIRED, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>expired</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromExpired (Comparable key)
    {
        requestEntryRemove(EXPIRED, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>expired</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void updateExpired (DSet.Entry elem)
    {
        requestEntryUpdate(EXPIRED, elem);
    }

    /**
     * Requests that the <code>expired</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setExpired (DSet expired)
    {
        requestAttributeChange(EXPIRED, expired);
        this.expired = expired;
    }

    /**
     * Requests that the <code>purse</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPurse (Purse purse)
    {
        // setPurse(String, Purse) routes here, so both paths broadcast the same way.
        requestAttributeChange(PURSE, purse);
        this.purse = purse;
    }

    /**
     * Requests that the <code>attire</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setAttire (int[] attire)
    {
        requestAttributeChange(ATTIRE, attire);
        this.attire = attire;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>attire</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setAttireAt (int value, int index)
    {
        requestElementUpdate(
            ATTIRE, new Integer(value), index);
        // attire must already hold an array that covers index. The element update is requested
        // before this write happens.
        this.attire[index] = value;
    }

    /**
     * Requests that the <code>sword</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSword (int sword)
    {
        requestAttributeChange(SWORD, new Integer(sword));
        this.sword = sword;
    }

    /**
     * Requests that the <code>gender</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setGender (byte gender)
    {
        requestAttributeChange(GENDER, new Byte(gender));
        this.gender = gender;
    }

    /**
     * Requests that the <code>injuries</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInjuries (byte injuries)
    {
        // The value is a bitfield built from PEGLEG, HOOK and EYEPATCH, and isInjured reads it.
        requestAttributeChange(INJURIES, new Byte(injuries));
        this.injuries = injuries;
    }

    /**
     * Requests that the <code>homeIsland</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setHomeIsland (IslandSummary homeIsland)
    {
        requestAttributeChange(HOME_ISLAND, homeIsland);
        this.homeIsland = homeIsland;
    }

    /**
     * Requests that the <code>displayRatings</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setDisplayRatings (DisplayRatingDetail[] displayRatings)
    {
        requestAttributeChange(DISPLAY_RATINGS, displayRatings);
        this.displayRatings = displayRatings;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>displayRatings</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setDisplayRatingsAt (DisplayRatingDetail value, int index)
    {
        requestElementUpdate(
            DISPLAY_RATINGS, value, index);
        // displayRatings must already hold an array that covers index. The element update is
        // requested before this write happens.
        this.displayRatings[index] = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>contracts</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void addToContracts (DSet.Entry elem)
    {
        requestEntryAdd(CONTRACTS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>contracts</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromContracts (Comparable key)
    {
        requestEntryRemove(CONTRACTS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>contracts</code> set. The set will not change until the event
     * is actually propagated through the system.
     */
    public void updateContracts (DSet.Entry elem)
    {
        requestEntryUpdate(CONTRACTS, elem);
    }

    /**
     * Requests that the <code>contracts</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setContracts (DSet contracts)
    {
        requestAttributeChange(CONTRACTS, contracts);
        this.contracts = contracts;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>skillLevels</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void addToSkillLevels (DSet.Entry elem)
    {
        requestEntryAdd(SKILL_LEVELS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>skillLevels</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromSkillLevels (Comparable key)
    {
        requestEntryRemove(SKILL_LEVELS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>skillLevels</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void updateSkillLevels (DSet.Entry elem)
    {
        requestEntryUpdate(SKILL_LEVELS, elem);
    }

    /**
     * Requests that the <code>skillLevels</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSkillLevels (DSet skillLevels)
    {
        requestAttributeChange(SKILL_LEVELS, skillLevels);
        this.skillLevels = skillLevels;
    }

    /**
     * Requests that the <code>monitorService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMonitorService (MonitorMarshaller monitorService)
    {
        requestAttributeChange(MONITOR_SERVICE, monitorService);
        this.monitorService = monitorService;
    }

    /**
     * Requests that the <code>sessions</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSessions (int sessions)
    {
        // sessions drives both isNewbie and the session bands in getRole.
        requestAttributeChange(SESSIONS, new Integer(sessions));
        this.sessions = sessions;
    }
}
