// Stand-in for the engine's client director base class (long name of dq).
package com.garrotia.presents.client;

import com.garrotia.presents.util.PresentsContext;

public class BasicDirector extends dq
{
    public BasicDirector (PresentsContext ctx) { super(ctx); }
}
