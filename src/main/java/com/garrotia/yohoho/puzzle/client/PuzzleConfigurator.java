package com.garrotia.yohoho.puzzle.client;

import com.garrotia.puzzle.data.PuzzleConfig;

import javax.swing.JCheckBox;

/**
 * Configures a puzzle on a config panel: adds the controls of the puzzle's options to the panel,
 * shows the values of a config in them and writes their values back into it. The base
 * configurator has whether the game is rated.
 */
public class PuzzleConfigurator
{
    /** Adds our controls to the panel. */
    public void init (PuzzleConfigPanel panel)
    {
        this.panel = panel;
        addControls(panel);
    }

    /** Adds the controls of the puzzle's options to the panel. */
    public void addControls (PuzzleConfigPanel panel)
    {
        panel.addRow("m.rated", _ratedBox = new JCheckBox("", true));
    }

    /** Forces the rating of the game (TRUE or FALSE), or lets the user choose (null). */
    public void setForceRated (Boolean rated)
    {
        _forceRated = rated;
        if (rated != null) {
            _ratedBox.setSelected(rated.booleanValue());
        }
        _ratedBox.setEnabled(rated == null && panel.hasConfigs());
    }

    /** Shows the config's values in our controls. */
    public void setConfig (PuzzleConfig config)
    {
        this.config = config;
        populateFromConfig();
    }

    /** Returns the config with our controls' values written into it. */
    public PuzzleConfig getConfig ()
    {
        applyToConfig();
        return config;
    }

    protected void populateFromConfig ()
    {
        if (_forceRated == null && _ratedBox.isSelected() != config.rated) {
            _ratedBox.setSelected(config.rated);
            panel.flashRow(_ratedBox);
        }
    }

    protected void applyToConfig ()
    {
        config.rated = (_forceRated != null) ? _forceRated.booleanValue() : _ratedBox.isSelected();
    }

    /** The panel holding our controls. */
    protected PuzzleConfigPanel panel;

    /** The config being configured. */
    protected PuzzleConfig config;

    protected JCheckBox _ratedBox;
    protected Boolean _forceRated;
}
