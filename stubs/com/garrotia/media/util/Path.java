// Stand-in for the engine's sprite path (long name).
package com.garrotia.media.util;

public interface Path extends iz {
}
