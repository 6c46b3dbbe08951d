/*
 * Shows the user's mateys as a presence list inside a collapsible panel, with instruction text
 * visible only while the list is empty. Entries come from the mateys set on the current user
 * object. A set listener is attached in setUserObject and removed on replacement or in clearUser;
 * it refreshes the list and reports additions, removals and login changes as chat messages. The
 * popup menu offers tell, info and remove. The inner controller asks for confirmation before
 * removing a matey.
 */
package com.garrotia.yohoho.client;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Displays a list of our mateys.
 */
public class MateyPanel extends PresencePanel
{
    public MateyPanel (YoClientContext ctx)
    {
        super(ctx);

        // setup the title
        a.setText(_msgs.b("m.matey_list"));

        JPanel content = d();
        content.setBackground(UIManager.getColor(
            "MateyPanel.background"));

        // create and add the friends list
        PresenceList matlist = new PresenceList(ctx, "MateyList") {
            // With no user object yet, an empty array is returned so the list simply shows no
            // rows.
            protected PresenceEntry[] getEntries () {
                if (_userObj == null) {
                    return new PresenceEntry[] {};
                }

                // Copies the current contents of the mateys set into a fresh array of exactly its
                // size.
                PresenceEntry[] list = new PresenceEntry[_userObj.mateys.size()];
                _userObj.mateys.toArray(list);
                return list;
            }

            protected Icon getIcon (PresenceEntry entry) {
                // Every entry gets the same "matey" icon at index 0, whatever the entry.
                return super._ctx.getIconManager().getIcon("matey", 0);
            }
        };
        content.add(matlist);
        setList(matlist);

        // create instruction text
        _instructions = UiFactory.clientGeneral.createTranslatedLabel(
            "m.matey_instructions", 1);
        _instructions.setForeground(Color.BLACK);
        _instructions.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 2));
        content.add(_instructions);
    }

    /**
     * Create the controller that handles our commands.
     */
    protected PresenceController createController ()
    {
        return new MateyController(_ctx, this);
    }

    /**
     * Create the message bundle to use for menu strings.
     */
    protected MessageBundle createStrings ()
    {
        return UiFactory.clientGeneral.getMessages();
    }

    // documentation inherited
    protected void addMenuItems (JPopupMenu menu, PresenceEntry entry)
    {
        // Tell is enabled only for an online matey; info and removal are always enabled.
        addMenuItem(menu, "m.tell", "handleTell", entry.online);
        addMenuItem(menu, "m.pirate_info",
            "handlePirateInfo", true);
        menu.addSeparator();
        addMenuItem(menu, "m.matey_remove",
            "handleRemoveMatey", true);
    }

    // documentation inherited
    protected void refreshList ()
    {
        super.refreshList();
        // The instructions show only when the refreshed model has zero rows, and every set change
        // calls this method, so the two stay in step.
        _instructions.setVisible(_list.getModel().getSize() == 0);
    }

    // documentation inherited
    public void setUserObject (YoUserObject user)
    {
        // remove listener from old object if there was one
        if (_userObj != null)
            _userObj.removeListener(_listener);

        // The old listener is removed before the superclass replaces the user object, because
        // afterwards the old object is no longer reachable from this panel.
        super.setUserObject(user);

        // add a listener to the new object
        _userObj.addListener(_listener);

        // Rebuilds the list from the new user's mateys.
        refreshList();
    }

    // documentation inherited
    public void clearUser ()
    {
        // remove listener when we shut down
        if (_userObj != null)
            _userObj.removeListener(_listener);

        // The superclass nulls the user object and selection, so the following refresh gets an
        // empty array and reveals the instructions.
        super.clearUser();

        refreshList();
    }

    /**
     * A controller specific to the matey panel.
     */
    public class MateyController
        extends PresenceController
    {
        /**
         * Constructor.
         */
        public MateyController (YoClientContext ctx, PresencePanel panel)
        {
            super(ctx, panel);
        }

        /** Removes the selected matey */
        public void handleRemoveMatey (ActionEvent event)
        {
            // The name is captured in a final local before the dialog opens. The callback then
            // acts on the matey named in the prompt even if the selection changes before the user
            // answers.
            final String mateyName = MateyPanel.this._selEntry.username;
            Dialogs.showMessage(_ctx,
                MateyPanel.this._msgs.b("m.matey_remove_confirm_title"),
                MateyPanel.this._msgs.a("m.matey_remove_confirm", (Object)mateyName),
                new ConfirmationCallback() {
                    public void resultPosted (int button, Object result) {
                        // Only button 0 triggers the removal; any other button closes the prompt
                        // without a change.
                        if (button == 0)
                            _ctx.getBgmDirector().removeMatey(mateyName);
                    }
                }
            );
        }
    }

    /** Our UserObject listener. */
    protected SetListener _listener = new SetListener() {
        public void entryAdded (EntryAddedEvent event) {
            // The user object may fire events for other sets. Only changes to the "mateys" set
            // refresh the list and produce a message.
            if ("mateys".equals(event.getName())) {
                refreshList();
                reportMateyChange(
                    "m.matey_added", event.getEntry());
            }
        }

        public void entryRemoved (EntryRemovedEvent event) {
            if ("mateys".equals(event.getName())) {
                // A removed entry is no longer in the set, so the old entry supplies the name for
                // the message.
                refreshList();
                reportMateyChange(
                    "m.matey_removed", event.getOldEntry());
            }
        }

        public void entryUpdated (EntryUpdatedEvent event) {
            if ("mateys".equals(event.getName())) {
                refreshList();
                // An update is reported as a login or logoff according to the entry's online flag
                // after the change.
                PresenceEntry pe = (PresenceEntry)event.getEntry();
                reportMateyChange(
                    pe.online ? "m.matey_login" : "m.matey_logoff", pe);
            }
        }

        protected void reportMateyChange (String transkey, DSet.Entry oentry) {
            // The translation key and username are combined into one message, reported under the
            // "client.general" bundle.
            _ctx.reportMessage("client.general", MessageBundle.b(transkey,
                ((PresenceEntry)oentry).username));
        }
    };

    protected JLabel _instructions;
}
