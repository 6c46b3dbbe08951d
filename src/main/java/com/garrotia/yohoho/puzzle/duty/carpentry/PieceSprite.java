/*
 * Renders one tool-shape piece as a sprite: an image masked to the shape's squares, an optional
 * colored outline and a small corner mark. updateBounds rebuilds outlineArea from the shape's five
 * 18-pixel squares and resizes the bounds, and moves, rotations and flips keep outlineArea and the
 * image in step with the shape. Subclasses change the drawing through drawTexture, drawCorner and
 * getComposite. commitPending saves f in pendingAnim, and the next d call passes it to a(iz).
 */
package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.media.gx;
import com.garrotia.media.image.bi;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.iz;
import com.garrotia.util.ct;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.util.ClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class PieceSprite extends is
{
    public PieceSprite (ClientContext ctx, ToolShape piece,
        BufferedImage texture)
    {
        this(piece);

        // start out at the origin
        a = b = 0;

        updateBounds();
        if (((gx) this).b.height - 1 > 54) {
            DutyLog.debug("HEYYYY, this isn't supposed to happen anymore.");
        }
        DutyLog.info("grain orient for piece " + piece.type + " is " +
            ((piece.orientation % 2) == 0 ? "even" : "odd") + ".");

        // The bounds were inflated by 1 in updateBounds, so subtracting 1 gives the true shape
        // size used for the texture window.
        int wid = ((gx) this).b.width - 1;
        int hei = ((gx) this).b.height - 1;

        // cut out the texture piece from the larger image
        int xvar = 90 - wid;
        int yvar = 54 - hei;
        // The window offset comes from ct.a over the spare room; e.g. a 36-pixel-wide piece leaves
        // 90 - 36 = 54, and zero spare room uses offset 0 without calling ct.a.
        texture = texture.getSubimage(
            xvar == 0 ? 0 : ct.a(xvar),
            yvar == 0 ? 0 : ct.a(yvar), wid, hei);

        // make outlineArea pure shape
        outlineArea.transform(AffineTransform.getTranslateInstance(
            -((gx) this).b.x, -((gx) this).b.y));

        // combine the shaped mask with the texture image
        image = bi.a(ctx.getImageManager(), outlineArea, texture);

        // put it back at x, y, (now properly sized)
        outlineArea.transform(AffineTransform.getTranslateInstance(
            ((gx) this).b.x, ((gx) this).b.y));
    }

    /**
     * Stores only the shape; image stays null, which rotate and flip check for.
     */
    protected PieceSprite (ToolShape piece)
    {
        this.piece = piece;
    }

    /**
     * Set the piece's location.
     */
    public void a (int x, int y)
    {
        int oldx = a;
        int oldy = b;
        super.a(x, y);
        // outlineArea carries the a and b offset added in updateBounds, so it is shifted by how
        // much a and b changed across super.a(x, y).
        outlineArea.transform(AffineTransform.getTranslateInstance(a - oldx,
            b - oldy));
    }

    /**
     * Keep the currently set animation for later.
     */
    public void commitPending ()
    {
        pendingAnim = f;
        q();
    }

    /**
     * Apply the pending animation.
     */
    public void d (long timestamp)
    {
        super.d(timestamp);
        // The saved animation is applied only after super.d runs, and is cleared so it is used
        // once.
        if (pendingAnim != null) {
            a(pendingAnim);
            pendingAnim = null;
        }
    }

    /**
     * Returns the tool shape represented by this piece sprite.
     */
    public ToolShape getPiece ()
    {
        return piece;
    }

    public void setPlacing (boolean placing)
    {
        _placing = placing;
        a(); // repaint
    }

    public void setOutline (int outline)
    {
        outlineIndex = outline;
        a();
    }

    public void setHoleId (int holeId)
    {
        _holeId = holeId;
    }

    public int getHoleId ()
    {
        return _holeId;
    }

    public void rotate (boolean cw)
    {
        piece.rotate(cw);
        updateBounds();
        if (image != null) {
            AffineTransform tx = new AffineTransform();
            // A quarter turn swaps width and height, so this translation moves the turned image
            // back into positive coordinates: right by the old height for clockwise, down by the
            // old width otherwise.
            if (cw) {
                tx.translate(image.getHeight(), 0);
            } else {
                tx.translate(0, image.getWidth());
            }
            tx.rotate(((cw) ? 1 : -1) * Math.PI / 2);
            AffineTransformOp op =
                new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
            image = op.filter(image, null);
        }
    }

    public void flip ()
    {
        piece.flip();
        updateBounds();
        if (image != null) {
            // Mirroring about x = 0 and then shifting by the width keeps the flipped image in the
            // same place.
            AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
            tx.translate(-image.getWidth(), 0);
            AffineTransformOp op =
                new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
            image = op.filter(image, null);
        }
    }

    public void a (Graphics2D gfx)
    {
        Composite ocomp = null;
        // The composite is swapped only for the texture and restored before the outline, so the
        // outline and corner are drawn at full strength.
        if (_placing) {
            ocomp = gfx.getComposite();
            gfx.setComposite(getComposite());
        }

        drawTexture(gfx);

        if (_placing) {
            gfx.setComposite(ocomp);
        }

        // outlineIndex indexes the six colors below, so a value outside 0 to 5 throws.
        Color outline = outlineColors[outlineIndex];
        if (outline != null) {
            gfx.setColor(outline);
            gfx.draw(outlineArea);
        }

        drawCorner(gfx);
    }

    protected void drawTexture (Graphics2D gfx)
    {
        gfx.drawImage(image, ((gx) this).b.x, ((gx) this).b.y, null);
    }

    protected void drawCorner (Graphics2D gfx)
    {
        // The 2x2 checker sits one pixel up and left of (a + 9, b + 9), halfway across the anchor
        // square.
        int x = super.a + 9 - 1;
        int y = super.b + 9 - 1;
        gfx.setColor(Color.DARK_GRAY);
        gfx.fillRect(x, y, 1, 1);
        gfx.fillRect(x+1, y+1, 1, 1);
        gfx.setColor(Color.BLACK);
        gfx.fillRect(x, y+1, 1, 1);
        gfx.setColor(Color.GRAY);
        gfx.fillRect(x+1, y, 1, 1);
    }

    protected Composite getComposite ()
    {
        return _shadowComposite;
    }

    protected void updateBounds ()
    {
        // Copying the old bounds first lets the region passed on at the end cover both the old and
        // the new bounds.
        Rectangle dirty = new Rectangle(((gx) this).b);
        Point p = new Point();
        Point origin = new Point();
        for (int ii = 0; ii < 5; ii++) {
            piece.getSquare(ii, p);
            // origin starts at (0, 0), so it ends at the most negative square offsets, or stays
            // zero when none are negative.
            if (p.x < origin.x) {
                origin.x = p.x;
            }
            if (p.y < origin.y) {
                origin.y = p.y;
            }
        }

        // offset the render origin by how far the shape extends left of
        // and above its anchor square
        c = -1 * origin.x * 18;
        // E.g. squares with x offsets from -2 to 1 give origin.x = -2 and c = 36.
        d = -1 * origin.y * 18;
        p();

        Area area = new Area();
        Rectangle r = new Rectangle(18, 18);
        for (int ii = 0; ii < 5; ii++) {
            piece.getSquare(ii, p);
            // Each square is placed at 18 pixels per unit plus a and b, so outlineArea lies where
            // the sprite is.
            r.setLocation(p.x * 18 + a, p.y * 18 + b);
            area.add(new Area(r));
        }

        outlineArea = area;
        // Inflate by 1 so that we make all the outside edges of
        // the shape fall within our tile bounds.
        r = area.getBounds();
        ((gx) this).b.width = r.width + 1;
        ((gx) this).b.height = r.height + 1;

        if (((gx) this).c != null) { // i.e. we've been added to a manager
            dirty.add(((gx) this).b);
            ((gx) this).c.a().b(dirty);
        }
    }

    protected boolean _placing;

    protected int _holeId;

    protected ToolShape piece;

    protected Area outlineArea;

    protected BufferedImage image;

    /**
     * Also indexes the image array in FadingPieceSprite.
     */
    protected int outlineIndex;

    protected iz pendingAnim;

    protected static final Color[] outlineColors = {
        Color.ORANGE.darker().darker(),
        Color.YELLOW,
        new Color(0xAFEF),
        Color.RED,
        new Color(0xAFEF).darker().darker(),
        Color.BLACK.brighter()
    };

    /**
     * 60% opaque, used for the texture only while placing.
     */
    protected static final Composite _shadowComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
}
