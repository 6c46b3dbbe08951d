package com.garrotia.yohoho.client;

import com.garrotia.yohoho.island.data.LandPlot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Lets the user select a land plot on a scene view and provides
 * visual feedback.
 */
public class LandPlotSelector
{
    /**
     * Constructor.
     */
    public LandPlotSelector (IsoSceneView canvas, LandPlotListener listener, Dimension brushSize)
    {
        // The mouse listeners are attached at once, so tracking starts with the first mouse move
        // over the canvas.
        this.canvas = canvas;
        this.listener = listener;

        // add our event listeners
        this.canvas.addMouseListener(mouseHandler);
        this.canvas.addMouseMotionListener(motionHandler);

        // set our brush size (or null for drag selection)
        this.brushSize = brushSize;
    }

    /**
     * Detach this selector from the canvas.
     */
    public void detach ()
    {
        // The canvas is cleared at the end, so calling this again does nothing.
        if (canvas != null) {
            canvas.setPlotHighlight((LandPlot)null, (Color)null);
            canvas._miniature = null;
            canvas.removeMouseListener(mouseHandler);
            canvas.removeMouseMotionListener(motionHandler);
            canvas = null;
        }
    }

    /**
     * Update the current selection
     */
    protected void updateSelection ()
    {
        int x, y, w, h;
        // Drag mode spans both points inclusively. For example, anchor (5,3) and drag (2,4) give
        // x=2, y=3, w=4, h=2.
        if (brushSize == null) {
            x = Math.min(dragPoint.x, anchor.x);
            y = Math.min(dragPoint.y, anchor.y);
            w = 1 + Math.abs(dragPoint.x - anchor.x);
            h = 1 + Math.abs(dragPoint.y - anchor.y);

        } else {
            // Brush mode centres the brush on the pointer. Width 3 at x=10 covers 9..11; an even
            // width 4 at x=10 covers 8..11, one extra tile on the low side.
            x = dragPoint.x - (brushSize.width / 2);
            y = dragPoint.y - (brushSize.height / 2);
            w = brushSize.width;
            h = brushSize.height;
        }
        // An unchanged rectangle skips the availability check and redraw. plotBounds starts at
        // zero size, so the first update with w and h of at least 1 always gets past this.
        if (plotBounds.x == x && plotBounds.y == y &&
            plotBounds.width == w && plotBounds.height == h) {
            return;
        }
        plotBounds.setBounds(x, y, w, h);

        LandPlot plot = new LandPlot(plotBounds);
        canvas.getScene().shiftPlotToPortal(plot);
        // Kept so mouseReleased can hand it to the listener.
        valid = listener.isAvailable(plotBounds);

        // Blue marks an available plot, red an unavailable one.
        canvas.setPlotHighlight(plot, valid ? Color.blue : Color.red);
    }

    /** Event handler for mouse button events. */
    protected MouseAdapter mouseHandler = new MouseAdapter () {
            public void mousePressed (MouseEvent event) {
                // A press restarts the drag from the pressed tile.
                anchor = dragPoint = canvas.getTileCoords(event.getX(), event.getY());
                updateSelection();
            }
            public void mouseReleased (MouseEvent event) {
                // Release ends the selection: the selector detaches, then the listener gets the
                // final bounds and validity once.
                detach();
                listener.setPlot(plotBounds, valid);
            }
        };

    /** Event handler for mouse-motion events. */
    protected MouseMotionAdapter motionHandler = new MouseMotionAdapter () {
            public void mouseMoved (MouseEvent event) {
                // With no button held, the anchor follows the pointer, so drag mode shows a single
                // tile until a press.
                dragPoint = anchor = canvas.getTileCoords(event.getX(), event.getY());
                updateSelection();
            }
            public void mouseDragged (MouseEvent event) {
                // The anchor stays at the press tile while dragging.
                dragPoint = canvas.getTileCoords(event.getX(), event.getY());
                updateSelection();
            }
        };

    /** The scene view that we're adding plots to. */
    protected IsoSceneView canvas;

    /** The object who wants to know about our plots. */
    protected LandPlotListener listener;

    /** Whether or not the current selection is valid. */
    protected boolean valid;

    /** Point where the mouse button was pressed. */
    protected Point anchor;

    /** The current drag point. */
    protected Point dragPoint;

    /** The size of the selection rectangle to drag around,
        or null for simple dragging. */
    protected Dimension brushSize;

    /** The current bounds of the plot we've selected. */
    protected Rectangle plotBounds = new Rectangle();
}
