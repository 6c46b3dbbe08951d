// Stand-in for the engine's client application (runs code on the event thread).
package com.garrotia.parlor.game;

public interface GameController$6
{
    /** Queues the code to run on the event thread (the client's run queue). */
    void a (Runnable run);
}
