/*
 * Describes a commodity's name, type code, physical properties, icon and category, and registers
 * each instance on construction in static lookup tables by code and by name, plus tables of cloths
 * and herbs. Cloth codes fall in banks of four from 64, which the primaryCloth, secondaryCloth and
 * group helpers compute with arithmetic. Registering a dye also constructs, and so registers, a
 * dyed copy of each of the three primary cloths.
 */
package com.garrotia.yohoho.econ.data;

import com.samskivert.util.HashIntMap;
import com.samskivert.util.StringUtil;
import com.garrotia.util.a8;
import com.garrotia.yohoho.econ.EconLog;

import java.util.HashMap;
import java.util.Iterator;

public class Commodity
    implements CommodityTypes
{
    public short typeCode;
    public String name;

    public short mass;
    public short volume;
    public short labor;
    public short cost;

    public short iconSetIndex;
    public short iconIndex;

    public String zationClass;
    public short zationId;
    public byte category;

    public String messageKey ()
    {
        return "m." + name;
    }

    public String localizedName ()
    {
        return a8.c("econ.commods", messageKey());
    }

    /**
     * Code, mass, volume, labor and cost are clamped to the short range rather than wrapped, while
     * the icon and zation fields are plainly cast; the constructor ends by registering the object.
     */
    protected Commodity (int code, String name, int mass, int volume,
        int labor, int cost, int iconSetIndex, int iconIndex,
        String zationClass, int zationId, byte category)
    {
        this.typeCode = clampShort(code);
        this.name = name;
        this.mass = clampShort(mass);
        this.volume = clampShort(volume);
        this.labor = clampShort(labor);
        this.cost = clampShort(cost);
        this.iconSetIndex = (short) iconSetIndex;
        this.iconIndex = (short) iconIndex;
        this.zationClass = zationClass;
        this.zationId = (short) zationId;
        this.category = category;
        register(this);
    }

    public String toString ()
    {
        // Mass is shown divided by ten as kilograms, so a mass of 25 prints as 2.5kg.
        return (name + "(" + typeCode + ", " + (mass / 10f) + "kg, " +
            volume + "l, " + labor + "pul, " + cost + "cpu)");
    }

    protected final static short clampShort (int value)
    {
        // Example: 40000 becomes 32767 and -40000 becomes -32768, instead of wrapping.
        return (short)Math.min(Math.max(value, Short.MIN_VALUE),
            Short.MAX_VALUE);
    }

    public static Commodity byCode (int code)
    {
        return (Commodity) byCodeMap.get(code);
    }

    public static Commodity byName (String name)
    {
        return (Commodity) byNameMap.get(name);
    }

    public static String nameOf (int code)
    {
        Commodity commod = byCode(code);
        return (commod == null) ? "unknown" : commod.name;
    }

    public static String localizedNameOf (short code)
    {
        return a8.c("econ.commods",
            ("m." + nameOf(code)));
    }

    public static Iterator clothIterator ()
    {
        return clothMap.values().iterator();
    }

    public static boolean isCloth (Commodity commod)
    {
        return clothMap.containsKey(commod.name);
    }

    public static Iterator herbIterator ()
    {
        return herbMap.values().iterator();
    }

    public static boolean isHerb (Commodity commod)
    {
        return herbMap.containsKey(commod.name);
    }

    /*
     * If code is cloth, returns the same index in the primary bank.
     */
    public static Commodity primaryCloth (Commodity commod)
    {
        if (isCloth(commod)) {
            // Example: code 77 gives 77 % 4 = 1, so code 65; secondaryCloth maps the same code to
            // 69.
            short gcode = (short) (64 + commod.typeCode % 4);
            return byCode(gcode);
        } else {
            return null;
        }
    }

    /*
     * If code is cloth, returns the same index in the secondary bank.
     */
    public static Commodity secondaryCloth (Commodity commod)
    {
        if (isCloth(commod)) {
            short gcode = (short) (68 + commod.typeCode % 4);
            return byCode(gcode);
        } else {
            return null;
        }
    }

    public static boolean isPrimaryGroup (Commodity commod)
    {
        // Integer division by four: codes 64 to 67 give 0, and codes 68 to 71 give 1.
        int remainder = (commod.typeCode - 64) / 4;
        return (0 == remainder);
    }

    public static boolean isSecondaryGroup (Commodity commod)
    {
        int remainder = (commod.typeCode - 64) / 4;
        return (1 == remainder);
    }

    public static int clothGroupOffset (Commodity commod)
    {
        if (isCloth(commod)) {
            Commodity primary = primaryCloth(commod);
            // Yields the position within a bank of four; e.g. code 70 maps to primary 66 and
            // returns 2.
            return primary.typeCode - 64;
        } else {
            return -1;
        }
    }

    protected static void register (Commodity commod)
    {
        // A second commodity with the same code logs the clash and exits the process, so each code
        // maps to one commodity.
        if (byCodeMap.containsKey(commod.typeCode)) {
            EconLog.logError("Hold the phone! Duplicate commodity key" +
                " definition [new=" + commod + ", have=" +
                byCodeMap.get(commod.typeCode) + "].");
            System.exit(-1);
        }
        byCodeMap.put(commod.typeCode, commod);
        byNameMap.put(commod.name, commod);
        // Names ending in _cloth go into the cloth table unless they contain sail_cloth; names
        // ending in _herb go into the herb table.
        if (commod.name.endsWith("_cloth")) {
            if (commod.name.indexOf("sail_cloth") == -1) {
                clothMap.put(commod.name, commod);
            }
        } else if (commod.name.endsWith("_herb")) {
            herbMap.put(commod.name, commod);
        }

        // special handling: expand dyes's commodity namespace
        if (commod.name.endsWith("_dye")) {
            Commodity[] CLOTH_COMMODS = new Commodity[] {
                CHEAP_PRIMARY_CLOTH,
                PRIMARY_CLOTH,
                FINE_PRIMARY_CLOTH
            };
            // Drops the four-character _dye suffix to get the dye's name.
            String dye = commod.name.substring(
                0, (commod.name.length() -4));
            // each dye gets its own bank of four codes above the primary cloths
            int offset = (commod.typeCode - 164 + 2);
            // Example: a dye with code 165 gives offset 3, so a cloth with code 64 gets a dyed
            // copy at 64 + (3 << 2) = 76; the copy keeps the cloth's mass, volume, labor, cost and
            // icons but takes the dye's zation fields.
            for (int ii = 0; ii < CLOTH_COMMODS.length; ++ii) {
                Commodity cloth = CLOTH_COMMODS[ii];
                String name = StringUtil.a(cloth.name,
                    "primary", dye);
                // this auto-registers the dyed version
                new Commodity(cloth.typeCode + (offset << 2),
                    name, cloth.mass, cloth.volume, cloth.labor,
                    cloth.cost, cloth.iconSetIndex, cloth.iconIndex,
                    commod.zationClass, commod.zationId, (byte) 3);
            }
        }
    }

    /**
     * Filled only through register; byCodeMap keys are the short type codes, and byNameMap keys
     * are the names.
     */
    protected static HashIntMap byCodeMap = new HashIntMap();
    protected static HashMap byNameMap = new HashMap();
    protected static HashMap clothMap = new HashMap();
    protected static HashMap herbMap = new HashMap();

    protected final static Commodity DEFAULT = CANE;
}
