// Stand-in for the engine's chat display (short name; shows the chat messages it is handed).
package com.garrotia.crowd.chat.client;

import com.garrotia.crowd.chat.data.ChatMessage;

public interface d1
{
    void clear ();

    void a (ChatMessage message);
}
