package com.garrotia.yohoho.flag.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.crew.client.CrewService;

/**
 * Defines the flag services that are accessible from the client on an
 * invocation services dobj.
 */
public interface FlagService extends b3
{
    /**
     * Used to communicate information about a flag.
     */
    public static class FlagInfo extends SimpleStreamableObject
    {
        /** The name of this flag. */
        public String name;

        /** The public articles of this flag. */
        public String publicStmt;

        /** The private articles of this flag. */
        public String privateStmt;
    }

    /**
     * Used to display information about a flag in flag who requests.
     */
    public static class FlagWhoInfo extends SimpleStreamableObject
        implements Comparable
    {
        public String name;
        /**
         * Used by FlagWhoPanel to build the link to this flag's info page.
         */
        public int flagId;

        /**
         * May be null, in which case FlagWhoPanel shows the flag with no crew list.
         */
        public CrewService.CrewWhoInfo[] crewWhoInfo;

        /**
         * Orders by name using String.compareTo, so sorting is case-sensitive; a non-FlagWhoInfo
         * argument throws ClassCastException and a null name throws NullPointerException.
         */
        public int compareTo (Object other) {
            return this.name.compareTo(((FlagWhoInfo)other).name);
        }
    }

    /**
     * Requests information on the flags that match the supplied search
     * fragment.
     */
    public void getMatchingFlags (
        av client, String fragment,
        b3$2 listener);

    /**
     * Sends a chat message to the royalty of the flag.
     */
    public void sendRoyaltyChat (av client, String message,
        AdminMarshaller$1 listener);

    /**
     * Sends a chat message to the officers of the flag.
     */
    public void sendFlagOfficerChat (av client, String message,
        AdminMarshaller$1 listener);

    /**
     * Broadcasts a message to the flag.
     */
    public void sendFlagBroadcast (av client, String message,
        AdminMarshaller$1 listener);
}
