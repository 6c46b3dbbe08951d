package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.util.StreamableIntIntMap;
import com.garrotia.yohoho.bldg.data.BuildingObject;

/**
 * Contains distributed state for the bank building.
 */
public class BankObject extends BuildingObject
{
    /** The field name of the <code>bankService</code> field. */
    public static final String BANK_SERVICE = "bankService";

    /** The field name of the <code>fees</code> field. */
    public static final String FEES = "fees";

    /** Provides bank services. */
    public BankMarshaller bankService;

    /** Keeps track of the fee rates. */
    public StreamableIntIntMap fees;

    /**
     * Requests that the <code>bankService</code> field be set to the
     * specified value.
     */
    public void setBankService (BankMarshaller value)
    {
        // The change is requested before the local copy is updated, and both use the same value.
        requestAttributeChange(BANK_SERVICE, value);
        this.bankService = value;
    }

    /**
     * Requests that the <code>fees</code> field be set to the
     * specified value.
     */
    public void setFees (StreamableIntIntMap value)
    {
        // The whole map is replaced in a single attribute change. Edits made to the map without
        // calling this setter go through no change request here.
        requestAttributeChange(FEES, value);
        this.fees = value;
    }
}
