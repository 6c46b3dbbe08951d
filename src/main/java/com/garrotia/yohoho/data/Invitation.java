package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Superclass for all invitations.
 */
public abstract class Invitation extends SimpleStreamableObject
{
    /** A unique identifier for the invitation. */
    public int inviteId;

    /**
     * No-arg constructor for the unserializer. inviteId stays 0 until read.
     */
    public Invitation ()
    {
    }

    public Invitation (int inviteId)
    {
        this.inviteId = inviteId;
    }
}
