// Stand-in for the engine's set listener.
package com.garrotia.presents.dobj;

public interface SetListener extends ea {
}
