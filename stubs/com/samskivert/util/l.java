// Stand-in for the configuration store: defaults from PATH.properties on the class path, changes kept in the user's java.util.prefs.
package com.samskivert.util;

import java.beans.PropertyChangeListener;

/**
 * Forwards short-named typed getters, setters and listener calls, plus getBoolean and setBoolean,
 * to the inherited PrefsConfig getValue, setValue and property-change listener methods, passing
 * each argument through unchanged.
 */
public class l extends PrefsConfig
{
    public l (String path) {
        super(path);
    }

    public String a (String name, String defval) {
        return getValue(name, defval);
    }

    public int a (String name, int defval) {
        return getValue(name, defval);
    }

    public long a (String name, long defval) {
        return getValue(name, defval);
    }

    public boolean a (String name, boolean defval) {
        return getValue(name, defval);
    }

    public float a (String name, float defval) {
        return getValue(name, defval);
    }

    public String[] a (String name, String[] defval) {
        return getValue(name, defval);
    }

    public boolean getBoolean (String name, boolean defval) {
        return getValue(name, defval);
    }

    public void b (String name, String value) {
        setValue(name, value);
    }

    public void b (String name, String[] value) {
        setValue(name, value);
    }

    public void c (String name, int value) {
        setValue(name, value);
    }

    public void c (String name, boolean value) {
        setValue(name, value);
    }

    public void c (String name, float value) {
        setValue(name, value);
    }

    public void setBoolean (String name, boolean value) {
        setValue(name, value);
    }

    /** Listens to changes of the named setting. */
    public void a (String name, PropertyChangeListener listener) {
        addPropertyChangeListener(name, listener);
    }

    public void b (String name, PropertyChangeListener listener) {
        removePropertyChangeListener(name, listener);
    }
}
