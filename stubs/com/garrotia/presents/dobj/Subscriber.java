// Stand-in for the engine's object subscriber.
package com.garrotia.presents.dobj;

public interface Subscriber extends dn
{
}
