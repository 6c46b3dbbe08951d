// Stand-in for the engine's invocation confirm listener (short name).
package com.garrotia.presents.client;

import com.garrotia.admin.data.AdminMarshaller$1;

public interface b3$1 extends AdminMarshaller$1
{
    void requestProcessed ();
}
