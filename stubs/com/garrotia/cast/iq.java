// Stand-in for the engine's marker for the occupant behind a character sprite.
package com.garrotia.cast;

public interface iq
{
}
