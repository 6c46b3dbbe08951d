// Stand-in for the engine's direction codes: 0 SW, 1 W, 2 NW, 3 N, 4 NE, 5 E, 6 SE, 7 S; 8 to 15 the fine directions between them (8+i just clockwise of i).
package com.garrotia.util;

public interface cw
{
}
