package com.garrotia.yohoho.puzzle.fray.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ea;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.util.a66;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.WagerView;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.fray.FrayLog;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayInvocationService;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a fray's configuration and teams and lets the user join or
 * leave a team and, if they initiated the fray, start it.
 */
public class FrayRoomPanel extends BackgroundPanel
    implements FrayInvocationService, ActionListener, dn
{
    public FrayRoomPanel (YoClientContext ctx, int frayOid)
    {
	super(ctx, new c8(c9.c, c9.c, 5,
			  c9.i));
        // The subscription is made only in addNotify and released in removeNotify, so it lasts
        // only while the panel is displayed.
        subscriber = new a66(frayOid, this);

        UiFactory uf = new UiFactory(ctx, "puzzle.fray", "general");

	setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // a puzzle configuration panel to display the puzzle config
        configView = new PuzzleConfigPanel(ctx);
        add(configView, c9.a);

        // a wager view to show the wager information
        wagerView = new WagerView(ctx);
        add(wagerView, c9.a);

        // the next item is a spacer
        add(new Spacer(5, 1), c9.a);

	// the teams panel
        teamsPanel = c9.a(c9.c, c9.f,
                                         c9.c);
	teamsPanel.setOpaque(false);
	add(teamsPanel);

        add(status = new StatusPanel(ctx, "puzzle.fray"), c9.a);

        // create the start and dismiss buttons
        JPanel buttons = c9.c(c9.f);
        buttons.add(startButton = uf.createButton(
			"m.fray_start", "start", null, this));
	// The start button stays hidden until objectAvailable finds the user is the initiator. It
	// stays disabled until participantListener sees evenly matched teams.
	startButton.setVisible(false);
	startButton.setEnabled(false);
        buttons.add(uf.createButton("m.fray_dismiss", "dismiss", null, this));
	add(buttons, c9.a);

	add(startHelp = uf.createAlignedLabel("m.fray_start_help",
	    0, 0),
	    c9.a);
	startHelp.setVisible(false);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // subscribe to the fray object
        subscriber.a(super.context.getDObjectManager());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

	// stop listening to our fray
	if (frayObject != null) {
            // leave the fray if it hasn't started yet
            if (isParticipant() && frayObject.state == 0) {
		frayObject.frayService.leave(super.context.getClient());
	    }
	    // Listeners are removed before the reference is dropped, so later events cannot reach this
	    // panel with a null frayObject.
	    frayObject.removeListener(stateListener);
	    frayObject.removeListener(participantListener);
	    frayObject = null;
	}

	subscriber.b(super.context.getDObjectManager());
	// Each team panel detaches from the fray in its own removeNotify when it is removed here.
	teamsPanel.removeAll();
    }

    /**
     * Called when we have successfully subscribed to the fray object.
     */
    public void objectAvailable (DObject object)
    {
	// Everything below reads the fray object, so it runs only once the subscription succeeds.
	frayObject = (FrayObject)object;
        frayObject.addListener(stateListener);
        frayObject.addListener(participantListener);

	// stick the puzzle config and wager info into the view
	configView.setConfig((PuzzleConfig)frayObject.config);
	if (frayObject.wager != null) {
	    wagerView.setWager(frayObject.wager);
	} else {
	    wagerView.setVisible(false);
	}

        // add a fray team panel for each team number
        for (int ii = 0, ll = frayObject.config.getTeamCount(); ii < ll; ii++) {
            teamsPanel.add(new FrayTeamPanel(super.context, this, ii,
					     frayObject));
	}

	// show the start button if we initiated this fray
	boolean init = frayObject.initiator.username.equals(
	    super.context.getUserObject().username);
	startButton.setVisible(init);
	startHelp.setVisible(init);
    }

    public void requestFailed (int oid, cq failure)
    {
        FrayLog.logWarning("Failed to subscribe to fray object " +
                        failure + ".");
        super.context.showMessage("puzzle.fray", "m.internal_error");
    }

    public void actionPerformed (ActionEvent e) {
	String cmd = e.getActionCommand();
	if (cmd.equals("dismiss")) {
	    super.context.getWorldPanel().popPanel(null);

	} else if (cmd.equals("join")) {
	    JButton button = (JButton) e.getSource();
	    // The join button's parent must be a FrayTeamPanel, which supplies the team number.
	    FrayTeamPanel parent = (FrayTeamPanel) button.getParent();
	    frayObject.frayService.join(super.context.getClient(),
		parent.getTeamNo(), status.createResponseListener(
		"m.joined_team"));

	} else if (cmd.equals("leave")) {
	    // Unlike join and start, leave reports success at once without waiting for a server
	    // response.
	    status.showSuccess("m.left_team");
	    frayObject.frayService.leave(super.context.getClient());

	} else if (cmd.equals("start")) {
	    frayObject.frayService.start(super.context.getClient(),
		status.createResponseListener("m.fray_started"));
	}
    }

    protected boolean isParticipant () {
	// False before the subscription completes and after removeNotify clears frayObject.
	return (frayObject == null) ? false :
	    frayObject.participants.containsKey(super.context.getUserObject().username);
    }

    /** Enables the start button when the teams are evenly matched. */
    protected ea participantListener = new ea() {
	public void entryAdded (EntryAddedEvent event) {
	    // Rechecked on every participant add or remove. Entry updates do not recheck it.
	    startButton.setEnabled(frayObject.evenlyMatched());
	}

	public void entryUpdated (EntryUpdatedEvent event) {
	}

	public void entryRemoved (EntryRemovedEvent event) {
	    startButton.setEnabled(frayObject.evenlyMatched());
	}
    };

    /** Updates the teams panel and status when the fray state changes. */
    protected ez stateListener = new ez() {
	public void attributeChanged (AttributeChangedEvent event) {
	    if (event.getName().equals("state")) {
		// State 1 is reported as started and 2 as cancelled. Any other value changes nothing here.
		switch (event.getIntValue()) {
		case 1:
		    SwingUtil.setEnabled(teamsPanel, false);
		    status.showSuccess("m.fray_started");
		    break;

		case 2:
		    // Removing the team panels also detaches each one from the fray through its
		    // removeNotify.
		    teamsPanel.removeAll();
		    status.showError("m.fray_cancelled");
		    break;

		default:
		    break;
		}
	    }
	}
    };

    /** Subscribes to our fray object dobj. */
    protected a66 subscriber;

    /** A reference to our fray object. */
    protected FrayObject frayObject;

    /** Displays the puzzle configuration. */
    protected PuzzleConfigPanel configView;

    /** Displays the wager. */
    protected WagerView wagerView;

    /** Displays status messages. */
    protected StatusPanel status;

    /** Contains a list of teams by team number, players on each team, and a
     * button to join or leave each team. */
    protected JPanel teamsPanel;

    /** The button to start the fray when the teams are evenly matched. */
    protected JButton startButton;

    /** A label explaining the start button. */
    protected JLabel startHelp;
}
