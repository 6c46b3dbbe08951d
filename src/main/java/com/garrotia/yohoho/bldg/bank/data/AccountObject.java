package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;

/**
 * Contains the data published for a bank account.
 */
public class AccountObject extends DObject
    implements PurseOwner
{
    /** The field name of the <code>purse</code> field. */
    public static final String PURSE = "purse";

    /** The field name of the <code>crewPurse</code> field. */
    public static final String CREW_PURSE = "crewPurse";

    /** The field name of the <code>flagPurse</code> field. */
    public static final String FLAG_PURSE = "flagPurse";

    /** The user's purse. */
    public Purse purse;

    /** The user's crew purse. */
    public Purse crewPurse;

    /** The user's flag purse. */
    public Purse flagPurse;

    // documentation inherited from interface PurseOwner
    public Purse getPurse (String origin)
    {
        // Origin is matched against the field-name constants, so renaming a constant changes which
        // origin strings are accepted. Any other string throws IllegalArgumentException, and a
        // null origin fails on the equals call.
        if (origin.equals(PURSE)) {
            return purse;
        } else if (origin.equals(CREW_PURSE)) {
            return crewPurse;
        } else if (origin.equals(FLAG_PURSE)) {
            return flagPurse;
        } else {
            throw new IllegalArgumentException("Invalid purse " + origin);
        }
    }

    // documentation inherited from interface PurseOwner
    public void setPurse (String origin, Purse purse)
    {
        // Goes through the typed setters so each change is issued as an attribute change request,
        // not just a field write.
        if (origin.equals(PURSE)) {
            setPurse(purse);
        } else if (origin.equals(CREW_PURSE)) {
            setCrewPurse(purse);
        } else if (origin.equals(FLAG_PURSE)) {
            setFlagPurse(purse);
        } else {
            throw new IllegalArgumentException("Invalid purse " + origin);
        }
    }

    /**
     * Requests that the <code>purse</code> field be set to the
     * specified value.
     */
    public void setPurse (Purse value)
    {
        // The change is requested first and then the local field is set; both use the same value.
        requestAttributeChange(PURSE, value);
        this.purse = value;
    }

    /**
     * Requests that the <code>crewPurse</code> field be set to the
     * specified value.
     */
    public void setCrewPurse (Purse value)
    {
        requestAttributeChange(CREW_PURSE, value);
        this.crewPurse = value;
    }

    /**
     * Requests that the <code>flagPurse</code> field be set to the
     * specified value.
     */
    public void setFlagPurse (Purse value)
    {
        requestAttributeChange(FLAG_PURSE, value);
        this.flagPurse = value;
    }
}
