package com.garrotia.yohoho.flag.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.StreamableArrayList;

/**
 * Contains the data on a particular flag needed for display.
 */
public class DisplayFlagInfo extends SimpleStreamableObject
{
    /** A simple streamable class for transmitting display info on a crew. */
    public static class Crew extends SimpleStreamableObject
    {
        /** The id of this crew. */
        public int crewId;

        /** This crew's name. */
        public String name;

        /**
         * Constructs a blank instance (called when unserializing).
         */
        public Crew ()
        {
        }

        /**
         * Constructs a crew object with the supplied identity information.
         */
        public Crew (int crewId, String name)
        {
            this.crewId = crewId;
            this.name = name;
        }

        /**
         * Returns true if the specified object is a crew with the same
         * identifier as us.
         */
        public boolean equals (Object other)
        {
            // Crews are equal by crewId alone; names are ignored. A null argument throws
            // NullPointerException and a non-Crew argument throws ClassCastException.
            return ((Crew)other).crewId == crewId;
        }
    }

    /** A simple streamable class for transmitting display info on a flag
     * member. */
    public static class Member extends SimpleStreamableObject
    {
        /** The member's name. */
        public String name;

        /** The name of the member's crew. */
        public String crew;

	/**
         * Instantiates an uninitialized instance (for unserialization).
         */
        public Member ()
        {
        }

        /**
         * Instantiates a flag member populated with the specified info.
         */
        public Member (String name, String crew)
        {
            this.name = name;
            this.crew = crew;
        }

	/** Returns true if the specified object is a flag member with the
         * same name as us. */
        public boolean equals (Object other)
        {
            // Members are equal by name alone, case-sensitive, ignoring crew; a null name on the
            // argument throws NullPointerException, while a null name here returns false.
            return ((Member)other).name.equals(name);
        }
    }

    /** The identifier for this flag. */
    public int flagId;

    /** This flag's name. */
    public String name;

    /** The current reigning flag monarch. */
    public Member monarch;

    /** A list of the royalty of this flag. */
    public StreamableArrayList royalty = new StreamableArrayList();

    /** A list of titled members of this flag. */
    public StreamableArrayList titled = new StreamableArrayList();

    /** A list of the crews of this flag. */
    public StreamableArrayList crews = new StreamableArrayList();

    /** The time at which this flag was founded. */
    public long founded;

    /** The number of issues pending in this flag. */
    public int issuesPending;
}
