package com.garrotia.yohoho.puzzle.tourney.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.TourneyBracket;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordController;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.VersusPuzzleGame;

import java.awt.EventQueue;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A swordfighting tourney at the inn with two entrants: it waits out its minute, then starts,
 * laying out its one game and putting both entrants into its swordfight (the puzzle director
 * entering it); the game's winner wins the tourney and its pot. A tourney short of its minimum
 * is cancelled, its entrants' fees paid back.
 */
public class TourneyPlayTest
{
    @Test
    public void tourneyStartsAtItsTimeAndPlaysItsRound ()
        throws Exception
    {
        av wally = logonPirate("Wally"), anne = logonPirate("Anne");
        PuzzleDirector pdir = PuzzleContextSupport.context(wally, new HashMap())
            .getPuzzleDirector();
        pdir.init();
        move(wally, 1, 4);
        move(anne, 1, 4);
        Object[] oid = new Object[1], lone = new Object[1];
        Wager fee = new Wager();
        fee.eights = 25;
        ((TourneySceneService)wally.b(TourneySceneService.class)).createTourney(
            wally, new SwordConfig(), new TourneyConfig(new Wager(), fee, 2, 1), result(oid));
        ((TourneySceneService)anne.b(TourneySceneService.class)).createTourney(
            anne, new SwordConfig(), new TourneyConfig(new Wager(), fee, 2, 0), result(lone));
        settle();
        final TourneyObject tobj = (TourneyObject)object(wally, (Integer)oid[0]);
        final TourneyObject ltobj = (TourneyObject)object(anne, (Integer)lone[0]);
        tobj.tourneyService.join(wally, confirm(new String[1]));
        tobj.tourneyService.join(anne, confirm(new String[1]));
        ltobj.tourneyService.join(anne, confirm(new String[1]));
        settle();

        // a minute to go, then the start: one round of one game
        EventQueue.invokeAndWait(() -> TourneyBracket.tick(tobj));
        assertEquals(TourneyObject.PENDING, tobj.state);
        assertEquals(0, tobj.startsIn);
        EventQueue.invokeAndWait(() -> TourneyBracket.tick(tobj));
        EventQueue.invokeAndWait(() -> TourneyBracket.tick(ltobj));
        settle();
        assertEquals(TourneyObject.CANCELLED, ltobj.state);
        assertEquals(975, ((YoUserObject)anne.i()).purse.eights); // that fee back
        assertEquals(TourneyObject.STARTED, tobj.state);
        assertEquals(1, tobj.round);
        VersusPuzzleGame game = (VersusPuzzleGame)tobj.games[0];
        assertEquals("Anne", game.players[0].username);
        assertEquals("Wally", game.players[1].username);
        assertTrue(pdir.getActivePuzzle() instanceof SwordController);
        SwordObject sobj = (SwordObject)pdir.getPuzzleObject();
        assertArrayEquals(new String[] { "Anne", "Wally" }, sobj.players);

        // Wally's board fills: Anne wins the game, and with it the tourney
        ((SwordController)pdir.getActivePuzzle()).setGameOver(true);
        settle();
        assertEquals(0, tobj.games[0].result);
        assertEquals(TourneyObject.FINISHED, tobj.state);
        assertEquals(1025, ((YoUserObject)anne.i()).purse.eights);
        assertEquals(4975, ((YoUserObject)wally.i()).purse.eights);
    }
}
