// Stand-in for the engine's confirm listener (client package name).
package com.garrotia.presents.client;

public interface ConfirmListener extends InvocationService.ConfirmListener {
}
