package com.garrotia.yohoho.crew.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.yohoho.bboard.client.BBoardService;
import com.garrotia.yohoho.bboard.client.BoardOidListener;
import com.garrotia.yohoho.bboard.data.BBoardObject;
import com.garrotia.yohoho.client.PirateInfoControllerListener;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.crew.data.CrewJobNotice;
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
        // the world's Wally is a man: his flag rank is a prince's, not a princess's
        assertTrue(user.isMale());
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

    /**
     * The captain posts his crew's job notice on his zone's notice board (the board panel's add
     * button; a second one takes the first's place), and its remove button takes it down again;
     * another pirate's removal of it does nothing.
     */
    @Test
    public void officerPostsAndRemovesJobNotice ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        CrewService csvc = (CrewService)client.b(CrewService.class);
        csvc.addJobNotice(client);
        csvc.addJobNotice(client);
        settle();
        final int[] oid = new int[1];
        ((BBoardService)client.b(BBoardService.class)).identifyBBoard(
            client, new BoardOidListener() {
            public void boardIdentified (int boardOid) { oid[0] = boardOid; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        BBoardObject board = (BBoardObject)subscribe(client, oid[0]);
        assertEquals(1, board.notices.size());
        CrewJobNotice notice = (CrewJobNotice)board.notices.toArray(new Object[1])[0];
        assertEquals("Wally", notice.officerName);
        assertEquals(((YoUserObject)client.i()).crewId, notice.crewId);

        av finn = logon("Finn");
        int zoneId = ((YoUserObject)client.i()).zoneId;
        csvc.removeJobNotice(finn, zoneId, notice.noticeId);
        settle();
        assertEquals(1, board.notices.size());
        csvc.removeJobNotice(client, zoneId, notice.noticeId);
        settle();
        assertEquals(0, board.notices.size());
    }

    /**
     * The captain planks a jobbing member of his crew (/plank, or expelling one of rank 0 in the
     * crew panel); one of a higher rank is not planked.
     */
    @Test
    public void officerPlanksJobbingMember ()
        throws Exception
    {
        av client = logonPirate("Wally");
        CrewObject cobj = (CrewObject)subscribe(client, ((YoUserObject)client.i()).crewOid);
        cobj.members.add(new CrewMemberInfo("Jib", 0, (byte)0, 0, (byte)0));
        cobj.members.add(new CrewMemberInfo("Bosun", 0, (byte)2, 0, (byte)0));
        final String[] failed = new String[1];
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        };
        CrewService csvc = (CrewService)client.b(CrewService.class);
        csvc.plank(client, "Jib", reporter);
        csvc.plank(client, "Bosun", reporter);
        settle();
        assertFalse(cobj.members.containsKey("Jib"));
        assertTrue(cobj.members.containsKey("Bosun"));
        assertEquals("m.access_denied", failed[0]);
        cobj.members.removeKey("Bosun");
    }

    protected b3$1 confirm (final String[] failed, final int idx)
    {
        return new b3$1() {
            public void requestProcessed () { failed[idx] = "processed"; }
            public void requestFailed (String cause) { failed[idx] = cause; }
        };
    }
}
