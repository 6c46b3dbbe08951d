/*
 * Shows one team of a fray: a title with the team number counted from one, a list of that team's
 * participants and one button that switches between join and leave. The panel listens to the
 * shared FrayObject and keeps its list in step as entries are added to or removed from the
 * participants set, and it recomputes the button after each change. Button clicks go to the owning
 * FrayRoomPanel, which finds the team number by calling getTeamNo on the button's parent. Removing
 * the panel from its container clears the list and stops the listening.
 */
package com.garrotia.yohoho.puzzle.fray.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.ea;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.fray.data.Participant;
import com.garrotia.yohoho.puzzle.fray.data.FrayInvocationService;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Displays a team for joining.
 */
public class FrayTeamPanel extends BackgroundPanel
    implements FrayInvocationService, ea
{
    public FrayTeamPanel (YoClientContext ctx, FrayRoomPanel room, int teamNo,
        FrayObject frayObject)
    {
	super(ctx,  new c8(c9.c, c9.e, 2,
			   c9.i));
	setOpaque(false);

	this.teamNo = teamNo;

        UiFactory uf = new UiFactory(ctx, "puzzle.fray", "general");
	// The label gets teamNo + 1 as text, so team 0 is shown as 1.
	String title = a8.b("m.team_title", "" + (teamNo + 1));
	add(uf.createTranslatedLabel(title, 1), c9.a);

	// display a list of this team's participants
	listModel = new DefaultListModel();
        JComponent component = new m2 (new JList(listModel) {
    		// ensure long strings are not cropped
    		public boolean getScrollableTracksViewportWidth () {
    		    return true;
    		}
	    });
        component.setPreferredSize(new Dimension(150, 100));
        add(component);

	// a button to join a team for joiners and a button to leave a team
        // for participants
	add(joinButton = uf.createButton(
			    "m.join_fray", "join", null, room), c9.a);
	// default to disabled
	joinButton.setEnabled(false);

	this.frayObject = frayObject;
        // The panel receives the participant entry events itself; detach, called from
        // removeNotify, removes this listener again.
        this.frayObject.addListener(this);

        // populate the list of participants from the fray object
        for (Iterator iter = this.frayObject.participants.entries();
             iter.hasNext(); ) {
	    Participant part = (Participant)iter.next();
            // The participants set holds every team, so only entries with this team number are
            // listed.
            if (part.teamNo == this.teamNo) {
                listModel.addElement(new ParticipantItem(part));
            }
	}
	// Sets the button's text, command and enabled state from the current user's entry before the
	// first event arrives.
	updateJoinButton();
    }

    public int getTeamNo () {
	return teamNo;
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
	detach();
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
	if (event.getName().equals("participants")) {
	    Participant part = (Participant)event.getEntry();
            // only worry about participants on this team
            if (part.teamNo == teamNo) {
                listModel.addElement(new ParticipantItem(part));
            }
	    // This runs for every added participant, not only this team's, because a join to another
	    // team must disable this team's join button.
	    updateJoinButton();
	}
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
	if (event.getName().equals("participants")) {

	    // Removal events give only the key, used here as the username, so items are matched by
	    // name.
	    String username = (String) event.getKey();
            for (int ii = 0; ii < listModel.getSize(); ii++) {
                if (((ParticipantItem)listModel.getElementAt(ii)).
		    matchesUsername(username)) {
                    // The decrement keeps the index in place after a removal; removing at 2 shifts
                    // the old item 3 into slot 2, which is then checked next.
                    listModel.removeElementAt(ii--);
		}
	    }

	    updateJoinButton();
	}
    }

    /**
     * Clearing frayObject makes any later updateJoinButton call return at once.
     */
    protected void detach ()
    {
        // clear out the list
        listModel.removeAllElements();

	// stop listening to the fray object
	if (frayObject != null) {
            frayObject.removeListener(this);
            frayObject = null;
	}
    }

    protected void updateJoinButton ()
    {
	if (frayObject == null) {
	    return;
	}

	// if a join button needs to become a leave button
	Participant part = (Participant)frayObject.participants.get(
	    super.context.getUserObject().username);
	if (part != null && part.teamNo == teamNo) {
	    joinButton.setText(super.context.xlate("puzzle.fray",
		"m.leave_fray"));
	    joinButton.setActionCommand("leave");
	    joinButton.setEnabled(true);

	// otherwise, change a leave button to a join button
	} else {
	    joinButton.setText(super.context.xlate("puzzle.fray",
		"m.join_fray"));
	    joinButton.setActionCommand("join");
	    // A user already on another team gets a disabled join button; only a user on no team can
	    // join.
	    joinButton.setEnabled(part == null);
	}
    }

    protected int teamNo;
    protected FrayObject frayObject;
    /**
     * Holds ParticipantItem objects for this team only; the JList displays their toString text.
     */
    protected DefaultListModel listModel;
    protected JButton joinButton;

    /**
     * Wraps a Participant so the list shows a display string and removals can match it by
     * username.
     */
    protected class ParticipantItem {
	ParticipantItem (Participant participant) {
	    this.participant = participant;
	}

	public String toString () {
	    // Builds a key from the standing, so standing 3 gives m.standing3, which is translated in
	    // the client.rating bundle.
	    String sstr = "m.standing" + participant.standing;
	    sstr = context.xlate("client.rating", sstr);
	    return participant.username + " (" + sstr + ")";
	}

	public boolean matchesUsername (String username) {
	    return participant.username.equals(username);
	}

	protected Participant participant;
    }
}
