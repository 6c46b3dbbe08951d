package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.client.d1;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.media.sound.bek;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Handles chat for the client as a whole, whatever panels are showing: a tell from another
 * player sounds the attention sound.
 */
public class YoChatHandler
    implements d1
{
    public YoChatHandler (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    // documentation inherited from interface d1
    public void clear ()
    {
        // nothing is kept
    }

    // documentation inherited from interface d1
    public void a (ChatMessage message)
    {
        if (message instanceof UserMessage && "userChat".equals(message.localtype) &&
            ((UserMessage)message).mode == 0 &&
            !((UserMessage)message).speaker.equals(_ctx.getUsername())) {
            _ctx.getSoundManager().a(bek.a, ClientSounds.PACKAGE_PATH, "attention");
        }
    }

    protected YoClientContext _ctx;
}
