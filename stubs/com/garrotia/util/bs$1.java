// Stand-in for the engine's key observer, told of every key press.
package com.garrotia.util;

public interface bs$1
{
    void a (int modifiers, int keyCode, long when);
}
