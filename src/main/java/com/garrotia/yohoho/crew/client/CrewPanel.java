/*
 * Builds the crew sidebar tab, which is a transparent, vertically scrolling column holding the
 * jobbing crew panel, the regular crew panel, the mates panel and a vessel-creation box. setUser
 * passes the user object to all three child panels and also attaches a private listener whose
 * events rerun updateControls. updateControls shows the creation box only while the user has no
 * crew, and it shows either the create button or its help label depending on eligibility.
 * clearUser undoes this wiring, and the controller is created once in the constructor.
 */
package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.g;
import com.samskivert.swing.ScrollablePanel;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.yohoho.client.MateyPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class CrewPanel extends ScrollablePanel
    implements g
{
    public CrewPanel (YoClientContext ctx)
    {
        // keep this for later
        _ctx = ctx;

        // create our layout and configure us to be transparent
        setLayout(new BorderLayout());
        setOpaque(false);

        // create our list panels
        _buttons = new ScrollablePanel(new c8(c9.b, c9.c, 0, c9.i));
        // Tracking the viewport width stretches the stacked panels to the visible width, so the
        // column scrolls only vertically.
        _buttons.setTracksViewportWidth(true);
        _buttons.setOpaque(false);
        // Each arrow-click scroll moves the column by 20 pixels.
        _buttons.setUnitScrollIncrement(20);
        // The order of the adds sets the stacking from top to bottom: jobbing crew, regular crew,
        // mates, and then the creation controls.
        _buttons.add(_jcrew = new CrewEntryPanel(_ctx, true));
        _buttons.add(_crew = new CrewEntryPanel(_ctx, false));
        _buttons.add(_mates = new MateyPanel(_ctx));

        // add the controls
        _controls = c9.b(c9.b, c9.f, c9.e);
        Border line = BorderFactory.createLineBorder(Color.black);
        Border pad = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        _controls.setBorder(BorderFactory.createCompoundBorder(line, pad));
        _buttons.add(_controls);

        _create = UiFactory.clientCrew.createButton("m.create_crew", "show_create");
        _controls.add(_create);
        // The button and the help label both start hidden until setUser calls updateControls,
        // which shows exactly one of them.
        _create.setVisible(false);

        // don't forget the help label
        _createHelp = UiFactory.clientCrew.createTranslatedLabel("m.create_crew_help", 1);
        _controls.add(_createHelp);
        _createHelp.setVisible(false);

        UiFactory.applyPanelStyle(_controls);

        // add the button panel to ourselves wrapped inside a
        // transparent scroll pane
        TransparentScrollPane scroll = new TransparentScrollPane(_buttons);
        add(scroll, BorderLayout.CENTER);

        // create our controller
        _controller = new CrewController(ctx, this);
    }

    /**
     * Provides this panel with our player object so that it can listen
     * for changes and react appropriately.
     */
    public void setUser (YoUserObject user)
    {
        // The user is detached from the old object before switching; the incoming user must be
        // non-null, since addListener is called on it.
        if (_user != null) {
            _user.removeListener(_listener);
            _user = null;
        }
        _user = user;
        _user.addListener(_listener);
        // Each child panel registers its own listeners on the user object and the crew director.
        _crew.setUserObject(user);
        _jcrew.setUserObject(user);
        _mates.setUserObject(user);

        // update our controls
        updateControls();
    }

    /**
     * Clears out the player object.
     */
    public void clearUser ()
    {
        if (_user != null) {
            _user.removeListener(_listener);
            _user = null;
        }
        // Clearing the children removes their registrations with the crew director along with
        // their user listeners.
        _crew.clearUser();
        _jcrew.clearUser();
        _mates.clearUser();
    }

    /**
     * Called to update the visible crew controls.
     */
    protected void updateControls ()
    {
        // The button-or-label choice is still made while the box is hidden. For example, with
        // crewId 0 and eligibility false, the box appears with only the help label.
        _controls.setVisible(_user.crewId == 0);
        boolean eligible = CrewRankUtil.isEligibleForVessel(_user);
        _create.setVisible(eligible);
        _createHelp.setVisible(!eligible);
    }

    // documentation inherited
    public ah e ()
    {
        return _controller;
    }

    /**
     * Kept as a separate object so that its event methods stay apart from the panel itself. A
     * change to crewId, to the displayRatings element, or an added or removed inventory entry each
     * reruns updateControls.
     */
    protected class CrewUpdateListener
        implements ez, ff, SetListener
    {
        public void attributeChanged (AttributeChangedEvent event) {
            if (event.getName().equals("crewId")) {
                updateControls();
            }
        }

        public void elementUpdated (ElementUpdatedEvent event) {
            if (event.getName().equals("displayRatings")) {
                updateControls();
            }
        }

        public void entryAdded (EntryAddedEvent event) {
            if (event.getName().equals("inventory")) {
                updateControls();
            }
        }

        /**
         * Updates to existing inventory entries do not rerun updateControls.
         */
        public void entryUpdated (EntryUpdatedEvent event) {
        }
        public void entryRemoved (EntryRemovedEvent event) {
            if (event.getName().equals("inventory")) {
                updateControls();
            }
        }
    }

    /** The YoWhirled context. */
    protected YoClientContext _ctx;

    /** The panel controller. */
    protected CrewController _controller;

    /** Various panels. */
    protected ScrollablePanel _buttons;
    protected MateyPanel _mates;
    /**
     * _crew holds the regular crew panel and _jcrew holds the jobbing crew panel.
     */
    protected CrewEntryPanel _crew, _jcrew;

    /** Contains vessel-creation controls. */
    protected JPanel _controls;
    protected JButton _create;
    protected JLabel _createHelp;

    /** A reference to our player object. */
    protected YoUserObject _user;

    /** Listens to our player object for updates. */
    protected CrewUpdateListener _listener = new CrewUpdateListener();
}
