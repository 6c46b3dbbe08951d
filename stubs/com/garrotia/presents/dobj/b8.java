// Stand-in for the engine's distributed object manager.
package com.garrotia.presents.dobj;

public interface b8
{
    /** Subscribes to the object with the given oid; the subscriber hears back on the AWT thread. */
    void a (int oid, dn subscriber);

    /** Ends a subscription made with {@link #a(int,dn)}. */
    void b (int oid, dn subscriber);

    /** Posts an event to its target object. */
    void a (DEvent event);

    default void subscribeToObject (int oid, dn subscriber) { a(oid, subscriber); }

    default void unsubscribeFromObject (int oid, dn subscriber) { b(oid, subscriber); }

    default void postEvent (DEvent event) { a(event); }
}
