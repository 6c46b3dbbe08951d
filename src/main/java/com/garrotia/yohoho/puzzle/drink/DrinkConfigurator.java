package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigurator;
import com.garrotia.yohoho.swing.ValueChooser;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JCheckBox;

/**
 * Allows the user to configure their drink game options.
 */
public class DrinkConfigurator extends PuzzleConfigurator
{
    @Override // from PuzzleConfigurator
    public void addControls (PuzzleConfigPanel panel)
    {
        super.addControls(panel);
        YoClientContext ctx = panel.getContext();

        // add controls to the panel
        panel.appendRow("m.display_moves", displayMovesBox = new JCheckBox("", true));
        // These rows back roundCount, drinkCount, containerCount and displayMoves. The checkbox
        // starts checked, matching the config's displayMoves default.
        panel.appendRow("m.rounds", roundSpinner = new ValueChooser(ctx, 1, 1, 3));
        panel.appendRow("m.drinks", drinkSpinner = new ValueChooser(ctx, 4, 4, 8));
        panel.appendRow("m.containers", containerSpinner = new ValueChooser(ctx, 4, 4, 12));
    }

    @Override // from PuzzleConfigurator
    protected void populateFromConfig ()
    {
        super.populateFromConfig();

        // populate our controls from the config object
        DrinkConfig dconfig = (DrinkConfig) config;
        // Only controls whose value differs from the config are updated and flashed, so an
        // unchanged config flashes nothing.
        if (roundSpinner.getValue() != dconfig.roundCount) {
            roundSpinner.setValue(dconfig.roundCount);
            panel.flashRow(roundSpinner);
        }
        if (drinkSpinner.getValue() != dconfig.drinkCount) {
            drinkSpinner.setValue(dconfig.drinkCount);
            panel.flashRow(drinkSpinner);
        }
        if (containerSpinner.getValue() != dconfig.containerCount) {
            containerSpinner.setValue(dconfig.containerCount);
            panel.flashRow(containerSpinner);
        }
        if (displayMovesBox.isSelected() != dconfig.displayMoves) {
            displayMovesBox.setSelected(dconfig.displayMoves);
            panel.flashRow(displayMovesBox);
        }
    }

    @Override // from PuzzleConfigurator
    protected void applyToConfig ()
    {
        super.applyToConfig();

        // populate our config object from the controls
        DrinkConfig dconfig = (DrinkConfig) config;
        // Board size and the party flag are not set from these controls; they keep whatever the
        // config already holds.
        dconfig.roundCount = roundSpinner.getValue();
        dconfig.drinkCount = drinkSpinner.getValue();
        dconfig.containerCount = containerSpinner.getValue();
        dconfig.displayMoves = displayMovesBox.isSelected();
    }

    /** The control for the number of rounds of drink game play. */
    protected ValueChooser roundSpinner;

    /** The control for the number of drinks. */
    protected ValueChooser drinkSpinner;

    /** The control for the number of containers to include in the game. */
    protected ValueChooser containerSpinner;

    /** The control that allows you to set incomplete moves to be visible or otherwise. */
    protected JCheckBox displayMovesBox;
}
