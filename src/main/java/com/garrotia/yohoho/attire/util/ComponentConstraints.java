package com.garrotia.yohoho.attire.util;

import com.samskivert.util.ListUtil;
import com.garrotia.yohoho.attire.AttireLog;
import com.garrotia.yohoho.attire.data.AttireConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A container for character component metadata used throughout the system.
 */
public class ComponentConstraints implements Serializable, AttireConstants
{
    /** The path to the component config file. */
    public static final String CONFIG_PATH = "config/yohoho/attire/charcompconf.dat";

    /** Records the metadata about any particular component class. */
    public static class ClassRecord implements Serializable
    {
        public String name;
        public boolean required;

        public boolean starter;
        public String defcomp;

        public boolean body;
        public HashMap components = new HashMap();
        public String[] colors;

        /**
         * Keyed by component name, so a later record with the same name replaces the earlier one.
         */
        public void addComponent (ComponentRecord record) {
            components.put(record.name, record);
        }
    }

    /** Records constraints on various components. */
    public static class ComponentRecord implements Serializable
    {
        /** The name of the component. */
        public String name;

        /** Whether it's a legal starter component. */
        public boolean starter;

        /** The list of colors it supports. */
        public String[] colors;

        /**
         * How long it lasts. Disabled if negative.
         */
        public int lifespan = -1;
    }

    /**
     * Return true if the component class indicates a component appropriate for the
     * rendering of a pirate.
     */
    public static boolean isHumanComponentClass (String clname) 
    {
        // These are plain prefix checks. "female/" does not start with "male/", so the two never
        // overlap.
        return clname.startsWith("male/") || clname.startsWith("female/");
    }

    /**
     * Return whether the specified component class is attchable only to a male/female.
     */
    public static boolean isGenderComponentClass (String clname, boolean male)
    {
        return male ? clname.startsWith("male/") : clname.startsWith("female/");
    }

    /**
     * Returns the prefix used on gender-specific component class names.
     */
    public static String getGenderComponentClassPrefix (boolean male)
    {
        return male ? "male/" : "female/";
    }

    /**
     * Returns the component class names that start with the specified prefix.
     */
    public String[] enumerateClassNames (String prefix)
    {
        ArrayList names = new ArrayList();
        // HashMap order is unspecified, so the names come in no fixed order. An empty prefix
        // returns every class name, and no match gives an empty array, not null.
        Iterator iter = _classes.keySet().iterator();
        for (int ii = 0; iter.hasNext(); ii++) {
            String name = (String)iter.next();
            if (name.startsWith(prefix)) {
                names.add(name);
            }
        }

        // convert our filtered list into an array and return it
        String rnames[] = new String[names.size()];
        return (String[])names.toArray(rnames);
    }

    /**
     * Returns true if the specified class is required for all pirates, false otherwise.
     */
    public boolean isClassRequired (String className)
    {
        ClassRecord cclass = getClassRecord(className);
        // Unknown classes count as not required, after getClassRecord logs them.
        return (cclass == null) ? false : cclass.required;
    }

    /**
     * Returns whether or not the named component class is a "body" component class which is
     * one of the base character components upon which all others are erected.
     */
    public boolean isBodyComponent (String className)
    {
        ClassRecord cclass = getClassRecord(className);
        return (cclass == null) ? false : cclass.body;
    }

    /**
     * Returns the name of the default component in the specified class.
     */
    public String getDefaultComponent (String className)
    {
        ClassRecord cclass = getClassRecord(className);
        return (cclass == null) ? null : cclass.defcomp;
    }

    /**
     * Returns an iterator over all of the legal components for the specified target.
     */
    public Iterator enumerateComponentNames (String className)
    {
        ClassRecord cclass = getClassRecord(className);
        // Returns null rather than an empty iterator for an unknown class, so callers must check.
        return (cclass == null) ? null : cclass.components.keySet().iterator();
    }

    /**
     * Returns the length of time that the specified component should be allowed to live before
     * being trashed. A negative return value means that it can live indefinitely.
     */
    public int getComponentLifeSpan (String className, String compName)
    {
        ComponentRecord comp = getComponentRecord(className, compName);
        // An unknown component yields -1, the same value as an unlimited lifespan, so it never
        // expires by this answer.
        return (comp == null) ? -1 : comp.lifespan;
    }

    /**
     * Returns true if the specified component may be used for the legal start articles.
     */
    public boolean isLegalStartComponent (String className, String compName) 
    {
        ComponentRecord comp = getComponentRecord(className, compName);
        return (comp == null) ? false : comp.starter;
    }

    /**
     * Returns the colors (color class names) supported by the given component.
     */
    public String[] getColors (String className, String compName)
    {
        ComponentRecord comp = getComponentRecord(className, compName);
        return (comp == null) ? null : comp.colors;
    }

    /**
     * Returns whether the specified article supports the specified color.
     */
    public boolean usesColor (String className, String compName, String colorClass)
    {
        ComponentRecord comp = getComponentRecord(className, compName);
        // False for an unknown component. Otherwise this is a plain membership test on its color
        // class names.
        return (comp == null) ? false : ListUtil.contains(comp.colors, colorClass);
    }

    /**
     * Adds the supplied class record to the components.
     */
    public void addClass (ClassRecord cclass)
    {
        // A record with the same name replaces the earlier one.
        _classes.put(cclass.name, cclass);
    }

    /**
     * Fetches the class record for the specified class. Returns null and logs a warning if no
     * record by that name can be found.
     */
    protected ClassRecord getClassRecord (String className)
    {
        ClassRecord record = (ClassRecord)_classes.get(className);
        if (record == null) {
            AttireLog.warn("No such component class [class=" + className + "].");
            // The stack dump points at the caller that asked for an unknown class, and every
            // lookup helper below ends up here.
            Thread.dumpStack();
        }
        return record;
    }

    /**
     * Fetches the component record for the specified component. Returns null and logs a warning
     * if no component can be found that matches the specified class and component name.
     */
    public ComponentRecord getComponentRecord (String className, String compName)
    {
        // first get the component class record
        ClassRecord record = getClassRecord(className);
        ComponentRecord comp = null;
        if (record != null) {
            comp = (ComponentRecord)record.components.get(compName);
            if (comp == null) {
                // An unknown class was already reported by getClassRecord, so this warns only when
                // the class exists but lacks the component.
                AttireLog.warn("No such component in class [class=" + className +
                              ", component=" + compName + "].");
            }
        }
        return comp;
    }

    protected HashMap _classes = new HashMap();

    /**
     * Kept fixed so serialized instances written with this value stay readable. Changing it breaks
     * deserialization of existing data.
     */
    private static final long serialVersionUID = 1;
}
