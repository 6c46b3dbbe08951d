// Stand-in for the engine's clustered body interface (a body that can join a cluster).
package com.garrotia.whirled.spot.data;

public interface j7
{
    /** The name of the body's cluster oid field. */
    String getClusterField ();

    /** The oid of the body's cluster, or 0/-1 when in none. */
    int getClusterOid ();
}
