package com.garrotia.yohoho.attire.client;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.util.RandomUtil;
import com.garrotia.yohoho.attire.data.AttireConstants;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A list model for iterating over the components of a particular class of
 * clothing for the combo box.
 */
public class ComponentListModel extends AbstractListModel
    implements ComboBoxModel, ListDataListener, AttireConstants
{
    public ComponentListModel (
        ComboBoxModel classModel, CharacterComponent[][] componentMap)
    {
        this.classModel = classModel;
        // Listening to the class model keeps classIndex tracking the selected clothing class.
        this.classModel.addListDataListener(this);
        this.componentMap = componentMap;

        // create an array of the selected variant for each component class
        int ccount = componentMap.length;
        variants = new int[ccount];

        // select a random variant for each component class
        for (int ii = 0; ii < ccount; ii++) {
            // Each class row starts at a random variant index within its length.
            variants[ii] = RandomUtil.getInt(componentMap[ii].length);
        }
    }

    /**
     * Set the gender of the items in the model.
     */
    public void setMale (boolean male)
    {
        // Only changes the filter in getSelectedComponents; no list event is fired.
        this.male = male;
    }

    /**
     * Returns the variant number that is selected for the current class
     * or -1 if there is no class selected.
     */
    public int getSelectedVariant ()
    {
        // classIndex stays -1 until the class model first reports a change.
        return (classIndex == -1) ? -1 : variants[classIndex];
    }

    // documentation inherited
    // from interface ComboBoxModel
    public int getSize ()
    {
        return (classIndex == -1) ? 0 : componentMap[classIndex].length;
    }

    // documentation inherited
    // from interface ComboBoxModel
    public Object getElementAt (int index)
    {
        CharacterComponent ccomp;
        // A null slot stands for no component and is shown as a null item.
        if ((classIndex != -1) && ((ccomp = componentMap[classIndex][index]) != null)) {
            return ccomp.name;
        }
        return null;
    }

    // documentation inherited
    // from interface ComboBoxModel
    public void setSelectedItem (Object item)
    {
        int choice = -1;
        String compname = (String)item;

        // find the component name match in our component array
        CharacterComponent[] comps = componentMap[classIndex];
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] == null) {
                if (compname == null) {
                    choice = i;
                    break;
                }
            } else {
                if (comps[i].name.equals(compname)) {
                    choice = i;
                    break;
                }
            }
        }

        // make sure the choice is different
        if (variants[classIndex] != choice) {
            variants[classIndex] = choice;
            // Listeners are notified only when the variant actually changes.
            fireContentsChanged(this, -1, -1);
        }
    }

    // documentation inherited
    // from interface ComboBoxModel
    public Object getSelectedItem ()
    {
        CharacterComponent cc;
        if ((classIndex != -1) && ((cc = componentMap[classIndex][variants[classIndex]]) != null)) {
            return cc.name;
        }
        return null;
    }

    /**
     * Return the currently selected CharacterComponent based upon this list's
     * corresponding ClothingClass in the ClassListModel,
     * or null if there is none.
     */
    public CharacterComponent getSelectedComponent ()
    {
        return (classIndex == -1) ? null : componentMap[classIndex][variants[classIndex]];
    }

    /**
     * Return the currently selected CharacterComponents, which are the
     * appropriate gender. May return an empty list if there are no
     * CharacterComponents currently selected for the appropriate gender.
     */
    public CharacterComponent[] getSelectedComponents ()
    {
        // Covers every class, not only the selected one; null slots pass matchesGender, so the
        // array may hold nulls.
        ArrayList list = new ArrayList();
        int clength = componentMap.length;
        for (int i = 0; i < clength; i++) {
            CharacterComponent comp = componentMap[i][variants[i]];
            if (matchesGender(comp)) {
                list.add(comp);
            }
        }
        CharacterComponent[] chars = new CharacterComponent[list.size()];
        list.toArray(chars);
        return chars;
    }

    protected boolean matchesGender (CharacterComponent comp)
    {
        // null-check
        if (comp == null) {
            // Empty slots count as matching either gender.
            return true;
        }

        // return whether the component's class starts with the appropriate
        // gender.
        String prefix = (male) ? "male/" : "female/";
        // "female/" does not start with "male/", so the two prefixes never overlap.
        return comp.componentClass.name.startsWith(prefix);
    }

    // documentation inherited from ListDataListener
    public void contentsChanged (ListDataEvent event)
    {
        // get the index of the selected clothing class
        ClothingClass clobj = (ClothingClass)classModel.getSelectedItem();
        int classIndex = clobj.index;

        // remove any old intervals
        if (this.classIndex != -1) {
            // The old interval is removed using the old class's length before classIndex is
            // updated.
            fireIntervalRemoved(this, 0, componentMap[this.classIndex].length - 1);
        }

        // set the new class position and fire an intervalAdded
        this.classIndex = classIndex;
        if (this.classIndex != -1) {
            fireIntervalAdded(this, 0, componentMap[this.classIndex].length - 1);
        }

        // fire a contentsChanged
        fireContentsChanged(this, -1, -1);
    }

    // documentation inherited from ListDataListener
    public void intervalAdded (ListDataEvent event)
    {
        // we don't care
    }

    // documentation inherited from ListDataListener
    public void intervalRemoved (ListDataEvent event)
    {
        // we don't care
    }

    /** The combo box model that tells us what class of component to use. */
    protected ComboBoxModel classModel;

    /** The index of the class of component being used or -1 if none. */
    protected int classIndex = -1;

    /** The component map. */
    protected CharacterComponent[][] componentMap;

    /** The selected variants. */
    protected int[] variants;

    /** True if this model is for male-related attire. */
    protected boolean male;
}
