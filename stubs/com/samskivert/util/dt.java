// Stand-in for the result listener: told the result of a request, or why it failed.
package com.samskivert.util;

public interface dt
{
    void a (Object result);

    void a (Exception cause);
}
