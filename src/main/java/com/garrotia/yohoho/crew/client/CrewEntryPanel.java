/*
 * Shows the roster of one crew, either the regular crew or the cross-world jobbing crew chosen by
 * the constructor flag, as a presence panel with a member list, a name label and a row of buttons.
 * Once a user object is set, the panel registers with the crew director, which calls
 * crewStatusUpdated; that call moves the panel's listener from the old crew object to the current
 * one and redraws. After that, changes to the crew's members set refresh the list, and changes to
 * the user's rank or title or to the crew's politics redraw it. The panel stays hidden whenever no
 * crew object is known.
 */
package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c9;
import com.samskivert.swing.ut;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.PresenceController;
import com.garrotia.yohoho.client.PresencePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class CrewEntryPanel extends PresencePanel
    implements ez, SetListener, CrewStatusListener
{
    public CrewEntryPanel (YoClientContext ctx, boolean jobbing)
    {
        super(ctx);

        _jobbing = jobbing;

        JPanel content = getContent();
        // The key gains a "J" prefix for the jobbing panel, giving "JCrewEntryPanel.background",
        // so the two crew panels take separate colours from the look-and-feel defaults.
        String bgkey = (jobbing ? "J" : "") + "CrewEntryPanel.background";
        content.setBackground(UIManager.getColor(bgkey));

        // create a crew member list panel and slap it into place
        CrewMemberListPanel member = new CrewMemberListPanel(_ctx, jobbing);
        // The list reads its entries from the crew director using the same jobbing flag, so the
        // list and this panel always show the same crew.
        content.add(member);
        setList(member);

        JPanel cbuttons = c9.a();
        cbuttons.setOpaque(false);
        content.add(cbuttons);

        // create the crew info button
        JButton info = UiFactory.clientCrew.createButton("m.info", "show_info");
        cbuttons.add(info);

        // A regular crew gets an issues button and a jobbing crew gets a leave button in its
        // place; each panel has the info button.
        if (!jobbing) {
            // and create the issues button if we are a crew member
            JButton issues = UiFactory.clientCrew.createButton("m.crew_issues", "show_issues");
            cbuttons.add(issues);

        } else {
            // the leave button
            JButton leave = UiFactory.clientCrew.createButton("m.leave_crew", "leave_crew");
            cbuttons.add(leave);
        }
    }

    // documentation inherited
    protected PresenceController createController ()
    {
        return new CrewEntryController(_ctx, _jobbing, this);
    }

    // documentation inherited
    protected MessageBundle createStrings ()
    {
        return UiFactory.clientCrew.getMessages();
    }

    // documentation inherited
    protected void addMenuItems (JPopupMenu popup, PresenceEntry entry)
    {
        // The cast relies on the list handing over only CrewMemberInfo entries, which
        // CrewMemberListPanel.getEntries produces.
        CrewMemberInfo cmi = (CrewMemberInfo)entry;

        // add a header with the crew member's name
        String title = MessageBundle.b("m.crew_action", cmi.username);
        MessageBundle strings = UiFactory.clientCrew.getMessages();
        // The header is disabled so it reads as a caption and cannot be chosen.
        JMenuItem item = new JMenuItem(strings.c(title));
        item.setEnabled(false);
        popup.add(item);
        popup.addSeparator();

        boolean isSelf = cmi.username.equals(_userObj.username);
        // Officer commands never appear in a jobbing panel, and they also stay hidden until the
        // crew object has arrived.
        boolean isPrivileged = !_jobbing && _crew != null &&
            _crew.mayPropose(_userObj.rank);

        addMenuItem(popup, "m.pirate_info", "handlePirateInfo", true);

        if (!isSelf) {
            // Tell and mute are enabled only while the member is online; the mute label flips
            // according to whether chat already ignores that name.
            addMenuItem(popup, "m.tell", "handleTell", cmi.online);
            boolean muted = _ctx.getChatDirectorService().a(cmi.username);
            addMenuItem(popup, muted ? "m.unmute" : "m.mute",
                        "handleMute", cmi.online);
        }

        // the remaining commands are only for privileged crew members
        if (!isPrivileged) {
            return;
        }

        popup.addSeparator();
        // A rank of zero marks a jobber, who can be dismissed but not ranked or titled.
        boolean jobbing = (cmi.rank == 0);
        addMenuItem(popup, "m.assign_rank",
            "handleRank", !jobbing);
        // titles can only be assigned to lower-ranked crew members
        boolean enabled = !jobbing
            && _userObj.rank >= 3
            && cmi.rank < _userObj.rank;
        addMenuItem(popup, "m.assign_title",
            "handleTitle", enabled);
        title = (cmi.rank == 0) ? "m.dismiss_jobber" : "m.expel";
        addMenuItem(popup, title, "handleExpel", true);
    }

    @Override
    public void setUserObject (YoUserObject userObj)
    {
        // The old user must be detached before the superclass replaces _userObj, or the old object
        // would keep sending events here.
        if (_userObj != null) {
            _userObj.removeListener(this);
        }

        super.setUserObject(userObj);
        _userObj.addListener(this);
        _ctx.getCrewDirector().addStatusListener(this, _jobbing);

        // The display is updated at once so the panel hides if no crew object exists yet.
        updateDisplay();
    }

    @Override
    public void clearUser ()
    {
        // The user listener is removed before the superclass clears _userObj, while the reference
        // is still available.
        if (_userObj != null) {
            _userObj.removeListener(this);
        }

        super.clearUser();

        if (_crew != null) {
            _crew.removeListener(this);
            _crew = null;
        }
        _ctx.getCrewDirector().removeStatusListener(this, _jobbing);
    }

    // documentation inherited
    public void crewStatusUpdated ()
    {
        // clear out any old crew
        if (_crew != null) {
            // Leaving the old crew first keeps the panel from still hearing events from a crew the
            // director has dropped.
            _crew.removeListener(this);
            _crew = null;
        }
        // This can be null when we have no crew or its object has not been received yet.
        _crew = _ctx.getCrewDirector().getCrewObject(_jobbing);

        // listen to our crew object
        if (_crew != null) {
            _crew.addListener(this);
        }

        // finally update our display
        updateDisplay();
    }

    /**
     * Updates various bits of the UI for currently known values of crew
     * status.
     */
    protected void updateDisplay ()
    {
        if (_crew == null) {
            setVisible(false);
            return;
        }
        ((ut) this).a.setText(_crew == null ? "" : _crew.name);
        refreshList();
        setVisible(true);
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        // The panel listens to both the user object and the crew object, so the event's target oid
        // tells which one changed.
        int toid = event.getTargetOid();

        // if our rank or title changed, update our display
        if (toid == _userObj.getOid()) {
            if (name.equals("rank") ||
                name.equals("title")) {
                updateDisplay();
            }

        // if the crew politics changed, update our display
        } else if (toid == _crew.getOid() &&
                   name.equals("politics")) {
            updateDisplay();
        }
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        // Only changes to the members set matter here; the panel ignores events on any other set.
        if (event.getName().equals("members")) {
            YohohoLog.logWarning("Gained crew member [info=" + event.getEntry() + "].");
            refreshList();
        }
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
        if (event.getName().equals("members")) {
            YohohoLog.logWarning("Crew member updated " +
                               "[info=" + event.getEntry() + "].");
            refreshList();
        }
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("members")) {
            YohohoLog.logWarning("Lost crew member " +
                                 "[name=" + event.getKey() + "].");
            refreshList();
        }
    }

    // documentation inherited
    public ah e ()
    {
        return _controller;
    }

    /** Our distributed crew object reference. */
    protected CrewObject _crew;

    /** A flag indicating that this panel represents a cross-world
     * jobbing crew. */
    protected boolean _jobbing;
}
