package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.sprite.is;
import com.garrotia.puzzle.drop.client.bnh;

/**
 * Extends the basic <code>StrikeSprite</code> with some
 * sword piece extraness.
 */
public class StrikePieceSprite extends StrikeSprite
{
    /**
     * The sprite's value is fixed by the orientation alone: orientation 0 gives 5, and any other
     * value gives 1.
     */
    public StrikePieceSprite (bnh board,
                                int x, int y, int[] pieces, int idx,
                                StrikeInfo strikeInfo)
    {
        super(board, x, y, pieces, idx, strikeInfo);

        // the sprite's own value depends on the strike orientation
        ((is) this).e =
            ((this.strikeInfo.orient == 0) ? 5 : 1);
        e = d.p();
    }

    /**
     * Returns the orientation of the strike.
     */
    public int getOrient ()
    {
        return strikeInfo.orient;
    }

    // documentation inherited
    protected void c ()
    {
        super.c();

        f(0);

        // Only an orientation-1 strike is shifted, by one less than the length of o and negated.
        // For example, a length of 3 gives -2.
        if (strikeInfo.orient == 1) {
            e(-(o.length - 1));
        }
    }

    // documentation inherited
    protected void af ()
    {
        c(g());
    }

    // documentation inherited
    protected void ag ()
    {
        d.a(
            n, m, f);
        d.a(
            g(), m, g);
        a(f.x, f.y);
    }

    /** Returns the column next to ours in the direction of the strike. */
    protected int g ()
    {
        // Orientation 1 looks right (n + 1). Every other orientation, including 0, looks left (n -
        // 1).
        return (strikeInfo.orient == 1) ? n + 1 : n - 1;
    }
}
