package com.garrotia.yohoho.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.util.hw;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Displays lists of other players.
 */
public abstract class PresenceList extends JList
{
    /**
     * Constructor.
     */
    public PresenceList (YoClientContext ctx, String propPrefix)
    {
        _ctx = ctx;
        _propPrefix = propPrefix;

        // Single selection means getSelectedValue yields exactly the row that was clicked.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new PresenceCellRenderer());

        // set up ui props
        setBorder(BorderFactory.createLineBorder(
            UIManager.getColor("PresenceList.border")));
        // The key is built from the prefix; "MateyList" reads "MateyList.background".
        setBackground(UIManager.getColor(_propPrefix + ".background"));
    }

    /**
     * Refresh the contents of the list.
     */
    public void refresh ()
    {
        PresenceEntry[] list = getEntries();
        hw.a(list);
        // setListData installs a new model each time, which also clears any selection.
        setListData(list);
    }

    /**
     * Get the PresenceEntry array to stuff into the list.
     */
    protected abstract PresenceEntry[] getEntries ();

    /**
     * Get the icon for the specified entry.
     */
    protected abstract Icon getIcon (PresenceEntry entry);

    /**
     * Get the tool tip text for the specified entry, if any.
     */
    protected String getToolTip (PresenceEntry entry)
    {
        // Null means the row has no tooltip.
        return null;
    }

    /**
     * Our very own cell renderer.
     */
    protected class PresenceCellRenderer
        extends JPanel
        implements ListCellRenderer
    {
        public PresenceCellRenderer ()
        {
            c9 lay = new db();
            lay.a(c9.g);
            lay.a(2);
            setLayout(lay);
            setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        }

        /**
         * Return the renderer component.
         */
        public Component getListCellRendererComponent (
            JList list, Object value, int index, boolean selected, boolean hasFocus)
        {
            // One renderer serves every row, so the previous row's labels are removed first.
            removeAll();

            PresenceEntry entry = (PresenceEntry)value;
            // Offline entries are drawn at half opacity.
            OnlineFadeIcon icon = new OnlineFadeIcon(getIcon(entry), entry.online);
            JLabel iconLabel = new JLabel(icon);

            setToolTipText(getToolTip(entry));

            JLabel nameLabel = UiFactory.clientCrew.createPlainLabel(
                entry.username, 1);

            // set the proper colors and background on the panel
            setOpaque(selected);
            if (selected) {
                setBackground(UIManager.getColor(
                    "PresenceList.selectedBackground"));
            } else {
               setBackground(null);
            }

            // The key follows selection and online state. A selected online row reads
            // "PresenceList.selectedOnlineForeground"; an unselected offline row reads
            // "PresenceList.unselectedOfflineForeground".
            nameLabel.setForeground(UIManager.getColor("PresenceList" +
                (selected ? ".selected" : ".unselected") +
                (entry.online ? "Online" : "Offline") + "Foreground"));

            add(iconLabel);
            add(nameLabel);

            return this;
        }
    }

    /** The prefix of our UI props. */
    protected String _propPrefix;

    /** The context for this application. */
    protected YoClientContext _ctx;
}
