// Stand-in for the engine's chat display (shows the chat messages it is handed).
package com.garrotia.crowd.chat.client;

import com.garrotia.crowd.chat.data.ChatMessage;

public interface ChatDisplay
{
    void clear ();

    void displayMessage (ChatMessage message);
}
