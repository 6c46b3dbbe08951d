package com.garrotia.yohoho.attire.client;

import com.samskivert.util.hw;
import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.ComponentRepository;
import com.garrotia.cast.NoSuchComponentException;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.Colorization;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.attire.AttireLog;
import com.garrotia.yohoho.attire.util.ComponentConstraints;
import com.garrotia.yohoho.attire.util.AttireUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Handles some of the finer details associated with helping a player
 * through the attire creation process.  Things like identifying the
 * available articles of clothing and other bits of personal data for
 * creating a new pirate.
 */
public class AttireHelper
    implements AttireConstants
{
    /** Used to identify the various configurable aspects of a character. */
    public ColorChooserModel[] colorModels;

    /** Used to browse the available clothes. */
    public ClassListModel classModel;

    /** Used to browse the available clothes. */
    public ComponentListModel componentMap;

    /**
     * Constructs an attire helper.
     */
    public AttireHelper (YoClientContext ctx)
    {
        // save off what we need
        context = ctx;

        // create our translation message bundle
        messages = context.getFontManager().a("client.attire");

        // create our color models
        createColorModels();

        // build the creation models
        buildCreationModels();
    }

    /**
     * Selects the first available clothing class.
     */
    public void selectDefaultClass ()
    {
        // Assumes at least one browsable clothing class was found.
        classModel.setSelectedItem(
                classModel.getElementAt(0));
    }

    /**
     * Returns the model with the specified color class, <code>null</code>
     * if there is no such class.
     */
    public ColorChooserModel getColorModel (String colorClass)
    {
        // colorModels is filled in COLOR_CLASSES order, so the same index finds the model. An
        // unknown class gives null, which callers below do not check.
        for (int ii = 0, cclength = COLOR_CLASSES.length; ii < cclength; ii++) {
            if (colorClass.equals(COLOR_CLASSES[ii])) {
                return colorModels[ii];
            }
        }
        return null;
    }

    /**
     * Returns the character print representing the character being
     * set up.
     */
    public int[] getCharPrint ()
    {
        ComponentConstraints cons =
            context.getAttireDirector().getConstraints();

        CharacterComponent[] chars = componentMap.getSelectedComponents();
        // Slot 0 holds the global skin and hair colors; each component goes in the slot its zone
        // index names.
        int[] charPrint = new int[AttireUtil.zoneSuffixes.length];

        // set the skin and hair color prints
        charPrint[0] = AttireUtil.encodeColorPrint(
                getColorModel("skin").getSelectedColorization(),
                getColorModel("hair").getSelectedColorization());

        // run through the components and set the print
        for (int ii = 0; ii < chars.length; ii++) {
            CharacterComponent ccomp = chars[ii];
            // A null entry is the "none" choice of an optional class; its zone slot stays 0.
            if (ccomp == null) {
                continue;
            }

            String cclname = ccomp.componentClass.name;

            // make sure the component is one we care about
            int cpidx = AttireUtil.getZoneIndex(cclname);
            // Components outside every zone are skipped, so their slot stays 0.
            if (cpidx == -1) {
                AttireLog.warn("Eh? We have a component that's not " +
                            "part of a costume? [ccomp=" + ccomp + "].");
                continue;
            }

            // if this is a browsable clothing class, use its textile colors
            int colorPrint = 0;
            // Only browsable classes have a ClothingClass; a textile color counts only if the
            // constraints say this component uses it.
            ClothingClass cclass = classModel.getClassByName(cclname);
            if (cclass != null) {
                colorPrint = AttireUtil.encodeColorIndices(
                    cons.usesColor(cclname, ccomp.name, "textile_p")?
                            cclass.getImage("textile_p") : null,
                    cons.usesColor(cclname, ccomp.name, "textile_s")?
                            cclass.getImage("textile_s") : null);
            }

            // see if we need to set the globals
            if (colorPrint == 0) {
                String[] colors = cons.getColors(cclname, ccomp.name);
                colorPrint = AttireUtil.getColorPrint(
                    colors, AttireManager.globalColorClasses);
            }

            charPrint[cpidx] = AttireUtil.makeCharPrint(
                colorPrint, ccomp.componentId);
        }

        return charPrint;
    }

    /**
     * Called to create our color models.
     */
    protected void createColorModels ()
    {
        ColorPository posit = context.getColorPository();

        // Parallel to COLOR_CLASSES; getColorModel depends on that.
        colorModels = new ColorChooserModel[COLOR_CLASSES.length];
        for (int ii = 0, cclength = COLOR_CLASSES.length; ii < cclength; ii++) {
            colorModels[ii] = createColorModel(ii, posit, COLOR_CLASSES[ii]);
        }
    }

    /**
     * Creates a color model for the supplied color class.
     */
    protected ColorChooserModel createColorModel (
        int index, ColorPository posit, String colorClass)
    {
        ColorPository.ColorRecord[] recs = posit.enumerateColors(colorClass);
        ArrayList zlist = new ArrayList();
        for (int ii = 0; ii < recs.length; ii++) {
            ColorPository.ColorRecord color = recs[ii];
            // Only starter colors are offered, except to admins, who get every color.
            if (color.starter || context.getUserObject().tokens.isAdmin()) {
                zlist.add(color.getColorization());
            }
        }
        Colorization[] colorizations = new Colorization[zlist.size()];
        zlist.toArray(colorizations);
        // Sorts by d[2], then d[1], then d[0], larger values first; equal entries compare as 0.
        hw.a(colorizations, new Comparator() {
            public int compare (Object o1, Object o2){
                Colorization c1 = (Colorization)o1, c2 = (Colorization)o2;
                    // c2 minus c1, so that sorting happens from greatest to
                    // least, instead of least to greatest
                    for (int ii = 2; ii >= 0; ii--)
                    {
                        float v = c2.d[ii] - c1.d[ii];
                        if (v < 0)
                    {
                        return -1;
                    }
                    else if (v > 0)
                    {
                        return 1;
                    }
                }
                return 0;
                    }
        });
        return new ColorChooserModel(
                context, index, colorClass, colorizations, 16);
    }

    /**
     * Sets up our creation components and button models.
     */
    protected void buildCreationModels ()
    {
        ComponentConstraints cons =
            context.getAttireDirector().getConstraints();

        ComponentRepository crepo =
                context.getCastManager();

        ArrayList<ClothingClass> browsable = new ArrayList<ClothingClass>();

        String[] clnames = cons.enumerateClassNames("");
        ArrayList classes = new ArrayList();

        // run through and find those configurable human component
        // classes which have some configurable components from which to
        // choose; note which have colorizations
        for (int ii = 0; ii < clnames.length; ii++) {
            String clname = clnames[ii];
            boolean browsated = false;
            ArrayList comps = new ArrayList();
            // Index 0 of each list holds the class name; it is removed again when the array is
            // built.
            comps.add(clname); // remember the class for later
            if (!ComponentConstraints.isHumanComponentClass(clname)) {
                continue;
            }
            if (!cons.isClassRequired(clname)) {
                // Optional classes get a null entry, which becomes the "none" choice.
                comps.add(null);  // null is a legal option
            }
            Iterator cnames = cons.enumerateComponentNames(clname);
            while (cnames.hasNext()) {
                String cname = (String) cnames.next();

                // add legal start components or all components if we're an
                // admin
                if (!cons.isLegalStartComponent(clname, cname) &&
                    !context.getUserObject().tokens.isAdmin()) {
                    continue;
                }

                // only add the component it actually exists
                try {
                    // A component is skipped both when the lookup returns null and when it throws.
                    if (crepo.getComponent(clname, cname) == null) {
                        continue;
                    }
                } catch (NoSuchComponentException nsce) {
                    // no worries, move along
                    continue;
                }

                // we made it past the riff raft, add this component
                comps.add(cname);

                // so we don't have to keep asking whether we have a class
                if (!browsated &&
                    (cons.usesColor(clname, cname, "textile_p") ||
                     cons.usesColor(clname, cname, "textile_s"))) {
                    // Set once per class so it is never added to browsable twice. Its index is
                    // classes.size(), which matches its row because this class is added to classes
                    // below in the same pass.
                    browsated = true;
                    browsable.add(new ClothingClass(
                                          classes.size(), clname,
                                          getClassLabel(clname), colorModels));
                }
            }

            // More than one entry means at least one choice besides the class name; more than two
            // means the player has something to browse.
            if (comps.size() > 1) {
                // maybe remember for browsing?
                if (comps.size() > 2 && !browsated) {
                    browsable.add(new ClothingClass(
                                          classes.size(), clname,
                                          getClassLabel(clname), colorModels));
                }
                classes.add(comps);
            }
        }

        // Now build the map into an array
        int clcount = classes.size();
        CharacterComponent[][] componentMap =
            new CharacterComponent[clcount][];
        for (int ii = 0; ii < clcount; ii++) {
            ArrayList comps = (ArrayList) classes.get(ii);
            // Removing the name leaves entry jj matching column jj of the component map.
            String clname = (String)comps.remove(0);
            int ccount = comps.size();
            componentMap[ii] = new CharacterComponent[ccount];
            for (int jj = 0; jj < ccount; jj++) {
                String cname = (String)comps.get(jj);
                if (cname != null) {
                    try {
                        // A failed lookup leaves a null slot, which reads the same as the "none"
                        // choice.
                        componentMap[ii][jj] = crepo.getComponent(clname, cname);
                    } catch (NoSuchComponentException nsce) {
                        AttireLog.warn(
                            "Encountered bogus component while " +
                            "computing usable creation components " +
                            "[class=" + clname + ", comp=" + cname + "].");
                    }
                }
            }
        }

        classModel = new ClassListModel(browsable);
        this.componentMap = new ComponentListModel(classModel, componentMap);
    }

    protected String getClassLabel (String className)
    {
        // The key uses the text after the first slash, e.g. "male/hat" gives "m.hat"; a name
        // without a slash is used whole.
        int dex = className.indexOf('/');
        return messages.c("m." + className.substring(dex+1));
    }

    /** The context in use by the application. */
    protected YoClientContext context;

    /** Our attire translation bundle. */
    protected MessageBundle messages;
}
