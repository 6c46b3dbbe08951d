// Stand-in for the engine's distributed set: entries kept sorted by key.
package com.garrotia.presents.dobj;

import com.garrotia.io.Streamable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class DSet implements Streamable, Cloneable
{
    /** An element of a set, found by its key. */
    public static interface Entry extends Streamable
    {
        Comparable getKey ();
    }

    public DSet () {}

    public DSet (Iterator source)
    {
        while (source.hasNext()) {
            add((Entry)source.next());
        }
    }

    public int size () { return _size; }

    public boolean contains (Entry elem) { return containsKey(elem.getKey()); }

    public boolean containsKey (Object key) { return get(key) != null; }

    public Entry get (Object key)
    {
        int idx = indexOf(key);
        return (idx < 0) ? null : _entries[idx];
    }

    public Iterator entries ()
    {
        return new Iterator() {
            public boolean hasNext () { return _pos < _size; }
            public Object next () {
                if (_pos >= _size) {
                    throw new NoSuchElementException();
                }
                return _entries[_pos++];
            }
            public void remove () { removeKey(_entries[--_pos].getKey()); }
            protected int _pos;
        };
    }

    public Object[] toArray (Object[] array)
    {
        if (array == null) {
            array = new Object[_size];
        } else if (array.length < _size) {
            array = (Object[])java.lang.reflect.Array.newInstance(
                array.getClass().getComponentType(), _size);
        }
        System.arraycopy(_entries, 0, array, 0, _size);
        return array;
    }

    /** Adds the entry; returns false if an entry with its key is already here. */
    public boolean add (Entry elem)
    {
        int idx = indexOf(elem.getKey());
        if (idx >= 0) {
            return false;
        }
        idx = -(idx + 1);
        if (_size == _entries.length) {
            _entries = Arrays.copyOf(_entries, Math.max(4, _size * 2));
        }
        System.arraycopy(_entries, idx, _entries, idx + 1, _size - idx);
        _entries[idx] = elem;
        _size++;
        return true;
    }

    /** Replaces the entry with the same key; returns the old one, or null if there was none. */
    public Entry update (Entry elem)
    {
        int idx = indexOf(elem.getKey());
        if (idx < 0) {
            return null;
        }
        Entry old = _entries[idx];
        _entries[idx] = elem;
        return old;
    }

    /** Removes the entry with the given key; returns it, or null if there was none. */
    public Entry removeKey (Object key)
    {
        int idx = indexOf(key);
        if (idx < 0) {
            return null;
        }
        Entry old = _entries[idx];
        System.arraycopy(_entries, idx + 1, _entries, idx, _size - idx - 1);
        _entries[--_size] = null;
        return old;
    }

    public Object clone ()
    {
        try {
            DSet copy = (DSet)super.clone();
            copy._entries = _entries.clone();
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    public String toString ()
    {
        return Arrays.toString(Arrays.copyOf(_entries, _size));
    }

    /** Binary search by key: the index, or -(insertion point + 1). */
    protected int indexOf (Object key)
    {
        int low = 0, high = _size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cmp = _entries[mid].getKey().compareTo(key);
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    protected Entry[] _entries = new Entry[4];
    protected int _size;
}
