package com.garrotia.yohoho.bldg.estate.data;

import com.garrotia.presents.data.InvocationCodes;
import com.garrotia.util.a8;

/**
 * Messages sent to users from the estate agent.
 */
public interface EstateAgentMessages extends InvocationCodes
{
    /** Sent when a caller doesn't have a deed for the estate. */
    public static final String MISSING_DEED =
        a8.c("bldg.estate", "m.missing_deed");
}
