package com.garrotia.yohoho.puzzle.duty.gunnery;

import java.awt.Graphics2D;

/**
 * Paints one kind of board element, such as crates, holes or pieces.
 */
public abstract class ElementPainter
{
    /**
     * Interprets the raw board value and returns the element to paint,
     * or zero if there is nothing to paint.
     */
    protected abstract int getElement (int raw);

    /**
     * Paint the associated prettiness for this board location.
     */
    protected abstract void paintElement (
        Graphics2D gfx, int element, int scrx, int scry, int index);

}
