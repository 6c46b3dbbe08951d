/*
 * Lays out and paints a circular board of concentric rings split into eight octants, turning each
 * (octant, ring) cell into a pixel position around a center taken from the fixed preferred size.
 * a(PuzzleConfig) reads the ring count, fixes the center and loads every tile strip, and a(Board)
 * binds the RingBoard that painting reads. Targets live in targetMap keyed by packed octant and
 * ring, and both paint passes compare them with the board's pieces to choose filled or plain
 * tiles. Board ops report the cells they touch to the shared DirtyTracker, whose union rectangle
 * is passed on for repaint. Factory methods build rotation, burst and flash animations from the
 * same geometry.
 */
package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.StringUtil;
import com.samskivert.util.IntIntMap;
import com.garrotia.media.animation.ak2;
import com.garrotia.media.animation.ane;
import com.garrotia.media.gq;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.bi;
import com.garrotia.media.image.ju;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxl;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.util.ct;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.navi.util.OrbitAnimation;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * Displays the navigation puzzle board, its rings, targets and pieces.
 */
public class NaviBoardView extends bnh implements NaviListener
{
    /**
     * Passes STAR_SIZE as both inherited sizes; ctx is kept for the image manager that
     * getTracedPiece uses.
     */
    public NaviBoardView (YoClientContext ctx)
    {
        super(ctx, STAR_SIZE, STAR_SIZE);
        this.ctx = ctx;
    }

    @Override
    public void a (PuzzleConfig config)
    {
        // ringCount must be set before loadImages, which sizes ringImages from it.
        ringCount = ((NaviConfig)config).ringCount;

        // calculate center
        Dimension size = getPreferredSize();
        // With the fixed 450x600 preferred size the center is (225, 300), and every pixel position
        // below is measured from it.
        centerX = size.width / 2;
        centerY = size.height / 2;

        // load up tileset images
        loadImages();

        super.a(config);
    }

    /**
     * Fills each image array from a tile strip; a tile that fails to load stays null after a
     * logged warning.
     */
    protected void loadImages ()
    {
        // track down the ring images
        ringImages = new b1[ringCount];
        loadTiles(RINGS_IMAGE, ringCount, RING_WIDTH, RING_HEIGHT,
                ringImages, 0);

        // and the star image pieces, clippity clop
        int ccount = 10; // 5 colors, 2 per
        starChunkImages = new b1[ccount];
        loadTiles(STAR_CHUNKS, ccount, STAR_CHUNK_WIDTH,
                STAR_CHUNK_HEIGHT, starChunkImages, 0);

        // load the sparkles separately
        sparkleImages = new b1[4];
        // Four sparkle slots: the two tiny tiles land at indices 0 and 1, and the start offset of
        // 2 puts the two big ones at 2 and 3.
        loadTiles(STAR_SPARKLES_TINY,
            2, STAR_SPARKLE_TINY_WIDTH, STAR_SPARKLE_TINY_HEIGHT,
            sparkleImages, 0);
        loadTiles(STAR_SPARKLES_BIG,
            2, STAR_SPARKLE_BIG_WIDTH, STAR_SPARKLE_BIG_HEIGHT,
            sparkleImages, 2);

        // load twinkle images
        twinkleImages = new b1[16];
        loadTiles(STAR_TWINKLE, 16, 50, 50, twinkleImages, 0);

        // load star images
        starImages = new b1[NUM_COLORS * STARS_PER_COLOR];
        // Each color file supplies 32 tiles into its own block of STARS_PER_COLOR entries, so
        // color 2 ("red") fills indices 64 through 95.
        for (int ii = 0; ii < NUM_COLORS; ii++) {
            String path = STAR_URL_PFX + PIECE_COLORS[ii] + STAR_URL_SFX;
            loadTiles(path, 32, STAR_WIDTH, STAR_HEIGHT, starImages,
                    STARS_PER_COLOR * ii);
        }
    }

    /**
     * Copies tcount tiles from the strip at path into bs, starting at startIdx; the caller must
     * size bs so that startIdx + tcount fits, or the copy throws ArrayIndexOutOfBoundsException.
     */
    protected void loadTiles (String path, int tcount,
            int twid, int thei, b1[] bs, int startIdx)
    {
        // get ala carte images
        UniformTileSet tset =
            UiFactory.puzzleGeneral.loadTileSet(path, twid, thei);

        // copy elements to the destination
        for (int ii = 0; ii < tcount; ii++) {
            bs[startIdx++] = tset.getTileMirage(ii);
            // startIdx has already been advanced, so the slot just written is startIdx - 1.
            if (bs[startIdx - 1] == null) {
                NaviLog.logWarning("Unable to load image " +
                        "[path=" + path + ", index=" + ii + "].");
            }
        }
    }

