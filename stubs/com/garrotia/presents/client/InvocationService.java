// Stand-in for the engine's invocation service base interface and its listener types.
package com.garrotia.presents.client;

public interface InvocationService
{
    /** Told when a request fails. */
    public static interface InvocationListener
    {
        void requestFailed (String cause);
    }

    /** Told when a request is processed with nothing to return (long name of b3$1). */
    public static interface ConfirmListener extends b3$1
    {
    }

    /** Told when a request is processed, with its result (long name of b3$2). */
    public static interface ResultListener extends b3$2
    {
    }
}
