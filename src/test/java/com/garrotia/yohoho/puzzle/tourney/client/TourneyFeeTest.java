/*
 * Checks the tourney entry fee through the client panels. A tourney with a 10-eight fee is created
 * and Anne's purse is set to 5. Her TourneyPanel's join is pressed before the panel subscribes and
 * again after, and she is not entered. With 25 eights she joins, 10 moves into the pot, and a
 * TourneyStatusPanel is added to the world panel. That panel's Leave pays the fee back, empties
 * the pot and removes the status panel.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.ah;
import com.garrotia.parlor.client.dw;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Joining a tourney from its panel pays its entry fee into the pot (a pirate who cannot pay is
 * refused), and the joined pirate's status panel shows; its Leave pays the fee back and hides it.
 */
public class TourneyFeeTest
{
    @Test
    public void joiningPaysTheFeeIntoThePot ()
        throws Exception
    {
        av wally = logonPirate("Wally"), anne = logonPirate("Anne");
        move(wally, 1, 4);
        move(anne, 1, 4);
        Wager fee = new Wager();
        fee.eights = 10;
        Object[] oid = new Object[1];
        ((TourneySceneService)wally.b(TourneySceneService.class)).createTourney(
            wally, new SwordConfig(), new TourneyConfig(new Wager(), fee, 2, 5), result(oid));
        settle();
        TourneyObject tobj = (TourneyObject)object(anne, (Integer)oid[0]);
        YoUserObject user = (YoUserObject)anne.i();
        // 5 eights is less than the 10-eight fee.
        user.setPurse("purse", new Purse(5));

        HashMap parts = new HashMap();
        YoClientContext ctx = context(anne, parts);
        final ArrayList shown = new ArrayList();
        // This stub world panel records the info items added and removed, so the test can see the
        // status panel come and go.
        parts.put("getWorldPanel", new WorldPanel(ctx) {
            public void addInfoItem (AttentionPanel item) { shown.add(item); }
            public void removeInfoItem (AttentionPanel item) { shown.remove(item); }
        });
        // The panels reach the parlor and puzzle directors through these getters in the parts map.
        parts.put("getParlorDirector", new dw(ctx));
        parts.put("getPuzzleDirector", new PuzzleDirector(ctx));
        TourneyPanel panel = new TourneyPanel(ctx, tobj.getOid());
        panel.actionPerformed(new ActionEvent(this, 0, "join")); // before its tourney came
        panel.addNotify(); // shown: it subscribes to the tourney
        settle();
        panel.actionPerformed(new ActionEvent(this, 0, "join"));
        settle();
        assertFalse(tobj.participants.containsKey("Anne"));
        // The purse still holds 5, so nothing was taken for the refused joins.
        assertEquals(5, user.purse.eights);

        user.setPurse("purse", new Purse(25));
        panel.actionPerformed(new ActionEvent(this, 0, "join"));
        settle();
        assertTrue(tobj.participants.containsKey("Anne"));
        // 25 - 10 = 15, and the 10 shows up in the pot.
        assertEquals(15, user.purse.eights);
        assertEquals(10, tobj.pot.eights);
        assertTrue(shown.get(0) instanceof TourneyStatusPanel);

        TourneyStatusPanel status = (TourneyStatusPanel)shown.get(0);
        status._tobj = tobj; // as its subscription gives it
        ah.b(status, "leave"); // the status panel's Leave button
        settle();
        assertTrue(shown.isEmpty());
        // 15 + 10 paid back = 25, and the pot returns to 0.
        assertEquals(25, user.purse.eights);
        assertEquals(0, tobj.pot.eights);
    }
}
