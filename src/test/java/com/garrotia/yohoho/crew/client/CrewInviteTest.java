package com.garrotia.yohoho.crew.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The world's captain offers a pirate on line a job with "/job NAME" (his crew director sends
 * it); the invitation reaches the invitee's user object, and accepting it (as the invitation
 * panel's answer sends) makes him a jobbing hand of the crew, whom "/plank NAME" puts off
 * again; a second offer and the plank of a stranger are refused with their reasons.
 */
public class CrewInviteTest
{
    @Test
    public void captainHiresAndPlanksAJobber ()
        throws Exception
    {
        // the captain's client with its crew director, which follows his crew from logon on
        av wally = client(), dora = logonPirate("Dora");
        wally.a("localhost", 47624);
        ContextSupport cs = new ContextSupport(wally);
        cs.parts.put("getCrewDirector", new CrewDirector(cs.ctx));
        logon(wally, new Credentials("Wally"));
        ((PirateService)wally.b(PirateService.class)).choosePirate(
            wally, "Wally", new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        });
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
    }
}
