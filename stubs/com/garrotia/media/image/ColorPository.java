// Stand-in for the engine's color repository (colorization classes and their colors).
package com.garrotia.media.image;

import java.awt.Color;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Random;

import com.garrotia.resource.a0;

public class ColorPository {
    /** The resource read by {@link #loadColorPository}. */
    public static final String CONFIG_PATH = "config/media/colordefs.properties";

    /** A colorization class: the root color and range that its colors recolor. */
    public static class ClassRecord {
        public int classId;
        public String name;
        public Color source;
        public float[] range;
        public LinkedHashMap colors = new LinkedHashMap();
    }

    /** One color of a class: the HSV offsets applied to the class's range. */
    public static class ColorRecord {
        public ClassRecord cclass;
        public int colorId;
        public String name;
        public float[] offsets;
        public boolean starter;

        public cu getColorization () {
            return new cu((cclass.classId << 8) | colorId, cclass.source, cclass.range, offsets);
        }
    }

    /**
     * Loads the repository from {@link #CONFIG_PATH}: {@code classes} lists the class names;
     * each class has {@code <name>.id}, {@code <name>.source} (#rrggbb), {@code <name>.range}
     * (h, s, v) and {@code <name>.colors} (color ids); each color has {@code <name>.<id>} = color
     * name, h, s, v offsets and an optional {@code starter}. Without the file it is empty.
     */
    public static ColorPository loadColorPository (a0 rmgr) {
        ColorPository repo = new ColorPository();
        Properties props = new Properties();
        try {
            InputStream in = rmgr.getResourceAsStream(CONFIG_PATH);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("No color definitions [path=" + CONFIG_PATH + ", error=" + e + "].");
            return repo;
        }
        String[] names = split(props.getProperty("classes", ""));
        for (int ii = 0; ii < names.length; ii++) {
            ClassRecord cr = new ClassRecord();
            cr.name = names[ii];
            cr.classId = Integer.parseInt(props.getProperty(cr.name + ".id", "" + (ii + 1)).trim());
            cr.source = Color.decode(props.getProperty(cr.name + ".source", "#808080").trim());
            cr.range = floats(split(props.getProperty(cr.name + ".range", "0.05, 0.5, 0.5")), 0);
            String[] ids = split(props.getProperty(cr.name + ".colors", ""));
            for (int jj = 0; jj < ids.length; jj++) {
                String[] def = split(props.getProperty(cr.name + "." + ids[jj], ""));
                if (def.length < 4) {
                    continue;
                }
                ColorRecord color = new ColorRecord();
                color.cclass = cr;
                color.colorId = Integer.parseInt(ids[jj]);
                color.name = def[0];
                color.offsets = floats(def, 1);
                color.starter = (def.length > 4 && "starter".equals(def[4]));
                cr.colors.put(new Integer(color.colorId), color);
            }
            repo._classes.put(cr.name, cr);
        }
        return repo;
    }

    public Iterator enumerateClasses () {
        return _classes.values().iterator();
    }

    public ClassRecord getClassRecord (String className) {
        return (ClassRecord)_classes.get(className);
    }

    public ColorRecord[] enumerateColors (String className) {
        ClassRecord cr = getClassRecord(className);
        return (cr == null) ? new ColorRecord[0] :
            (ColorRecord[])cr.colors.values().toArray(new ColorRecord[cr.colors.size()]);
    }

    public int[] enumerateColorIds (String className) {
        ColorRecord[] recs = enumerateColors(className);
        int[] ids = new int[recs.length];
        for (int ii = 0; ii < recs.length; ii++) {
            ids[ii] = recs[ii].colorId;
        }
        return ids;
    }

    /** Returns a random starter color of the class, or null if it has none. */
    public ColorRecord getRandomStartingColor (String className) {
        ColorRecord[] recs = enumerateColors(className);
        ArrayList starters = new ArrayList();
        for (int ii = 0; ii < recs.length; ii++) {
            if (recs[ii].starter) {
                starters.add(recs[ii]);
            }
        }
        return starters.isEmpty() ? null :
            (ColorRecord)starters.get(_rand.nextInt(starters.size()));
    }

    public cu getColorization (String className, int colorId) {
        ClassRecord cr = getClassRecord(className);
        return (cr == null) ? null : getColorization(cr, colorId);
    }

    public cu getColorization (int classId, int colorId) {
        for (Iterator iter = enumerateClasses(); iter.hasNext(); ) {
            ClassRecord cr = (ClassRecord)iter.next();
            if (cr.classId == classId) {
                return getColorization(cr, colorId);
            }
        }
        return null;
    }

    /** Returns the colorization from a code of (class id << 8 | color id). */
    public cu getColorization (int code) {
        return getColorization((code >> 8) & 0xFF, code & 0xFF);
    }

    protected cu getColorization (ClassRecord cr, int colorId) {
        ColorRecord color = (ColorRecord)cr.colors.get(new Integer(colorId));
        return (color == null) ? null : color.getColorization();
    }

    protected static String[] split (String list) {
        list = list.trim();
        return (list.length() == 0) ? new String[0] : list.split("\\s*,\\s*");
    }

    protected static float[] floats (String[] vals, int start) {
        float[] fs = new float[3];
        for (int ii = 0; ii < 3 && start + ii < vals.length; ii++) {
            fs[ii] = Float.parseFloat(vals[start + ii]);
        }
        return fs;
    }

    protected LinkedHashMap _classes = new LinkedHashMap();
    protected Random _rand = new Random();
}
