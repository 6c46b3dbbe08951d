// Stand-in for the engine's scene traversal test.
package com.garrotia.miso.client;

public interface g7$6 {
    boolean a (Object traverser, int tx, int ty);
}
