/*
 * Builds the Sword configuration panel from the inherited puzzle controls alone; every override
 * delegates to the superclass.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigurator;

/**
 * A panel on which to configure the puzzle variant.
 */
public class SwordConfigurator extends PuzzleConfigurator
{
    @Override
    public void addControls (PuzzleConfigPanel panel)
    {
        super.addControls(panel);
        // Revalidates after the superclass adds its controls so Swing lays them out again.
        panel.revalidate();
    }

    @Override
    protected void populateFromConfig ()
    {
        super.populateFromConfig();
    }

    @Override
    protected void applyToConfig ()
    {
        super.applyToConfig();
    }
}
