package com.garrotia.yohoho.crew.data;

import com.garrotia.yohoho.data.Invitation;

/**
 * Info associated with an invitation to join a crew.
 */
public class CrewInvitation extends Invitation
{
    /** The person offering the invitation. */
    public String inviter;

    /** The person to whom the invitations is offered. */
    public String invitee;

    /** The crew id of the inviting crew. */
    public int crewId;

    /** The crew name of the inviting crew. */
    public String crewName;

    /** True if the invitee is a jobber, false if a full member. */
    public boolean jobbing;

    /** The id of the vessel to which this crew has been invited. */
    public int vesselId;

    /** The id of the island scene to which this crew has been invited. */
    public int sceneId;

    /**
     * Creates a crew invitation with the specified information.
     */
    public CrewInvitation (
        int inviteId, String inviter, String invitee,
        int crewId, String crewName, boolean jobbing, int vesselId, int sceneId)
    {
        // Only the invite id goes to the base class. The other fields are stored as given, with no
        // null or range checks.
        super(inviteId);
        this.inviter = inviter;
        this.invitee = invitee;
        this.crewId = crewId;
        this.crewName = crewName;
        this.jobbing = jobbing;
        this.vesselId = vesselId;
        this.sceneId = sceneId;
    }

    /**
     * Creates an empty crew invitation (for unserialization).
     */
    public CrewInvitation ()
    {
        // Used when the object is rebuilt from a stream. Every field keeps its Java default (null,
        // 0 or false) until it is read in.
        super();
    }
}
