// Stand-in for the engine's message bundle: translates keys from a .properties bundle and composes compound keys (key|arg|arg, ~tainted, %bundle:key).
package com.garrotia.util;

import com.samskivert.util.Log;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class a8
{
    /** Called by the message manager after it creates the bundle; bundle is null for a bundle not found. */
    protected void init (a5 msgmgr, String path, ResourceBundle bundle) {
        _msgmgr = msgmgr;
        _path = path;
        _bundle = bundle;
    }

    /** The translation of the key; the key itself if the bundle lacks it. */
    public String b (String key) {
        String msg = a(key);
        return (msg == null) ? key : msg;
    }

    /** The translation of the key with its {0} filled in by the argument. */
    public String a (String key, Object arg) {
        return format(key, new Object[] { arg });
    }

    public String a (String key, Object arg1, Object arg2) {
        return format(key, new Object[] { arg1, arg2 });
    }

    public String a (String key, Object arg1, Object arg2, Object arg3) {
        return format(key, new Object[] { arg1, arg2, arg3 });
    }

    /** Translates a possibly compound, qualified or tainted key (see the static composers). */
    public String c (String compound) {
        if (compound.startsWith(QUAL_PREFIX) && compound.indexOf(QUAL_SEP) > 0 && _msgmgr != null) {
            int sep = compound.indexOf(QUAL_SEP);
            return _msgmgr.a(compound.substring(1, sep)).c(compound.substring(sep + 1));
        }
        if (compound.startsWith(TAINT)) {
            return compound.substring(1);
        }
        ArrayList parts = new ArrayList();
        StringBuilder part = new StringBuilder();
        for (int ii = 0; ii < compound.length(); ii++) {
            char ch = compound.charAt(ii);
            if (ch == '\\' && ii + 1 < compound.length()) {
                part.append(compound.charAt(++ii));
            } else if (ch == '|') {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(ch);
            }
        }
        parts.add(part.toString());
        if (parts.size() == 1) {
            return b((String)parts.get(0));
        }
        Object[] args = new Object[parts.size() - 1];
        for (int ii = 0; ii < args.length; ii++) {
            args[ii] = c((String)parts.get(ii + 1));
        }
        return format((String)parts.get(0), args);
    }

    /** The bundle's raw string for the key, or null (logged at debug level). */
    protected String a (String key) {
        return a(key, true);
    }

    protected String a (String key, boolean reportMissing) {
        try {
            if (_bundle != null) {
                return _bundle.getString(key);
            }
        } catch (MissingResourceException mre) {
            // reported below
        }
        if (reportMissing) {
            log.a("Missing translation [bundle=" + _path + ", key=" + key + "].");
        }
        return null;
    }

    /** Formats the key's message with java.text.MessageFormat; the key itself if missing. */
    protected String format (String key, Object[] args) {
        String msg = a(key);
        return (msg == null) ? key : MessageFormat.format(msg, args);
    }

    /** Composes a key with arguments that are themselves translated: key|arg|arg. */
    public static String a (String key, String arg) {
        return a(key, new String[] { arg });
    }

    public static String a (String key, String arg1, String arg2) {
        return a(key, new String[] { arg1, arg2 });
    }

    public static String a (String key, String arg1, String arg2, String arg3) {
        return a(key, new String[] { arg1, arg2, arg3 });
    }

    public static String a (String key, String[] args) {
        StringBuilder buf = new StringBuilder(key);
        for (int ii = 0; ii < args.length; ii++) {
            buf.append('|').append(String.valueOf(args[ii]).replace("\\", "\\\\").replace("|", "\\|"));
        }
        return buf.toString();
    }

    /** Composes a key with arguments shown as they are (tainted). */
    public static String b (String key, String arg) {
        return b(key, new String[] { arg });
    }

    public static String b (String key, String arg1, String arg2) {
        return b(key, new String[] { arg1, arg2 });
    }

    public static String b (String key, String arg1, String arg2, String arg3) {
        return b(key, new String[] { arg1, arg2, arg3 });
    }

    public static String b (String key, String[] args) {
        String[] targs = new String[args.length];
        for (int ii = 0; ii < args.length; ii++) {
            targs[ii] = d(args[ii]);
        }
        return a(key, targs);
    }

    /** Qualifies a key with the bundle it is to be translated in: %bundle:key. */
    public static String c (String bundle, String key) {
        return QUAL_PREFIX + bundle + QUAL_SEP + key;
    }

    /** Marks text as not to be translated: ~text. */
    public static String d (String text) {
        return TAINT + text;
    }

    protected a5 _msgmgr;
    protected String _path;
    protected ResourceBundle _bundle;

    protected static final String QUAL_PREFIX = "%";
    protected static final String QUAL_SEP = ":";
    protected static final String TAINT = "~";
    protected static final Log log = new Log("garrotia.util");
}
