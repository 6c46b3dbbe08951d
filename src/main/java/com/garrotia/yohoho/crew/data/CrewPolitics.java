package com.garrotia.yohoho.crew.data;

import com.garrotia.presents.data.ag;

/**
 * Describes the political governance of a crew.
 */
public interface CrewPolitics extends ag, CrewRanks
{
    /** Textual descriptions of the crew politics types. */
    public static final String[] politicsNames = {
        "none",
        "autocratic",
        "oligarchic",
        "democratic",
    };

    /** Factors used to cut crew shares, ranging from 1/2 to 20. */
    public static final float[] cutRatios = {
        0.5f, 1, 2, 3, 4, 5, 10, 20
    };
}
