package com.garrotia.yohoho.puzzle.party.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.kb;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.WagerPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.party.data.PartyRecord;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Displays the configuration dialog used when initiating a party game.
 */
public class PartyConfigPanel extends kb
{
    public PartyConfigPanel (YoClientContext ctx, PartyRecord entry,
                             PuzzleConfig[] configs)
    {
        // we need access to our puzzle message bundle
        msgs = ctx.getPuzzleDirector().getMessageBundle();

        // configure our layout
        c9 gl = new c8();
        gl.b(c9.c);
        setLayout(gl);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // add a title label
        add(UiFactory.puzzleGeneral.createTranslatedLabel("m.config_party", 1));
        
        // create and add widgets for configuring the puzzle
        add(configPanel = new PuzzleConfigPanel(ctx, configs));

        // The wager panel goes into a persistent row under the "m.ante" label. getWager reads from
        // it later.
        wagerPanel = new WagerPanel(ctx, true, false);
        configPanel.addPersistentRow("m.ante", wagerPanel, true);

        // issue button and cancel button
        JPanel jp = new JPanel(new db());
        // Both buttons carry the controller's command constants. Renaming either side breaks the
        // dispatch in PartyConfigController.handleAction.
        JButton issue = UiFactory.puzzleGeneral.createButton(
            "m.create_party", PartyConfigController.CREATE_PARTY);
        jp.add(issue);
        JButton closeButton = UiFactory.puzzleGeneral.createButton(
            "m.cancel", PartyConfigController.CANCEL);
        jp.add(closeButton);
        add(jp, c9.a);

        // now configure the controller
        _controller = (PartyConfigController)super.a;
        // The controller keeps this panel and the party record. It reads getConfig and getWager
        // from them only when the create button fires.
        _controller.init(ctx, this, entry);
    }

    // documentation inherited
    public Controller a ()
    {
        // Supplies the controller type that the constructor casts to PartyConfigController.
        return new PartyConfigController();
    }

    /** Provides access to the configuration that has been selected. */
    public PuzzleConfig getConfig ()
    {
        return configPanel.getConfig();
    }

    /** Provides access to the wager that has been configured. */
    public Wager getWager ()
    {
        return wagerPanel.getWager();
    }

    protected MessageBundle msgs;
    protected PartyConfigController _controller;

    protected PuzzleConfigPanel configPanel;
    protected WagerPanel wagerPanel;
}
