package com.garrotia.yohoho.attire.util;

import com.samskivert.util.ListUtil;
import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.ComponentRepository;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.Colorization;
import com.garrotia.yohoho.attire.AttireLog;
import com.garrotia.yohoho.attire.data.AttireConstants;

/**
 * Attire utility class.
 */
public class AttireUtil implements AttireConstants
{
    /** The component class suffixes of each zone. */
    public static final String[] zoneSuffixes = new String[] {
        "BODY_ZATIONS", "hat", "hair", "head", "eyepatch", "familiar", "torso",
                                    "hand_left", "hand_right", "legs", "feet" 
    };

    /** The body zones. */
    public static final String[] bodyZones = new String[] {
        "BODY_ZATIONS", "torso"
    };

    /** The default component of each zone, or an empty string if there is none. */
    public static final String[] defaultComponents = new String[] {
        "BODY_ZATIONS", "", "", "", "", "", "shirt_rags", "", "",
            "stripeyknickers", ""
    };

    /**
     * Set references to globals needed by the AttireUtil.
     */
    public static void init (
        ColorPository pository, ComponentConstraints constraints, ComponentRepository charManager)
    {
        // init must run before any other method here. Until then these fields and the textile
        // records are null.
        AttireUtil.pository = pository;
        AttireUtil.constraints = constraints;
        AttireUtil.charManager = charManager;

        // Slot 0 holds the primary textile class and slot 1 the secondary, read by
        // getPrimaryTextile and getSecondaryTextile.
        textileRecords[0] = AttireUtil.pository.getClassRecord("textile_p");
        textileRecords[1] = AttireUtil.pository.getClassRecord("textile_s");
    }

    /**
     * Packs the ids of the two specified colorizations into an int.
     */
    public static int encodeColorPrint (Colorization primary, Colorization secondary)
    {
        int encoded = 0;
        if (primary != null) {
            // Full ids go in 16-bit halves, primary low and secondary high, the layout
            // getPrimaryColorization and getSecondaryColorization read back. Ids must fit in 16
            // bits or the halves overlap.
            encoded |= primary.colorizationId;
        }
        if (secondary != null) {
            encoded |= secondary.colorizationId << 16;
        }
        return encoded;
    }

    /**
     * Packs the color colorization class indices for the specified two colorizations into a
     * single integer.
     */
    public static int encodeColorIndices (Colorization primary, Colorization secondary) 
    {
        int encoded = 0;
        if (primary != null) {
            // Only the low byte of each id is kept: primary id 0x0105 and secondary 0x0203 encode
            // to 0x0305. Article.compareTo and the textile getters read this byte layout.
            encoded |= primary.colorizationId & 0xff;
        }
        if (secondary != null) {
            encoded |= (secondary.colorizationId & 0xff) << 8;
        }
        return encoded;
    }

    /**
     * Unpacks the primary colorization from the supplied int.
     */
    public static Colorization getPrimaryColorization (int encoded) 
    {
        return pository.getColorization(encoded & 0xFFFF);
    }

    /**
     * Unpacks the secondary colorization from the supplied int.
     */
    public static Colorization getSecondaryColorization (int encoded)
    {
        return pository.getColorization((encoded >> 16) & 0xFFFF);
    }

    /**
     * Unpacks the primary textile colorization from the low byte of the supplied int, or
     * returns null if there is none.
     */
    public static Colorization getPrimaryTextile (int encoded)
    {
        int cprint = encoded & 0xff;
        // Index zero is reserved for no textile.
        if (cprint == 0) {
            return null;
        } else { // convert the index value into an actual colorization
            return pository.getColorization(textileRecords[0].classId, cprint);
        }
    }

    /**
     * Used to generate a starting colorprint for a component, based on its list of possible
     * colorations.
     */
    public static int getColorPrint (String[] colors, String[] globalNames)
    {
        String color = findNonGlobalColor(colors, globalNames);
        // Only the primary byte is filled. It is zero when every color is global or textile.
        return (color == null) ? 0 : getRandomColorIndex(color);
    }

