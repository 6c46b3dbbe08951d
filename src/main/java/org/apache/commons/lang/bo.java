package org.apache.commons.lang;

/**
 * Holds a value by reference, unwrapping nested holders when read.
 */
public class bo
{
    private final Object a;

    public Object a()
    {
        // Unwraps recursively, so new bo(new bo(x)).a() returns x.
        if (a instanceof bo)
            return ((bo) a).a();
        else
            return a;
    }

    public String toString()
    {
        return a().toString();
    }

    public bo(Object obj)
    {
        this.a = obj;
    }

    public bo()
    {
        // Holds a fresh Object, equal to no other held value.
        this.a = new Object();
    }
}