    public bxl c (int octidx, int piece)
    {
        return new RingPieceDrop(this, octidx, piece);
    }

    @Override
    public void a (int octidx, int ringidx, Point pos)
    {
        // Writes the cell's top-left pixel into the caller's Point instead of allocating a new
        // one.
        int r = getRingRadius(ringidx);
        pos.setLocation(getPixelX(r, octidx), getPixelY(r, octidx));
    }

    @Override
    public void a (int dir, int octidx, int ringidx, int len)
    {
        // clear out the dirty tracker
        dirtyTracker.reset();

        // re-draw!
        board.applyOp(dir, octidx, ringidx, len, dirtyTracker);
        // Stays null if the op reported no cells.
        Rectangle dirty = dirtyTracker.getDirty();
        ((gq)this).d.a(dirty);
    }

    /** Marks the cell at the given octant and ring as needing a repaint. */
    public void markDirty (int col, int row)
    {
        // Uses the same geometry as painting, so the repainted area lines up with where the tile
        // is drawn.
        int r = getRingRadius(row);
        ((gq)this).d.a(
                getPixelX(r, col), getPixelY(r, col),
                super.d, super.e);
    }

    @Override
    public void a (Board board)
    {
        super.a(board);
        // Keeps the RingBoard-typed reference that painting, target checks and dirty tracking
        // read, so it must be set before the first paint.
        this.board = (RingBoard)board;
    }

    @Override
    protected void a (int x, int y, int wid, int hei, int rwid, int rhei, Point pos)
    {
        // Centers the rwid x rhei area inside d, then clamps x into [0, d.width - rwid]; y is not
        // clamped. Example: width 450 and rwid 500 give -25, then min -50, then 0.
        pos.x = (((a1x)this).d.width - rwid) / 2;
        pos.y = (((a1x)this).d.height - rhei) / 2;
        pos.x = Math.max(Math.min(pos.x, ((a1x)this).d.width - rwid), 0);
    }

    /**
     * Replaces the whole target set; null only clears it. Each target is stored under targetKey so
     * the paint passes can look up the wanted piece for a cell.
     */
    public void setTargets (ConstellationTargets targets)
    {
        // clear out existing
        targetMap.clear();

        // populate from constellation
        if (targets != null) {
            int targetCount = targets.getCount();
            for (int ii = 0; ii < targetCount; ii++) {
                int octidx = targets.getOctant(ii);
                int ringidx = targets.getRing(ii);
                int piece = targets.getPiece(ii);

                targetMap.put(targetKey(octidx, ringidx), piece);
            }
        }

        // redraw the board
        repaint();
    }

    public b1 b (int piece,
            int octidx, int ringidx, int orient)
    {
        // Plain, unfilled variant of getPieceTile.
        return getPieceTile(piece, octidx, ringidx, orient, false);
    }

    public b1 getPieceTile (int piece,
            int octidx, int ringidx, int orient, boolean filled)
    {
        // The octant is shifted by two before picking a tile, so octant 0 uses tile 2 and octant 6
        // wraps to tile 0. Tiles 0-7 of a color block are plain and 8-15 filled: piece 1, octant
        // 7, filled gives 32 + 8 + 1 = 41.
        int otidx = (octidx + 2) % 8;
        int tidx = piece * STARS_PER_COLOR + (filled ? 8 : 0) + otidx;

        return starImages[tidx];
    }

    public b1 getFilledPieceTile (int piece,
            int octidx, int ringidx, int orient, boolean filled)
    {
        int otidx = (octidx + 2) % 8;
        // Uses the third and fourth groups of eight in the color block, 16-23 unfilled and 24-31
        // filled: piece 0, octant 0, filled gives 24 + 2 = 26.
        int tidx = (filled ? 24 : 16) + otidx;

        return starImages[(piece * STARS_PER_COLOR) + tidx];
    }

