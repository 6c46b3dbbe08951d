// Stand-in for the engine's listener told when a falling drop piece sprite lands.
package com.garrotia.puzzle.drop.client;

public interface blg
{
    /** Called when the sprite's lead piece has come to rest on the given cell. */
    void a (bxl piece, long tickStamp, int col, int row);
}
