package com.garrotia.yohoho.puzzle.tourney.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyListingEntry;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate at the inn's tourney board starts a tourney as the start panel does; it is listed
 * in the scene (what the list panel shows), a second one of his is refused, and another pirate
 * joins it and leaves it as the tourney panel's buttons do.
 */
public class TourneyListingTest
{
    @Test
    public void tourneyListedJoinedAndLeft ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        YoSceneObject scene = (YoSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        move(anne, 1, 4);
        TourneySceneService tsvc = (TourneySceneService)wally.b(TourneySceneService.class);
        Object[] oid = new Object[1], again = new Object[1];
        tsvc.createTourney(wally, new SwordConfig(), new TourneyConfig(new Wager(), null, 4, 5),
                           result(oid));
        tsvc.createTourney(wally, new SwordConfig(), new TourneyConfig(), result(again));
        settle();
        assertEquals("m.tourney_exists", again[0]);
        TourneyListingEntry listing = (TourneyListingEntry)scene.tourneys.get("Wally" + oid[0]);
        assertEquals("Wally", listing.name);
        assertEquals(4, listing.minPlayers);

        TourneyObject tobj = (TourneyObject)object(anne, (Integer)oid[0]);
        String[] joined = new String[1], rejoined = new String[1], left = new String[1];
        tobj.tourneyService.join(anne, confirm(joined));
        tobj.tourneyService.join(anne, confirm(rejoined));
        settle();
        assertEquals("ok", joined[0]);
        assertEquals("m.already_joined", rejoined[0]);
        assertTrue(tobj.participants.containsKey("Anne"));
        tobj.tourneyService.leave(anne, confirm(left));
        settle();
        assertEquals("ok", left[0]);
        assertFalse(tobj.participants.containsKey("Anne"));
    }
}
