package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.g;
import com.samskivert.swing.util.MenuUtil;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.swing.CollapsiblePanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Displays lists of other players.
 */
public abstract class PresencePanel extends CollapsiblePanel
    implements g
{
    /**
     * Constructor.
     */
    public PresencePanel (YoClientContext context)
    {
        // Subclass createController and createStrings run before the subclass's own field
        // initializers. So _ctx is set first, and they must not rely on subclass fields.
        _ctx = context;
        _controller = createController();
        // Subclass constructors and addMenuItem read _msgs, so it is created here, before any of
        // them run.
        _msgs = createStrings();

        setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        buildLayout(context, "None");
        a(false);
    }

    /**
     * Get the currently selected item.
     */
    public PresenceEntry getSelectedEntry ()
    {
        return _selEntry;
    }

    /**
     * Set the user object for this panel.
     */
    public void setUserObject (YoUserObject userObj)
    {
        // Doesn't refresh the list; subclasses that override this do.
        _userObj = userObj;
    }

    /**
     * Clear the user object.
     */
    public void clearUser ()
    {
        // The selection is dropped too, so no entry survives from the old user.
        _userObj = null;
        _selEntry = null;
    }

    /**
     * Create the controller that handles our commands.
     */
    protected abstract PresenceController createController ();

    /**
     * Create the message bundle to use for menu strings.
     */
    protected abstract MessageBundle createStrings ();

    /**
     * Set the JList used to show our list of names.
     */
    protected void setList (PresenceList list)
    {
        _list = list;
        // The adapter isn't kept here. It reads _list and _selEntry through this panel when the
        // menu pops up.
        new PresenceListMouseAdapter(this, _list);
    }

    /**
     * Populate the menu popped up for an entry.
     */
    protected abstract void addMenuItems (JPopupMenu menu, PresenceEntry entry);

    /**
     * Add a menu item that will trigger the specified callback.
     *
     * @param msg the translatable menu string.
     * @param action the action command to pass the to actionPerformed()
     * method.
     * @param enabled whether or not the menu item should be enabled.
     */
    protected void addMenuItem (
        JPopupMenu menu, String msg, String action, boolean enabled)
    {
        // msg arrives as a translation key and is replaced by its translation from _msgs.
        msg = _msgs.b(msg);
        JMenuItem item = MenuUtil.addMenuItem(
            menu, msg, _controller, action);
        item.setEnabled(enabled);
    }

    /**
     * Create the contents of the panel.
     */
    protected JPanel createContent (YoClientContext ctx)
    {
        c9 lay = new c8();
        lay.b(c9.c);
        JPanel box = new JPanel(lay);
        box.setOpaque(true);
        box.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.black),
            BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        return box;
    }

    /**
     * Refresh the contents of the list.
     */
    protected void refreshList ()
    {
        // Requires setList to have been called; _list is null until then.
        _list.refresh();
    }

    // documentation inherited
    public ah e ()
    {
        return _controller;
    }

    /** The panel's current selection. */
    protected PresenceEntry _selEntry;

    /** The context of this application. */
    protected YoClientContext _ctx;

    /** The arbiter of input. */
    protected PresenceController _controller;

    /** The user object. */
    protected YoUserObject _userObj;

    /** The message bundle from which we get menu strings. */
    protected MessageBundle _msgs;

    /** The list user handles are presented in. */
    protected PresenceList _list;
}
