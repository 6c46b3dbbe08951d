/*
 * Holds a deed for a named building of a given type on an island plot, and builds its display name
 * from localized messages.
 */
package com.garrotia.yohoho.bldg.data;

import com.garrotia.util.a8;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.item.data.Deed;

public class BuildingDeed extends Deed
{
    public String island;
    public short x;
    public short y;
    public String type;
    public String grade;
    public byte orient;
    public String name;

    public BuildingDeed ()
    {
    }

    public BuildingDeed (String island, int x, int y, String type, int orient, String name)
    {
        this.island = island;
        // The constructor narrows x and y to short and orient to byte, so values outside those
        // ranges wrap around.
        this.x = (short) x;
        this.y = (short) y;
        this.type = type;
        this.grade = "plot";
        // Every deed made here starts at grade "plot", which getName uses to pick its message key.
        this.orient = (byte) orient;
        this.name = name;
    }

    public boolean isHouse ()
    {
        // This is a substring test, so any type containing "house" counts, and a null type throws.
        return type.indexOf("house") != -1;
    }
    
    // documentation inherited
    public String getName ()
    {
        String msg = a8.c("bldg.general",
                "m." + type);
        String[] args = new String[] {
            a8.d(name),
            msg,
            a8.d(island),
            LandPlot.getLocationMsg(x, y)
        };
        // For grade "plot" the key is "m.bldg_deed_plot", filled with the name, the translated
        // type, the island and the plot location, in that order.
        msg = a8.a("m.bldg_deed_" + grade, args);
        return a8.c("bldg.general", msg);
    }
}
