// Stand-in for the engine's invocation codes (short name).
package com.garrotia.presents.data;

public interface ag extends InvocationCodes {
}
