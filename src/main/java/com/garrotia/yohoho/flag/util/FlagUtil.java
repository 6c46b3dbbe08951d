package com.garrotia.yohoho.flag.util;

import com.garrotia.util.a8;
import com.garrotia.yohoho.flag.data.FlagRankNames;

/**
 * Miscellaneous utility functions for flags.
 */
public class FlagUtil implements FlagRankNames
{
    /**
     * Get the url to display info on a particular flag.
     */
    public static String flagInfoUrl (int flagId)
    {
        // Relative path, for example flagId 42 gives "flag/info.wm?flagid=42".
        return "flag/info.wm?flagid=" + flagId;
    }

    /**
     * Get the translation key of the rank title for a flag rank of this
     * order and gender.
     */
    public static String rankImageName (byte rankOrder, boolean isMale)
    {
        // rankOrder indexes the title arrays directly; a negative or too-large value throws
        // ArrayIndexOutOfBoundsException.
        String rankName = isMale ?
                maleTitles[rankOrder] : femaleTitles[rankOrder];
        // The key is the title with an "m.rank_" prefix, so a title "x" becomes "m.rank_x".
        return "m.rank_" + rankName;
    }

    /**
     * Get the localized flag rank title for a flag of the specified
     * rank and gender.
     */
    public static String localizedRankName (byte rankOrder, boolean isMale)
    {
        return a8.c("client.flag", rankImageName(rankOrder, isMale));
    }
}
