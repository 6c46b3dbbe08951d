// Stand-in for the engine's object subscriber (short name); implementors take the failure as cq or ObjectAccessException.
package com.garrotia.presents.dobj;

public interface dn
{
    void objectAvailable (DObject object);

    default void requestFailed (int oid, cq cause)
    {
        if (cause instanceof ObjectAccessException) {
            requestFailed(oid, (ObjectAccessException)cause);
        }
    }

    default void requestFailed (int oid, ObjectAccessException cause) {}
}
