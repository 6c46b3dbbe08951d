// Stand-in for the engine's chat message base class.
package com.garrotia.crowd.chat.data;

import com.garrotia.io.SimpleStreamableObject;

public abstract class ChatMessage extends SimpleStreamableObject
{
    /** The text of the message. */
    public String message;

    /** The kind of chat this came by ("placeChat", "userChat", "crewChat"...), set on arrival. */
    public String localtype;

    public ChatMessage (String message)
    {
        this.message = message;
    }

    public String toString ()
    {
        return getClass().getSimpleName() + "[" + localtype + ", " + message + "]";
    }
}
