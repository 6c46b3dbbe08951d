package com.garrotia.yohoho.data;

import com.samskivert.util.q;
import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information about the pirates available to the authenticating user from
 * which they can choose at the pirate selection screen.
 */
public class AvailablePirateInfo extends SimpleStreamableObject
{
    /** The number of character slots per user account. */
    public static int PIRATE_SLOTS = 3;

    /** Pirate usernames, one per slot; a removed pirate leaves a null slot. */ 
    public String[] usernames = new String[PIRATE_SLOTS];

    /** Pirate characteristic prints. */
    public int[][] charPrints = new int[PIRATE_SLOTS][];

    /**
     * Remove the specified pirate from the available list.
     */
    public boolean removePirate (String username)
    {
        // -1 means the name is in no slot. Nothing changes and false is returned.
        int pidx = q.f(usernames, username);
        if (pidx != -1) {
            // The slot is nulled, not compacted, so the other pirates keep their indices and both
            // arrays stay PIRATE_SLOTS long.
            usernames[pidx] = null;
            charPrints[pidx] = null;
            return true;
        }
        return false;
    }
}
