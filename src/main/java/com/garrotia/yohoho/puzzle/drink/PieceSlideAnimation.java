/*
 * Plays seven 100 ms hook frames over a piece. After that it slides the 75x50 box right at 0.3
 * px/ms from its original x. It sets the inherited flag a once the box no longer meets the given
 * bounds.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.animation.g2;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.puzzle.drink.util.DrinkImages;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Plays the hook frames over a piece and then slides the piece off to the
 * right until it leaves the given bounds.
 */
public class PieceSlideAnimation extends g2
{
    public PieceSlideAnimation (DrinkImages pieceImages, int x, int y, Rectangle bounds, int piece)
    {
        super(new Rectangle(x, y, 75, 50));
        this.pieceImages = pieceImages;
        this.bounds = bounds;
        originX = b.x;
        // frame is still 0 here, so the first hook image is set up front.
        pieceImage = this.pieceImages.getPieceTile(piece);
        shadowImage = this.pieceImages.getHook(frame);
    }

    // documentation inherited
    public void a (long timestamp)
    {
        if (startTime == 0L) {
            startTime = timestamp;
        }
        long msecs = Math.max(timestamp - startTime, 0L);

        if (frame < 7) {
            int ohidx = frame;
            // The frame is computed from elapsed time, so a slow tick skips frames. Reaching 7
            // ends the hook phase without showing a frame 7.
            frame = (int)(msecs / 100L);
            if ((frame != ohidx) && (frame < 7)) {
                shadowImage = pieceImages.getHook(frame);
                a();
            }
            return;
        }

        // Slide time counts from 700 ms, when the hook frames end: at 800 ms the piece has moved
        // 100 x 0.3 = 30 px.
        int travpix = (int)((msecs - 700L) * 0.3f);
        int nx = originX + travpix;
        if (nx != b.x) {
            // The inherited a() is called once at the old position and once at the new one.
            a();
            b.x = nx;
            a();
            
            a = !bounds.intersects(b);
        }
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        shadowImage.a(gfx, b.x, b.y);
        pieceImage.a(gfx, b.x, b.y);
    }

    protected DrinkImages pieceImages;
    protected b1 pieceImage;
    protected b1 shadowImage;
    protected Rectangle bounds;
    protected int originX;

    protected int frame;
    protected long startTime;
}
