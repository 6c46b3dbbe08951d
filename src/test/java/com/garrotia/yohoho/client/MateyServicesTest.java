/*
 * Drives the matey and complaint flows through sessions from the test support's logon, calling
 * settle() after each request so the replies arrive before anything is asserted. In the first test
 * each side gets a context with a PirateClient stored under getBgmDirector. Invitations and the
 * removal go out through Mara's director, and the test reads Matt's sidebar items and both users'
 * mateys maps. In the second test /complain lines go through ChatCommands.process, and the test
 * reads the last status message in the sender's context.
 */
package com.garrotia.yohoho.client;

import com.garrotia.crowd.chat.client.kc;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;

import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate asks another on line to be his matey through the pirate director, the other's
 * sidebar shows the invitation, whose accept button makes each the other's matey; /complain
 * sends a complaint about a known pirate, one a minute.
 */
public class MateyServicesTest
{
    @Test
    public void invitedPirateAgreesAndBothAreMateys ()
        throws Exception
    {
        av mara = logon("Mara"), matt = logon("Matt");
        ContextSupport ms = pirate(mara), ts = pirate(matt);
        // Matt's context gets a getChatDirectorService entry before noteInfoItems is called; the
        // items read from ts.items below come after it.
        ts.parts.put("getChatDirectorService", new kc(null, null));
        ts.noteInfoItems();
        PirateClient mdir = (PirateClient)ms.parts.get("getBgmDirector");
        mdir.sendMateyInvite("Nobody");
        settle();
        // An unknown name is refused. The check uses contains, unlike the exact match on
        // m.complaint_sent below.
        assertTrue(ms.last().contains("m.user_not_online"));

        mdir.sendMateyInvite("Matt");
        settle();
        // The invitation dialog is at index 0, so the earlier failed invite to Nobody put nothing
        // in Matt's items.
        MateyInviteDialog invite = (MateyInviteDialog)ts.items.get(0);
        // Clicking the dialog's button whose action command is ok accepts the invitation. After
        // settle, each user's mateys map holds the other.
        button(invite, "ok").doClick();
        settle();
        YoUserObject muser = (YoUserObject)mara.i(), tuser = (YoUserObject)matt.i();
        assertTrue(((PresenceEntry)muser.mateys.get("Matt")).online);
        assertNotNull(tuser.mateys.get("Mara"));

        // A removal sent by one side empties both maps.
        mdir.removeMatey("Matt");
        settle();
        assertEquals(0, muser.mateys.size());
        assertEquals(0, tuser.mateys.size());
    }

    @Test
    public void complaintsAreKeptOneAMinute ()
        throws Exception
    {
        ContextSupport cs = new ContextSupport(logon("Cora"));
        logon("Carl");
        ChatCommands.process(cs.ctx, null, "/complain Nobody rude", false);
        settle();
        assertTrue(cs.last().contains("m.no_such_pirate"));
        ChatCommands.process(cs.ctx, null, "/complain Carl too rude", false);
        settle();
        assertEquals("m.complaint_sent", cs.last());
        ChatCommands.process(cs.ctx, null, "/complain Carl again", false);
        settle();
        // The second complaint about Carl comes right after the first, so it falls inside the
        // one-a-minute limit and is throttled.
        assertTrue(cs.last().contains("m.complaint_throttled"));
    }

    /** The context of the logged on pirate, with its pirate director. */
    protected static ContextSupport pirate (av client)
    {
        // The new PirateClient is passed the client through a(...) and stored under the key the
        // tests read it back by.
        ContextSupport cs = new ContextSupport(client);
        PirateClient dir = new PirateClient(cs.ctx);
        dir.a(client);
        cs.parts.put("getBgmDirector", dir);
        return cs;
    }

    protected static AbstractButton button (Container box, String command)
    {
        // Depth-first search of the component tree. It returns the first AbstractButton whose
        // action command equals command, and returns null when nothing matches. A button that
        // doesn't match is still searched as a container.
        for (Component comp : box.getComponents()) {
            if (comp instanceof AbstractButton &&
                command.equals(((AbstractButton)comp).getActionCommand())) {
                return (AbstractButton)comp;
            } else if (comp instanceof Container && button((Container)comp, command) != null) {
                return button((Container)comp, command);
            }
        }
        return null;
    }
}
