// Stand-in for the engine's invocation receiver decoder: hands server notifications to a receiver.
package com.garrotia.presents.client;

public abstract class afg
{
    /** The receiver that gets the notifications. */
    public dp a;

    /** Returns the code the server addresses this receiver's notifications by. */
    public abstract String a ();

    /** Hands a notification to the receiver. */
    public void a (int methodId, Object[] args)
    {
        System.err.println("Unknown notification [receiver=" + a + ", methodId=" + methodId + "].");
    }
}
