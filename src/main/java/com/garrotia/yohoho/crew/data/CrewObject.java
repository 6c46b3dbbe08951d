package com.garrotia.yohoho.crew.data;

import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.crowd.chat.data.co;
import com.garrotia.crowd.chat.data.co$1;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingDetail;

import java.util.Iterator;

/**
 * The distributed state of one crew. Changes made through the generated setters below are sent out
 * as events. ratings and flags are transient, so they are left out when the object is streamed and
 * stay local to the side that sets them.
 */
public class CrewObject extends DObject
    implements CrewPolitics, co
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>crewId</code> field. */
    public static final String CREW_ID = "crewId";

    /** The field name of the <code>name</code> field. */
    public static final String NAME = "name";

    /** The field name of the <code>flagId</code> field. */
    public static final String FLAG_ID = "flagId";

    /** The field name of the <code>flag</code> field. */
    public static final String FLAG = "flag";

    /** The field name of the <code>homeIsland</code> field. */
    public static final String HOME_ISLAND = "homeIsland";

    /** The field name of the <code>politics</code> field. */
    public static final String POLITICS = "politics";

    /** The field name of the <code>shareDefaults</code> field. */
    public static final String SHARE_DEFAULTS = "shareDefaults";

    /** The field name of the <code>crewCut</code> field. */
    public static final String CREW_CUT = "crewCut";

    /** The field name of the <code>founded</code> field. */
    public static final String FOUNDED = "founded";

    /** The field name of the <code>members</code> field. */
    public static final String MEMBERS = "members";

    /** The field name of the <code>displayRatings</code> field. */
    public static final String DISPLAY_RATINGS = "displayRatings";

    /** The field name of the <code>speakService</code> field. */
    public static final String SPEAK_SERVICE = "speakService";
    // AUTO-GENERATED: FIELDS END

    /** The unique id associated with this crew. */
    public int crewId;

    /** The name of this crew. */
    public String name;

    /** The id of the flag used by this crew. */
    public int flagId;

    /** The URL from which a picture of the crew's flag can be loaded. */
    public String flag;

    /** The home island for this crew. */
    public IslandSummary homeIsland;

    /** The way this crew is governed. */
    public byte politics;

    /** The default share settings for the members of the crew. */
    public byte shareDefaults[];

    /** The share of crew loot that goes to crew members. */
    public byte crewCut;

    /** The time at which this crew was founded. */
    public long founded;

    /** The membership of this crew. */
    public DSet members = new DSet();

    /** This crew's display ratings. */
    public DisplayRatingDetail[] displayRatings;

    /** A marshaller for the service we use to speak on a per crew basis. */
    public SpeakMarshaller speakService;

    /** The crew's ratings. */
    public transient RatingDetail ratings;

    /** Crew-specific flags. */
    public transient int flags;

    /**
     * Returns the id of this crew's home island, or -1 if it has not
     * yet identified a home island.
     */
    public int getHomeIslandId ()
    {
        // -1 means no home island is set; callers must not treat it as a real island id.
        return (homeIsland == null) ? -1 : homeIsland.islandId;
    }

    /**
     * Counts and returns how many members are eligible to vote.
     */
    public int getVotingCount ()
    {
        // The count is recomputed on every call by walking all members. It depends on the crew's
        // politics as well as on each member's rank, so changing either can change the result.
        int votingCount = 0;
        for (Iterator iter = members.entries(); iter.hasNext(); ) {
            CrewMemberInfo cmi = (CrewMemberInfo)iter.next();
            if (isVoting(cmi.rank)) {
                votingCount++;
            }
        }
        return votingCount;
    }

    /**
     * Returns true if the supplied rank is allowed to vote in issues
     * relating to the crew during elections and other important
     * times.
     */
    public boolean isVoting (byte rank)
    {
        // Whether a rank votes depends on the crew's politics, not on the rank alone.
        return CrewRankUtil.isVotingMember(politics, rank);
    }

    /**
     * Returns true if the supplied rank is allowed to propose voting
     * issues (motions).
     */
    public boolean mayPropose (byte rank)
    {
        // people of a voting rank, and officers or higher, may propose
        // motions
        return (CrewRankUtil.isVotingMember(politics, rank) ||
                (rank >= 3));
    }

    /**
     * Returns true if this crew is flagged as tainted.
     */
    public boolean isTainted ()
    {
        // The tainted state lives in the bit with value 2. Because flags is transient, this state
        // is never sent to clients.
        return (flags & 2) != 0;
    }

    /**
     * Sets the tainted state of this crew.
     */
    public void setTainted (boolean tainted)
    {
        if (tainted) {
            // Only the tainted bit changes; other bits in flags are preserved. This is a plain
            // field write, so no event is sent.
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    /**
     * Returns the crew member info of the captain.
     */
    public CrewMemberInfo getCaptain ()
    {
        CrewMemberInfo cmi;
        for (Iterator iter = members.entries(); iter.hasNext(); ) {
            cmi = (CrewMemberInfo)iter.next();
            // Rank 5 is "captain" in rankNames. The first match found in the set is returned, and
            // null is returned if no member holds that rank.
            if (cmi.rank == 5) {
                return cmi;
            }
        }
        return null;
    }

    /**
     * Get a displayrating for a particular ship type.
     */
    public DisplayRatingDetail getDisplayRating (byte shipType)
    {
        // ratings are indexed from ship type 96
        return this.displayRatings[shipType - 96];
    }

    /**
     * Set the display rating for a particular ship type.
     */
    public void setDisplayRating (byte shipType, DisplayRatingDetail detail)
    {
        // Ship type 96 maps to slot 0, so type 98 goes to index 2. A type below 96, one past the
        // array end, or a null array throws. The write goes through setDisplayRatingsAt so that
        // the change is propagated.
        setDisplayRatingsAt(detail, shipType - 96);
    }

    // from interface co
    public void applyToListeners (co$1 prop)
    {
        // Only members currently online are passed on; offline members are skipped.
        for (Iterator iter = members.entries(); iter.hasNext(); ) {
            CrewMemberInfo cmi = (CrewMemberInfo)iter.next();
            if (cmi.online) {
                prop.a(cmi.username);
            }
        }
    }

    /**
     * Returns a string that identifies the crew for logging purposes.
     */
    public String which ()
    {
        // For logging only. For example, a crew named Sea Dogs with crewId 12, flagId 7 and oid
        // 345 gives "Sea Dogs (c:12 f:7 o:345)".
        return name + " (c:" + crewId + " f:" + flagId + " o:" + getOid() + ")";
    }

    // AUTO-GENERATED: METHODS START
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
        // This pattern holds for every attribute setter: the change is requested first, then the
        // local field is written. The local value is therefore current immediately, while other
        // copies update only when the event arrives.
        requestAttributeChange(CREW_ID, new Integer(crewId));
        this.crewId = crewId;
    }

    /**
     * Requests that the <code>name</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setName (String name)
    {
        requestAttributeChange(NAME, name);
        this.name = name;
    }

    /**
     * Requests that the <code>flagId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFlagId (int flagId)
    {
        requestAttributeChange(FLAG_ID, new Integer(flagId));
        this.flagId = flagId;
    }

    /**
     * Requests that the <code>flag</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFlag (String flag)
    {
        requestAttributeChange(FLAG, flag);
        this.flag = flag;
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
     * Requests that the <code>politics</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPolitics (byte politics)
    {
        requestAttributeChange(POLITICS, new Byte(politics));
        this.politics = politics;
    }

    /**
     * Requests that the <code>shareDefaults</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setShareDefaults (byte[] shareDefaults)
    {
        // The local field holds the caller's array itself. Changing that array afterwards alters
        // this field without sending any event.
        requestAttributeChange(SHARE_DEFAULTS, shareDefaults);
        this.shareDefaults = shareDefaults;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>shareDefaults</code> field be set to the specified value. The
     * local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute changed
     * notification.
     */
    public void setShareDefaultsAt (byte value, int index)
    {
        requestElementUpdate(SHARE_DEFAULTS, new Byte(value), index);
        // The element update is requested before the array write. A null array or an out-of-range
        // index therefore throws only after the event has already been requested.
        this.shareDefaults[index] = value;
    }

    /**
     * Requests that the <code>crewCut</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCrewCut (byte crewCut)
    {
        requestAttributeChange(CREW_CUT, new Byte(crewCut));
        this.crewCut = crewCut;
    }

    /**
     * Requests that the <code>founded</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFounded (long founded)
    {
        requestAttributeChange(FOUNDED, new Long(founded));
        this.founded = founded;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>members</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToMembers (DSet.Entry elem)
    {
        // Unlike the attribute setters, the set is not changed locally. A read right after this
        // call still sees the old membership until the event is applied.
        requestEntryAdd(MEMBERS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>members</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromMembers (Comparable key)
    {
        requestEntryRemove(MEMBERS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>members</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateMembers (DSet.Entry elem)
    {
        requestEntryUpdate(MEMBERS, elem);
    }

    /**
     * Requests that the <code>members</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMembers (DSet members)
    {
        // Replaces the whole set in one event. The caller's DSet becomes the local field.
        requestAttributeChange(MEMBERS, members);
        this.members = members;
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
     * will apply the value change when they received the attribute changed
     * notification.
     */
    public void setDisplayRatingsAt (DisplayRatingDetail value, int index)
    {
        requestElementUpdate(DISPLAY_RATINGS, value, index);
        // As with setShareDefaultsAt, a null array or a bad index throws after the update was
        // already requested.
        this.displayRatings[index] = value;
    }

    /**
     * Requests that the <code>speakService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSpeakService (SpeakMarshaller speakService)
    {
        requestAttributeChange(SPEAK_SERVICE, speakService);
        this.speakService = speakService;
    }
    // AUTO-GENERATED: METHODS END
}
