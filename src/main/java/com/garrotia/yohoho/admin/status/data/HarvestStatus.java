package com.garrotia.yohoho.admin.status.data;

/**
 * A streamable class that represents the stock of a commodity on a
 * certain island.
 */
public class HarvestStatus extends Status
{
    /** The name of the island whose harvest we're detailing. */
    public String island;

    /** The commodity being measured. */
    public short commod;

    /** The number of units available for the commodity on a daily basis. */
    public int perDiem;

    /** The current harvest factor. */
    public float harvestFactor;

    /** The number of units of the commodity actually in stock. */
    public int onhand;

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // Built on first use and kept in a transient field, so it is not streamed and each
        // receiving side rebuilds it.
        if (_key == null) {
            // The key joins island and commodity, e.g. island "Alpha" with commod 3 gives
            // "Alpha:3"; both must be set before the first call, since later changes are not
            // reflected.
            _key = new StringBuffer().append(island).append(":").append(commod).toString();
        }
        return _key;
    }

    /** The cached key for this entry. */
    protected transient String _key;
}
