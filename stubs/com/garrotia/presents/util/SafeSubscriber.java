// Stand-in for the engine's safe subscriber (long name of a66).
package com.garrotia.presents.util;

import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.dobj.dn;

public class SafeSubscriber extends a66
{
    public SafeSubscriber (int oid, dn subscriber) { super(oid, subscriber); }

    public void subscribe (b8 omgr) { a(omgr); }

    public void unsubscribe (b8 omgr) { b(omgr); }
}
