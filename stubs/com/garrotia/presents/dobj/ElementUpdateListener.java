// Stand-in for the engine's element update listener.
package com.garrotia.presents.dobj;

public interface ElementUpdateListener extends ff {
}
