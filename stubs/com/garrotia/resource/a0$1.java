// Stand-in for the engine's observer of the resource bundle check at start.
package com.garrotia.resource;

public interface a0$1 {
    /** Asked before anything is fetched; true lets the check go on. */
    boolean a ();

    /** The check for updates began. */
    void b ();

    /** Progress of a fetch: percent done and milliseconds left (-1 if unknown). */
    void a (int percent, long remaining);

    /** Bundles are being unpacked. */
    void c ();

    /** The bundles are in place. */
    void d ();

    /** The check failed. */
    void a (Exception cause);
}
