// Stand-in for the engine's message listener.
package com.garrotia.presents.dobj;

public interface MessageListener extends d6 {
}