    /**
     * Builds and caches a traced copy of the plain tile, with one slot per color and octant (5 x 8
     * = 40, the size of pieceCache); once cached, an entry is returned unchanged from then on.
     */
    public b1 getTracedPiece (int piece,
            int octidx, int ringidx, int orient)
    {
        // Compute correct tile index
        int tidx = piece * 8 + (octidx + 2) % 8;

        // Return cached value
        b1 cached = pieceCache[tidx];
        if (cached != null) {
            return cached;
        }

        BufferedImage image =
            getPieceTile(piece, octidx, ringidx, orient, false).c();

        // Trace image
        try {
            image = bi.a(
                ctx.getImageManager(), image, Color.white,
                traceRadius, traceAlpha, traceFactor);
        } catch (Exception e) {
            // On failure the untraced image is still cached below, so the trace is not retried for
            // that slot.
            NaviLog.logWarning("Failed to trace piece image " +
                "[src=" + image + ", error=" + e + "].");
        }

        pieceCache[tidx] = new ju(image);

        return pieceCache[tidx];
    }

    /**
     * Returns eight slots indexed by octant, null where pieces holds -1; pieces needs at least
     * eight entries. Each animation starts at its octant's angle and sweeps one octant, pi/4,
     * using the adjacent octant's tile as its second image.
     */
    public OrbitAnimation[] createRotationAnims (
            int[] pieces, boolean clockwise)
    {
        // construct orbit animation array
        OrbitAnimation[] amqs = new OrbitAnimation[8];

        // populate array from the given pieces
        for (int octidx = 0; octidx < 8; octidx++) {
            // skip empty spaces
            if (pieces[octidx] == -1) {
                continue;
            }

            // determine images
            b1 b2 = b(pieces[octidx], octidx, 0, 3);
            int roctidx = getAdjacentOctant(octidx, clockwise);
            b1 b3 = b(pieces[octidx], roctidx, 0, 3);

            // configure piece animation paramters
            OrbitParams params = new OrbitParams();
            params.view = new Rectangle(((a1x)this).d);
            params.images = new b1[] {b2, b3};
            params.centerX = centerX;
            params.centerY = centerY;
            // The radius comes from highlightRing rather than from the pieces, so the ring being
            // rotated must be the highlighted one when this is called.
            params.radius = getRingRadius(highlightRing);
            params.startAngle = getAngle(octidx);
            // Angles grow counterclockwise on screen because getPixelY flips y, so a clockwise
            // turn uses a negative sweep.
            params.theta = (clockwise) ?
                (-(float)Math.PI / 4f) : ((float)Math.PI / 4f);
            params.duration = 100L;

            amqs[octidx] = new OrbitAnimation(params);
        }

        return amqs;
    }

    /** Parameters for a single piece's orbit animation. */
    public static class Params
    {
        public Rectangle bounds;
        public int ringRadius;
        public int centerX;
        public int centerY;
        public float angleStep;
        public float startAngle;
        public b1[] images;
        public long duration;

        public String toString ()
        {
            return StringUtil.b(this);
        }
    }

    protected int getAdjacentOctant (int octidx, boolean clockwise)
    {
        // Clockwise steps to the lower octant, with 0 wrapping to 7; counterclockwise steps up,
        // with 7 wrapping to 0.
        return (clockwise) ? ((octidx == 0) ? 7 : (octidx - 1)) :
                ((octidx + 1) % 8);
    }

    /**
     * Chunk tiles are stored two per color, so piece p takes its five fragments from indices 2p
     * and 2p + 1.
     */
    public ane createStarBurst (
            int piece, int octidx, int ringidx)
    {
        // retrieve star chunk for burst effect
        b1[] bs = new b1[5];
        for (int ii = 0; ii < 5; ii++) {
            bs[ii] = starChunkImages[piece * 2 + ct.a(2)];
        }

        // compute the star center
        int r = getRingRadius(ringidx);
        // The burst center is the cell origin offset by half of the inherited d and e sizes.
        int xpos = getPixelX(r, octidx) + super.d / 2;
        int ypos = getPixelY(r, octidx) + super.e / 2;

        return new ane(
            new Rectangle(((a1x)this).d), xpos, ypos,
            0, BURST_VEL_MIN, BURST_VEL_MAX, BURST_OPAC_MIN,
            BURST_OPAC_MAX, BURST_GRAV, bs, BURST_DUR);
    }

    /**
     * Uses the filled tile from the 24-31 group, placed at the cell's top-left; otr is zero, so no
     * extra offset is applied.
     */
    public ak2 createFlash (
            int piece, int octidx, int ringidx)
    {
        // select appropriate tile
        b1 tile = getFilledPieceTile(
            piece, octidx, ringidx, 3, true);

        // compute top-left origin
        int otr = 0;
        int r = getRingRadius(ringidx);
        int xpos = getPixelX(r, octidx) - otr;
        int ypos = getPixelY(r, octidx) - otr;

        // create a destruction flash sprite for the local piece
        ak2 flash =
            new ak2(tile, xpos, ypos, 1.0f, -0.002f, 0.0f);
        flash.a(-1);

        return flash;
    }

