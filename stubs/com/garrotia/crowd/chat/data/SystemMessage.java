// Stand-in for the engine's system chat message (information, feedback or attention).
package com.garrotia.crowd.chat.data;

public class SystemMessage extends ChatMessage
{
    /** 0 information, 1 feedback, 2 attention. */
    public byte attentionLevel;

    public SystemMessage (String message, String localtype, byte attentionLevel)
    {
        super(message);
        this.localtype = localtype;
        this.attentionLevel = attentionLevel;
    }
}
