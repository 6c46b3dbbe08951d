/*
 * Loads the drink puzzle's cup, stain, hook and bubble tile sets once per instance and hands out
 * recolored images of them, building each image on first request and keeping it for reuse. Piece
 * ints are decoded through PieceUtil into stain, container and drink fields, which choose a tile
 * set, a tile index and the recolorings to apply. Finished piece tiles are cached by the whole
 * piece int, while hooks, coasters and drink cups are cached under short string keys. The
 * recolorings are static tables built at class load, indexed by drink for containers and by player
 * color for stains.
 */
package com.garrotia.yohoho.puzzle.drink.util;

import com.samskivert.util.HashIntMap;
import com.garrotia.media.image.Colorization;
import com.garrotia.media.image.Mirage;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.drink.DrinkMarker;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.HashMap;

/**
 * Stores information about the cup tiles.
 */
public class CupTileCache
    implements DrinkMarker
{
    public CupTileCache ()
    {
        UniformTileSet bset = UiFactory.puzzleGeneral.loadTileSet(
                                   "media/yohoho/puzzle/drink/bubbles.png",
                                   44, 44);
        // Bubbles are split out eagerly into an array, so getBubble is a plain index with no cache
        // lookup.
        bubbleTiles = new Mirage[bset.getTileCount()];
        for (int ii = 0; ii < bubbleTiles.length; ii++) {
            bubbleTiles[ii] = bset.getTileMirage(ii);
        }

        cupTiles = UiFactory.puzzleGeneral.loadTileSet(
                              "media/yohoho/puzzle/drink/piece_cups.png",
                              33, 45);
        stainTiles = UiFactory.puzzleGeneral.loadTileSet(
                                       "media/yohoho/puzzle/drink/piece_cups_stains.png",
                                       33, 45);
        hookTiles = UiFactory.puzzleGeneral.loadTileSet(
                             "media/yohoho/puzzle/drink/hook.png", 75, 50);
    }

    public void paintPiece (Graphics2D gfx, int piece, int x, int y)
    {
        Mirage tile = getPieceTile(piece);
        // Painting goes through getPieceTile, so the first paint of a given piece builds and
        // caches its tile.
        tile.paint(gfx, x, y);
    }

    public Mirage getBubble (int idx)
    {
        // idx must lie within the tile count of the bubble sheet; there is no range check.
        return bubbleTiles[idx];
    }

    public Mirage getHook (int idx)
    {
        // Each lookup family uses its own prefix, h, c or dc, followed by the index, so entries
        // from different methods never share a key: coaster 1 is c1 while drink cup 1 is dc1.
        String key = new StringBuffer().append("h").append(idx).toString();
        Mirage hook = (Mirage)keyedCache.get(key);
        if (hook == null) {
            hook = hookTiles.getTileMirage(idx);
            keyedCache.put(key, hook);
        }
        return hook;
    }

    public Mirage getCoaster (int pidx)
    {
        String key = new StringBuffer().append("c").append(pidx).toString();
        Mirage coaster = (Mirage)keyedCache.get(key);
        if (coaster == null) {
            // pidx selects from the eight stain recolorings, so it must be 0 to 7; there is no
            // minus one here because pidx is the raw player color index, not a stored stain value.
            coaster = 
                UiFactory.puzzleGeneral.loadFilteredImage(
                    "media/yohoho/puzzle/drink/coaster.png",
                    new Colorization[] { stainRecolors[pidx] });
            keyedCache.put(key, coaster);
        }
        return coaster;
    }

    public Mirage getDrinkCup (int pidx)
    {
        String key = new StringBuffer().append("dc").append(pidx).toString();
        Mirage drinkCup = (Mirage)keyedCache.get(key);
        if (drinkCup == null) {
            drinkCup = 
                UiFactory.puzzleGeneral.loadFilteredImage(
                    "media/yohoho/puzzle/drink/drink_cup.png",
                    new Colorization[] { stainRecolors[pidx] });
            keyedCache.put(key, drinkCup);
        }
        return drinkCup;
    }

    public Mirage getPieceTile (int piece)
    {
        // don't waste time making mirages when we can do the lookup 
        Mirage tile = (Mirage)pieceCache.get(piece);
        // The key is the full piece int including its stain bits, so the same cup with and without
        // a stain caches two separate tiles.
        if (tile != null) {
            return tile;
        }

        int stain = PieceUtil.stainOf(piece);
        int container = PieceUtil.containerOf(piece);
        int drink = PieceUtil.drinkOf(piece);
        boolean isHook = PieceUtil.isHook(piece);

        UniformTileSet cset, tset;
        int tidx;

        // get common references
        if (isHook) {
            // Hooks ignore container and drink, always use the first hook tile, and skip the
            // recoloring below.
            tset = hookTiles;
            tidx = 0;
        } else {
            // A stained piece draws from the stain sheet; in both sheets the container value is
            // the tile index.
            tset = stain > 0 ? stainTiles : cupTiles;
            tidx = container;
        }

        cset = tset;

        // recolor
        if (!isHook) {
            if (stain == 0) {
                // drink indexes the eight container recolorings, so it must be 0 to 7; entry 0
                // leaves the tiles unchanged.
                tset = (UniformTileSet)tset.clone(
                    new Colorization[] { containerRecolors[drink] });
            } else {
                // Stains are stored as color index plus one so that zero can mean unstained, hence
                // stain - 1. For piece 0x00020305 this takes the stain sheet, tile 3, recolored by
                // containerRecolors[5] and stainRecolors[1].
                tset = (UniformTileSet)tset.clone(
                    new Colorization[] { containerRecolors[drink],
                                         stainRecolors[(stain - 1)] });
            }
        }

        // The cloned set is recolored as a whole, but only the one tile is taken from it.
        Mirage tileMirage = tset.getTileMirage(tidx);

        // add it to the cache
        pieceCache.put(piece, tileMirage);

        return tileMirage;
    }

    protected static Colorization makeContainerRecolor (
            float h, float s, float v)
    {
        // colorCounter gives every recoloring its own id; since static fields initialize in
        // declaration order, the container table takes ids 0 to 7 and the stain table 8 to 15.
        return new Colorization(
                colorCounter++, containerColor, containerHsv,
                new float[] { h, s, v });
    }

    public static Color getPieceColor (int pidx)
    {
        // pidx must be 0 to 7 to index the eight drink colors.
        return drinkColors[pidx];
    }

    protected static Colorization makeStainRecolor (
            float h, float s, float v)
    {
        return new Colorization(
                colorCounter++, stainColor, stainHsv,
                new float[] { h, s, v });
    }

    /**
     * Maps full piece ints, stain included, to their recolored tiles.
     */
    protected HashIntMap pieceCache = new HashIntMap();

    /**
     * Holds hooks, coasters and drink cups under their prefixed string keys.
     */
    protected HashMap keyedCache = new HashMap();

    protected UniformTileSet cupTiles, stainTiles, hookTiles;

    protected Mirage[] bubbleTiles;

    protected Colorization[] recolorsOne = new Colorization[1];
    protected Colorization[] recolorsTwo = new Colorization[2];

    /**
     * Advanced once per recoloring while the static tables below are built.
     */
    protected static int colorCounter = 0;

    // Recolorings applied to the cup tiles, indexed by drink
    protected static final Color containerColor =
                                     new Color(0xd1, 0x33, 0x33);
    /**
     * containerColor and this array sit above containerRecolors so they are already set when its
     * entries are built; moving them below would hand null to each Colorization.
     */
    protected static final float[] containerHsv =
                         new float[] { 0.05f, 0.8f, 0.6f };
    protected static final Colorization[] containerRecolors = new Colorization[] {
            makeContainerRecolor(0.0f, 0.0f, 0.0f), // no change
            makeContainerRecolor(0.067510545f, 0.0f, 0.17647058f),
            makeContainerRecolor(0.156f, 0.15f, -0.03f),
            makeContainerRecolor(0.600f, -0.15f, -0.08f),
            makeContainerRecolor(0.800f, -0.15f, -0.08f),
            makeContainerRecolor(0.2761438f, 0f, -0.08f),
            makeContainerRecolor(0.900f, -0.10f, -0.03f),
            makeContainerRecolor(0.0f, -0.10f, -0.08f)
    };

    // Recolorings for stains, coasters and drink cups, indexed by
    // player color
    protected static final Color stainColor =
                                     new Color(0x72, 0xb2, 0xa6);
    /**
     * Declared before stainRecolors for the same reason as containerHsv: its entries read this
     * array and stainColor while being built.
     */
    protected static final float[] stainHsv =
                         new float[] { 0.05f, 0.8f, 0.6f };
    protected static final Colorization[] stainRecolors = new Colorization[] {
            makeStainRecolor(0.300f, -0.15f, 0.00f),
            makeStainRecolor(-0.33541667f, 0.32421014f, 0.21960783f),
            makeStainRecolor(-0.38779762f, 0.22868475f, 0.2352941f),
            makeStainRecolor(-0.24595056f, 0.17219439f, -0.04705882f),
            makeStainRecolor(-0.3660564f, 0.25156054f, -0.062745094f),
            makeStainRecolor(0.5025301f, 0.13898596f, 0.2352941f),
            makeStainRecolor(0.1f, 0.1f, 0.1f),
            makeStainRecolor(-0.35947713f, -0.25f, 0.062745094f)
    };

    /**
     * Eight display colors, indexed the same way as getPieceColor's pidx.
     */
    protected static final Color[] drinkColors = new Color[] {
            new Color(0x68, 0x4d, 0xa5),
            new Color(0xff, 0xd9, 0x00),
            new Color(0xf3, 0xa3, 0x42),
            new Color(0x70, 0xaa, 0x4e),
            new Color(0x7e, 0x58, 0x32),
            new Color(0xf3, 0x54, 0xb2),
            new Color(0x12, 0xae, 0xff),
            new Color(0xb0, 0xb4, 0xa9)
    };
}
