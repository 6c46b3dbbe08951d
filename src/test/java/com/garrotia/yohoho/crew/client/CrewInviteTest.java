package com.garrotia.yohoho.crew.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.client.PirateInfoPanel;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.client.IslandDirector;

import java.util.ArrayList;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The world's captain offers a pirate on line a job with "/job NAME" (his crew director sends
 * it); the invitation reaches the invitee's user object, and accepting it (as the invitation
 * panel's answer sends) makes him a jobbing hand of the crew, whom "/plank NAME" puts off
 * again (his own pirate tab names the crew, then no more); a second offer and the plank of a
 * stranger are refused with their reasons.
 */
public class CrewInviteTest
{
    @Test
    public void captainHiresAndPlanksAJobber ()
        throws Exception
    {
        // the captain's client with its crew director, which follows his crew from logon on,
        // and the jobber's with his own pirate tab
        av wally = client(), dora = client();
        PirateServiceChooseListener chose = new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        };
        dora.a("localhost", 47624);
        ContextSupport dcs = new ContextSupport(dora);
        dcs.noteInfoItems();
        dcs.parts.put("getKeyDispatcher", dcs.parts.get("getIconManager"));
        dcs.parts.put("getZoneDirector", new sh(dcs.ctx, null));
        dcs.parts.put("getIslandDirector", new IslandDirector(dcs.ctx));
        PirateInfoPanel tab = new PirateInfoPanel(dcs.ctx);
        logon(dora, new Credentials("Dora"));
        ((PirateService)dora.b(PirateService.class)).choosePirate(dora, "Dora", chose);
        wally.a("localhost", 47624);
        ContextSupport cs = new ContextSupport(wally);
        cs.parts.put("getCrewDirector", new CrewDirector(cs.ctx));
        logon(wally, new Credentials("Wally"));
        ((PirateService)wally.b(PirateService.class)).choosePirate(wally, "Wally", chose);
        settle();
        assertEquals("success", ChatCommands.process(cs.ctx, null, "/job Dora", false));
        settle();
        assertEquals("m.job_invite_sent|~Dora", cs.last());
        YoUserObject duser = (YoUserObject)dora.i();
        CrewInvitation invite = (CrewInvitation)duser.invite;
        assertEquals("Wally", invite.inviter);
        assertTrue(invite.jobbing);

        String[] answered = new String[1];
        ((CrewService)dora.b(CrewService.class)).respondToInvite(dora, true, confirm(answered));
        settle();
        assertEquals("ok", answered[0]);
        assertNull(duser.invite);
        CrewObject crew = (CrewObject)object(wally, ((YoUserObject)wally.i()).crewOid);
        assertEquals(crew.crewId, duser.jobbingCrewId);
        assertTrue(ContextSupport.texts(tab, new ArrayList()).contains(crew.name));
        assertEquals(0, ((com.garrotia.yohoho.crew.data.CrewMemberInfo)
                         crew.members.get("Dora")).rank);

        ChatCommands.process(cs.ctx, null, "/job Dora", false);
        ChatCommands.process(cs.ctx, null, "/plank Nobody", false);
        settle();
        assertTrue(cs.messages.get(cs.messages.size() - 2).toString().contains(
                       "m.already_in_crew"));
        assertTrue(cs.last().contains("m.not_crew_member"));
        ChatCommands.process(cs.ctx, null, "/plank Dora", false);
        settle();
        assertFalse(crew.members.containsKey("Dora"));
        assertEquals(0, duser.jobbingCrewId);
        assertFalse(ContextSupport.texts(tab, new ArrayList()).contains(crew.name));
    }
}
