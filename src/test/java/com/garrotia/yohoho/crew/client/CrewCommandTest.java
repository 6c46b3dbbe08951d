package com.garrotia.yohoho.crew.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.yohoho.client.PirateInfoControllerListener;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate the world names as a crew's captain is in that crew once chosen (its object is the
 * one his crew oid names, with him on line; his pirate info names it), and his officer commands
 * reach the crew; a pirate of no crew is refused them.
 */
public class CrewCommandTest
{
    @Test
    public void captainIsInHisCrewAndCommandsIt ()
        throws Exception
    {
        av client = logonPirate("Wally");
        YoUserObject user = (YoUserObject)client.i();
        assertEquals(5, user.rank);
        assertTrue(user.crewId != 0);
        CrewObject cobj = (CrewObject)subscribe(client, user.crewOid);
        assertEquals(user.crewId, cobj.crewId);
        CrewMemberInfo wally = (CrewMemberInfo)cobj.members.get("Wally");
        assertTrue(wally.online);
        assertEquals(wally, cobj.getCaptain());
        final PirateInfo[] info = new PirateInfo[1];
        ((PirateService)client.b(PirateService.class)).getPirateInfo(
            client, "Wally", new PirateInfoControllerListener() {
            public void gotPirateInfo (PirateInfo pinfo) { info[0] = pinfo; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        assertEquals(cobj.name, info[0].crew);

        // officer chat reaches the crew's officers on line, here the captain himself
        final String[] heard = new String[1];
        user.addListener(new d6() {
            public void messageReceived (MessageEvent event) {
                heard[0] = ((UserMessage)event.getArgs()[0]).message;
            }
        });
        CrewService csvc = (CrewService)client.b(CrewService.class);
        csvc.sendOfficerChat(client, "All hands", new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        assertEquals("All hands", heard[0]);

        // a captain may not title himself (only members of lower rank), nor rank a stranger
        final String[] failed = new String[2];
        csvc.titleMember(client, "Wally", 3, confirm(failed, 0));
        csvc.rankMember(client, "Nobody", (byte)2, "", confirm(failed, 1));
        settle();
        assertEquals("m.access_denied", failed[0]);
        assertEquals("m.not_in_crew", failed[1]);

        // a pirate of no crew gives no officer orders
        av dora = logonPirate("Dora");
        failed[0] = null;
        ((CrewService)dora.b(CrewService.class)).sendOfficerChat(
            dora, "Mutiny", new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        });
        settle();
        assertEquals("m.access_denied", failed[0]);
        assertEquals("All hands", heard[0]);
    }

    protected b3$1 confirm (final String[] failed, final int idx)
    {
        return new b3$1() {
            public void requestProcessed () { failed[idx] = "processed"; }
            public void requestFailed (String cause) { failed[idx] = cause; }
        };
    }
}
