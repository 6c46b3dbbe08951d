package com.garrotia.yohoho.attire.client;

import com.garrotia.yohoho.attire.data.AttireConstants;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The class list model displays the available clothing classes in a combo box.
 */
public class ClassListModel extends AbstractListModel
    implements ComboBoxModel, AttireConstants
{
    public ClassListModel (ArrayList classes)
    {
        // create the male and female classes lists
        Iterator citer = classes.iterator();
        while (citer.hasNext()) {
            ClothingClass h = (ClothingClass)citer.next();
            // Only names starting with "male/" go to the male list; "female/" and names with no
            // gender prefix go to the female list.
            if (h.className.startsWith("male/")) {
                maleClasses.add(h);
            } else {
                femaleClasses.add(h);
            }
        }
    }

    /**
     * Set the gender of the items in the model.
     */
    public void setMale (boolean male)
    {
        // male starts false, so the model first shows the female list.
        if (this.male != male) {
            // remove the old female/male entries
            fireIntervalRemoved(this, 0, getCurrentClasses().size() - 1);
            // switch to the new gender
            this.male = male;
            // add new intervals for the male/female list
            fireIntervalAdded(this, 0, getCurrentClasses().size() - 1);

            // The new gender needs at least one class, since getElementAt(0) reads the list's
            // first entry.
            setSelectedItem(getElementAt(0));
        }
    }

    /**
     * Returns true if the model's currently loaded items
     * are male items.
     */
    public boolean isMale ()
    {
        return this.male;
    }

    //
    // ComboBoxModel interface methods
    //

    // documentation inherited from ComboBoxModel
    public int getSize ()
    {
        return getCurrentClasses().size();
    }

    // documentation inherited from ComboBoxModel
    public Object getElementAt (int index)
    {
        return getCurrentClasses().get(index);
    }

    // documentation inherited from ComboBoxModel
    public void setSelectedItem (Object item)
    {
        // Compared by identity; the selected flags ensure at most one class is marked selected.
        if (selectedClass != item) {
            if (selectedClass != null) {
                selectedClass.selected = false;
            }
            selectedClass = (ClothingClass)item;
            if (selectedClass != null) {
                selectedClass.selected = true;
            }
            // The -1, -1 range is the Swing convention for a selection change.
            fireContentsChanged(this, -1, -1);
        }
    }

    // documentation inherited from ComboBoxModel
    public Object getSelectedItem ()
    {
        return selectedClass;
    }

    /**
     * Retrieve the ClothingClass corresponding to the specified class name.
     */
    public ClothingClass getClassByName (String className)
    {
        int ccount = getCurrentClasses().size();
        for (int i = 0; i < ccount; i++) {
            ClothingClass h = (ClothingClass)getCurrentClasses().get(i);
            if (h.className.equals(className)) {
                return h;
            }
        }
        return null;
    }

    protected ArrayList getCurrentClasses ()
    {
        return (male) ? maleClasses : femaleClasses;
    };

    /** True if the items from this model are male variations. */
    protected boolean male;

    /** The list of all available clothing classes for the male gender. */
    protected ArrayList maleClasses = new ArrayList();

    /** The list of all available clothing classes for the female gender. */
    protected ArrayList femaleClasses = new ArrayList();

    /** A references to our currently selected clothing class. */
    protected ClothingClass selectedClass;
}
