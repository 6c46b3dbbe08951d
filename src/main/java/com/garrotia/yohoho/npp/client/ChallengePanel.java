/*
 * Builds the dialog for configuring a puzzle challenge against an NPP. It shows a centred title
 * with the NPP's username, a puzzle config panel with a wager row, and a row of issue, help and
 * cancel buttons. Each button's command string is handled by ChallengeController. The constructor
 * ends by passing the context, the NPP oid and this panel to the controller, which reads the
 * user's choices back through getConfig and getWager.
 */
package com.garrotia.yohoho.npp.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.kb;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.WagerPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChallengePanel extends kb
{
    public ChallengePanel (YoClientContext ctx,
                           Integer nppOid, PuzzleConfig[] configs)
    {
        ctx.getPuzzleDirector().b();

        setOpaque(false);
        c9 outer = new c8();
        outer.b(c9.c);
        setLayout(outer);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The oid is looked up and cast to NPPOccupantInfo. Its username feeds the title and its
        // species picks the extra argument to the config panel.
        NPPOccupantInfo info = (NPPOccupantInfo)
            (ctx.d().b(nppOid.intValue()));
        add(UiFactory.puzzleGeneral.createTranslatedLabel(
            a8.b("m.config_challenge", info.username), SwingConstants.CENTER));

        add(configPanel = new PuzzleConfigPanel(ctx, configs,
            (info.species == 5) ? Boolean.FALSE : null));

        wagerPanel = new WagerPanel(ctx, false, false);
        // The wager panel goes into the config panel as a persistent row rather than being added
        // to this panel directly.
        configPanel.addPersistentRow("m.wager", wagerPanel,true);

        // add the buttons to the bottom of the panel
        JPanel bpanel = new JPanel(new db());
        bpanel.setOpaque(false);

        // Buttons are added in order: issue, how to play, cancel.
        JButton b = UiFactory.puzzleGeneral.createButton(
            "m.issue",
            ChallengeController.ISSUE_CHALLENGE);
        bpanel.add(b);
        b = UiFactory.puzzleGeneral.createButton(
            "m.how_to_play",
            ChallengeController.HELP);
        bpanel.add(b);

        b = UiFactory.puzzleGeneral.createButton(
            "m.cancel",
            ChallengeController.CANCEL);
        bpanel.add(b);

        add(bpanel, c9.a);

        ((ChallengeController)super.a).init(ctx, nppOid, this);
    }

    /**
     * Returns a new ChallengeController on every call.
     */
    public ah a () {
        return new ChallengeController();
    }

    /**
     * These two getters are read by the controller when a button is pressed, so they reflect the
     * user's selections at that moment.
     */
    public Wager getWager () {
        return wagerPanel.getWager();
    }

    public PuzzleConfig getConfig () {
        return configPanel.getConfig();
    }

    protected PuzzleConfigPanel configPanel;
    protected WagerPanel wagerPanel;
}
