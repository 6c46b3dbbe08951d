// Stand-in for the iterator that walks the iterators of a source one after another.
package com.samskivert.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class aem implements Iterator
{
    public aem (aem$1 source) {
        _source = source;
    }

    public boolean hasNext () {
        while (_current == null || !_current.hasNext()) {
            if ((_current = _source.a()) == null) {
                return false;
            }
        }
        return true;
    }

    public Object next () {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return _current.next();
    }

    protected aem$1 _source;
    protected Iterator _current;
}
