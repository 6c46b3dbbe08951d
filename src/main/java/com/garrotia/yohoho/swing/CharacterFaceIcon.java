package com.garrotia.yohoho.swing;

import com.samskivert.util.StringUtil;
import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.CharacterSprite;
import com.garrotia.cast.asx;
import com.garrotia.cast.h0;
import com.garrotia.cast.i9;
import com.garrotia.media.image.bi;
import com.garrotia.media.image.cu;
import com.garrotia.media.sprite.is;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoAuthority;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.monster.data.NPPMonster;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;

/**
 * A visual representation of a character's face.
 */
public class CharacterFaceIcon
    implements AttireConstants, YoAuthority, NPPActions, NPPMonster, Icon
{
    public static final int[] frameIndexes = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Creates a character face icon. After construction the icon will be
     * ready for display.
     *
     * @param ctx the context for the client.
     * @param yoi the info to configure this icon.
     * @param action the player's current chat action, if any.
     * @param tcolor the trace color to apply to this icon, or null for
     * none.
     * @param center render face in the center of the icon?
     */
    public CharacterFaceIcon (YoClientContext ctx, YoOccupantInfo yoi, int action, Color tcolor,
        boolean center)
    {
        // Only NPP occupants carry a species; every other occupant renders as species 0. A null
        // record gives a null print, which updateFace turns into a blank icon.
        this(ctx, yoi instanceof NPPOccupantInfo ? ((NPPOccupantInfo)yoi).species : (short)0,
                yoi != null ? yoi.charPrint : null, action, tcolor, center);
    }

    /**
     * Creates a character face icon with a species. After construction the
     * icon will be ready for display.
     *
     * @param ctx the context for the client.
     * @param species the creature type for the character whose face icon is being created.
     * @param charPrint the character print for the player.
     * @param action the player's current chat action, if any.
     * @param tcolor the trace color to apply to this icon, or null for
     * none.
     * @param center render face in the center of the icon?
     */
    public CharacterFaceIcon (YoClientContext ctx, short species, int[] charPrint,
                              int action, Color tcolor, boolean center)
    {
        client = ctx;
        this.species = species;
        this.charPrint = charPrint;
        this.action = action;
        traceColor = tcolor;
        centered = center;

        // update our face image
        updateFace();
    }

    /**
     * Creates a character icon.
     *
     * @param ctx the context for the client.
     * @param cprint the character print to use to create the icon.
     */
    public CharacterFaceIcon (YoClientContext ctx, int[] cprint)
    {
        // Action 2 selects the "normal" expression, centered and with no trace color.
        this(ctx, (short)0, cprint, 2, null, true);
    }

    /**
     * Creates and configures our character face sprite.
     */
    protected void updateFace ()
    {
        // Null and empty prints are handled alike: a blank icon-sized image is shown and no sprite
        // is kept.
        if (charPrint == null || charPrint.length == 0) {
            // this can happen if we don't provide a charprint; it's not necessarily an error
            YohohoLog.logDebug("YoFaceIcon presented with empty charprint, coping.");
            image = client.getImageManager().a(ICON_WIDTH, ICON_HEIGHT, 0);
            sprite = null;
            return;

        }

        // create a character sprite to display the face
        CharacterSprite face = null;
        // action indexes expressions, so it must lie in 0..8. If resolving or building the sprite
        // throws asx, the icon gets an image without the sprite and keeps no sprite.
        try {
            // resolve the components
            i9 desc = client.getCharacterDirector().createCharacterDescriptor(charPrint, species);
            // Pares the full print down to just the face layers before the sprite is built.
            desc = resolveComponents(client, species, desc);

            // create the sprite
            face = client.getCharacterDirector().createSpriteForSpecies(species, desc);

            // set the face state to the current action
            face.d(expressions[action]);

        } catch (asx nsce) {
            YohohoLog.logDebug("Failed to create face sprite [nsce=" + nsce +
                    ", cprint=" + StringUtil.a(charPrint) + "].");
            image = bi.a(ICON_WIDTH, ICON_HEIGHT);
            sprite = null;
            return;
        }

        // tick the face so that we update the frame to reflect our
        // default orientation
        face.a(System.currentTimeMillis());

        // create a buffered image with our configured face image
        BufferedImage image = (centered || (traceColor != null))
            ? paintFace(face, 0) : null;

        // center if we must
        if (centered) {
            // An image is only painted when centering or tracing needs one. With neither, the
            // sprite is kept and drawn live in paintIcon.
            Rectangle bounds = new Rectangle();
            bi.a(image, bounds);
            int cy = (ICON_HEIGHT-bounds.height)/2;
            // The face is repainted shifted by cy - bounds.y, so what sat at bounds.y lands at cy.
            // For example, bounds.y 20 and height 40 give cy = (58-40)/2 = 9 and an offset of -11.
            image = paintFace(face, -(bounds.y-cy));
        }

        // apply the trace color if we have one
        if (traceColor != null) {
            // When centered, the trace applies to the centered image; otherwise it applies to the
            // base-aligned first painting.
            image = bi.a(client.getImageManager(),
                image, traceColor, 1);
        }

        // keep the image if we made one, otherwise paint the sprite on demand
        if (image != null) {
            // The local image shadows the field, hence this.image.
            this.image = image;
        } else {
            this.sprite = face;
        }
    }

    /**
     * Paints our face sprite onto a new {@link BufferedImage} that will
     * subsequently be used as our face imagery.  Called from
     * {@link #updateFace}.
     *
     * @param sprite the character face to paint.
     * @param yOffset an extra Y offset to apply when positioning the face.
     */
    protected BufferedImage paintFace (is sprite, int yOffset)
    {
        // Each call paints onto a fresh ICON_WIDTH x ICON_HEIGHT image. The anchor passed is the
        // horizontal center and 18 pixels above the bottom, plus yOffset: 29 and 40 when there is
        // no offset.
        BufferedImage image =
            client.getImageManager().a(
                CharacterFaceIcon.ICON_WIDTH, CharacterFaceIcon.ICON_HEIGHT,
                2);
        Graphics g = image.getGraphics();
        // With no Graphics the image is returned unpainted.
        if (g != null) {
            sprite.a(
                CharacterFaceIcon.ICON_WIDTH/2,
                CharacterFaceIcon.ICON_HEIGHT-18 + yOffset);
            sprite.a((Graphics2D)g);
            g.dispose();
        }
        return image;
    }

    /**
     * Resolves the components, replacing hair and hats with the
     * appropriate facial component.
     *
     * @param context the client context.
     * @param species the creature type for the character whose face icon is being created.
     * @param desc the component descriptor.
     *
     * @return the new component descriptor, a pared-down version
     * containing just the components shown on the face.
     */
    protected i9 resolveComponents (YoClientContext context,
                                                      short species, i9 desc)
        throws asx
    {
        h0 cmgr = context.getComponentRepository();

        // unpack the components
        int[] cids = desc.a();
        // cids and cmaps are parallel arrays: cmaps[ii] belongs to cids[ii].
        cu[][] cmaps = desc.b();

        // create some lists for accumulating the components
        ArrayList componentIds = new ArrayList();
        ArrayList componentMaps = new ArrayList();

        // Species 0 and 2 to 5 take the human path. Species 1 uses the skeleton head with the
        // third map set. Any other species must be a valid index into SPECIES_NAMES and uses
        // the first map set.
        switch (species) {
        case 0:
        case 2:
        case 3:
        case 4:
        case 5:
            // these species use the gendered human face components
            addComponents(cmgr, cids, cmaps, componentIds, componentMaps);
            break;
        case 1:
            addHeadComponent(cmgr, "monster/fskeleton", cmaps[2], componentIds, componentMaps);
            break;
        default:
            // A name "Wolf" would give "animal/fwolf", and the head looked up would be
            // "animal/fwolf/head".
            String speciesClass = "animal/f" + NPPActions.SPECIES_NAMES[species].toLowerCase();
            addHeadComponent(cmgr, speciesClass, cmaps[0], componentIds, componentMaps);
            break;
        }

        // convert the results to arrays
        int size = componentIds.size();
        int[] faceIds = new int[size];
        cu[][] faceMaps = new cu[size][];
        // Both lists were filled in lockstep, so index ii in each refers to the same layer. Layers
        // keep the order in which they were added.
        for (int ii = 0; ii < size; ii++) {
            faceIds[ii] = (Integer) componentIds.get(ii);
            faceMaps[ii] = (cu[]) componentMaps.get(ii);
        }

        return new i9(faceIds, faceMaps);
    }


    /**
     * Add a simple component specified by its component class base name.
     */
    protected void addHeadComponent (h0 cmgr, String cclassPrefix,
            cu[] hmaps, ArrayList componentIds, ArrayList componentMaps)
        throws asx
    {
        CharacterComponent ccomp = cmgr.a(cclassPrefix + "/head", "normal");
        componentIds.add(new Integer(ccomp.componentId));
        componentMaps.add(hmaps);
    }

    /**
     * Adds the face components for a human character.
     */
    protected void addComponents (h0 cmgr, int[] cids, cu[][] cmaps,
            ArrayList componentIds, ArrayList componentMaps)
        throws asx
    {
        CharacterComponent hcomp = null;
        cu[] hmaps = null;
        // Gender defaults to male (1) and is taken from the first component whose class starts
        // with "male/" or "female/".
        byte gend = 1;

        // determine the gender from the components
        for (int ii = 0; ii < cids.length; ii++) {
            CharacterComponent ccomp = cmgr.a(cids[ii]);
            if (ccomp.componentClass.name.startsWith("male/")) {
                gend = 1;
                break;
            }
            if (ccomp.componentClass.name.startsWith("female/")) {
                gend = 0;
                break;
            }
        }

        // loop over the components and gender the ones that are
        // really gendered, find the head
        for (int ii = 0; ii < cids.length; ii++) {
            CharacterComponent ccomp = null;
            ccomp = cmgr.a(cids[ii]);
            // Only the last path segment is compared, so "male/hat" and "female/hat" both give
            // "hat".
            String cclass = baseName(ccomp.componentClass.name);
            // If there are several heads, the last one wins. Its maps are then reused for the
            // head, facial hair and female eyepatch layers.
            if (cclass.equals("head")) {
                hcomp = ccomp;
                hmaps = cmaps[ii];
            }
            // Overlays are added in component order, ahead of the head layer added below.
            if (isOverlayClass(cclass)) {
                // males always get the normal gendered eyepatch
                if (gend == 1 && cclass.equals("eyepatch")) {
                    // A male eyepatch is always looked up as "normal", whatever the component's
                    // own name.
                    addGenderedComponent(cmgr, (byte)1, "eyepatch", "normal",
                            cmaps[ii], componentIds, componentMaps);
                } else {
                    addGenderedComponent(
                        cmgr, gend, cclass, ccomp.name, cmaps[ii],
                        componentIds, componentMaps);
                }
            }
        }

        // now add the gendered version of those components that aren't
        // overlays
        boolean facialHair = false;
        // Facial hair applies only to males whose head is not "bald", and it is looked up under
        // the head's own name.
        if (hcomp != null) {
            // whether we add facial hair, depends on gender and whether
            // we are bald
            facialHair = (gend == 1) && !hcomp.name.equals("bald");
        }

        // aside from that, we want to figure out what to paint for a
        // head
        String cclass = genderedClass(gend, "head");
        String cname = "normal";
        // Zombie heads keep the gendered class but use the name "zombie". Bones heads switch to
        // the skeleton class under "normal". Neither gets facial hair.
        if (hcomp != null) {
            // zombie and skeleton heads get their own face components
            if (hcomp.name.equals("zombie")) {
                cname = "zombie";
                facialHair = false;

            } else if (hcomp.name.equals("bones")) {
                cclass = "monster/fskeleton/head";
                facialHair = false;
            }
        }
        // With no head found, hmaps is still null and the normal gendered head is added with a
        // null map entry.
        addNamedComponent(cmgr, cclass, cname, hmaps, componentIds,
                componentMaps);

        // add the facial hair, if any
        if (facialHair) {
            addGenderedComponent(cmgr, (byte)1, "facialhair", hcomp.name,
                    hmaps, componentIds, componentMaps);
        }

        // finally add our gendered eyepatch, if we have one
        if (gend == 0 && hcomp != null &&
            hcomp.name.equals("eyepatch")) {
            // A female whose head is named "eyepatch" gets the female eyepatch layered after the
            // head.
            addGenderedComponent(cmgr, (byte)0, "eyepatch", "normal", hmaps,
                    componentIds, componentMaps);
        }
    }

    /**
     * Add the gendered component class to the component layer and map
     * lists.
     */
    protected void addGenderedComponent (
        h0 cmgr, byte gend, String cclass, String cname,
        cu[] hmaps, ArrayList componentIds, ArrayList componentMaps)
        throws asx
    {
        addNamedComponent(
            cmgr, genderedClass(gend, cclass), cname, hmaps,
            componentIds, componentMaps);
    }

    /**
     * Add the named component to the component layer and map lists.
     */
    protected void addNamedComponent (
        h0 cmgr, String cclass, String cname,
        cu[] hmaps, ArrayList componentIds, ArrayList componentMaps)
        throws asx
    {
        CharacterComponent ccomp = cmgr.a(cclass, cname);
        componentIds.add(new Integer(ccomp.componentId));
        componentMaps.add(hmaps);
    }

    /** Works in tandem with {@link #addGenderedComponent}. */
    protected String genderedClass (byte gend, String cclass)
    {
        // For example, (1, "hat") gives "fmale/hat". Any gend other than 1 gives "ffemale/...".
        return (gend == 1 ? "fmale" : "ffemale") + "/" + cclass;
    }

    /** Returns true if the supplied component class is an "overlay" one. */
    protected boolean isOverlayClass (String componentClass)
    {
        for (int ii = 0; ii < overlayClasses.length; ii++) {
            if (overlayClasses[ii].equals(componentClass)) {
                return true;
            }
        }
        return false;
    }

    /** Returns the classes base name for the supplied class. */
    protected String baseName (String componentClass)
    {
        // A name without '/' is returned whole, because lastIndexOf gives -1.
        return componentClass.substring(
            componentClass.lastIndexOf('/')+1);
    }

    /**
     * Updates our displayed face based on the supplied occupant info
     * record and current chat action. Returns true if we updated our
     * composite, false if there was no need.
     */
    public boolean update (YoOccupantInfo yoi, int action)
    {
        if (yoi == null) {
            YohohoLog.logDebug("Requested to update with null yoi [icon=" + this +
                    ", action=" + action + "].");
            // A null record leaves the face as it is and reports no update.
            return false;
        }

        return updateCharPrint(yoi.charPrint, action);
    }

    /**
     * Updates our displayed face based on the supplied character print
     * and current chat action. Returns true if we updated our composite,
     * false if there was no need.
     */
    public boolean updateCharPrint (int[] charPrint, int action)
    {
        // only regenerate our image if the action or character print has changed
        if (this.action == action && Arrays.equals(this.charPrint, charPrint)) {
            // Prints are compared by content, and two nulls count as equal. Species and trace
            // color are never changed by an update.
            return false;
        }
        this.action = action;
        this.charPrint = charPrint;
        updateFace();
        return true;
    }

    // from interface Icon
    public void paintIcon (Component c, Graphics g, int x, int y)
    {
        // use the most recent player face as our icon
        if (sprite != null) {
            // Uses the same anchor as paintFace with no offset, relative to the icon origin, so a
            // live sprite lines up with a base-aligned image.
            sprite.a(x + ICON_WIDTH/2, y + ICON_HEIGHT-18);
            sprite.a((Graphics2D)g);
        } else if (image != null) {
            g.drawImage(image, x, y, null);
        }
    }

    // from interface Icon
    public int getIconWidth ()
    {
        return ICON_WIDTH;
    }

    // from interface Icon
    public int getIconHeight ()
    {
        return ICON_HEIGHT;
    }

    /** The client context. */
    protected YoClientContext client;

    /** The chat action used to render our face. */
    protected int action;

    /** The creature type for the character whose face icon is being created.*/
    protected short species;

    /** The component descriptor for our displayed icon. */
    protected int[] charPrint;

    /** The icon image. */
    protected Image image;

    /** The sprite used to generate our icon. */
    protected is sprite;

    /** Our trace color. */
    protected Color traceColor;

    /** Display the face centered or base-aligned? */
    protected boolean centered;

    /** The dimensions of the icon. */
    protected static final int ICON_WIDTH = 58, ICON_HEIGHT = 58;

    /** The component classes that are overlaid on the face. */
    protected static final String[] overlayClasses = {
        "hat", "hair", "eyepatch"
    };

    /** The facial expressions corresponding to the various actions. */
    protected static final String[] expressions = {
        "really_sad",
        "sad",
        "normal",
        "happy",
        "really_happy",
        "crying",
        "tipsy",
        "drunk",
        "passed_out",
    };
}
