// Stand-in for the engine's streamable array list.
package com.garrotia.util;

import com.garrotia.io.Streamable;
import java.util.ArrayList;

public class StreamableArrayList extends ArrayList implements Streamable
{
}
