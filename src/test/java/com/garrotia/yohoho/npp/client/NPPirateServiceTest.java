package com.garrotia.yohoho.npp.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPInfo;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;

import java.util.HashMap;
import java.util.Iterator;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The world's non-player pirate stands in the inn with the actions its menu offers; through the
 * pirates' director, asking for its info answers its name and the standings the world gives it,
 * and challenging it starts the swordfight with the pirate in the other seat.
 */
public class NPPirateServiceTest
{
    @Test
    public void innPirateAnswersItsInfoAndTakesChallenge ()
        throws Exception
    {
        av client = logon("Nell");
        move(client, 1, -1);
        PlaceObject inn = (PlaceObject)object(client, (Integer)move(client, 1, 4)[0]);
        NPPOccupantInfo npp = null;
        for (Iterator iter = inn.occupantInfo.entries(); iter.hasNext(); ) {
            Object info = iter.next();
            npp = (info instanceof NPPOccupantInfo) ? (NPPOccupantInfo)info : npp;
        }
        assertArrayEquals(new int[] { NPPActions.GET_INFO.code, NPPActions.CHALLENGE.code },
                          npp.actions);

        final NPPInfo[] got = new NPPInfo[1];
        NPPirateDelegate npps = new NPPirateDelegate(context(client, new HashMap())) {
            public void gotInfo (int nppOid, NPPInfo info) { got[0] = info; }
        };
        npps.issueCommand(npp.getBodyOid(), NPPActions.GET_INFO);
        settle();
        assertEquals(npp.username, got[0].name);
        assertEquals(3, got[0].standings[0]);
        assertEquals(-1, got[0].standings[1]);

        npps.issueChallenge(npp.getBodyOid(), new SwordConfig(), null);
        settle();
        SwordObject sobj = null;
        for (int ii = inn.getOid() + 1; sobj == null && ii < inn.getOid() + 200; ii++) {
            Object obj = object(client, ii);
            sobj = (obj instanceof SwordObject) ? (SwordObject)obj : null;
        }
        assertArrayEquals(new String[] { "Nell", npp.username }, sobj.players);
        assertTrue(sobj.isInPlay());
    }
}
