// Stand-in for the engine's tell feedback message (the echo of a tell one sent).
package com.garrotia.crowd.chat.data;

public class TellFeedbackMessage extends ChatMessage
{
    /** The username the tell reached. */
    public String target;

    public TellFeedbackMessage (String target, String message)
    {
        super(message);
        this.target = target;
    }
}
