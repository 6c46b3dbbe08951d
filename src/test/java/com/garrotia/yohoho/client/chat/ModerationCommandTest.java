/*
 * Two tests drive moderation through ChatCommands.process on a ContextSupport built around a staff
 * login, calling settle() after each batch so the server's replies are in before anything is
 * asserted. Replies are read back from cs.messages by index or through cs.last(), so the number
 * and order of commands sent decides which index holds which reply. Listeners are anonymous
 * classes that write into final one-element arrays, which is how an inner class hands a result
 * back to the test. The choose helper logs on afresh under a name and returns either the pirate
 * chosen or the reason for refusal.
 */
package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Staff moderate pirates with the chat commands: /shun silences a pirate on line until /unshun,
 * /ban logs him off and keeps him from being played until /unban; a pirate gives another the
 * black spot (what the blackspot dialog sends), once in a while, and staff take it away.
 */
public class ModerationCommandTest
{
    @Test
    public void staffShunAndBanPirates ()
        throws Exception
    {
        av staff = logonPirate("Sally"), dora = logonPirate("Dora");
        ((YoUserObject)staff.i()).tokens = new TokenRing(TokenRing.SUPPORT);
        ContextSupport cs = new ContextSupport(staff);
        // move(dora, 1, -1) returns an array whose first element is an Integer oid, and object()
        // turns it into the place Dora now stands in. The listener keeps only the text of the
        // latest message event, so heard[0] stays null until someone is heard there.
        PlaceObject place = (PlaceObject)object(dora, (Integer)move(dora, 1, -1)[0]);
        final String[] heard = new String[1];
        place.addListener(new d6() {
            public void messageReceived (MessageEvent event) {
                heard[0] = ((UserMessage)event.getArgs()[0]).message;
            }
        });

        // "success" only says the command was accepted locally; the server's answer reaches cs
        // later, which is why settle() runs before cs.last() is read.
        assertEquals("success", ChatCommands.process(cs.ctx, null, "/shun Dora 10", false));
        settle();
        assertEquals("m.shun_succeeded", cs.last());
        // Dora speaks while shunned, and heard[0] is still null afterwards, which shows her speech
        // never reached the place.
        place.speakService.speak(dora, "Arr", (byte)0);
        settle();
        assertNull(heard[0]);
        // Both unshuns are sent before settling and their replies land in order: the first
        // succeeds, and the second is refused with not_shunned because she is no longer shunned.
        ChatCommands.process(cs.ctx, null, "/unshun Dora", false);
        ChatCommands.process(cs.ctx, null, "/unshun Dora", false);
        place.speakService.speak(dora, "Arr", (byte)0);
        settle();
        assertEquals("Arr", heard[0]);
        // The index is 1 because the shun reply already took index 0.
        assertEquals("m.unshun_succeeded", cs.messages.get(1));
        assertTrue(cs.last().contains("m.not_shunned"));

        // The replies continue from index 2, the not_shunned refusal, so ban_succeeded lands at
        // index 3, and the refusal for the unknown "Nobody" comes last.
        ChatCommands.process(cs.ctx, null, "/ban Dora", false);
        ChatCommands.process(cs.ctx, null, "/ban Nobody", false);
        settle();
        assertEquals("m.ban_succeeded", cs.messages.get(3));
        assertTrue(cs.last().contains("m.no_such_pirate"));
        assertFalse(dora.l());
        // choose is a fresh logon as Dora, so the ban shows up as the refusal reason returned in
        // place of her name.
        assertEquals("m.pirate_banned", choose("Dora"));
        ChatCommands.process(cs.ctx, null, "/unban Dora", false);
        settle();
        assertEquals("m.unban_succeeded", cs.last());
        assertEquals("Dora", choose("Dora"));
    }

    @Test
    public void pirateGivesTheBlackSpot ()
        throws Exception
    {
        av staff = logonPirate("Sam"), finn = logonPirate("Finn");
        ((YoUserObject)staff.i()).tokens = new TokenRing(TokenRing.ADMIN);
        PirateService psvc = (PirateService)finn.b(PirateService.class);
        // There is one slot per blackspot request, holding "ok" or the failure cause.
        String[] spotted = new String[2];
        psvc.blackspotPirate(finn, "Sam", confirm(spotted, 0));
        settle();
        // A second spot sent straight after the first is the one refused as throttled.
        psvc.blackspotPirate(finn, "Sam", confirm(spotted, 1));
        settle();
        assertEquals("ok", spotted[0]);
        assertEquals("m.spot_throttled", spotted[1]);

        // The context is built only after the spotting, so the first unblackspot reply is the one
        // expected at index 0.
        ContextSupport cs = new ContextSupport(staff);
        ChatCommands.process(cs.ctx, null, "/unblackspot Sam", false);
        ChatCommands.process(cs.ctx, null, "/unblackspot Sam", false);
        settle();
        assertEquals("m.unspot_succeeded", cs.messages.get(0));
        assertTrue(cs.last().contains("m.not_spotted"));
    }

    /**
     * The listener records "ok" or the cause into into[idx], so several requests can share one
     * array without overwriting each other.
     */
    protected b3$1 confirm (final String[] into, final int idx)
    {
        return new b3$1() {
            public void requestProcessed () { into[idx] = "ok"; }
            public void requestFailed (String cause) { into[idx] = cause; }
        };
    }

    /** Logs on and chooses the pirate as the main controller does; its name, or the refusal. */
    protected String choose (String name)
        throws Exception
    {
        // This login is separate from any made by logonPirate. If neither callback runs before
        // settle() returns, the method returns null.
        av client = logon(name);
        final String[] chosen = new String[1];
        ((PirateService)client.b(PirateService.class)).choosePirate(
            client, name, new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) { chosen[0] = pirate; }
            public void requestFailed (String reason) { chosen[0] = reason; }
        });
        settle();
        return chosen[0];
    }
}
