// Stand-in for the engine's mute observer.
package com.garrotia.crowd.chat.client;

public interface kc$1
{
    void a (String username, boolean muted);
}
