package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.Label;
import com.garrotia.media.animation.Animation;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;

/**
 * Display the names of the winners of the last round in a moderately
 * sized box.
 */
public class RoundOverView extends Animation
    implements DrinkPuzzleMarker
{
    /**
     * Shows only the entries whose winners flag is set; names and faces must be at least as long
     * as winners, and the three arrays are read by the same index.
     */
    public RoundOverView (
            YoClientContext ctx, Container host, Rectangle bbounds,
            int roundId, String[] names, Icon[] faces, boolean[] winners)
    {
        super(null);
        this.host = host;

        // count/trim to only the winners
        int wcount = 0;
        // First pass sizes the trimmed arrays; with no winners both end up empty.
        for (int ii = 0; ii < winners.length; ii ++) {
            if (winners[ii]) {
                wcount++;
            }
        }
        String[] cnames = new String[wcount];
        Icon[] cfaces = new Icon[wcount];
        int idx = 0;
        // Second pass copies winners in their original order, so cnames[i], cfaces[i] and
        // nameLabels[i] refer to the same player.
        for (int ii = 0; ii < winners.length; ii++) {
            if (winners[ii]) {
                cnames[idx] = names[ii];
                cfaces[idx++] = faces[ii];
            }
        }
        names = cnames;
        this.faces = cfaces;

        // create the name labels
        nameLabels = new Label[wcount];
        for (int ii = 0; ii < wcount; ii++) {
            nameLabels[ii] =
                new Label(names[ii], Color.black,
                            UiFactory.getPlainFont(1));
            nameLabels[ii].c(58);
            nameLabels[ii].layout(host);
        }

        // create the above round-name-string
        MessageBundle bundle = ctx.getMessageManager().getBundle(
                "puzzle.drink");

        String message = MessageBundle.b(
                "m.round_over", String.valueOf(roundId));
        roundLabel = new Label(bundle.c(message), Color.black,
                                      UiFactory.getPlainFont(1));
        roundLabel.layout(host);

        // now we can measure everything in element size terms
        Dimension lsize = roundLabel.getSize(),
                rsize;
        int twid = lsize.width;
        int thei = lsize.height;
        labelBounds = new Rectangle(0, 0, lsize.width, lsize.height);

        // we lay out four faces to a row
        int fcount = Math.min(this.faces.length, 4);
        // Row width is 58 per face plus 4 between faces, so four faces take 4*58 + 3*4 = 244.
        rsize = measureRow(this.faces, 0, fcount);
        rowBounds[0] = new Rectangle(0, 0, rsize.width, rsize.height);
        twid = Math.max(twid, rsize.width);
        thei += rowBounds[0].height;

        // measure the second row
        if (this.faces.length > 4) {
            rsize = measureRow(this.faces, 4, this.faces.length - 4);
            twid = Math.max(twid, rsize.width);
            rowBounds[1] = new Rectangle(0, 0, rsize.width, rsize.height);
            thei += rowBounds[1].height;
        }

        // Add in border + spacing
        _bounds = new Rectangle(0, 0, twid, thei);
        // Adds 15 on each side, 30 in total; centerX and paint both assume this inset.
        _bounds.grow(15, 15);

        // center the box and its rows
        _bounds.setLocation((bbounds.width - _bounds.width) / 2,
                           (bbounds.height - _bounds.height) / 2);
        labelBounds.x = centerX(_bounds, labelBounds);
        rowBounds[0].x = centerX(_bounds, rowBounds[0]);
        if (rowBounds[1] != null) {
            rowBounds[1].x = centerX(_bounds, rowBounds[1]);
        }
    }

    /**
     * Returns the x that centers r inside bounds less the 15 inset on each side. Example: bounds.x
     * 100, width 300, r.width 200 gives 100 + 15 + (300 - 30 - 200) / 2 = 150.
     */
    protected int centerX (Rectangle bounds, Rectangle r)
    {
        return bounds.x + 15 + (bounds.width - 30 - r.width) / 2;
    }

    /**
     * Measure a row of player faces and their name labels.
     */
    protected Dimension measureRow (Icon[] faces, int start, int count)
    {
        int rwid = 0;
        int rhei = 0;
        for (int ii = 0; ii < count; ii++) {
            // The 4 gap is added for every face after the first, even when that face is null.
            if (ii > 0) {
                rwid += 4;
            }
            // A null face adds no width or height, so only players with faces size the row.
            if (faces[start + ii] != null) {
                rwid += 58;
                int nhei = nameLabels[start + ii].getSize().height;
                rhei = Math.max(
                        rhei, 62 + nhei);
            }
        }
        return new Dimension(rwid, rhei);
    }

    // documentation inherited
    public void tick (long timestamp)
    {
        // Zero means not yet started, so the 5000 ms display time runs from the first tick rather
        // than from construction.
        if (expiresAt == 0L) {
            expiresAt = timestamp + 5000L;
        }

        // Runs a() once, on the first tick only.
        if (pending) {
            a();
            pending = false;
        }

        _finished = (roundLabel == null || timestamp >= expiresAt);
    }

    // documentation inherited
    public void paint (Graphics2D gfx)
    {
        // draw our backing
        Composite ocomp = gfx.getComposite();
        // The translucent composite applies only to the white backing. Restoring it before the
        // border and labels keeps those opaque.
        gfx.setComposite(fadeComposite);
        gfx.setColor(Color.white);
        RoundRectangle2D.Float rrect = new RoundRectangle2D.Float(
                                        _bounds.x, _bounds.y, _bounds.width, _bounds.height, 45, 45);
        gfx.fill(rrect);
        gfx.setComposite(ocomp);
        FrameBorders.goldBox.paintBorder(host, gfx, _bounds.x, _bounds.y, _bounds.width, _bounds.height);

        // Content starts at the same 15 inset that grow(15, 15) added.
        int ypos = _bounds.y + 15;
        roundLabel.render(gfx, labelBounds.x, ypos);
        ypos += labelBounds.height + 4;

        paintRow(gfx, 0, ypos);
        ypos += rowBounds[0].height + 4;

        paintRow(gfx, 1, ypos);
    }

    /**
     * Paint one of our rows.
     */
    protected void paintRow (Graphics2D gfx, int row, int ypos)
    {
        // Row n covers faces 4n up to 4n + 3. The early return skips a row that has no faces.
        int start = 4 * row;
        if (faces.length <= start) {
            return;
        }

        int end = Math.min(faces.length, 4 * (row + 1));
        int xpos = rowBounds[row].x;
        for (int ii = start; ii < end; ii++) {
            if (ii > start) {
                xpos += 4;
            }
            int nx = xpos;
            int ny = ypos;
            // Centers the label under the face, 29 being half the 58 face width, and places it 62
            // below the face's top. With no face, the label is centered on xpos at ypos.
            if (faces[ii] != null) {
                faces[ii].paintIcon(host, gfx, xpos, ypos);
                nx += 29;
                ny += 62;
            }
            nx -= nameLabels[ii].getSize().width / 2;
            nameLabels[ii].render(gfx, nx, ny); 
            // Always steps 58, so a null face still leaves its slot empty in the row.
            xpos += 58;
        }
    }

    /** The target container. */
    protected Container host;

    /** The name of the round. */
    protected Label roundLabel;

    /** The rectangle containing the label string. */
    protected Rectangle labelBounds;

    /** The player names display labels. We may have one or two
     * rows of labels. */
    protected Label[] nameLabels;

    /** The rectangles containing the player displays. */
    protected Rectangle[] rowBounds = new Rectangle[2];

    /** The faces of each player. */
    protected Icon[] faces;

    /** The time when this view disappears. */
    protected long expiresAt;

    /** Pending until our first tick. */
    protected boolean pending = true;

    /** A composite to use to make the background box translucent. */
    protected static final Composite fadeComposite =
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.90f);
}
