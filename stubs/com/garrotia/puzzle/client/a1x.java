// Stand-in for the engine's puzzle board view: a media panel showing the board and its animations.
package com.garrotia.puzzle.client;

import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.zn;
import com.garrotia.media.gq;
import com.garrotia.media.gx;
import com.garrotia.media.image.b1;
import com.garrotia.media.sprite.is;
import com.garrotia.media.sprite.jl;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.util.yu;
import com.samskivert.swing.Label;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class a1x extends gq
{
    /** The bounds of the view (set from its preferred size when it is configured). */
    public Rectangle d = new Rectangle();

    /** The background image painted behind the board, or null. */
    public b1 h;

    /** The controller of the puzzle shown. */
    public PuzzleController b;

    public a1x (yu ctx) {
        super(ctx.getFrameManager());
    }

    /** Configures the view for the puzzle. */
    public void a (PuzzleConfig config) {
        d.setBounds(0, 0, getPreferredSize().width, getPreferredSize().height);
    }

    /** Shows a new board. */
    public void a (Board board) {
        repaint();
    }

    public void a (PuzzleController ctrl) {
        b = ctrl;
    }

    /** Removes all sprites and animations. */
    public void h () {
        _action.clear();
        jl[] mgrs = { ((gq)this).b, ((gq)this).c };
        for (int ii = 0; ii < mgrs.length; ii++) {
            Object[] media = mgrs[ii].e().toArray();
            for (int jj = 0; jj < media.length; jj++) {
                mgrs[ii].remove((gx)media[jj]);
            }
        }
        repaint();
    }

    /** Adds an animation; a sequence of animations counts as board action (see {@link #c(g2)}). */
    public void a (g2 anim) {
        if (anim instanceof zn) {
            _action.add(anim);
        }
        super.a(anim);
    }

    /** Adds an animation that is part of the board's action: the board evolves once it ends. */
    public void c (g2 anim) {
        _action.add(anim);
        a(anim);
    }

    /** Adds a sprite that is part of the board's action, until it is removed. */
    public void c (is sprite) {
        _action.add(sprite);
        a(sprite);
    }

    /** Returns whether any action animation or sprite is still running. */
    public boolean hasAction () {
        for (int ii = _action.size() - 1; ii >= 0; ii--) {
            gx media = (gx)_action.get(ii);
            if (!((gq)this).b.a(media) && !((gq)this).c.a(media)) {
                _action.remove(ii);
            }
        }
        return !_action.isEmpty();
    }

    /** Raises the animation (a label) above the board's pieces and sprites. */
    public void e (g2 anim) {
        anim.a(LABEL_ORDER);
    }

    /** Makes a label of the text at the given position; font size 0 is the smallest. */
    public bkw a (String text, Color color, int fontSize, int x, int y) {
        Label label = new Label(text, k(), color, Color.black,
                                new Font("Dialog", Font.BOLD, 14 + 4 * fontSize));
        label.layout(this);
        return new bkw(label, x, y);
    }

    /** Returns the style of the view's labels (a samskivert label style). */
    protected int k () {
        return Label.SHADOW;
    }

    /** Makes a label of the text centered on the view. */
    public bkw a (String text, Color color) {
        return b(text, color, 1);
    }

    /** Makes a label of the text, in the given font size, centered on the view. */
    public bkw b (String text, Color color, int fontSize) {
        bkw label = a(text, color, fontSize, 0, 0);
        label.a((d.width - label.getBounds().width) / 2, (d.height - label.getBounds().height) / 2);
        return label;
    }

    /** Paints the background, the board, the sprites and animations, then what is in front. */
    protected void a (Graphics2D gfx, Rectangle dirty) {
        e(gfx, dirty);
        b(gfx, dirty);
        d(gfx, dirty);
        f(gfx, dirty);
    }

    /** Paints the board, between the background and the sprites (the base view has none). */
    protected void b (Graphics2D gfx, Rectangle dirty) {
    }

    /** Paints the view's contents translated by the given offset (into another component). */
    public void a (Graphics2D gfx, int x, int y) {
        gfx.translate(x, y);
        try {
            a(gfx, new Rectangle(0, 0, getWidth(), getHeight()));
        } finally {
            gfx.translate(-x, -y);
        }
    }

    /** Each tick of the view is handed on to the controller. */
    protected void a (long tickStamp) {
        if (b != null) {
            b.a(tickStamp);
        }
    }

    /** The render order of labels, above everything on the board. */
    protected static final int LABEL_ORDER = 1000;

    protected ArrayList _action = new ArrayList();
}
