package com.garrotia.yohoho.admin.status.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;

/**
 * A distributed object for storing the data used to display the Yohoho server's current status to
 * the admin tools client.
 */
public class StatusObject extends DObject
{
    /** The field name of the <code>playerCount</code> field. */
    public static final String PLAYER_COUNT = "playerCount";

    /** The field name of the <code>nppCount</code> field. */
    public static final String NPP_COUNT = "nppCount";

    /** The field name of the <code>vesselCount</code> field. */
    public static final String VESSEL_COUNT = "vesselCount";

    /** The field name of the <code>atSeaCount</code> field. */
    public static final String AT_SEA_COUNT = "atSeaCount";

    /** The field name of the <code>bootTime</code> field. */
    public static final String BOOT_TIME = "bootTime";

    /** The field name of the <code>puzzles</code> field. */
    public static final String PUZZLES = "puzzles";

    /** The field name of the <code>vessels</code> field. */
    public static final String VESSELS = "vessels";

    /** The field name of the <code>battles</code> field. */
    public static final String BATTLES = "battles";

    /** The field name of the <code>harvest</code> field. */
    public static final String HARVEST = "harvest";

    /** The number of player-controlled pirates in the game. */
    public int playerCount;

    /** The number of NPP characters in the game. */
    public int nppCount;

    /** The number of vessels that exist. */
    public int vesselCount;

    /** The number of vessels controlled by a player/crew "at sea". */
    public int atSeaCount;

    /** The time that the server was booted. */
    public long bootTime;

    /** The entries for puzzles that might be displayed. */
    public DSet puzzles = new DSet();

    /** The entries for vessels that might be displayed. */
    public DSet vessels = new DSet();

    /** The entries for ongoing battles that might be displayed. */
    public DSet battles = new DSet();

    /** The entries for island harvests that might be displayed. */
    public DSet harvest = new DSet();

    /**
     * Requests that the <code>playerCount</code> field be set to the specified value.
     */
    public void setPlayerCount (int value)
    {
        // The value is boxed because attribute change requests carry an Object; the name constant
        // must match the field name exactly.
        requestAttributeChange(PLAYER_COUNT, new Integer(value));
        // The local field is assigned right after the request, so this object reads the new value
        // before the change event arrives.
        this.playerCount = value;
    }

    /**
     * Requests that the <code>nppCount</code> field be set to the specified value.
     */
    public void setNppCount (int value)
    {
        requestAttributeChange(NPP_COUNT, new Integer(value));
        this.nppCount = value;
    }

    /**
     * Requests that the <code>vesselCount</code> field be set to the specified value.
     */
    public void setVesselCount (int value)
    {
        requestAttributeChange(VESSEL_COUNT, new Integer(value));
        this.vesselCount = value;
    }

    /**
     * Requests that the <code>atSeaCount</code> field be set to the specified value.
     */
    public void setAtSeaCount (int value)
    {
        requestAttributeChange(AT_SEA_COUNT, new Integer(value));
        this.atSeaCount = value;
    }

    /**
     * Requests that the <code>bootTime</code> field be set to the specified value.
     */
    public void setBootTime (long value)
    {
        // The long boot time is boxed as a Long, matching the field's type.
        requestAttributeChange(BOOT_TIME, new Long(value));
        this.bootTime = value;
    }

    /**
     * Adds the specified entry to the <code>puzzles</code> distributed set. Does nothing if an
     * entry with the same key already exists in the set.
     */
    public void addToPuzzles (DSet.Entry elem)
    {
        // The entry is filed under its getKey value, so two entries with equal keys cannot both be
        // in the set.
        requestEntryAdd(PUZZLES, elem);
    }

    /**
     * Removes the entry matching the supplied key from the <code>puzzles</code> distributed set.
     * Does nothing if no such entry exists.
     */
    public void removeFromPuzzles (Comparable key)
    {
        // The key must compare equal to the value the entry's getKey returns, e.g. an oid or an
        // "island:commod" string.
        requestEntryRemove(PUZZLES, key);
    }

