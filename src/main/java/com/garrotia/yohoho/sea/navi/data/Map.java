package com.garrotia.yohoho.sea.navi.data;

import com.samskivert.util.a7;
import com.garrotia.util.a8;
import com.garrotia.yohoho.item.data.Item;

public class Map extends Item
{
    // documentation inherited
    public String getName()
    {
        return getName("m.map_name");
    }

    public short getLifeSpan()
    {
        return 30;
    }

    // documentation inherited
    public String getShortName ()
    {
        return getName("m.short_map_name");
    }

    /**
     * Generates our map name.
     */
    protected String getName (String msgkey)
    {
        String[] names = a7.a(name, "\t");
        // Uses the first and last tab-separated names and the node count minus one. For example, 8
        // coordinate bytes make 4 nodes, which passes "3".
        String msg = a8.b(msgkey, names[0], names[names.length-1],
                        String.valueOf((coords.length / 2) - 1));
        return a8.c("sea.navi", msg);
    }
    
    // from interface Comparable
    public int compareTo (Object o)
    {
        if (isSameClass(o)) {
            Map that = (Map)o;
            // Sorts by first archipelago id, then id count, then second id, then name, then by
            // more coordinates first. archipelagoIds must not be empty.
            int cmp = this.archipelagoIds[0] - that.archipelagoIds[0];
            if (cmp != 0) {
                return cmp;
            } else {
                cmp = this.archipelagoIds.length - that.archipelagoIds.length;
                if (cmp != 0) {
                    return cmp;
                }
                // This is reached only with equal lengths, so both arrays hold a second id.
                if (archipelagoIds.length == 2) {
                    cmp = this.archipelagoIds[1] - that.archipelagoIds[1];
                    if (cmp != 0) {
                        return cmp;
                    }
                }
                cmp = this.name.compareTo(that.name);
                if (cmp  != 0) {
                    return cmp;
                } else {
                    // The operands are reversed so that maps with more coordinates sort first.
                    cmp = that.coords.length - this.coords.length;
                    return cmp;
                }
            }

        } else {
            return super.compareTo(o);
        }
    }

    /**
     * Provides this map's <em>which</em> string.
     */
    public String which ()
    {
        String[] names = a7.a(name, "\t");
        // The switch counts names split on tabs.
        switch (names.length) {
        case 0:
            return "<bogus!>";
        case 1:
            return names[0];
        case 2:
            return names[0] + " to " + names[1];
        default:
            return names[0] + " through to " + names[names.length-1];
        }
    }

    /** The name of this map. Multiple names are separated by tabs. */
    public String name;

    /** The map coordinates as an array of sequential latitude, longitude values. */
    public byte[] coords;

    /** The islands that lie on this map. */
    public int[] islandIds;

    /** The archipelagoes that lie on this map. */
    public int[] archipelagoIds;
}
