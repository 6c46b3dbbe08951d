// Stand-in for the engine's base class of plain streamable data.
package com.garrotia.io;

public class SimpleStreamableObject implements Streamable
{
}