    /**
     * Replaces the entry matching the supplied key with the supplied entry in the
     * <code>puzzles</code> distributed set.
     */
    public void updatePuzzles (DSet.Entry elem)
    {
        // Only an entry whose key is already present is replaced; the new entry's getKey picks the
        // target.
        requestEntryUpdate(PUZZLES, elem);
    }

    /**
     * Requests that the <code>puzzles</code> field be set to the specified value.
     */
    public void setPuzzles (DSet value)
    {
        // Replaces the whole set in one attribute change rather than one event per entry.
        requestAttributeChange(PUZZLES, value);
        this.puzzles = value;
    }

    /**
     * Adds the specified entry to the <code>vessels</code> distributed set. Does nothing if an
     * entry with the same key already exists in the set.
     */
    public void addToVessels (DSet.Entry elem)
    {
        // Same add rule as puzzles: duplicate keys are ignored.
        requestEntryAdd(VESSELS, elem);
    }

    /**
     * Removes the entry matching the supplied key from the <code>vessels</code> distributed set.
     * Does nothing if no such entry exists.
     */
    public void removeFromVessels (Comparable key)
    {
        requestEntryRemove(VESSELS, key);
    }

    /**
     * Replaces the entry matching the supplied key with the supplied entry in the
     * <code>vessels</code> distributed set.
     */
    public void updateVessels (DSet.Entry elem)
    {
        requestEntryUpdate(VESSELS, elem);
    }

    /**
     * Requests that the <code>vessels</code> field be set to the specified value.
     */
    public void setVessels (DSet value)
    {
        requestAttributeChange(VESSELS, value);
        this.vessels = value;
    }

    /**
     * Adds the specified entry to the <code>battles</code> distributed set. Does nothing if an
     * entry with the same key already exists in the set.
     */
    public void addToBattles (DSet.Entry elem)
    {
        // Battle entries are keyed by battle oid, so adding a battle twice has no effect.
        requestEntryAdd(BATTLES, elem);
    }

    /**
     * Removes the entry matching the supplied key from the <code>battles</code> distributed set.
     * Does nothing if no such entry exists.
     */
    public void removeFromBattles (Comparable key)
    {
        requestEntryRemove(BATTLES, key);
    }

    /**
     * Replaces the entry matching the supplied key with the supplied entry in the
     * <code>battles</code> distributed set.
     */
    public void updateBattles (DSet.Entry elem)
    {
        requestEntryUpdate(BATTLES, elem);
    }

    /**
     * Requests that the <code>battles</code> field be set to the specified value.
     */
    public void setBattles (DSet value)
    {
        requestAttributeChange(BATTLES, value);
        this.battles = value;
    }

    /**
     * Adds the specified entry to the <code>harvest</code> distributed set. Does nothing if an
     * entry with the same key already exists in the set.
     */
    public void addToHarvest (DSet.Entry elem)
    {
        // Harvest entries are keyed by the "island:commod" string.
        requestEntryAdd(HARVEST, elem);
    }

    /**
     * Removes the entry matching the supplied key from the <code>harvest</code> distributed set.
     * Does nothing if no such entry exists.
     */
    public void removeFromHarvest (Comparable key)
    {
        requestEntryRemove(HARVEST, key);
    }

    /**
     * Replaces the entry matching the supplied key with the supplied entry in the
     * <code>harvest</code> distributed set.
     */
    public void updateHarvest (DSet.Entry elem)
    {
        requestEntryUpdate(HARVEST, elem);
    }

    /**
     * Requests that the <code>harvest</code> field be set to the specified value.
     */
    public void setHarvest (DSet value)
    {
        requestAttributeChange(HARVEST, value);
        // The local reference is switched after the request, as with the other setters.
        this.harvest = value;
    }
}
