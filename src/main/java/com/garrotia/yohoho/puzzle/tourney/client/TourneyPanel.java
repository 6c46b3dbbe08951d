/*
 * Lets a player look over a tourney that has not started yet and join or leave it. The tourney
 * object passed to objectAvailable fills the puzzle configuration, entry fee, start countdown,
 * prize pot and a participant list. After that, attribute and entry events keep the countdown,
 * pot, list and the Join/Leave button current. If the tourney is already in state 1, the panel
 * swaps itself for a TourneyCreatorPanel. If its state later moves away from 0, the world panels
 * are cleared. Being a participant, whether on arrival or after a successful join, also raises a
 * TourneyStatusPanel attention panel for the same tourney.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.garrotia.media.m2;
import com.garrotia.presents.client.b3$1;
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
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.tourney.TourneyLog;
import com.garrotia.yohoho.puzzle.tourney.data.Participant;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * The panel that a player works with when contemplating a tournament before
 * joining it.
 */
public class TourneyPanel extends BackgroundPanel
  implements ez, ActionListener, ea, dn, TourneyInvocationService
{
    public TourneyPanel (YoClientContext ctx, int tourneyOid)
    {
        super(ctx, new c8(
                      c9.c, c9.c, 5,
                      c9.i));

        _subscriber = new a66(tourneyOid, this);

        UiFactory factory = new UiFactory(ctx, "puzzle.tourney", "general");

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create our configuration panel and add it
        add(_cpanel = new PuzzleConfigPanel(super.ctx), c9.a);

        // show the entrance fee
        JPanel bits = new JPanel(new db(c9.c));
        bits.add(factory.createTranslatedLabel("m.entrance_fee", 1));
        bits.add(_efLabel = new MoneyLabel());
        add(bits, c9.a);

        add(_startsInLabel = new TourneyTimeLabel(super.ctx, factory.createPlainLabel("", 1)), c9.a);
        // Hidden until objectAvailable has a startsIn value to show.
        _startsInLabel.setVisible(false);

        JLabel label = factory.createTranslatedLabel("m.prize_money", 0);
        JPanel plabel = c9.a(c9.b, c9.g);
        _potLabel = new MoneyLabel();
        // Starts at zero, so the label shows an amount before the tourney object arrives.
        _potLabel.setAmount(0);
        plabel.add(label); plabel.add(_potLabel);
        add(plabel, c9.a);

        add(new Spacer(5, 1), c9.a);

        _plist = new DefaultListModel();
        JComponent plistPane = new m2(new JList(_plist) {
            // Returning true tells an enclosing JViewport to size the list to the viewport's
            // width, so long rows are clipped rather than scrolled sideways.
            public boolean getScrollableTracksViewportWidth() {
                return true;
            }
        });
        plistPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        plistPane.setPreferredSize(new Dimension(150, 100));
        UiFactory.applyPanelStyle(plistPane);
        plistPane.putClientProperty("no_deopaquify", plistPane);
        plistPane.setOpaque(false);
        add(plistPane);
        
        // add the top-level controls
        JPanel controls = c9.c(c9.f);
        // _join starts with the "join" command; updateJoinButton later switches its text and
        // command between join and leave, and actionPerformed dispatches on that command.
        controls.add(_join = factory.createButton("m.join_tourney", "join", null, this));
        controls.add(factory.createButton("m.dismiss", "dismiss", null, this));
        add(controls, c9.a);

        // now create a status label that we can use to display messages
        add(_statusPanel = new StatusPanel(super.ctx, "puzzle.tourney"), c9.a);
    }

    /**
     * Displays a message to the user.
     */
    public void showMessage (String msg)
    {
        _statusPanel.showSuccess(msg);
    }

    public void showStatus(int tourneyOid)
    {
        // Called from objectAvailable when the tourney is already in state 1; the world panel is
        // cleared before a TourneyCreatorPanel for the same oid is pushed under the status title.
        super.ctx.getWorldPanel().clearPanels();
        super.ctx.getWorldPanel().pushClosablePanel(
            super.ctx.translate("puzzle.tourney", "m.status_tourney_title"),
            new TourneyCreatorPanel(super.ctx, tourneyOid));
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        _subscriber.a(super.ctx.getClient());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        _subscriber.b(super.ctx.getClient());
        // _tobj is set to null even if no object ever arrived, so late attribute events hit the
        // null check in attributeChanged and return early.
        if (_tobj != null) {
            _tobj.removeListener(this);
        }
        _tobj = null;
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        _tobj = (TourneyObject)object;
        // In state 1 the panel hands off to the creator view at once and returns before adding a
        // listener or filling any field.
        if (_tobj.state == 1) {
            showStatus(_tobj.getOid());
            return;
        }
        
        _tobj.addListener(this);

        _cpanel.setConfig((PuzzleConfig)_tobj.config);
        // A fee of zero or less shows the translated "free" text instead of an amount.
        if (_tobj.entryFee > 0) {
            _efLabel.setAmount(_tobj.entryFee);
        } else {
            _efLabel.setText(super.ctx.translate("puzzle.tourney", "m.free"));
        }

        // inTourney becomes true when any participant's username equals the local user's, for
        // example when reopening a tourney already joined; that case raises the status attention
        // panel below.
        boolean inTourney = false;
        Iterator iter = _tobj.participants.entries();
        while (iter.hasNext()) {
            final Participant part = (Participant)iter.next();
            // Each row is an anonymous ParticipantMatcher whose toString gives the row text. For
            // example, a participant with standing 3 shows as the username followed, in
            // parentheses, by the translation of "m.standing3" from the client.rating bundle.
            // entryRemoved uses matches to find rows by username.
            _plist.addElement(new ParticipantMatcher() {
                public String toString () {
                    String sstr = "m.standing" + participant.standing;
                    sstr = ctx.translate("client.rating", sstr);
                    return participant.username + " (" + sstr + ")";
                }
                public boolean matches (String username) {
                    return participant.username.equals(username);
                }
                protected Participant participant = part;
            });
            if (part.username.equals(super.ctx.getUserObject().username)) {
                inTourney = true;
            }
        }
        if (inTourney) {
            new TourneyStatusPanel(super.ctx, _tobj.getOid()).showAttention();
        }
        // Runs after the list is filled, and reads the participants set, so the button shows Leave
        // when the user has already joined.
        updateJoinButton();

        _startsInLabel.showTimeLeft(_tobj.startsIn);
        _startsInLabel.setVisible(true);

        _potLabel.setAmount(_tobj.pot.eights);
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        TourneyLog.logMessage("Failed to subscribe to tourney object " + cause + ".");
        super.ctx.showMessage("puzzle.tourney", "m.internal_error");
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(250, 350);
    }

    // documentation inherited
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();

        if (cmd.equals("dismiss")) {
            // remove ourselves from the panel hierarchy
            super.ctx.getWorldPanel().clearPanels();

        } else if (cmd.equals("join") && _tobj != null) {
            // On success the join callback reports m.joined_tourney and also raises the status
            // attention panel. On failure only the error cause is shown. The button itself is
            // switched only by updateJoinButton in the entry handlers, not here.
            b3$1 cl = new b3$1() {
                public void requestProcessed () {
                    _statusPanel.showSuccess("m.joined_tourney");
                    new TourneyStatusPanel(ctx, _tobj.getOid()).showAttention();
                }
                public void requestFailed (String cause) {
                    _statusPanel.showError(cause);
                }
            };
            _tobj.tourneyService.join(super.ctx.getClient(), cl);

        } else if (cmd.equals("leave")) {
            // Leaving only reports success or the failure cause; the button goes back to Join only
            // through updateJoinButton in the entry handlers.
            b3$1 cl = new b3$1() {
                public void requestProcessed () {
                    _statusPanel.showSuccess("m.left_tourney");
                }
                public void requestFailed (String cause) {
                    _statusPanel.showError(cause);
                }
            };
            _tobj.tourneyService.leave(super.ctx.getClient(), cl);
        }
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (_tobj == null) {
            return;
        }
        // New values are read from _tobj, not from the event.
        if (event.getName().equals("startsIn")) {
            _startsInLabel.showTimeLeft(_tobj.startsIn);
        } else if (event.getName().equals("state")) {
            // Any state other than 0 clears the world panels, which closes this join view.
            if (_tobj.state != 0) {
                super.ctx.getWorldPanel().clearPanels();
            }
        } else if (event.getName().equals("pot")) {
            _potLabel.setAmount(_tobj.pot.eights);
        }
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        // Only "participants" entries are added to the list, but the join button is refreshed for
        // every added entry.
        if (event.getName().equals("participants")) {
            final Participant part = (Participant)event.getEntry();
            _plist.addElement(new ParticipantMatcher() {
                public String toString () {
                    String sstr = "m.standing" + participant.standing;
                    sstr = ctx.translate("client.rating", sstr);
                    return participant.username + " (" + sstr + ")";
                }
                public boolean matches (String username) {
                    return participant.username.equals(username);
                }
                protected Participant participant = part;
            });
        }
        updateJoinButton();
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
        // not needed
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("participants")) {
            // The entry key is treated as a username, which is the same key updateJoinButton uses
            // to look up participants.
            String username = (String)event.getKey();
            for (int ii = 0; ii < _plist.getSize(); ii++) {
                ParticipantMatcher element =
                    (ParticipantMatcher)_plist.getElementAt(ii);
                if (element.matches(username)) {
                    // The decrement cancels the loop's increment, so the row that slides into
                    // index ii is checked too. Removing row 1 of three leaves ii at 1 for the
                    // former row 2, and every matching row is removed.
                    _plist.removeElementAt(ii--);
                }
            }
        }
        updateJoinButton();
    }
    
    /**
     * Shows Join with command "join" when the local username is not a key in the participants set,
     * or when there is no tourney object or participant set; otherwise it shows Leave with command
     * "leave". The button is enabled in both cases.
     */
    protected void updateJoinButton ()
    {
        Participant part = null;
        if (_tobj != null && _tobj.participants != null) {
            part = (Participant)_tobj.participants.get(super.ctx.getUserObject().username);
        }
        if (part == null) {
            _join.setText(super.ctx.translate("puzzle.tourney", "m.join_tourney"));
            _join.setActionCommand("join");
            _join.setEnabled(true);
        } else {
            _join.setText(super.ctx.translate("puzzle.tourney", "m.leave_tourney"));
            _join.setActionCommand("leave");
            _join.setEnabled(true);
        }
    }

    /**
     * Lets entryRemoved find list rows by username; the anonymous implementations also supply the
     * row text through toString.
     */
    protected interface ParticipantMatcher
    {
        boolean matches (String username);
    }

    /** The object we use to service our subscription. */
    protected a66 _subscriber;

    /** The tourney object we're working with. */
    protected TourneyObject _tobj;

    /** Entrance fee. */
    protected MoneyLabel _efLabel;

    /** The configuration panel. */
    protected PuzzleConfigPanel _cpanel;

    /** List of the participants in this tourney. */
    protected DefaultListModel _plist;

    /** Join/Leave button. */
    protected JButton _join;

    /** A panel where status messages are displayed. */
    protected StatusPanel _statusPanel;

    /** The time label. */
    protected TourneyTimeLabel _startsInLabel;

    /** The pot label. */
    protected MoneyLabel _potLabel;
}
