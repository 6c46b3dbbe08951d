// Stand-in for the engine's operation applied to each listener of a speak object.
package com.garrotia.crowd.chat.data;

public interface co$1
{
    void a (String username);
}
