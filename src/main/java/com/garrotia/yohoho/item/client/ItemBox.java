package com.garrotia.yohoho.item.client;

import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Display an item.
 *
 */
public class ItemBox extends BackgroundPanel
    implements Comparable
{
    /**
     * Creates a component holding an item box for the given item.
     */
    public static JComponent createBox (YoClientContext ctx, Item item)
    {
        // The wrapper panel, not the box, is returned; the item is set after the box is added.
        ItemBoxWrapper.Panel panel = new ItemBoxWrapper.Panel();
        ItemBox box = new ItemBox(ctx);
        panel.addBox(box);
        box.setItem(item);
        return panel;
    }

    /**
     * Construct an ItemBox.
     */
    public ItemBox (YoClientContext ctx)
    {
        super(ctx);

        // transparent
        setOpaque(false);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // load the background if we have none yet
        if (_bgimg == null) {
            // This loads only on the first attach. Later changes come through setEnabled.
            updateImage();
        }
    }

    // documentation inherited
    public void setEnabled (boolean enabled)
    {
        super.setEnabled(enabled);
        updateImage();
    }

    /**
     * Update the image to reflect our enabled state.
     */
    protected void updateImage ()
    {
        String path = getImagePath(isEnabled());
        // A null path leaves the current background in place; ContainedItemBox returns null when
        // it is not contained.
        if (path != null) {
            setBackgroundImage(
                UiFactory.clientGeneral.loadImage(path));
        }
    }

    /**
     * Get the path to the image for the given enabled state.
     */
    protected String getImagePath (boolean enabled)
    {
        return enabled ? "media/yohoho/world/ui/item/item_box.png" :
            "media/yohoho/world/ui/item/item_box_inactive.png";
    }

    /**
     * Returns the key of the item in this box, or null if the box is
     * empty.
     */
    public Object getItemKey ()
    {
        return (item == null) ? null : item.getKey();
    }

    /**
     * Returns the item in this box, or null if the box is empty.
     */
    public Item getItem ()
    {
        return item;
    }

    /**
     * Sets the item displayed by the box and updates its icon and
     * tooltip accordingly.
     */
    public void setItem (Item newItem)
    {
        Item olditem = item;
        item = newItem;
        // The icon and tooltip are refreshed before itemChanged, so the repaint and property
        // listeners see the new image.
        updateIcon();
        itemChanged(olditem, item);
    }

    /**
     * Draws a highlight on or off the box.
     */
    public void setHighlighted (boolean hi)
    {
        // Repaint only on a real change.
        if (hi != highlighted) {
            highlighted = hi;
            repaint();
        }
    }

    /**
     * Sets the image displayed by the box and the item.
     */
    protected void setItemAndImage (Item newItem, b1 img, String tooltip)
    {
        // Unlike setItem, this renders nothing. The given image and tooltip are used as is, so
        // state can move between boxes without re-rendering.
        Item olditem = item;
        item = newItem;
        image = img;
        setToolTipText(tooltip);
        itemChanged(olditem, item);
    }

    /**
     * Called when the item changes.
     */
    protected void itemChanged (Item olditem, Item newitem)
    {
        firePropertyChange("item", olditem, newitem);
        repaint();
    }

    /**
     * Swap item, image and tooltip with the given box.
     */
    public void copyStateTo (ItemBox box)
    {
        // Capture our own state before it is overwritten. Despite the name, this swaps both boxes.
        Item itemref = item;
        b1 img = image;
        String tipref = getToolTipText();
        setItemAndImage(box.getItem(), box.getImage(), box.getToolTipText());
        box.setItemAndImage(itemref, img, tipref);
    }

    /**
     * Retrieves our image.  Only for quick swapping.
     */
    public b1 getImage ()
    {
        return image;
    }

    // documentation inherited
    protected void paintComponent (Graphics g)
    {
        super.paintComponent(g);
        Graphics2D gfx = (Graphics2D) g;

        if (highlighted) {
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(highlightComposite);
            gfx.setColor(Color.white);
            // This draws a 25% white rounded rectangle inset 1px inside the 44x47 box, with 13px
            // corner arcs.
            gfx.fillRoundRect(1, 1, ItemBox.boxSize.width - 2,
                ItemBox.boxSize.height - 2, 13, 13);
            // Restore the composite so later painting is not translucent.
            gfx.setComposite(ocomp);
        }

        if (image != null) {
            paintImage(gfx);
        }
    }

    /**
     * Paint the item's image.
     */
    protected void paintImage (Graphics2D gfx)
    {
        // The image is inset 4px; a 36x39 image at (4,4) ends at 40x43 inside the 44x47 box.
        image.a(gfx, 4, 4);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        // This is the shared static boxSize instance.
        return boxSize;
    }

    /**
     * Configure the item bundle's icon and tooltip text from its
     * properties.
     */
    protected void updateIcon ()
    {
        b1 mirage = null;
        String tip = null;

        if (item != null) {
            ItemRenderer renderer = ItemRenderer.getRenderer(item);
            if (renderer != null) {
                mirage = renderer.getMirage(context, item);
                tip = renderer.getTooltip(context, item, isGenerous());

            } else {
                // An item with no renderer gets the default icon and no tooltip.
                mirage = ItemRenderer.getDefaultMirage(context);
            }
        }
        // An empty box ends up with no image and no tooltip.
        image = mirage;
        setToolTipText(tip);
    }

    /**
     * Is the box generous about exposing the item tooltip info?
     */
    protected boolean isGenerous ()
    {
        return true;
    }

    // documentation inherited from interface Comparable
    public int compareTo (Object o)
    {
        // This throws ClassCastException unless o is an ItemBox. Empty boxes sort after filled
        // ones, and two empty boxes are equal.
        Item thatitem = ((ItemBox)o).getItem();

        // if our item is null, we're greater
        if (item == null) {
            return (thatitem == null) ? 0 : 1;

        } else {
            // if the other is null, we're less
            if (thatitem == null) {
                return -1;
            }
            return item.compareTo(thatitem);
        }
    }

    /**
     * Sort ItemBoxes with quicksort algorithm, copying data between the
     * array elements rather than actually swapping the elements.  We
     * sort in place!
     */
    public static void sort (ItemBox[] boxes)
    {
        // The boxes stay in their slots and only their contents move. An empty array gives hi0 =
        // -1, which returns at once.
        quickSort(boxes, 0, boxes.length - 1);
    }

    /**
     * Perform a quick sort of the specified range of boxes.
     */
    public static void quickSort (ItemBox[] boxes, int lo0, int hi0)
    {
        // Both indices start one outside the range because the scans pre-increment and
        // pre-decrement.
        int lo = lo0 - 1;
        int hi = hi0 + 1;

        // A range of zero or one element is already sorted.
        if (hi0 <= lo0) {
            return;

        } else if ((hi0 - lo0) == 1) {
            // if there's only two elems just swap 'em
            if (boxes[lo0].compareTo(boxes[hi0]) > 0) {
                boxes[lo0].copyStateTo(boxes[hi0]);
            }
            return;
        }

        // select the pivot location
        ItemBox pivot = boxes[(lo0 + hi0) / 2];

        while (true) {
            // find location of first element on left that belongs
            // to the right.
            while (pivot.compareTo(boxes[++lo]) > 0);

            // find location of first element on right that belongs
            // to the left
            while (pivot.compareTo(boxes[--hi]) < 0);

            // The indices have crossed, so the partition is done.
            if (hi <= lo) {
                break;
            }

            boxes[lo].copyStateTo(boxes[hi]);

            // if we accidentally swapped our pivot, make the location
            // where it ended up the new pivot.
            if (boxes[lo] == pivot) {
                pivot = boxes[hi];

            } else if (boxes[hi] == pivot) {
                pivot = boxes[lo];
            }
        }

        // sort the left and the right
        if (lo0 < (lo-1)) {
            quickSort(boxes, lo0, lo - 1);
        }

        if ((hi+1) < hi0) {
            quickSort(boxes, hi + 1, hi0);
        }
    }

    /**
     * Overridden to position the tooltip to our liking.
     */
    public Point getToolTipLocation (MouseEvent event)
    {
        // The tooltip appears directly below the box.
        return new Point(0, getHeight());
    }

    protected static final Composite highlightComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

    /** Our dimensions */
    public static final Dimension boxSize = new Dimension(44, 47);

    /** The image for the item drawn in the box. */
    protected b1 image;

    /** The item displayed by this box. */
    protected Item item;

    /** If the box is 'highlight' */
    protected boolean highlighted;
}
