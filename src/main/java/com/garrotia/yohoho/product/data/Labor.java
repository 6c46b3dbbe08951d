package com.garrotia.yohoho.product.data;

import com.samskivert.util.HashIntMap;
import com.garrotia.util.a8;
import com.garrotia.yohoho.product.ProductLog;

import java.util.HashMap;

/**
 * Provides facilities for working with labor types.
 */
public class Labor implements LaborTypes, Comparable
{
    /** The numerical code for this labor type. */
    public short type;

    /** The human readable name of this labor type. */
    public String name;

    /**
     * Fetches the labor type object with the specified unique identifier or
     * null if there is no such labor type.
     */
    public static Labor forType (int type)
    {
        // Only types that have already been constructed are found. WEAVING_LABOR forces LaborTypes
        // to initialize so that all of its types are registered.
        return (Labor)_types.get(type);
    }

    /**
     * Get the name of the skill according to its skill code, identified
     * in LaborTypes.
     */
    public static String skillName (short skill)
    {
        // A skill outside 0 to 3 gives "unknown:N", for example "unknown:5", instead of throwing.
        return ((skill >= 0) && (skill < SKILL_NAMES.length))
                ? SKILL_NAMES[skill]
                : ("unknown:" + skill);
    }

    /**
     * Get the name for the numeric labor type identifier.
     */
    public static String typeName (int type)
    {
        Labor labor = Labor.forType(type);
        return (labor == null) ? ("unknown:" + type) : labor.name;
    }

    /**
     * Encodes the type/skill pair into a single int value.
     */
    public static int encode (short type, short skill)
    {
        // The type goes in the high 16 bits and the skill in the low 16 bits. Type 4 with skill 2
        // gives 262146. The skill must be non-negative, because sign extension would overwrite the
        // type bits.
        return (type << 16) | skill;
    }

    public static String localizedType (short type)
    {
        // The key is "m." plus the type name. An unregistered type gives "m.unknown:N".
        return a8.c(
            "product.labor", "m." + typeName((int) type));
    }

    public static String localizedSkill (short skill)
    {
        return a8.c(
            "product.labor", "m." + skillName(skill));
    }

    /**
     * Translates the specified skill/type pair.
     */
    public static String localizedTypedLabor (short skill, short type)
    {
        String msg = a8.a(
            "m.typed_labor", "m." + skillName(skill), "m." + typeName((int) type));
        return a8.c("product.labor", msg);
    }

    /**
     * Constructs a labor type instance with the specified type and name
     * and registers it.
     */
    protected Labor (int type, String name)
    {
        // Registration happens inside the constructor, so building a Labor with a code that is
        // already taken ends the process.
        this.type = (short)type;
        this.name = name;

        // register this labor type
        register(this);
    }

    public boolean equals (Object other)
    {
        // Two Labors are equal when their type codes match. Names are not compared.
        return compareTo(other) == 0;
    }

    public int hashCode ()
    {
        return type;
    }

    public int compareTo (Object other)
    {
        if (other instanceof Labor) {
            // Both codes are shorts, so the subtraction cannot overflow an int.
            return type - ((Labor) other).type;
        } else {
            // A non-Labor is ordered by comparing its class name with this class's name. The Class
            // object is looked up once and cached in laborClass.
            return 
                (laborClass == null ? 
                 (laborClass = classForName(
                     "com.garrotia.yohoho.product.data.Labor")) :
                 laborClass)
                .getName().
                compareTo(other.getClass().getName());
        }
    }

    /**
     * Registers a labor record with the appropriate static tables.
     */
    protected static void register (Labor type)
    {
        int key = type.type;
        // A duplicate code exits the JVM, so every code in LaborTypes must be unique.
        if (_types.containsKey(key)) {
            ProductLog.logDebug("Hold the phone! Duplicate labor definition " +
                                "[new=" + type + ", old=" + 
                                _types.get(key) + "].");
            System.exit(-1);
        }

        _types.put(key, type);
        // Names are not checked for duplicates. A repeated name replaces the earlier entry in
        // _names.
        _names.put(type.name, type);
    }

    protected static HashIntMap _types = new HashIntMap();
    protected static HashMap _names = new HashMap();

    // referencing a labor constant initializes LaborTypes, which registers
    // all of its labor types
    protected static final Labor WEAVING_LABOR = LaborTypes.WEAVING;

    static Class laborClass;

    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        }
        catch (ClassNotFoundException x1) {
            // Turns the checked exception into an error so it can be thrown from compareTo.
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