    public void setHighlightRing (int index)
    {
        highlightRing = index;
        repaint();
    }

    @Override
    protected void e (Graphics2D gfx, Rectangle dirty)
    {
        // background image
        if (((a1x)this).h != null) {
            ((a1x)this).h.a(gfx, 0, 0);
        }
        // ring and its highlight
        if (ringImages != null) {
            // Ring images are indexed in reverse ring order: with 4 rings and highlightRing 3,
            // image 0 is drawn.
            int ringidx = ringCount - highlightRing - 1;
            b1 ring = ringImages[ringidx];
            // highlighted ring
            if (ring != null) {
                // The 350-pixel ring drawn at (50, 125) has its middle at (225, 300), the center
                // for the 450x600 preferred size, so changing either size also means changing this
                // offset.
                ring.a(gfx, 50, 125);
            }
        }
        // targets
        int otr = 0;
        // Targets are drawn in the background pass, each one filled only when the board already
        // holds the wanted piece in that cell.
        for (Iterator entries = targetMap.keys();
                entries.hasNext(); ) {
            int coords = ((Integer)entries.next()).intValue();
            // Unpacks targetKey: the octant comes from the high 16 bits and the ring from the low
            // 16.
            int octidx = (coords >> 16);
            int ringidx = (coords & 0xFFFF);
            int piece = targetMap.get(coords);
            int tpiece = board.getPiece(octidx, ringidx);
            boolean filled = (tpiece == piece);

            int r = getRingRadius(ringidx);
            int xpos = getPixelX(r, octidx) - otr;
            int ypos = getPixelY(r, octidx) - otr;
            getFilledPieceTile(
                piece, octidx, ringidx, 3, filled).a(gfx, xpos, ypos);
        }
    }

    @Override
    protected void f (Graphics2D gfx, Rectangle dirty)
    {
        // Draws every occupied cell, ring by ring and octant by octant; a piece that matches its
        // cell's target gets the filled tile.
        for (int ringidx = 0; ringidx < ringCount; ringidx++) {
            int r = getRingRadius(ringidx);
            for (int octidx = 0; octidx < 8; octidx++) {
                int piece = board.getPiece(octidx, ringidx);
                if (piece == -1) {
                    continue;
                }
                int xpos = getPixelX(r, octidx);
                int ypos = getPixelY(r, octidx);
                int tpiece = targetMap.get(targetKey(octidx, ringidx));
                getPieceTile(
                    piece, octidx, ringidx, 3, tpiece == piece).a(gfx, xpos, ypos);
            }
        }
    }

    @Override
    public Dimension getPreferredSize ()
    {
        // Fixed size; a(PuzzleConfig) derives the board center from it.
        return new Dimension(450, 600);
    }

    public float getAngle (int octidx)
    {
        return ANGLES[octidx];
    }

    public int getRingRadius (int ringidx)
    {
        // Ring 0 is the outermost: with 4 rings, ring 0 has radius 220 and ring 3 has radius 55.
        return (ringCount - ringidx) * STAR_RING_DIST;
    }

    public int getPixelX (int r, int octidx)
    {
        // Example: octant 2 (pi/2) at radius 110 has a cosine term that truncates to 0, so x = 225
        // + 0 - 28 = 197.
        int ox = (int)(Math.cos(ANGLES[octidx]) * r);
        return centerX + ox - STAR_SIZE / 2;
    }

    public int getPixelY (int r, int octidx)
    {
        int oy = (int)(Math.sin(ANGLES[octidx]) * r);
        // y is subtracted because screen y grows downward; octant 2 at radius 110 gives 300 - 110
        // - 28 = 162.
        return centerY - oy - STAR_SIZE / 2;
    }

    protected int targetKey (int octidx, int ringidx)
    {
        // Packs the octant into the high 16 bits and the ring into the low 16: octant 3, ring 2
        // gives 0x30002. Ring indices must be non-negative and fit in 16 bits.
        return (octidx << 16) | ringidx;
    }

    /** Collects the screen bounds of the cells touched by a board op. */
    protected class DirtyTracker implements DropBoard$1
    {
        public void reset ()
        {
            dirtyRect = null;
        }

        public Rectangle getDirty ()
        {
            return dirtyRect;
        }

