// Stand-in for the engine's invocation result listener (short name).
package com.garrotia.presents.client;

import com.garrotia.admin.data.AdminMarshaller$1;

public interface b3$2 extends AdminMarshaller$1
{
    void requestProcessed (Object result);
}
