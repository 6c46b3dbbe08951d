// Stand-in for the engine's drop puzzle config: the board size.
package com.garrotia.puzzle.drop.data;

public interface bch
{
    int getBoardWidth ();

    int getBoardHeight ();
}
