package com.garrotia.yohoho.sea.navi.data;

import com.samskivert.util.aem;
import com.samskivert.util.aem$1;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Used to store the entire sea memory in a grid-style collection
 * of smaller 16x16, squared sectors.
 */
public class SectorGrid {

	/**
	 * Return an iterator over all nodes that match _at least_
	 * <code>minVisitCount</code> number of visits. Can get <em>all</em> nodes by using a
	 * <code>minVisitCount</code> of zero.
	 */
	public Iterator iterate2 (final int minVisitCount)
	{
		return new aem(new aem$1() {
			public Iterator a () {
				// Each call skips empty slots, hands out the next sector's iterator, and moves
				// past it. It returns null once all 256 slots are used.
				while (index < sectors.length && sectors[index] == null) {
					index++;
				}
				return (index < sectors.length) ? sectors[index++].iterate(minVisit) : null;
			}

			protected int index = 0;
			protected int minVisit = minVisitCount;
		});
	}

	/**
	 * Visits the the specified node on the map with the specified visitCount,
	 * adding it when necessary.
	 * 
	 * @param visitCount
	 *            positive count will be added to the existing count; a count
	 *            less than 1 will set the count to the absolute value specified.
	 * 
	 * @return the number of times the node has now been visited.
	 */
	public byte visitNode2 (byte latitude, byte longitude, byte visitCount, int islandId)
	{
		// Any byte pair maps into 0 to 255: (-128,-128) gives 0, (0,0) gives 136, (127,127) gives
		// 255. So the index is always in range.
		int index = sectorIndex(latitude, longitude);
		if (sectors[index] == null) {
			sectors[index] = new Sector(index);
		}

		return sectors[index].visitNode(latitude, longitude, visitCount, islandId);
	}
	
	/**
	 * Sets the supplied sector data in the grid.
	 */
	public void setSector (Sector sector)
	{
		// sector.index must lie in 0 to 255. Any sector already in that slot is replaced.
		sectors[sector.index] = sector;
	}

    /**
     * Get all the non-null Sectors.
     */
    public Sector[] getSectors() {
        // The result is in index order, with empty slots left out.
        ArrayList<Sector> list = new ArrayList<Sector>();
        for (int ii=0; ii < sectors.length; ii++) {
            if (sectors[ii] != null) {
                list.add(sectors[ii]);
            }
        }
        Sector[] ret = new Sector[list.size()];
        list.toArray(ret);
        return ret;
    }

	/**
	 * Given the latitude and longitude of a node, returns the index of the sector
	 * that contains that node.
	 */
	public static int sectorIndex (byte latitude, byte longitude)
	{
    // little magic: the min byte value is -128, so if you add 128 to the latitude,
    // you get a number between 0 and 255. Divide that by 16 and you get a quasi-row.
    // We multiply that by 16 just so that the sectors look as you expect them to.
    // Then add any remainder to that.
    // ie. result: 0 - 255 and not too hard to process (though not going to win any awards)
		return ((latitude + 128) / 16 * 16) + ((longitude + 128) / 16);
	}

  /** Our sectors, stored as a small, 16x16, flat array. */
	protected Sector[] sectors = new Sector[256];
}
