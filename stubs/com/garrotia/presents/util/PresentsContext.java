// Stand-in for the engine's base client context: the client and its object manager.
package com.garrotia.presents.util;

import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.b8;

public interface PresentsContext
{
    av getClient ();

    default b8 getDObjectManager () { return getClient().g(); }

    /** Short name of {@link #getClient}. */
    default av a () { return getClient(); }

    /** Short name of {@link #getDObjectManager}. */
    default b8 b () { return getDObjectManager(); }
}
