package com.garrotia.yohoho.rating.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * An entry in a list of top rated players.
 */
public class TopRatingEntry extends SimpleStreamableObject
{
    /** The name of the player at this rating. */
    public String username;

    /** The standing as a byte. */
    public byte standing;

    /** The experience level as a byte. */
    public byte experience;

    /**
     * Get the key for the standing as presented to the user.
     */
    public String getDisplayStanding () {
        // Gives a message key such as standing3 for a standing of 3; a negative byte gives
        // standing-1.
        return "standing" + standing;
    }

    /**
     * Get the key for the experience level as presented to the user.
     */
    public String getDisplayExperience () {
        // Gives a message key such as experience2 for an experience of 2.
        return "experience" + experience;
    }
}
