package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BlinkingLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel used to configure a puzzle.
 */
public class PuzzleConfigPanel extends JPanel
    implements ActionListener
{
    /**
     * Construct an unconfigured panel for playing puzzles; note that it will only
     * be usable after being initialized. To be initialized with descriptions of all puzzles,
     * call {@link #PuzzleConfigPanel(YoClientContext, PuzzleConfig[])}.
     */
    public PuzzleConfigPanel (YoClientContext context)
    {
        // The layout is kept in a field so that removeRowsFrom can read each component's grid row
        // back from it.
        setLayout(layout = new GridBagLayout());
        setOpaque(false);
        _context = context;
        _msgs = _context.getPuzzleDirector().getMessageBundle();
    }

    /**
     * Create an unconfigured panel for creating new puzzles, ready for the user to
     * select a puzzle type.
     */
    public PuzzleConfigPanel (YoClientContext context, PuzzleConfig[] configs)
    {
        this(context, configs, null);
    }

    /**
     * Create an unconfigured panel for creating new puzzles, ready for the user to
     * select a puzzle type, using the specified forced-rating value. Supply Boolean.TRUE
     * or Boolean.FALSE to force a particular rating to be used, or null for no force.
     */
    public PuzzleConfigPanel (YoClientContext context, PuzzleConfig[] configs, Boolean forceRated)
    {
        this(context);

        _configs = configs;
        _forceRated = forceRated;

        // create the puzzle type combo box
        JComboBox puztype = UiFactory.puzzleGeneral.createComboBox(0);
        MessageBundle messages = _context.getPuzzleDirector().getMessageBundle();
        for (int ii = 0; ii < _configs.length; ii++) {
            puztype.addItem(messages.c(_configs[ii].getPuzzleName()));
        }
        puztype.addActionListener(this);
        addRow("m.puzzle_name", puztype);

        // configure the initially selected puzzle
        puztype.setSelectedIndex(0);
    }

    /**
     * Returns the puzzle client context we are using.
     */
    public YoClientContext getContext ()
    {
        return _context;
    }

    /**
     * Check whether or not this config panel currently has a configurator used to help create new
     * puzzles. If false, then only {@link #getConfig} is applicable.
     */
    public boolean hasConfigs ()
    {
        return (_configs != null);
    }

    /**
     * Add a row to the temporary section of the configuration panel (components in this section are
     * removed every time the selected puzzle changes).
     */
    public void addRow (String untransLabel, JComponent comp)
    {
        addPersistentRow(untransLabel, comp, false);
    }

    /**
     * Adds a row to the config panel. If permanent is false, the row will be added to the temporary
     * section, and will be removed every time the selected puzzle changes. Otherwise, a select
     * set of rows will be maintained when the selected puzzle changes.
     */
    public void addPersistentRow (String untransLabel, JComponent comp, boolean permanent)
    {
        int row;
        if (permanent) {
            // Persistent rows take grid rows from 100 upward, and removeRowsFrom never removes
            // those, so they survive a change of puzzle.
            row = _nextRow++;
        } else {
            // Each row is three components (label, control, blink label), so the count divided by
            // three is the next free row; six components give row 2.
            row = getComponentCount() / 3;
        }

        // create the labels and add the row to the interface
        insertRow(row, _msgs.c(untransLabel), comp);
    }

    /**
     * Remove the row containing the specified component.
     */
    public void removeRow (JComponent comp)
    {
        // The index found is the control's, so the label sits just before it and the blink label
        // just after.
        int dex = indexOfRow(comp);
        if (dex != -1) {
            // Removing the highest index first keeps the two lower indices pointing at the same
            // components.
            remove(dex + 1);
            remove(dex);
            remove(dex - 1);
        }
    }

    /**
     * Make the specified row flash for a bit as it gets in-animated.
     */
    public void flashRow (JComponent comp)
    {
        if (!_animating) {
            return;
        }
        // Blinks only while _animating is set; the blink label is the component right after the
        // row's control.
        int dex = indexOfRow(comp);
        if (dex != -1) {
            ((BlinkingLabel) getComponent(dex + 1)).blink(2500);
        }
    }

    /**
     * Answer the row at which the specified component is added, -1 if it is not added.
     */
    protected int indexOfRow (JComponent comp)
    {
        // Controls sit at component indices 1, 4, 7 and so on, which holds only while every row
        // was added through insertRow. The result is a component index, not a row number.
        for (int ii = 1, nn = getComponentCount(); ii < nn; ii += 3) {
            if (comp == getComponent(ii)) {
                return ii;
            }
        }
        return -1;
    }

    /**
     * Set whether the rows in this panel are enabled or disabled.
     */
    public void setEnabled (boolean enabled)
    {
        // Visits only the control of each row, never its label or blink label.
        for (int ii = 1, nn = getComponentCount(); ii < nn; ii += 3) {
            setRowEnabled((JComponent)getComponent(ii), enabled);
        }
    }

    /**
     * Hook to change the enabledness of a particular row.
     */
    protected void setRowEnabled (JComponent comp, boolean enabled)
    {
        if (!(comp instanceof JLabel)) {
            comp.setEnabled(enabled);
        }
    }

    /**
     * Adds a row with the <code>untransLabel</code> appearing as the label to the left of the
     * specified <code>component</code>.
     */
    public void appendRow (String untransLabel, JComponent comp)
    {
        // Translates with the puzzle's own bundle, which is only set once createConfigurator has
        // run.
        insertRow(getComponentCount() / 3, _bundle.c(untransLabel), comp);
    }

    /**
     * Adds a new row at the specified row index.
     */
    protected void insertRow (int row, String labelText, JComponent comp)
    {
        // create some weenie constraints objects
        GridBagConstraints lc = new GridBagConstraints();
        lc.gridy = row;
        lc.anchor = GridBagConstraints.NORTHWEST;
        lc.insets = _insets;
        GridBagConstraints cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = row;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = _insets;
        GridBagConstraints ac = new GridBagConstraints();
        ac.gridx = 2;
        ac.gridy = row;
        ac.anchor = GridBagConstraints.NORTHWEST;

        // create the component label
        JLabel label = UiFactory.puzzleGeneral.createLabel(1);
        label.setText(labelText);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEFT);

        // if we have no configs, disable the parameters
        if (!hasConfigs()) {
            // Without configs the panel only displays a config, so new controls start disabled.
            setRowEnabled(comp, false);
        }

        // add the components to the appropriate rows
        add(label, lc);
        // The label, control, blink-label order of these adds is what indexOfRow, removeRow and
        // flashRow depend on.
        add(comp, cc);
        add(new BlinkingLabel(true), ac);
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent e)
    {
        // clear out the previous configurator, if there is one
        if (_configurator != null) {
            _configurator.getConfig();
            // Starting at row 1 keeps row 0, the puzzle type combo box.
            removeRowsFrom(1);
        }

        // create the configurator for the puzzle that has been selected
        JComboBox box = (JComboBox)e.getSource();
        int idx = box.getSelectedIndex();
        // The combo items were added in _configs order, so the selected index also indexes
        // _configs.
        createConfigurator(_configs[idx]);

        // have the configurator take on the selected config
        _configurator.setConfig(_configs[idx]);
        SwingUtil.refresh(this);
    }

    /**
     * Get the config record for the board we are currently configured to create.
     */
    public PuzzleConfig getConfig ()
    {
        return _configurator.getConfig().getClone();
    }

    /**
     * Initialize ourselves with the specified config object, setting all configurable fields
     * appropriately.
     */
    public void setConfig (PuzzleConfig config)
    {
        // if we already have a configurator of this type, don't recreate
        if (_configurator != null && _configurator.getConfig().getClass() == config.getClass()) {
            // Same config class: the configurator and its rows are kept and only the new values
            // are applied below, with later flashRow calls now allowed to blink.
            _animating = true;
        } else {
            // clear out everything but the persistent rows
            removeRowsFrom(0);

            // add a label row at the top, as well
            JLabel namelabel = UiFactory.puzzleGeneral.createTranslatedLabel(config.getPuzzleName(), 1);
            // Without configs this read-only name label takes row 0, where the combo box would
            // otherwise be.
            addRow("m.puzzle_name", namelabel);

            // The name row blinks only when it replaces an earlier configurator, not on the first
            // setConfig.
            if (_configurator != null) {
                // make the new row blink awhile
                _animating = true;
                flashRow(namelabel);
            }

            // create the configurator for the config
            _animating = false;
            // _animating was cleared just before this, so flashRow calls made while the new
            // configurator is being built do nothing.
            createConfigurator(config);
        }

        _configurator.setConfig(config);
        SwingUtil.refresh(this);
    }

    /**
     * Create and initialize the configurator for the specified config object.
     */
    protected void createConfigurator (PuzzleConfig config)
    {
        // create and initialize the configurator
        try {
            // Needs a no-argument constructor. Any failure becomes a RuntimeException that carries
            // the cause only as text in its message.
            _configurator = (PuzzleConfigurator)
                config.getConfiguratorClass().newInstance();

        } catch (Exception e) {
            String errmsg = "Failed to create configurator class [config=" + config +
                ", class=" + config.getConfiguratorClass() +
                ", error=" + e + "].";
            throw new RuntimeException(errmsg);
        }

        // get the puzzle's bundle
        _bundle = _context.getMessageManager().getBundle(config.getBundleName());

        // _bundle is set before init, so rows the configurator adds through appendRow are
        // translated with the puzzle's bundle.
        _configurator.init(this);
        _configurator.setForceRated(_forceRated);
    }

    /**
     * Remove all rows starting with the row number specified.
     */
    protected void removeRowsFrom (int setting)
    {
        int num = getComponentCount();
        for (int ii = num - 1; ii >= setting * 3; ii--) {
            // Walks backwards so each removal leaves the indices still to visit unchanged.
            // removeRowsFrom(1) starts at component 3, and rows with grid row 100 or more are
            // always kept.
            GridBagConstraints gbc = layout.getConstraints(getComponent(ii));
            if (gbc.gridy < 100) {
                remove(ii);
            }
        }
    }

    /** The puzzle client context. */
    protected YoClientContext _context;

    /** Whether newly added rows should flash. */
    protected boolean _animating = false;

    /** A forced-rating override. */
    protected Boolean _forceRated;

    /** The translation bundle. */
    protected MessageBundle _msgs;

    /** The puzzle-specific translation bundle for the current puzzle type. */
    protected MessageBundle _bundle;

    /** The puzzles we know about. */
    protected PuzzleConfig[] _configs;

    /** The configurator in play. */
    protected PuzzleConfigurator _configurator;

    /** Fancy layout widgets. */
    protected GridBagLayout layout;
    /**
     * Two pixels below and eight to the right of each label and control; the blink label gets
     * none.
     */
    protected Insets _insets = new Insets(0, 0, 2, 8);
    /** The next row index handed out to persistent rows. */
    protected int _nextRow = 100;
}
