package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.crew.data.CrewRanks;
import com.garrotia.yohoho.flag.data.FlagRankNames;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;

/**
 * Provides information about a pirate.
 */
public class PirateInfo extends SimpleStreamableObject
    implements CrewRanks
{
    /** The username of the aforementioned pirate. */
    public String username;

    /** The gender of the pirate. */
    public byte gender;

    /** The id of the crew to which this pirate belongs. */
    public int crewId;

    /** The full name of the crew. */
    public String crew;

    /** The rank of this crew member. */
    public byte rank;

    /** The title of this crew member. */
    public int title;

    /** The id of the flag to which this pirate belongs. */
    public int flagId;

    /** The full name of this pirate's flag. */
    public String flag;

    /** The pirate's rank in his flag, an id indexing into the 
     * {@link com.garrotia.yohoho.flag.data.FlagRankNames} arrays. */
    public byte flagRank;
     
    /** The name of the island in which this pirate is currently located. */
    public String island;

    /** The archipelago in which the pirate is currently located. */
    public String archipelago;
    
    /** The details of the user's ratings. */
    public DisplayRatingDetail[] ratings;

    /**
     * Returns the crew rank display name.
     */
    public String getDisplayRank ()
    {
        // rank indexes rankNames directly. An out-of-range rank throws.
        return CrewRanks.rankNames[rank];
    }

    /**
     * Returns the crew title display name.
     */
    public String getDisplayTitle ()
    {
        // title indexes titleNames directly. An out-of-range title throws.
        return CrewRanks.titleNames[title];
    }

    /**
     * Returns the flag rank display name.
     */
    public String getDisplayFlagRank ()
    {
        // Gender 1 selects the male titles. Any other value, including 0, selects the female
        // titles.
        return (gender == 1) ?
            FlagRankNames.maleTitles[flagRank] :
            FlagRankNames.femaleTitles[flagRank];
    }
    
    /**
     * Get the user's rating details for the given rating type. If the detail 
     * is null, a blank one is returned instead.
     */
    public DisplayRatingDetail getRatings (int ratingId)
    {
        // A null array or null entry yields the shared BLANK, which callers must not modify. A
        // ratingId beyond the array still throws.
        return (ratings != null && ratings[ratingId] != null) ? 
            ratings[ratingId] : BLANK;
    }
    
    /** To protect against null details */
    protected static final DisplayRatingDetail BLANK = new DisplayRatingDetail();

    /** Used by unserializer. */
    public PirateInfo ()
    {
    }

    /**
     * Constructs a pirate info instance from the supplied user
     * object.
     */
    public PirateInfo (final YoUserObject user)
    {
        // Only these fields are copied from the user. Crew name, flag id and name, island,
        // archipelago and ratings stay null or 0.
        username = user.username;
        gender = user.gender;
        crewId = user.crewId;
        rank = user.rank;
        title = user.title;
        flagRank = user.flagRank;
    }
}
