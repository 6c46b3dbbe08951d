package com.garrotia.yohoho.puzzle.duty.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information about duty puzzle performances.
 */
public class DutyInfo extends SimpleStreamableObject
{
    /** The time at which these duty reports were generated. */
    public long timestamp;

    /** A set of duty reports. */
    public DutyReport[] reports;
}
