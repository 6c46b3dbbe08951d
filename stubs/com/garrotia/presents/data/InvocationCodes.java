// Stand-in for the engine's invocation codes.
package com.garrotia.presents.data;

public interface InvocationCodes {
}
