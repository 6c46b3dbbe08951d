package com.garrotia.yohoho.attire.client;

import com.garrotia.media.image.Colorization;
import com.garrotia.yohoho.attire.data.AttireConstants;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Represents a clothing class and the colorizations for each class component.
 */
public class ClothingClass implements ListDataListener
{
    /** The general class name for this class of clothing. */
    public String className;

    /** The display name for this class of clothing. */
    public String displayName;

    /** Images of this clothing class in all component colors. */
    public Colorization[] images;

    /** The index of this clothing class's components in the component map. */
    public int index;

    /**
     * Creates a new class with the specified # colors.
     */
    public ClothingClass (
        int index, String classname, String displayName, ColorChooserModel[] colorModels)
    {
        this.index = index;
        this.className = classname;
        this.displayName = displayName;

        // create the images array
        int ccount = colorModels.length;
        // One colorization per color model, in model order; getImage relies on CLASS_NAMES having
        // that same order.
        images = new Colorization[ccount];
        for (int i = 0; i < ccount; i++) {
            // copy the colorizations chosen by the colorModels
            images[i] = colorModels[i].getSelectedColorization();

            // listen to these guys so that we can update our image when
            // they change colors on us
            colorModels[i].addListDataListener(this);
        }
    }

    /**
     * Returns the image for the component in this class with the given class name.
     */
    public Colorization getImage (String clname)
    {
        // Returns null for a name not in CLASS_NAMES.
        String[] clnames = AttireConstants.CLASS_NAMES;
        for (int i = 0; i < clnames.length; i++) {
            if (clnames[i].equals(clname)) {
                return images[i];
            }
        }
        return null;
    }

    // from interface ListDataListener
    public void contentsChanged (ListDataEvent event)
    {
        ColorChooserModel source = (ColorChooserModel)event.getSource();
        // Only the selected class follows color changes, except from global models, which recolor
        // every class; source.index must be a valid images index.
        if (selected || source.global) {
            images[source.index] = source.getSelectedColorization();
        }
    }

    // from interface ListDataListener
    public void intervalAdded (ListDataEvent event)
    {
        // we don't care
    }

    // from interface ListDataListener
    public void intervalRemoved (ListDataEvent event)
    {
        // we don't care
    }

    /** Returns the name of this class for the combo box. */
    public String toString ()
    {
        // The combo box shows the display name, not the class name.
        return displayName;
    }

    /** Indicates whether this class is selected. */
    public boolean selected;
}
