// Stand-in for the engine's time base service: finds the oid of a named time base object.
package com.garrotia.presents.client;

public interface TimeBaseService extends b3
{
    void getTimeOid (Client client, String timeBase, TimeBaseService$1 listener);
}
