package com.garrotia.yohoho.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate asks another on line to be his matey, the other's client hears of it through its
 * dispatcher and agrees, and each is then in the other's mateys; /complain's request is kept.
 */
public class MateyServicesTest
{
    @Test
    public void invitedPirateAgreesAndBothAreMateys ()
        throws Exception
    {
        av mara = logon("Mara"), matt = logon("Matt");
        final String[] invited = new String[1];
        matt.j().a(new PirateServiceDispatcher(new MateyInviteHandler() {
            public void handleMateyInvite (String inviter) { invited[0] = inviter; }
        }));
        PirateService msvc = (PirateService)mara.b(PirateService.class);
        String[] result = new String[1];
        msvc.inviteMatey(mara, "Nobody", confirm(result));
        settle();
        assertEquals("m.user_not_online", result[0]);

        msvc.inviteMatey(mara, "Matt", confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertEquals("Mara", invited[0]);
        ((PirateService)matt.b(PirateService.class)).respondToMateyInvite(
            matt, "Mara", true, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        YoUserObject muser = (YoUserObject)mara.i(), tuser = (YoUserObject)matt.i();
        assertTrue(((PresenceEntry)muser.mateys.get("Matt")).online);
        assertNotNull(tuser.mateys.get("Mara"));

        msvc.removeMatey(mara, "Matt");
        settle();
        assertEquals(0, muser.mateys.size());
        assertEquals(0, tuser.mateys.size());
    }

    @Test
    public void complaintsAreKeptOneAMinute ()
        throws Exception
    {
        av cora = logon("Cora");
        logon("Carl");
        PirateService psvc = (PirateService)cora.b(PirateService.class);
        String[] result = new String[1];
        psvc.registerComplaint(cora, "Nobody", "rude", confirm(result));
        settle();
        assertEquals("m.no_such_pirate", result[0]);
        psvc.registerComplaint(cora, "Carl", "too rude", confirm(result));
        settle();
        assertEquals("ok", result[0]);
        psvc.registerComplaint(cora, "Carl", "again", confirm(result));
        settle();
        assertEquals("m.complaint_throttled", result[0]);
    }
}
