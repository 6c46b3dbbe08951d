// Stand-in for the key/value pair, equal to another pair with an equal key.
package com.samskivert.util;

public class aia
{
    public Object a;
    public Object b;

    public aia (Object key, Object value) {
        a = key;
        b = value;
    }

    public boolean equals (Object other) {
        return (other instanceof aia) && (a == null ? ((aia)other).a == null : a.equals(((aia)other).a));
    }

    public int hashCode () {
        return (a == null) ? 0 : a.hashCode();
    }

    public String toString () {
        return "[key=" + a + ", value=" + b + "]";
    }
}
