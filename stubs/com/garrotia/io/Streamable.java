// Stand-in for the engine's streamable-data marker interface.
package com.garrotia.io;

public interface Streamable extends java.io.Serializable
{
}
