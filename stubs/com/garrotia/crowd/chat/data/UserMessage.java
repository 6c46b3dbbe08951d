// Stand-in for the engine's chat message spoken by a user.
package com.garrotia.crowd.chat.data;

public class UserMessage extends ChatMessage
{
    /** The username of the speaker. */
    public String speaker;

    /** The chat mode (0 plain speech, or tell; see ChatModes). */
    public byte mode;

    public UserMessage (String speaker, String message, byte mode)
    {
        super(message);
        this.speaker = speaker;
        this.mode = mode;
    }
}
