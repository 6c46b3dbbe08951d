/*
 * Checks ChatCommands' static helpers with no server or client: command lookup by prefix against a
 * user's TokenRing, and the rewriting done by expandEmoticons and capitalize. A class-level setup
 * installs UiFactory.clientGeneral over a proxy media context that serves only the message bundle.
 * Every other method throws UnsupportedOperationException, so a helper that reaches further into
 * the context fails loudly.
 */
package com.garrotia.yohoho.client.chat;

import static org.junit.Assert.assertEquals;

import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatCommandsTest
{
    @BeforeClass
    public static void setUpFactory ()
    {
        final a5 msgmgr = new a5("rsrc.i18n");
        YoMediaContext ctx = (YoMediaContext)Proxy.newProxyInstance(
            ChatCommandsTest.class.getClassLoader(), new Class[] { YoMediaContext.class },
            new InvocationHandler() {
                public Object invoke (Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("getFontManager")) {
                        return msgmgr;
                    }
                    // Throwing instead of returning null makes an unexpected use of the context
                    // show up as an error naming the method.
                    throw new UnsupportedOperationException(method.getName());
                }
            });
        UiFactory.clientGeneral = new UiFactory(ctx, "client.general", "general");
    }

    @Test
    public void commandsMatchByUniquePrefix ()
    {
        // a plain pirate has only /shout under "sh"; support also has /shun, so "sh" is ambiguous
        assertEquals(new TreeSet(Arrays.asList("shout")),
                     new TreeSet(ChatCommands.findCommands("sh", user(0)).keySet()));
        // The SUPPORT token adds shun under the sh prefix, giving two matches.
        assertEquals(new TreeSet(Arrays.asList("shout", "shun")),
                     new TreeSet(ChatCommands.findCommands("sh", user(TokenRing.SUPPORT)).keySet()));
        // admin-only commands are not offered to others; an empty prefix offers all the rest
        assertEquals(0, ChatCommands.findCommands("url", user(TokenRing.SUPPORT)).size());
        // url is found only once the ADMIN token is present.
        assertEquals(1, ChatCommands.findCommands("url", user(TokenRing.ADMIN)).size());
        assertEquals(true, ChatCommands.findCommands("", user(0)).containsKey("emote"));
        // An empty prefix matches every command the user may use, and ban is withheld from a user
        // with no tokens.
        assertEquals(false, ChatCommands.findCommands("", user(0)).containsKey("ban"));
    }

    @Test
    public void emotesAndCapitals ()
    {
        // emoticons and abbreviations become emotes only when standing alone or before a break
        assertEquals("/emote laughs ok", ChatCommands.expandEmoticons("lol ok"));
        // lol inside a longer word stays as typed.
        assertEquals("lollipop", ChatCommands.expandEmoticons("lollipop"));
        assertEquals("/emote smiles see you", ChatCommands.expandEmoticons(":-) see you"));
        assertEquals("/emote frowns", ChatCommands.expandEmoticons(";("));
        assertEquals("/emote sticks out a tongue plays", ChatCommands.expandEmoticons(":p plays"));
        // BRB expands to words in place, not to an emote.
        assertEquals("Be right back now", ChatCommands.expandEmoticons("BRB now"));
        // text over seven characters that is mostly capitals is lowercased; short shouts stay
        assertEquals("hello there", ChatCommands.expandEmoticons("HELLO THERE"));
        assertEquals("HI BOB", ChatCommands.expandEmoticons("HI BOB"));
        assertEquals("Hello There", ChatCommands.expandEmoticons("Hello There"));
        // The first letter is uppercased and the rest lowercased; a single letter works too.
        assertEquals("Bob", ChatCommands.capitalize("bOB"));
        assertEquals("X", ChatCommands.capitalize("x"));
    }

    protected static YoUserObject user (int tokens)
    {
        // Only the token ring and a username are set, which is all findCommands is given to look
        // at here.
        YoUserObject user = new YoUserObject();
        user.tokens = new TokenRing(tokens);
        user.username = "Tester";
        return user;
    }
}
