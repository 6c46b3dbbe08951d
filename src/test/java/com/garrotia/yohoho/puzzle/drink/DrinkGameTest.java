package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.parlor.game.e6;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.party.client.PartyPuzzleType;
import com.garrotia.yohoho.puzzle.party.client.PartyService;
import com.garrotia.yohoho.puzzle.party.data.PartySummary;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Two pirates at the inn's drinking table: the second to sit down fills the table and the game
 * starts, the first pirate (through the drink controller) placing the joker it is dealt, the
 * other drinking; the turns pass until both have drunk themselves under the table, and the game
 * ends with the better score winning.
 */
public class DrinkGameTest
{
    @Test
    public void fullTablePlaysToItsResult ()
        throws Exception
    {
        final av wally = logon("Wally"), anne = logon("Anne");
        YoSceneObject scene = (YoSceneObject)object(wally, (Integer)move(wally, 1, 4)[0]);
        Object[] moved = move(anne, 1, 4);
        ObjectInfo table = null;
        for (Object info : YoMisoSceneModel.getSceneModel((SceneModel)moved[2]).objects) {
            table = "party:drinking".equals(((ObjectInfo)info).action) ? (ObjectInfo)info : table;
        }
        PuzzleDirector pdir = PuzzleContextSupport.context(wally, new HashMap())
            .getPuzzleDirector();
        pdir.init();
        PuzzleConfig config = PartyPuzzleType.forType("drinking").createConfig(null);
        ((e6)config).setPartyGame(true);
        PartyService psvc = (PartyService)wally.b(PartyService.class);
        psvc.startPartyPuzzle(wally, table.x, table.y, config, null, new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        int partyId = ((PartySummary)scene.parties.get(
            new Integer((table.x << 16) | table.y))).partyId;
        pdir.enterParty(partyId);
        settle();
        DrinkController ctrl = (DrinkController)pdir.getActivePuzzle();
        DrinkObject dobj = (DrinkObject)object(wally, partyId);
        assertFalse(dobj.isInPlay());

        // the second pirate sits down: the table is full and the game starts, Wally's turn
        final String[] failed = new String[1];
        psvc.joinPartyPuzzle(anne, partyId, 1, new JoinedPartyListener() {
            public void joinedParty (int pid, int pidx) {}
            public void requestFailed (String cause) { failed[0] = cause; }
        });
        settle();
        assertNull(failed[0]);
        assertTrue(dobj.isInPlay());
        assertEquals("Wally", dobj.turnHolder);
        assertEquals(-1, ctrl._panel.seats[1].piece); // Anne holds no tile before her turn

        // Anne may not move out of turn; Wally places his joker in the middle of the board
        dobj.drinkGameService.discardPiece(anne);
        play(ctrl, new DrinkController$9(ctrl._dview, 3, 3));
        assertEquals(1, dobj.board.getPieceCount());
        assertEquals("Anne", dobj.turnHolder);
        assertEquals(0, dobj.discards[1]);

        // Anne drinks; Wally places what he is dealt beside the joker (matching it, and
        // scoring for its drink), then both drink what they are dealt, three drinks each, until
        // both are out (Anne resting her turn between)
        dobj.drinkGameService.discardPiece(anne);
        play(ctrl, new DrinkController$9(ctrl._dview, 3, 4));
        assertEquals(10, dobj.scores[0]);
        for (int ii = 0; ii < 2; ii++) {
            dobj.drinkGameService.discardPiece(anne);
            play(ctrl, new ActionEvent(ctrl._dview, 0, "piece_discarded"));
        }
        assertTrue(dobj.isPassedOut(1));
        play(ctrl, new ActionEvent(ctrl._dview, 0, "piece_discarded"));
        assertFalse(dobj.isInPlay());
        assertTrue(dobj.isWinner(0));
        assertFalse(dobj.isWinner(1));

        // five winners of a round show in two rows
        ctrl._dview.createRoundOver(2, new String[] { "a", "b", "c", "d", "e" }, new Icon[5],
            new boolean[] { true, true, true, true, true })
            .paint(new BufferedImage(600, 600, BufferedImage.TYPE_INT_ARGB).createGraphics());
    }

    /** Lets the controller's turn display run (so it may move), then posts the move. */
    protected static void play (DrinkController ctrl, ActionEvent move)
        throws Exception
    {
        settle();
        // on the event thread, as the frame manager ticks and the view's clicks come
        EventQueue.invokeAndWait(() -> {
            if (ctrl._seq != null) {
                ctrl._seq.a(System.currentTimeMillis() + 10000L);
            }
            ctrl.handleAction(move);
        });
        settle();
    }
}
