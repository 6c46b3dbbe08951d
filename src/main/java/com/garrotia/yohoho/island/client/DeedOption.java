/*
 * Pairs a building type with orientation 0 or 1 and the footprint the tile manager gives for that
 * pair; CreateDeedPanel lists these in its combo box, sizes the plot miniature from size and sends
 * type and orientation with the deed request.
 */
package com.garrotia.yohoho.island.client;

import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.util.BuildingIcons;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Dimension;

/**
 * Represents a particular building and orientation combination you buy with a deed.
 */
public class DeedOption
{
    public String type;
    public int orientation;
    public Dimension size;

    public DeedOption (CreateDeedPanel panel, String type, int orientation) {
        this.panel = panel;
        this.type = type;
        this.orientation = orientation;
        this.size = BuildingIcons.getFootprint(
            CreateDeedPanel.getContext(panel).getTileManager(), type, orientation);
    }

    public boolean equals (Object other) {
        DeedOption o = (DeedOption)other;
        // Equality uses type and orientation only; size and panel play no part.
        return type.equals(o.type) && orientation == o.orientation;
    }

    public String toString () {
        String msg = a8.c("bldg.general", "m." + type);
        msg = a8.a(
            (orientation == 0) ? "m.deed_right" : "m.deed_left", msg);
        return UiFactory.clientIsland.getMessages().c(msg);
    }

    private final CreateDeedPanel panel;
}
