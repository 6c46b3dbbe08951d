package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.IntField;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.client.b3$2;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.money.client.WagerPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyPuzzleConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * To start a tournament for other players.
 */
public class TourneyStartPanel extends BackgroundPanel
    implements TourneyInvocationService, ActionListener
{
    /**
     * Constructs a new tourney panel with the chooser
     * that will request to start a tournament.
     */
    public TourneyStartPanel (YoClientContext context)
    {
        super(context, new c8(
                c9.b, c9.c, 5, c9.i));

        // create our user interface
        UiFactory fact = new UiFactory(
            context, "puzzle.tourney", "general");

        // set up the vertical box
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // insert some help information
        add(fact.createTranslatedLabel(
                "m.start_tourney_help", 1));
        add(new Spacer(10, 5));

        // construct the puzzle config portion
        PuzzleConfig[] configs = context.getPuzzleDirector().getPuzzleConfigs(
            TourneyPuzzleConfig.class);
        add(configChooser = new PuzzleConfigPanel(
                context, configs));

        // entry fee configuration
        entryFeeField = new CurrencyField();
        entryFeeField.setValue(0);
        JPanel entryFeePanel = c9.a();
        entryFeePanel.add(entryFeeField);
        entryFeePanel.add(new MoneyLabel());
        configChooser.addPersistentRow(
            a8.c("puzzle.tourney", "m.entry_fee"),
            entryFeePanel, true);

        // pot bonus configuration
        potBonusField = new WagerPanel(context, false, false);
        configChooser.addPersistentRow(
            a8.c("puzzle.tourney", "m.pot_bonus"),
            potBonusField, true);

        // min players
        JPanel minPlayersPanel = new JPanel(new db(c9.c));
        minPlayersPanel.add(
            playerCountField = new IntField(4, 0, 128));
        playerCountField.setFont(UiFactory.getPlainFont(1));
        minPlayersPanel.add(new JLabel("4-128"));
        configChooser.addPersistentRow(
            a8.c("puzzle.tourney", "m.min_players"),
            minPlayersPanel, true);

        // starts in
        startsInBox = new JComboBox<>(minuteOptions);
        configChooser.addPersistentRow(
            a8.c("puzzle.tourney", "m.starts_in"),
            startsInBox, true);

        // set up the status panel
        add(statusDisplay = new StatusPanel(
                super.context, "puzzle.tourney"));

        // add some buttons
        JPanel czone = c9.c(c9.f);
        czone.add(fact.createButton(
                      "m.tourney_start", "start", null, this));
        czone.add(fact.createDocButton("m.help", "url.start_tourney_help", true));
        czone.add(fact.createButton(
                      "m.tourney_cancel", "cancel", null, this));
        add(czone);
    }

    public void actionPerformed (ActionEvent event)
    {
        String action = event.getActionCommand();
        if (action.equals("start")) {
            // create a tourney config
            Wager potBonus = potBonusField.getWager();
            // The entry fee is a single amount stored in the eights field of a new Wager. The pot
            // bonus comes whole from its WagerPanel.
            Wager entryFee = new Wager();
            entryFee.eights = entryFeeField.getValue();
            int minPlayers = playerCountField.getValue();
            // The box only holds minuteOptions values, so the selection is one of 1, 5, 10, 15,
            // 30, 45 or 60 minutes.
            int startsIn = ((Integer)startsInBox.getSelectedItem()).intValue();
            TourneyConfig config = new TourneyConfig(
                potBonus, entryFee, minPlayers, startsIn);
            createTourney(configChooser.getConfig(), config);
        } else if (action.equals("cancel")) {
            // just close this panel
            TourneyStartPanel.super.context.getWorldPanel().popPanel(null);
        }
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        Dimension d = super.getPreferredSize();
        // Width is capped at 400 while height stays as the layout asks. For example, 520 becomes
        // 400 and 350 stays 350.
        d.width = Math.min(d.width, 400);
        return d;
    }

    /**
     * Creates a tourney with the specified puzzle and tourney configuration
     * parameters.
     */
    protected void createTourney (
        PuzzleConfig puzzleConfig, TourneyConfig config)
    {
        // Progress is shown before the request is sent. The listener replaces it with the error on
        // failure, or dismisses the panel on success.
        statusDisplay.showSuccess("m.creating_tourney");

        b3$2 listener =
            new b3$2 () {
            public void requestProcessed (Object result)
            {
                // The result is the new tourney's oid as an Integer. It opens the tourney panel
                // that replaces this one.
                context.getWorldPanel().popPanel(null);
                int tourneyOid = ((Integer)result).intValue();
                TourneyPanel tPanel = new TourneyPanel(
                    context, tourneyOid);
                context.getWorldPanel().pushClosablePanel(
                    context.xlate(
                        "puzzle.tourney", "m.join_tourney_title"), tPanel);
                // The status is set after the new panel is shown, so it appears in that panel.
                tPanel.showMessage("m.tourney_created");
            }

            public void requestFailed (String cause)
            {
                // On failure the panel stays open with the cause shown, so the user can change the
                // settings and press start again.
                statusDisplay.showError(cause);
                SwingUtil.setEnabled(
                    TourneyStartPanel.this, true);
            }
        };

        // request to create the tourney
        TourneySceneService tourneysvc =
            (TourneySceneService)
            context.getClient().b(TourneySceneService.class);
        // This cast needs the chooser to return a TourneyPuzzleConfig. Any other PuzzleConfig
        // throws a ClassCastException here.
        tourneysvc.createTourney(
            context.getClient(),
            (TourneyPuzzleConfig)puzzleConfig,
            config, listener);
    }

    /** Provides player participation and configuration. */
    protected PuzzleConfigPanel configChooser;

    /** Wager panel for the pot bonus field. */
    protected WagerPanel potBonusField;

    /** Field for the entry fee. */
    protected CurrencyField entryFeeField;

    /** Field for the min player count. */
    protected IntField playerCountField;

    /** A combo-box for selecting how long until the game starts. */
    protected JComboBox startsInBox;

    /** For displaying status information about attempts to request the
     * creation of a tourney. */
    protected StatusPanel statusDisplay;

    /**
     * The supported values for startsIn combo-box.
     */
    protected static final Integer[] minuteOptions = new Integer[] {
        new Integer(1), new Integer(5), new Integer(10),
        new Integer(15), new Integer(30), new Integer(45),
        new Integer(60)
    };
}
