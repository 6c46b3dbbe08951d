package com.garrotia.yohoho.crew.util;

import com.garrotia.util.a8;
import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.crew.data.CrewRanks;
import com.garrotia.yohoho.crew.CrewLog;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.rating.data.RatingConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Crew rank utility.
 */
public class CrewRankUtil
    implements CrewPolitics
{
    /**
     * Returns a list of all ranks except the given rank.
     */
    public static List getRanksExcept (byte rank)
    {
        // The loop starts at 1, so rank 0 is never offered, and the given rank is skipped. With
        // five rank names, excluding 3 yields 1, 2, 4.
        ArrayList ranks = new ArrayList();
        for (byte ii = 1; ii < CrewRanks.rankNames.length; ii++) {
            if (ii != rank) {
                // Each rank is boxed as a Byte because the list is untyped.
                ranks.add(new Byte(ii));
            }
        }
        return ranks;
    }

    /**
     * Returns a list of all titles that the given src rank can assign to
     * the dest rank.
     */
    public static List getTitlesFor (byte srcRank, byte destRank, int title)
    {
        ArrayList titles = new ArrayList();
        // The first title group is always offered. The title argument does not affect the result.
        titles.addAll(CrewRanks.titleIdsGroupA);

        // sufficiently high source and destination ranks unlock the second title group
        if (srcRank >= 4 &&
            destRank >= 3) {
            titles.addAll(CrewRanks.titleIdsGroupB);
        }

        return titles;
    }

    /**
     * Is the given rank a voting rank for the given politics?
     */
    public static boolean isVotingMember (byte politics, byte rank)
    {
        // The voting threshold depends on politics: 1 needs rank 5 or more, 2 needs 4 or more, 3
        // needs 2 or more.
        switch (politics) {
        case 1:
            return rank >= 5;
                
        case 2:
            return rank >= 4;                

        case 3:
            return rank >= 2;                

        // Unknown politics logs a warning and returns false, so no rank can vote.
        default:
            CrewLog.warning("Unknown politics determining voting member [" +
                            "politics=" + politics + ", rank=" + rank + "].");
            return false;
        }
    }

    /**
     * Return the url for the main crew page for the given crew.
     */
    public static String getCrewUrl (int crewId)
    {
        // This is a relative URL with the crew id appended in decimal, e.g. 42 gives
        // crew/info.wm?crewid=42.
        return "crew/info.wm?crewid=" + crewId;
    }

    /**
     * Return the url to the open issue list page.
     */
    public static String getIssueListUrl ()
    {
        return "issue/list.wm";
    }

    /**
     * Get the fully qualified rank name given the rank.
     */
    public static String getRankName (byte rank)
    {
        // rank indexes rankNames directly. A negative or too-large rank throws
        // ArrayIndexOutOfBoundsException.
        return "m.rank_" + CrewRanks.rankNames[rank];
    }

    /**
     * Get the rank label given the rank.
     */
    public static String getRankLabel (byte rank)
    {
        return a8.c("client.crew", getRankName(rank));
    }

    /**
     * Get the fully qualified title name given the title.
     */
    public static String getTitleName (int title)
    {
        // title indexes titleNames directly. An out-of-range title throws
        // ArrayIndexOutOfBoundsException.
        return "m.title_" + CrewRanks.titleNames[title];
    }
    
    /**
     * Check whether the user is eligible to start a crew and own her own ship.
     * @return true if the user has eligibility, false otherwise.
     */
    public static boolean isEligibleForVessel (YoUserObject user)
    {
        // admins are eligible by default
        if (user.tokens.isAdmin()) {
            // Admins skip both the rating check and the deed check.
            return true;
        }
        
        // require an experience of at least 3 in each of the required ratings
        byte[] navCarp = RatingConstants.VESSEL_RATING_TYPES;
        for (int i = 0; i < navCarp.length; i++) {
            // Every vessel rating must reach experience 3. The first one below that returns false.
            int exp = user.getDisplayRating(navCarp[i]).experience;
            if (exp < 3) {
                return false;
            }
        }
        
        // require that the user has a vessel deed
        if (user.inventory.countItemsOfType(vesselDeedClass == null ?
                (vesselDeedClass = loadClass("com.garrotia.yohoho.sea.vessel.data.VesselDeed")) :
                vesselDeedClass) < 1) {
            // A user holding no vessel deed is refused.
            return false;
        } 
        
        return true;
    }
    
    /**
     * Looks up a class by name, throwing a NoClassDefFoundError if it cannot be found.
     */
    static Class loadClass (String name)
    {
        // The deed class is cached in vesselDeedClass after its first lookup, so later calls skip
        // Class.forName.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an unchecked error, so callers need no throws clause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Lazily loaded vessel deed class. */
    static Class vesselDeedClass;
}
