/*
 * Carries a governance's id, distributed-object oid, names, flag, governor and whether it has a
 * market, as a streamable record.
 */
package com.garrotia.yohoho.econ.data;

import com.garrotia.io.SimpleStreamableObject;

public class GovernanceInfo extends SimpleStreamableObject
{
    public int governanceId;
    public int governanceOid;
    public String name;
    public String archipelago;
    public String flag;
    public String governor;
    public boolean hasMarket;
}
