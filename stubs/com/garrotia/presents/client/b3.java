// Stand-in for the engine's invocation service base interface (short name of InvocationService).
package com.garrotia.presents.client;

public interface b3 extends InvocationService {
}
