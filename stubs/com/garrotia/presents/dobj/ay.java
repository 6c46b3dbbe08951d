// Stand-in for the engine's base interface of distributed object listeners.
package com.garrotia.presents.dobj;

public interface ay
{
}
