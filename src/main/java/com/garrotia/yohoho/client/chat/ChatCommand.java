package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.client.cd;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Abstract class derived from for all command classes.
 */
public abstract class ChatCommand
{
    /**
     * Executes the supplied chat command.
     */
    public abstract String execute (YoClientContext ctx, cd target,
                                    String command, String args,
                                    String[] history);

    /**
     * Returns whether this command is available to the given pirate.
     */
    public boolean isAvailable (YoUserObject pirate)
    {
        // Open to everyone unless a subclass overrides this. findCommands skips unavailable
        // commands, so they neither run nor appear in lists.
        return true;
    }
}
