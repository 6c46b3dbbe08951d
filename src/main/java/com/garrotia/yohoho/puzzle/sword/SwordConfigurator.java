package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigurator;

/**
 * A panel on which to configure the puzzle variant.
 */
public class SwordConfigurator extends PuzzleConfigurator
{
    @Override
    public void setup (PuzzleConfigPanel panel)
    {
        super.setup(panel);
        // refresh runs after the base setup, so the panel reflects whatever that setup installed.
        panel.refresh();
    }

    @Override
    protected void readConfig ()
    {
        super.readConfig();
    }

    @Override
    protected void writeConfig ()
    {
        super.writeConfig();
    }
}
