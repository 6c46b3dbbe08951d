package com.garrotia.yohoho.npp.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPInfo;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;

import java.util.Iterator;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The world's non-player pirate stands in the inn with the actions its menu offers; asking for
 * its info, as its menu's info item does through the delegate, answers its name.
 */
public class NPPirateServiceTest
{
    @Test
    public void innPirateAnswersItsInfo ()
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

        final Object[] answer = new Object[1];
        NPPInfoListener listener = new NPPInfoListener() {
            public void gotInfo (int nppOid, NPPInfo info) { answer[0] = info; }
            public void requestFailed (String reason) { answer[0] = reason; }
        };
        NPPirateService svc = (NPPirateService)client.b(NPPirateService.class);
        svc.issueCommand(client, npp.getBodyOid(), NPPActions.GET_INFO.code, listener);
        settle();
        assertEquals(npp.username, ((NPPInfo)answer[0]).name);
        assertEquals(-1, ((NPPInfo)answer[0]).standings[0]);
        svc.issueCommand(client, npp.getBodyOid(), NPPActions.HIRE.code, listener);
        settle();
        assertEquals("m.npp_not_available", answer[0]);
    }
}