    /**
     * Returns the colorization of a component's first non-global color, or null if there is
     * none.
     */
    public static Colorization getColorizationFor (
        String[] colors, int encoded, String[] globalNames)
    {
        String color = findNonGlobalColor(colors, globalNames);
        if (color != null) {
            ColorPository.ClassRecord cr =
                pository.getClassRecord(color);
            if (cr != null) {
                return pository.getColorization(cr.classId, encoded & 0xFF);
            }
        }
        // Null when no non-global color exists or the pository has no class record for it.
        return null;
    }

    /**
     * Find the color for this component, discarding "global" and textile colors.
     */
    protected static String findNonGlobalColor (String[] colors, String[] globalNames)
    {
        // A null colors array is treated as empty.
        int ccount = (colors == null) ? 0 : colors.length;
        for (int ii=0; ii < ccount; ii++) {
            if (!ListUtil.contains(globalNames, colors[ii]) &&
                !"textile_p".equals(colors[ii]) && !"textile_s".equals(colors[ii])) {
                return colors[ii];
            }
        }   
        return null;
    }
    
    /**
     * Gets a random colorization class record index for use when initializing a new character.
     */
    public static int getRandomColorIndex (String colorclass)
    {
        return pository.getRandomStartingColor(colorclass).getColorization().colorizationId & 0xFF;
    }

    /**
     * Generate the char print value from the color print and the component id.
     */
    public static int makeCharPrint (int colorPrint, int componentId)
    {
        // Example: colorPrint 0x0203 and componentId 17 give 0x02030011. componentId must lie in
        // 0..0xFFFF, or its high bits overwrite the color half.
        return colorPrint << 16 | componentId;
    }

    /**
     * Extract the colorprint from the char print.
     */
    public static short extractArticleColor (int charPrint)
    {
        return (short) (charPrint >> 16);
    }

    /**
     * Extract the component id from the char print.
     */        
    public static short extractComponentId (int charPrint)
    {
        // The short cast turns ids above 0x7FFF negative. Article keeps its ids at or below
        // Short.MAX_VALUE.
        return (short) (charPrint & 0xFFFF);
    }

    
    /**
     * Unpacks the secondary textile colorization from the second byte of the supplied int, or
     * returns null if there is none.
     */
    public static Colorization getSecondaryTextile (int encoded)
    {
        int cprint = (encoded >> 8) & 0xff;
        if (cprint == 0) {
            return null;
        } else {
            return pository.getColorization(textileRecords[1].classId, cprint);
        }
    }

    /**
     * Get the index for the specified zone name.
     * returns -1 if no such zone name exists.
     */
    public static int getZoneIndex (String cclass)
    {
        for (int ii = 0, cc = zoneSuffixes.length; ii < cc; ii++) {
            // The first matching suffix wins, and the index lines up with defaultComponents: 6 is
            // "torso" with default "shirt_rags".
            if (cclass.endsWith(zoneSuffixes[ii])) {
                return ii;
            }
        }
        return -1;
    }

    /**
     * Looks up the life span of a component; -1 means non-expiring.
     *
     * @param componentId generated by AttireUtil.extractComponentId.
     * @return how long the article of clothing lasts, or 30 if the component can't be found.
     */
    public static short getLifeSpan2 (int componentId)
    {
        // Any exception from the lookup, including one from init not having run, is logged and
        // falls back to 30. The short cast truncates lifespans beyond the short range.
        try {
            CharacterComponent ccomp = charManager.getComponent(componentId);
            return (short) constraints.getComponentLifeSpan(
                ccomp.componentClass.name, ccomp.name);
        } catch (Exception e) {
            AttireLog.warn("No component for getLifeSpan(" + componentId + ").");
            AttireLog.error(e);
        }
        return 30;
    }

    protected static ColorPository.ClassRecord[] textileRecords = new ColorPository.ClassRecord[2];

    protected static ColorPository pository;
    protected static ComponentConstraints constraints;
    protected static ComponentRepository charManager;
}