        /**
         * Called once per touched cell; grows dirtyRect to cover that cell's tile box.
         */
        public boolean a (DropBoard board, int col, int row)
        {
            // determine the bounds of the dirty item
            int r = getRingRadius(row);
            tempRect.setLocation(
                getPixelX(r, col), getPixelY(r, col));

            // widen appropriately
            if (dirtyRect == null) {
                // Copies tempRect because tempRect is moved on every call; sharing it would shift
                // the stored bounds.
                dirtyRect = new Rectangle(tempRect);
            } else {
                dirtyRect.add(tempRect);
            }

            return true;
        }

        protected Rectangle dirtyRect;
        /**
         * Sized from the outer view's inherited d and e, and reused for every cell.
         */
        protected Rectangle tempRect = new Rectangle(0, 0, d, e);
    }

    protected YoClientContext ctx;

    protected b1[] ringImages;
    protected b1[] starChunkImages;
    protected b1[] sparkleImages;
    protected b1[] twinkleImages;
    protected b1[] starImages;

    /**
     * Holds traced tiles, one slot per color and octant (5 x 8).
     */
    protected b1[] pieceCache = new b1[40];

    /**
     * Maps packed targetKey values to the piece wanted in that cell.
     */
    protected IntIntMap targetMap = new IntIntMap();

    protected int ringCount;
    protected RingBoard board;
    protected int centerX;
    protected int centerY;
    protected int highlightRing;
    protected final DirtyTracker dirtyTracker = new DirtyTracker();

    protected static final String STAR_URL_PFX =
        "media/yohoho/puzzle/duty/navi/star_";
    protected static final String STAR_URL_SFX = ".png";
    protected static final String RINGS_IMAGE =
        "media/yohoho/puzzle/duty/navi/rings.png";
    protected static final String STAR_CHUNKS =
        "media/yohoho/puzzle/duty/navi/star_chunks.png";
    protected static final String STAR_SPARKLES_TINY =
        "media/yohoho/puzzle/duty/navi/star_sparkles_tiny.png";
    protected static final String STAR_SPARKLES_BIG =
        "media/yohoho/puzzle/duty/navi/star_sparkles_big.png";
    protected static final String STAR_TWINKLE =
        "media/yohoho/puzzle/duty/navi/star_twinkle.png";

    /**
     * Radial distance in pixels between neighboring rings.
     */
    protected static final int RING_STEP = 55;
    protected static final int RING_WIDTH = 350;
    protected static final int RING_HEIGHT = RING_WIDTH;
    protected static final int STAR_WIDTH = 56;
    protected static final int STAR_HEIGHT = 56;
    protected static final int STAR_SIZE = 56;
    protected static final int STAR_RING_DIST = RING_STEP;
    protected static final int OCTANTS = 8;
    /**
     * Octant k sits at k * pi/4 radians from the positive x axis; the static block below fills it
     * in.
     */
    protected static final float[] ANGLES =
        new float[OCTANTS];
    protected static final float BURST_VEL_MIN = 0.05625f;
    protected static final float BURST_VEL_MAX = 0.15f;
    protected static final float BURST_GRAV = 0.0006f;
    protected static final float BURST_OPAC_MIN = 0.1125f;
    protected static final float BURST_OPAC_MAX = 0.3f;
    protected static final long BURST_DUR = 1000L;

    protected static final int STAR_CHUNK_WIDTH = 28;
    protected static final int STAR_CHUNK_HEIGHT = 28;
    protected static final int STAR_SPARKLE_TINY_WIDTH = 15;
    protected static final int STAR_SPARKLE_TINY_HEIGHT = 18;
    protected static final int STAR_SPARKLE_BIG_WIDTH = 27;
    protected static final int STAR_SPARKLE_BIG_HEIGHT = 27;

    protected static final int NUM_COLORS = 5;
    protected static final String[] PIECE_COLORS =
        new String[] { "blue", "orange", "red", "white", "yellow" };

    /**
     * Tiles per color strip: four groups of eight octant tiles.
     */
    protected static final int STARS_PER_COLOR = 32;

    protected static final Stroke OUTLINE_STROKE =
        new BasicStroke(2.0f);

    protected static final int traceRadius = 3;
    protected static final float traceAlpha = 0.6f;
    protected static final float traceFactor = 0.2f;

    static
    {
        for (int octidx = 0; octidx < OCTANTS; octidx++) {
            ANGLES[octidx] = octidx * ((float)Math.PI / 4f);
        }
    }
}
