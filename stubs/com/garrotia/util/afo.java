// Stand-in for the engine's key translator: the command a key posts and how a held key repeats it.
package com.garrotia.util;

public interface afo
{
    /** The command the key posts when pressed, or null. */
    String getPressCommand (int keyCode);

    /** How many times a second a held key posts its command again (0: once only). */
    int getRepeatRate (int keyCode);

    /** How long, in milliseconds, a key is held before it starts repeating. */
    long getRepeatDelay (int keyCode);
}
