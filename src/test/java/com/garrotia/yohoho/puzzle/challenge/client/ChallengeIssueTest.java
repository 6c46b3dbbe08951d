package com.garrotia.yohoho.puzzle.challenge.client;

import com.garrotia.parlor.client.dw;
import com.garrotia.parlor.util.as;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.fh;
import com.garrotia.presents.server.RatingHandlers;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate issues a challenge as the challenge panel's issue button does: to a pirate not on
 * line it fails with the reason the panel shows; to one on line it is posted as a challenge
 * object carrying the config, which calling it off (the panel's cancel) destroys; once both
 * accept its terms, its puzzle starts and the challenged pirate's parlor director is told; its
 * loser's stake goes to its winner.
 * The challenged pirate's client is told of the challenge when it is posted. The terms panel
 * shows each side's standing by his rating; once it goes, the challenger may challenge again.
 */
public class ChallengeIssueTest
{
    @Test
    public void challengeFailsOrIsPostedAndAborted ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        ChallengeService csvc = (ChallengeService)wally.b(ChallengeService.class);
        final Object[] answer = new Object[1];
        ChallengeConfigListener listener = new ChallengeConfigListener() {
            public void challengePosted (int oid) { answer[0] = new Integer(oid); }
            public void requestFailed (String reason) { answer[0] = reason; }
        };
        csvc.issueChallenge(wally, "Nobody", new SwordConfig(), null, listener);
        settle();
        assertEquals("m.target_not_online", answer[0]);

        csvc.issueChallenge(wally, "Anne", new SwordConfig(), null, listener);
        settle();
        ChallengeObject chobj = (ChallengeObject)object(wally, (Integer)answer[0]);
        assertTrue(chobj.config instanceof SwordConfig);
        assertEquals(1, chobj.getParticipantIndex("Anne"));
        final boolean[] destroyed = new boolean[1];
        chobj.addListener(new fh() {
            public void objectDestroyed (ObjectDestroyedEvent event) { destroyed[0] = true; }
        });
        csvc.abortChallenge(wally, chobj.getOid());
        settle();
        assertTrue(destroyed[0]);
    }

    @Test
    public void acceptedChallengeStartsItsPuzzle ()
        throws Exception
    {
        final av hugo = logonPirate("Hugo"), ines = logonPirate("Ines");
        // Ines's parlor director hears that the game is ready
        final int[] ready = new int[1];
        new dw((as)Proxy.newProxyInstance(as.class.getClassLoader(), new Class[] { as.class },
            (proxy, method, args) -> method.getName().equals("getClient") ? ines : null)).a(
                oid -> (ready[0] = oid) > 0);
        // and her puzzle director (its challenge receiver) is told of the challenge
        final Object[] told = new Object[2];
        ines.j().a(new ChallengeDispatcher(new ChallengeReceiver() {
            public void handleChallengeResponse (int code, String reason) {}
            public void challenged (int oid, String challenger) {
                told[0] = new Integer(oid);
                told[1] = challenger;
            }
        }));
        final Object[] answer = new Object[1];
        Wager stake = new Wager();
        stake.eights = 100;
        ((ChallengeService)hugo.b(ChallengeService.class)).issueChallenge(
            hugo, "Ines", new SwordConfig(), stake, new ChallengeConfigListener() {
                public void challengePosted (int oid) { answer[0] = new Integer(oid); }
                public void requestFailed (String reason) { answer[0] = reason; }
            });
        settle();
        ChallengeObject chobj = (ChallengeObject)object(hugo, (Integer)answer[0]);
        assertArrayEquals(new Object[] { answer[0], "Hugo" }, told);
        chobj.setAcceptedAt(chobj.modification, 0);
        settle();
        assertEquals(0, ready[0]);
        chobj.setAcceptedAt(chobj.modification, 1);
        settle();
        SwordObject sobj = (SwordObject)object(ines, ready[0]);
        assertArrayEquals(new String[] { "Hugo", "Ines" }, sobj.players);
        assertTrue(sobj.isInPlay());
        sobj.puzzleService.playerDone(hugo, sobj);
        settle();
        assertEquals(900, ((YoUserObject)hugo.i()).purse.eights);
        assertEquals(1100, ((YoUserObject)ines.i()).purse.eights);
    }

    @Test
    public void termsShowStandingsAndTheirEndLetsTheChallengerChallengeAgain ()
        throws Exception
    {
        av jack = logonPirate("Jack"), kate = logonPirate("Kate");
        RatingHandlers.addPoints(jack.i(), 500); // his rating above hers
        RatingHandlers.addPoints(kate.i(), 0);
        HashMap parts = new HashMap();
        YoClientContext ctx = context(jack, parts);
        parts.put("getParlorDirector", new dw(ctx));
        PuzzleDirector director = (PuzzleDirector)parts.get("getPuzzleDirector");
        assertTrue(director.b()); // his /challenge Kate
        final Object[] answer = new Object[1];
        ((ChallengeService)jack.b(ChallengeService.class)).issueChallenge(
            jack, "Kate", new SwordConfig(), null, new ChallengeConfigListener() {
                public void challengePosted (int oid) { answer[0] = new Integer(oid); }
                public void requestFailed (String reason) { answer[0] = reason; }
            });
        settle();
        ChallengeNegotiationPanel terms = new ChallengeNegotiationPanel(ctx, (Integer)answer[0]);
        settle();
        assertNotEquals("(Novice)", terms.hintLabels[0].getText());
        assertEquals("(Novice)", terms.hintLabels[1].getText());
        terms.getController().wasRemoved(); // the terms panel goes, its game begun
        assertTrue(director.b());
    }
}
