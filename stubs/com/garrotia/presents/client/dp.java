// Stand-in for the engine's invocation receiver marker interface.
package com.garrotia.presents.client;

public interface dp
{
}
