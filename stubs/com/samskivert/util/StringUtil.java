// Stand-in for samskivert's StringUtil, shadowing the served class that lacks the short-named members the code calls.
package com.samskivert.util;

import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

public class StringUtil
{
    /** Whether the string is null or only whitespace. */
    public static boolean isBlank (String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean a (String value) {
        return isBlank(value);
    }

    /** Formats arrays, collections, points and rectangles readably; anything else by toString. */
    public static String toString (Object val) {
        StringBuilder buf = new StringBuilder();
        toString(buf, val);
        return buf.toString();
    }

    public static String a (Object val) {
        return toString(val);
    }

    public static void toString (StringBuilder buf, Object val) {
        if (val == null) {
            buf.append("null");
        } else if (val.getClass().isArray()) {
            buf.append("(");
            for (int ii = 0, nn = Array.getLength(val); ii < nn; ii++) {
                buf.append(ii > 0 ? ", " : "");
                toString(buf, Array.get(val, ii));
            }
            buf.append(")");
        } else if (val instanceof Iterable || val instanceof Iterator) {
            Iterator iter = (val instanceof Iterator) ? (Iterator)val : ((Iterable)val).iterator();
            buf.append("(");
            for (int ii = 0; iter.hasNext(); ii++) {
                buf.append(ii > 0 ? ", " : "");
                toString(buf, iter.next());
            }
            buf.append(")");
        } else if (val instanceof Point) {
            buf.append(a(((Point)val).x, ((Point)val).y));
        } else if (val instanceof Rectangle) {
            Rectangle r = (Rectangle)val;
            buf.append(r.width).append("x").append(r.height).append(a(r.x, r.y));
        } else {
            buf.append(val);
        }
    }

    /** Formats coordinates as +x+y (signed). */
    public static String a (int x, int y) {
        return (x >= 0 ? "+" : "") + x + (y >= 0 ? "+" : "") + y;
    }

    /** The class name without its package. */
    public static String shortClassName (Object val) {
        String name = (val == null) ? "null" : val.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String d (Object val) {
        return shortClassName(val);
    }

    /** Lists the public instance fields of the object in brackets: [name=value, ...]. */
    public static String b (Object val) {
        StringBuffer buf = new StringBuffer("[");
        b(buf, val);
        return buf.append("]").toString();
    }

    public static void b (StringBuffer buf, Object val) {
        Field[] fields = val.getClass().getFields();
        int count = 0;
        for (int ii = 0; ii < fields.length; ii++) {
            int mods = fields[ii].getModifiers();
            if (Modifier.isStatic(mods) || Modifier.isTransient(mods)) {
                continue;
            }
            buf.append(count++ > 0 ? ", " : "").append(fields[ii].getName()).append("=");
            try {
                buf.append(toString(fields[ii].get(val)));
            } catch (IllegalAccessException iae) {
                buf.append("?");
            }
        }
    }

    /** The hex MD5 digest of the string's UTF-8 bytes. */
    public static String b (String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder();
            for (int ii = 0; ii < digest.length; ii++) {
                buf.append(Integer.toHexString((digest[ii] >> 4) & 0xF)).append(Integer.toHexString(digest[ii] & 0xF));
            }
            return buf.toString();
        } catch (Exception e) {
            throw new RuntimeException("MD5 unavailable", e);
        }
    }

    /** The values' strings joined by the separator. */
    public static String join (Object[] values, String sep) {
        StringBuilder buf = new StringBuilder();
        for (int ii = 0; ii < values.length; ii++) {
            buf.append(ii > 0 ? sep : "").append(values[ii]);
        }
        return buf.toString();
    }

    /** Splits the string at every occurrence of the separator. */
    public static String[] split (String source, String sep) {
        ArrayList parts = new ArrayList();
        int start = 0;
        for (int idx; (idx = source.indexOf(sep, start)) != -1; start = idx + sep.length()) {
            parts.add(source.substring(start, idx));
        }
        parts.add(source.substring(start));
        return (String[])parts.toArray(new String[parts.size()]);
    }

    public static String[] a (String source, String sep) {
        return split(source, sep);
    }

    /** Replaces every occurrence of from with to. */
    public static String a (String source, String from, String to) {
        return source.replace(from, to);
    }

    /** Cuts the string to at most length characters, ending a cut string with the append text. */
    public static String a (String value, int length, String append) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, Math.max(0, length - append.length())) + append;
    }

    /** Parses a comma-separated list of ints; null if one does not parse. */
    public static int[] c (String source) {
        String[] parts = parseStringArray(source);
        int[] vals = new int[parts.length];
        try {
            for (int ii = 0; ii < parts.length; ii++) {
                vals[ii] = Integer.parseInt(parts[ii].trim());
            }
        } catch (NumberFormatException nfe) {
            return null;
        }
        return vals;
    }

    /** Upper-cases the first letter of each word. */
    public static String e (String value) {
        StringBuilder buf = new StringBuilder(value);
        for (int ii = 0; ii < buf.length(); ii++) {
            if (ii == 0 || Character.isWhitespace(buf.charAt(ii - 1))) {
                buf.setCharAt(ii, Character.toUpperCase(buf.charAt(ii)));
            }
        }
        return buf.toString();
    }

    /** Joins the strings with ", ", escaping commas and backslashes (read back by parseStringArray). */
    public static String joinEscaped (String[] values) {
        StringBuilder buf = new StringBuilder();
        for (int ii = 0; ii < values.length; ii++) {
            buf.append(ii > 0 ? ", " : "").append(values[ii].replace("\\", "\\\\").replace(",", "\\,"));
        }
        return buf.toString();
    }

    /** Splits a comma-separated list (backslash escapes a comma), trimming each element. */
    public static String[] parseStringArray (String source) {
        ArrayList parts = new ArrayList();
        StringBuilder cur = new StringBuilder();
        for (int ii = 0; ii < source.length(); ii++) {
            char ch = source.charAt(ii);
            if (ch == '\\' && ii + 1 < source.length()) {
                cur.append(source.charAt(++ii));
            } else if (ch == ',') {
                parts.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        if (parts.size() > 0 || cur.toString().trim().length() > 0) {
            parts.add(cur.toString().trim());
        }
        return (String[])parts.toArray(new String[parts.size()]);
    }
}
