/*
 * Combo-box model that offers a fixed set of colorizations as square swatch images and tracks the
 * choice as one index shared by the parallel swatch and colorization arrays. An index of -1 means
 * nothing is selected, and the selection getters then return null. Selecting by swatch matches by
 * identity, selecting by colorization matches by equals, and both notify listeners only when the
 * index actually changes.
 */
package com.garrotia.yohoho.attire.client;

import com.garrotia.media.image.Colorization;
import com.garrotia.util.ct;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Transparency;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ColorChooserModel extends AbstractListModel
    implements ComboBoxModel, AttireConstants
{
    public String colorClass;
    public int index = -1;
    public boolean global;

    public ColorChooserModel (
            YoClientContext context, int index, String colorClass,
            Colorization[] colorizations, int imageSize)
    {
        this.colorClass = colorClass;
        this.index = index;
        this.colorizations = colorizations;

        // Only the "hair" and "skin" classes count as global; colorClass must be non-null here.
        global = colorClass.equals("hair") || colorClass.equals("skin");

        // Generate out swatches
        int zcount = colorizations.length, i;
        // images[i] is the swatch for colorizations[i], so one index picks out both.
        images = new Image[zcount];
        for (i = 0; i < zcount; i++) {
            // Each swatch is imageSize pixels square, filled solid with the colorization's root
            // color.
            Image image = context.getImageManager().a(imageSize,
                    imageSize, Transparency.BITMASK);
            Graphics g = image.getGraphics();
            g.setColor(colorizations[i].getRootColor());
            g.fillRect(0, 0, imageSize, imageSize);
            // Releases the graphics context once the swatch has been painted.
            g.dispose();
            images[i] = image;
        }
        selectedIndex = ct.a(zcount);
    }

    public int getSelectedIndex ()
    {
        return selectedIndex;
    }

    public void setSelectedIndex (int index)
    {
        // Unlike the other setters, this one fires even when the index is unchanged, and it does
        // not check the range.
        selectedIndex = index;
        // The -1, -1 range tells listeners the whole model changed.
        fireContentsChanged(this, -1, -1);
    }

    // documentation inherited from interface ComboBoxModel
    public int getSize ()
    {
        return images.length;
    }

    // documentation inherited from interface ComboBoxModel
    public Object getElementAt (int index)
    {
        return images[index];
    }

    // documentation inherited from interface ComboBoxModel
    public void setSelectedItem (Object item)
    {
        int selidx = -1;
        int icount = images.length;
        for (int i = 0; i < icount; i++) {
            // Swatches are matched by reference, so an object that is not one of these images
            // clears the selection to -1.
            if (images[i] == item) {
                selidx = i;
                break;
            }
        }

        if (selidx != selectedIndex) {
            selectedIndex = selidx;
            fireContentsChanged(this, -1, -1);
        }
    }

    // documentation inherited from interface ComboBoxModel
    public Object getSelectedItem ()
    {
        return (selectedIndex == -1) ? null : images[selectedIndex];
    }

    public void setSelectedColorization (Colorization colorization)
    {
        int selidx = -1;
        int zcount = colorizations.length;
        for (int i = 0; i < zcount; i++) {
            // A colorization that matches none in the list leaves selidx at -1 and so clears the
            // selection.
            if (colorizations[i].equals(colorization)) {
                selidx = i;
                break;
            }
        }

        if (selidx != selectedIndex) {
            selectedIndex = selidx;
            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * Returns the selected colorization.
     */
    public Colorization getSelectedColorization ()
    {
        return (selectedIndex == -1) ? null : colorizations[selectedIndex];
    }

    /** Currently selected colorization. */
    protected int selectedIndex;

    /** Swatch icons for display in the combo box. */
    protected Image[] images;

    /** The available colorizations. */
    protected Colorization[] colorizations;
}
