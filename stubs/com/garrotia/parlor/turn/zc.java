// Stand-in for the engine's turn game controller (told when the turn changes).
package com.garrotia.parlor.turn;

public interface zc
{
    void turnDidChange (String turnHolder);
}
