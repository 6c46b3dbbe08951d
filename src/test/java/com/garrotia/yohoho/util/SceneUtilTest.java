package com.garrotia.yohoho.util;

import com.garrotia.miso.tile.bw;

import java.awt.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The island map places a building's label from its footprint; a building whose facade art is
 * not shipped (no tile sets) still gets a one-tile footprint at its origin tile.
 */
public class SceneUtilTest
{
    @Test
    public void footprintOfBuildingWithoutFacadeArt ()
    {
        bw tiles = new bw(null, null);
        assertEquals(new Rectangle(6, 14, 1, 1), SceneUtil.getFootprint(tiles, 0, 6, 14));
        assertEquals(new Rectangle(22, 22, 1, 1), SceneUtil.getFootprint(tiles, 0x10005, 22, 22));
    }
}
