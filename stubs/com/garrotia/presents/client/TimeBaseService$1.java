// Stand-in for the engine's time base service listener.
package com.garrotia.presents.client;

import com.garrotia.admin.data.AdminMarshaller$1;

public interface TimeBaseService$1 extends AdminMarshaller$1
{
    void gotTimeOid (int timeOid);
}
