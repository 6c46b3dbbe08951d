package com.garrotia.yohoho.puzzle.sword.util;

import com.samskivert.util.HashIntMap;
import com.garrotia.media.image.a9;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.bi;
import com.garrotia.media.image.ju;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.bx;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.util.ct;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.sword.SwordBoardConstants;
import com.garrotia.yohoho.puzzle.sword.SwordLog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * PieceRenderer renders sword pieces to the
 * gfx.
 */
public class PieceRenderer
    implements SwordBoardConstants
{
    /**
     * Constructs an instance of PieceRenderer with the
     * given supporting managers.
     */
    public PieceRenderer (a9 imgr, bx tmgr)
    {
        // save off the managers used by other renderers
        imageManager = imgr;
        tileManager = tmgr;

        // load up the tile sets
        loadTileSets();
    }

    /**
     * Render pieces on the board.
     *
     * @param board the board to render.
     * @param gfx a graphics handle.
     * @param dirty the dirty rectangle to paint within.
     */
    public void paint (DropBoard board, Graphics2D gfx, Rectangle dirty)
    {
        // Cells are 27 by 40 pixels, and pieceBounds steps in lockstep with x and y. For example,
        // cell (2,1) paints at (54,40). The increments must match the tile size used in
        // loadTileSets.
        int y = 0;
        int count = 0;
        for (pieceBounds.y=0; y<board.getHeight(); y++,
                 pieceBounds.y += 40) {
            pieceBounds.x = 0;
            int x = 0;
            for (; x<board.getWidth(); x++,
                     pieceBounds.x += 27) {
                // Cells outside the dirty rectangle are skipped before the board is read.
                if (!pieceBounds.intersects(dirty)) {
                    continue;
                }
                int piece = board.getPiece(x, y);
                if (piece != -1) {
                    b1 image = getPieceImage(piece);
                    if (image != null) {
                        image.a(
                            gfx, pieceBounds.x, pieceBounds.y);
                        count++;
                    } else {
                        SwordLog.logError(
                            "Failed to get piece image [x=" + x +
                            ", y=" + y + "].");
                    }
                }
            }
        }
    }

    /**
     * Returns a random spark image suitable for splattering
     * around the board when lots of interesting stuff happens.
     */
    public b1 getRandomSpark ()
    {
        // Only the first three sparks are candidates, since indices 3-6 are reached by color.
        return sparkImages[ct.a(3)];
    }

    /**
     * Returns a spark image suitable for splattering around the
     * board when specific stuff happens.
     */
    public b1 getSparkForColor (int color)
    {
        // Colors 0-3 map to sparks 3-6. A color outside 0-3 falls outside the seven-element array.
        return sparkImages[3 + color];
    }

    /**
     * Returns a highlighted image of the given piece.
     */
    public b1 getHighlightedPiece (
        int gtype, Color tcolor,
        int width, float hstart, float hend)
    {
        // check if the component has been cached already
        int key = getCacheKey(gtype);
        // Bit 31 separates highlighted images from plain piece images in the shared cache. The key
        // ignores tcolor, width, hstart and hend, so the first highlight built for a piece is
        // returned for every later call.
        key |= (1 << 31); // mark as special

        b1 image =
            (b1) imageCache.get(key);
        if (image != null) {
            return image;
        }
        // first render piece to offscreen buffer
        BufferedImage bimage =
            imageManager.a(
                27 + 2 * width,
                40 + 2 * width,
                Transparency.TRANSLUCENT);
        // The piece is drawn offset by width on each side to leave room for the highlight. For
        // example, width 3 gives a 33 by 46 buffer.
        Graphics2D gfx = (Graphics2D) bimage.getGraphics();
        if (gfx != null) {
            b1 pmir = getPieceImage(gtype);
            pmir.a(gfx, width, width);
            gfx.dispose();
        }

        // create our highlight
        image = new ju(
            bi.a(
                imageManager, bimage, tcolor, width, hstart, hend));

        // cache it
        imageCache.put(key, image);
        return image;
    }

    /**
     * Returns the image representing the piece of the
     * given type.
     *
     * @param gtype the type of image to return.
     *
     * @return an image that can be drawn.
     */
    public b1 getPieceImage (int gtype)
    {
        // Returning null here skips caching for the empty cell.
        if (gtype == -1) {
            SwordLog.logError(
                "Attempt to get image for non-existent piece.");
            return null;
        }
        // check the image cache first
        int key = getCacheKey(gtype);
        b1 image =
            (b1) imageCache.get(key);
        if (image != null) {
            return image;
        }

        // resolve the type image
        int color = SwordPieces.getColor(gtype);
        UniformTileSet tileSet;
        int tileIndex;
        // Types 128, 192, 256 and 320 use the strike and metal sheets. Everything else uses the
        // sheet of its color.
        if (SwordPieces.isStrikePiece(gtype)) {
            // strike pieces use the strike and metal tile sets
            int type = SwordPieces.getTypeBits(gtype);
            switch (type) {
            case 128:
                tileSet = strikeTileSet;
                // The strike variant is the tile index directly, so it must lie within the strike
                // sheet.
                tileIndex = SwordPieces.getStrikeVariant(gtype);
                break;
            case 192:
                tileSet = metalTileSet;
                tileIndex = 4;
                break;
            case 256:
                tileSet = metalTileSet;
                // Type 256 picks metal tiles 0-3 by color, leaving 4 for type 192 and 5 for metal.
                tileIndex = color;
                break;
            case 320:
                tileSet = metalTileSet;
                tileIndex = 5;
                break;
            default:
                SwordLog.logError(
                    "Unknown strike piece type " +
                    "[type=" + type + "].");
                Thread.dumpStack();
                return null;
            }
        } else {
            // get the proper tileset
            tileSet = colorTileSets[color];
            // get the proper image
            if (SwordPieces.isVariantPiece(gtype)) {
                // Variants 1-9 index the color sheet directly. 10 is the wild tile and 0 the plain
                // piece.
                tileIndex = SwordPieces.getVariant(gtype);
            } else if (SwordPieces.isWildPiece(gtype)) {
                tileIndex = 10;
            } else {
                tileIndex = 0;
            }
        }
        // get the constructed tile
        try {
            // A failed lookup is logged and null is returned. Nothing is cached, so the next call
            // tries again.
            image = tileSet.getTileMirage(tileIndex);
            // cache the image
            imageCache.put(key, image);
        } catch (Exception e) {
            int type = SwordPieces.getTypeBits(gtype);
            SwordLog.logError(
                "Failed to get tile image [tidx=" + tileIndex +
                ", piece=" +
                SwordPieces.describePiece(gtype) + "].");
        }
        return image;
    }

    /**
     * Returns the cache key for the given piece. Some sword
     * pieces are fungible in the image cache.
     */
    protected int getCacheKey (int piece)
    {
        // strike pieces share an image regardless of color
        int key = piece;
        // Type 128 keys on strike variant alone and type 192 on type alone, because their tiles
        // ignore color. For example, a sword with strike variant 2 of any color keys as 2176. Type
        // 256 keeps its color because its tile depends on it.
        int type = SwordPieces.getTypeBits(piece);
        switch (type) {
        case 128:
            key = SwordPieces.makeStrikePiece(
                SwordPieces.getStrikeVariant(piece), 0);
            break;

        case 192:
            key = SwordPieces.combineTypeAndColor(
                0, 192);
            break;
        }
        return key;
    }

    /**
     * Loads up tile sets.
     */
    protected void loadTileSets ()
    {
        // load up normal tile mappings
        colorTileSets = new UniformTileSet[4];
        // Each color sheet holds 11 tiles: 0 plain, 1-9 block positions, 10 wild.
        int tileCount = 11;
        for (int ii = 0; ii < colorTileSets.length; ii++) {
            String path =
                "media/yohoho/puzzle/sword/piece_swords_" +
                COLOR_NAMES[ii] + ".png";
            colorTileSets[ii] =
                UiFactory.puzzleGeneral.loadTileSet(
                    path, 27, 40);
        }

        // and strike/metal mappings
        metalTileSet =
            UiFactory.puzzleGeneral.loadTileSet(
                "media/yohoho/puzzle/sword/piece_swords_metal.png", 27, 40);
        strikeTileSet =
            UiFactory.puzzleGeneral.loadTileSet(
                "media/yohoho/puzzle/sword/piece_swords_strike.png", 27, 40);

        // now load the shared spark images
        UniformTileSet tsetSparks =
            UiFactory.puzzleGeneral.loadTileSet(
                "media/yohoho/puzzle/sword/sparks.png", 39, 39);

        // load the seven spark images
        for (int ii = 0; ii < 7; ii++) {
            try {
                // A failed spark leaves its slot null, and the remaining sparks still load.
                sparkImages[ii] =
                    tsetSparks.getTileMirage(ii);
            } catch (Exception e) {
                SwordLog.logError(
                    "Failed to load spark images [ii=" + ii + ", e=" + e + "].");
            }
        }
    }

    /** The dirty rectangle used to render the board image. */
    protected Rectangle pieceBounds =
        new Rectangle(0, 0, 27, 40);

    /** Stores images for reuse once constructed. */
    protected HashIntMap imageCache = new HashIntMap();
    
    /** The supporting managers. */
    protected a9 imageManager;
    protected bx tileManager;

    /** Tile sets for various types of pieces. */
    protected UniformTileSet[] colorTileSets;
    protected UniformTileSet metalTileSet;
    protected UniformTileSet strikeTileSet;

    /** Tile mirages for spark images. */
    protected b1[] sparkImages =
        new b1[7];

    /** Color names for forming source of color tilesheets. */
    protected static final String[] COLOR_NAMES = {
        "red", "green", "blue", "yellow" };
}
