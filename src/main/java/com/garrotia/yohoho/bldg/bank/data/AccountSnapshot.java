package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains the data for one account.
 */
public class AccountSnapshot extends SimpleStreamableObject
{
    /** The building object id of this account. */
    public int bldgId;

    /** The name of this account. */
    public String name;

    /** The name of the isle in which this account resides. */
    public String isleName;

    /** The number of pieces in this account. */
    public int pieces;

    /** Is this an inter-archipelago account. */
    public boolean interArchipelago;

    /**
     * Creates an account info record.
     */
    public AccountSnapshot ()
    {
    }

    /**
     * Creates an account info record with the supplied params.
     */
    public AccountSnapshot (int bldgId, String name, String isleName, int pieces,
                            boolean interArchipelago)
    {
        // Values are stored as given, with no range or null checks. The no-argument constructor
        // leaves the Java defaults: 0, null and false.
        this.bldgId = bldgId;
        this.name = name;
        this.isleName = isleName;
        this.pieces = pieces;
        this.interArchipelago = interArchipelago;
    }
}
