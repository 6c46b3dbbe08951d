// Stand-in for the engine's streamable int-to-int map.
package com.garrotia.util;

import com.garrotia.io.Streamable;
import com.samskivert.util.IntIntMap;

public class StreamableIntIntMap extends IntIntMap implements Streamable
{
}
