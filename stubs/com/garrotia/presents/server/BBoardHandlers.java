// Stand-in for the server's notice board service: one board per zone, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.yohoho.bboard.data.BBoardMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.yohoho.bboard.data.BBoardObject;
import com.garrotia.yohoho.crew.data.CrewJobNotice;
import com.garrotia.yohoho.data.YoUserObject;

import java.util.HashMap;

public class BBoardHandlers
{
    /** Registers the notice board handlers with the server. */
    public static void init (final PresentsServer server)
    {
        final HashMap boards = new HashMap();
        // identifyBBoard (): the oid of the board of the caller's zone, made empty at first use
        PresentsServer.register(BBoardMarshaller.class, BBoardMarshaller.IDENTIFY_BBOARD,
                                (caller, args) -> {
            Integer zoneId = new Integer(((YoUserObject)caller).zoneId);
            BBoardObject board = (BBoardObject)boards.get(zoneId);
            if (board == null) {
                board = new BBoardObject();
                server.omgr.registerObject(board);
                boards.put(zoneId, board);
            }
            ((BBoardMarshaller.BoardOidMarshaller)args[0]).boardIdentified(board.getOid());
        });

        // apply (noticeId): the caller applies for a crew's job advertised on his zone's board;
        // the application reaches the officer who posted it, on the vessel he is aboard, whose
        // controller shows it to him
        PresentsServer.register(BBoardMarshaller.class, BBoardMarshaller.APPLY,
                                (caller, args) -> {
            Object notice = CrewHandlers.board(server, caller).notices.get(args[0]);
            if (!(notice instanceof CrewJobNotice)) {
                throw new PresentsServer.InvocationException("m.no_such_notice");
            }
            DObject officer = PlaceRegistry.get().findBody(((CrewJobNotice)notice).officerName);
            DObject vessel = (officer == null) ? null : SeaHandlers.aboard(officer);
            if (vessel == null) {
                throw new PresentsServer.InvocationException("m.officer_not_aboard");
            }
            vessel.postMessage("vJobApp", new Object[] { ((YoUserObject)caller).username });
        });
    }
}
