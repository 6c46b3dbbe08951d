/*
 * Drives a drinking party from creation to entry through the party service. It finds the inn
 * scene's object whose action is party:drinking and starts a party there with a party-game config.
 * It then reads the party summary the scene keys by that table's packed coordinates and fetches
 * the party's info. Finally it checks the controller class, the seated player, and that the puzzle
 * director entered the party's object.
 */
package com.garrotia.yohoho.puzzle.party.client;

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
import com.garrotia.yohoho.puzzle.drink.DrinkController;
import com.garrotia.yohoho.puzzle.drink.DrinkObject;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.puzzle.party.data.PartySummary;

import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate in the inn starts a drinking party at its table, as the party menu's create item
 * does, and is entered into it, seated: the party's info carries the config whose controller
 * runs it.
 */
public class DrinkingPartyTest
{
    @Test
    public void partyStartedAtInnTableAndEntered ()
        throws Exception
    {
        av wally = logon("Wally");
        PuzzleDirector pdir = PuzzleContextSupport.context(wally, new HashMap())
            .getPuzzleDirector();
        pdir.init();
        // Element 0 of the move result is the scene's oid and element 2 its scene model, as the
        // next lines use them.
        Object[] moved = move(wally, 1, 4);
        YoSceneObject scene = (YoSceneObject)object(wally, (Integer)moved[0]);
        ObjectInfo table = null;
        for (Object info : YoMisoSceneModel.getSceneModel((SceneModel)moved[2]).objects) {
            // Keeps the last object whose action matches; if none does, table stays null and
            // table.x below would throw.
            table = "party:drinking".equals(((ObjectInfo)info).action) ? (ObjectInfo)info : table;
        }
        PuzzleConfig config = PartyPuzzleType.forType("drinking").createConfig(null);
        ((e6)config).setPartyGame(true);
        PartyService psvc = (PartyService)wally.b(PartyService.class);
        final String[] failed = new String[1];
        // The listener only records a failure, so a null failed[0] after settling means the start
        // went through.
        psvc.startPartyPuzzle(wally, table.x, table.y, config, null, new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        });
        settle();
        assertNull(failed[0]);
        // Parties are keyed by x in the high 16 bits and y in the low 16; a table at (3, 5), for
        // example, gives the key 196608 + 5 = 196613.
        PartySummary psum = (PartySummary)scene.parties.get(new Integer((table.x << 16) | table.y));
        final PartyInfo[] got = new PartyInfo[1];
        psvc.getPartyInfo(wally, psum.partyId, new PartyInfoListener() {
            public void gotPartyInfo (PartyInfo info) { got[0] = info; }
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        assertEquals(DrinkController.class, got[0].config.getControllerClass());
        // The party's oid names a DrinkObject whose first seat holds the pirate who started it.
        assertEquals("Wally", ((DrinkObject)object(wally, got[0].partyId)).players[0]);
        assertTrue(pdir.getActivePuzzle() instanceof DrinkController);
        // The director's puzzle object is the party object found through the summary.
        assertEquals(psum.partyId, pdir.getPuzzleObject().getOid());
    }
}
