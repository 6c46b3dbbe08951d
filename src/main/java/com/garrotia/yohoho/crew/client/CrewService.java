package com.garrotia.yohoho.crew.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.util.StreamableArrayList;

/**
 * Defines the available crew-related services.
 */
public interface CrewService extends b3
{
    /** Provides basic information on a crew. */
    public static class CrewInfo extends SimpleStreamableObject
    {
        /** The name of the crew. */
        public String name;

        /** The crew's politics type. */
        public byte politics;

        /** The default crew share percentages. */
        public byte[] shareDefaults;

        /** The crew's cut. */
        public byte crewCut;

        /** A flag indicating whether or not the crew is secret. */
        public boolean secret;

        /** The crew's public statement. */
        public String publicStmt;

        /** The crew's private statement. */
        public String privateStmt;
    }

    /** Basic crew information for display in the crew who panel. */
    public static class CrewWhoInfo extends SimpleStreamableObject
        implements Comparable
    {
        /** The name of the crew. */
        public String name;

        /** The crew id. */
        public int crewId;

        /** A list of the names of the crew's members that are online. */
        public StreamableArrayList membersOnline;

        // documentation inherited from interface Comparable
        public int compareTo (Object other) {
            // Orders by name only, with String.compareTo, which is case-sensitive: "Zed" sorts
            // before "apple". Two crews with the same name compare as equal even when their crewId
            // differs. A null name, or an argument that is not a CrewWhoInfo, throws instead of
            // returning a result.
            return name.compareTo(((CrewWhoInfo)other).name);
        }
    }

    /**
     * Requests that a user be invited to a crew.
     *
     * @param invitee the name of the pirate to invite.
     * @param jobbing true if we should invite them as a jobbing pirate,
     * false if we should invite them as a crewage pirate.
     * @param listener will be informed once the invitation has been
     * delivered, or of failure.
     */
    public void inviteIntoCrew (
            av conn, String invitee, boolean jobbing,
            InviteDeliveryListener listener);

    /**
     * Used to respond to an invitation to join a crew.
     *
     * @param accept if true, the player is accepting the invitation, if
     * false, they are rejecting it.
     * @param listener will be informed of success or failure.
     */
    public void respondToInvite (av conn, boolean accept,
                                 b3$1 listener);

    /**
     * Used to request to leave a crew (as opposed to responding to an
     * invitation).
     */
    public void leaveCrew (av conn, String suid, int crewId,
                           b3$1 listener);

    /**
     * Instructs the crew server to change this member's rank.
     *
     * @param target the name of the member whose rank is being changed.
     * @param newRank the numeric rank we're setting this player to.
     * @param reason a note justifying the rank change.
     */
    public void rankMember (
            av conn, String target, byte newRank,
            String reason, b3$1 listener);

    /**
     * Instructs the crew server to change a crew member's title.
     *
     * @param target the name of the member whose title is being changed.
     * @param newTitle the numeric title we're assigning to this player.
     */
    public void titleMember (av conn, String target,
                             int newTitle, b3$1 listener);

    /**
     * Instructs the crew server to expel a player from the crew.
     *
     * @param target the name of the member to expel.
     * @param reason the reason for the expulsion.
     */
    public void expelMember (av conn, String target,
                             String reason, b3$1 listener);

    /**
     * Instructs the crew server to plank a member.
     */
    public void plank (
            av conn, String target, AdminMarshaller$1 listener);

    /**
     * Requests the list of crews that match the supplied query.
     */
    public void getMatchingCrews (
            av conn, String query, b3$2 listener);

    /**
     * Instructs the crew server to add a job notice.
     */
    public void addJobNotice (av conn);

    /**
     * Instructs the crew server to remove a job notice.
     */
    public void removeJobNotice (
            av conn, int crewId, int noticeId);

    /**
     * Instructs the crew server to transmit a message to the online
     * officers in this player's crew.
     */
    public void sendOfficerChat (
            av conn, String message, AdminMarshaller$1 listener);
}
