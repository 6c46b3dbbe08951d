// Stand-in for the engine's chat codes.
package com.garrotia.crowd.chat.data;

public interface d4
{
}
