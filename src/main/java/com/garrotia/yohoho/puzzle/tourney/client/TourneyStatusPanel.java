/*
 * Keeps an attention panel up to date for a tourney the local player has entered. It is built for
 * one tourney oid and fills its labels once the tourney object reaches objectAvailable: a title
 * naming the creator, building and island, a start countdown, the prize pot, a player-or-round
 * line and a count of pending games. It then follows attribute, element and entry events.
 * updateForState picks which of the Leave, View Status and Dismiss buttons show for states 0, 1
 * and 3. State 2, or the local user's removal from the participants, hides the panel.
 * TourneyInfoController carries out the three button commands.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c9;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ea;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.util.a66;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.puzzle.tourney.TourneyLog;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyGame;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays status and controls for the puzzle tournament that the player is
 * involved in.
 */
public class TourneyStatusPanel extends AttentionPanel implements dn, ez, ff, ea, TourneyInvocationService
{
    /**
     * Creates an attention panel that will alert the user to the status of a
     * tournament that is ongoing. Enables them to view or leave the
     * tournament as the case may be.
     */
    public TourneyStatusPanel (YoClientContext ctx, int tourneyOid)
    {
        super(ctx, ctx.getMessageManager().getBundle("puzzle.tourney"));

        // _tourneyOid is set at once, so getTourneyOid and shouldReplace work before the tourney
        // object arrives.
        _tourneyOid = tourneyOid;
        _subscriber = new a66(tourneyOid, this);

        UiFactory factory = new UiFactory(super.context, "puzzle.tourney", "general");

        // textPanel and bodyPanel are used only after buildUI() has run.
        buildUI();
        textPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        _titleLabel = factory.createPlainLabel("", 1);
        textPanel.add(_titleLabel);

        JLabel label = factory.createPlainLabel("", 0);
        _startsInLabel = new TourneyTimeLabel(super.context, label);
        UiFactory.applyPanelStyle(_startsInLabel);
        textPanel.add(_startsInLabel);

        JPanel plabel = c9.a(c9.b, c9.g);
        plabel.add(factory.createTranslatedLabel("m.prize_money", 0));
        plabel.add(_potLabel = new MoneyLabel(0));
        textPanel.add(plabel);

        _playersLabel = factory.createPlainLabel("", 0);
        textPanel.add(_playersLabel);

        _gamesLabel = factory.createPlainLabel("", 0);
        textPanel.add(_gamesLabel);
        UiFactory.applyPanelStyle(textPanel);

        // create our buttons
        _leave = factory.createButton("m.leave", "leave");
        bodyPanel.add(_leave);

        _viewStatus = factory.createButton("m.view_status", "view_status");
        _viewStatus.setVisible(false);
        bodyPanel.add(_viewStatus);

        // create the dismiss button
        _dismiss = factory.createButton("m.dismiss", "dismiss");
        _dismiss.setVisible(false);
        bodyPanel.add(_dismiss);
    }

    /**
     * Returns the distributed object ID of the tournament to which this
     * panel corresponds.
     */
    public int getTourneyOid ()
    {
        return _tourneyOid;
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel panel)
    {
        // Two panels match only when both are TourneyStatusPanels for the same tourney oid; any
        // other panel, or another tourney, gives false.
        if (panel instanceof TourneyStatusPanel) {
            TourneyStatusPanel tpanel = (TourneyStatusPanel)panel;
            return (getTourneyOid() == tpanel.getTourneyOid());
        }
        return false;
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        _subscriber.a(super.context.getClient());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        _subscriber.b(super.context.getClient());
        // Setting _tobj to null makes later attribute events and count updates return early.
        if (_tobj != null) {
            _tobj.removeListener(this);
        }
        _tobj = null;
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        // record our distributed object
        _tobj = (TourneyObject)object;
        _tobj.addListener(this);

        // look up the building and island we're in
        BuildingSceneObject bsobj = (BuildingSceneObject)super.context.getSceneDirector().getObject();
        IslandObject isle = super.context.getIslandDirector().getIslandObject();

        // The m.tourney_desc key goes to a8.b with the creator, building name and island summary
        // name, and the result is translated in the puzzle.tourney bundle.
        String msg = a8.b("m.tourney_desc", _tobj.creator, bsobj.name,
            isle.summary.name);
        _titleLabel.setText(super.context.translate("puzzle.tourney", msg));

        _startsInLabel.showTimeLeft(_tobj.startsIn);

        _potLabel.setAmount(_tobj.pot.eights);

        // Also fills the player and game lines appropriate to the current state.
        updateForState();
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        TourneyLog.logMessage("Failed to subscribe to tourney object " + cause + ".");
        super.context.showMessage("puzzle.tourney", "m.internal_error");
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (_tobj == null) {
            return;
        }
        if (event.getName().equals("state")) {
            // State 2 hides the panel outright; any other change redraws the buttons and counts
            // through updateForState.
            if (_tobj.state == 2) {
                hideAttention();
            } else {
                updateForState();
            }
        } else if (event.getName().equals("startsIn")) {
            _startsInLabel.showTimeLeft(_tobj.startsIn);
        } else if (event.getName().equals("pot")) {
            final int players = _tobj.participants.size();
            final int pot = _tobj.pot.eights;
            // Only the pot label changes here; the player line is updated by entry and round
            // events instead.
            _potLabel.setAmount(pot);
        } else if (event.getName().equals("round")) {
            // A new round can change both lines: in state 1 the player line shows the round, and
            // the pending-game count may change.
            updatePlayerCount();
            updateGameCount();
        }
    }

    // documentation inherited
    public void elementUpdated (ElementUpdatedEvent event)
    {
        if (event.getName().equals("games")) {
            updateGameCount();
        }
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        if (event.getName().equals("participants")) {
            updatePlayerCount();
        }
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
            // The local user's own removal, for example after a successful leave, hides the panel
            // instead of updating the count.
            if (event.getKey().equals(super.context.getUserObject().username)) {
                hideAttention();
            } else {
                updatePlayerCount();
            }
        }
    }

    // documentation inherited
    protected ah createController ()
    {
        return new TourneyInfoController();
    }

    // documentation inherited
    protected String getTitle ()
    {
        return super.context.translate("puzzle.tourney", "m.tourney_title");
    }

    // documentation inherited
    protected String getText ()
    {
        return null;
    }

    // documentation inherited
    protected boolean hasCloseButton ()
    {
        return false;
    }

    protected void updatePlayerCount ()
    {
        if (_tobj == null) {
            return;
        }
        // State 0 shows the participant count and state 1 the current round; round 2, for example,
        // passes "2" with m.cur_round. Other states leave the line as it was.
        if (_tobj.state == 0) {
            String msg = a8.b("m.num_players", _tobj.participants.size() + "");
            _playersLabel.setText(super.context.translate("puzzle.tourney", msg));

        } else if (_tobj.state == 1) {
            String msg = a8.b("m.cur_round", _tobj.round + "");
            _playersLabel.setText(super.context.translate("puzzle.tourney", msg));
        }
    }

    protected void updateGameCount ()
    {
        if (_tobj == null || _tobj.games == null) {
            return;
        }

        // first lets count the number of pending games
        int pending = 0;
        // Null slots are skipped and only games with result -1 count as pending: four slots
        // holding one null, two with -1 and one with 0 give a count of 2.
        for (int ii = 0; ii < _tobj.games.length; ii++) {
            TourneyGame game = (TourneyGame)_tobj.games[ii];
            if (game != null && game.result == -1) {
                pending++;
            }
        }
        String msg = a8.b("m.games_active", pending + "");
        _gamesLabel.setText(super.context.translate("puzzle.tourney", msg));
    }

    protected void updateForState ()
    {
        // Any state not listed here, including 2, leaves the buttons as they are.
        switch (_tobj.state) {
        case 0:
            _leave.setVisible(true);
            _dismiss.setVisible(false);
            _viewStatus.setVisible(false);
            updatePlayerCount();
            break;

        case 1:
            _leave.setVisible(false);
            _dismiss.setVisible(false);
            _viewStatus.setVisible(true);
            updatePlayerCount();
            updateGameCount();
            break;

        case 3:
            _leave.setVisible(false);
            _dismiss.setVisible(true);
            _viewStatus.setVisible(true);
            // State 3 swaps the countdown for the finished text and refreshes only the game count,
            // so the player line keeps its earlier text.
            _startsInLabel.showFinished();
            updateGameCount();
            break;
        }
    }

    /** Handles the actions of our buttons. */
    protected class TourneyInfoController extends AttentionPanel.AttentionController
    {
        protected TourneyInfoController ()
        {
            super();
            // nothing needed here
        }

        @Override
        public boolean handleAction (ActionEvent action)
        {
            String cmd = action.getActionCommand();
            if (cmd.equals("leave")) {
                // Both this and view_status read _tobj, so they assume the tourney object has
                // arrived. If leaving fails, the panel simply stays shown.
                _tobj.tourneyService.leave(context.getClient(), new b3$1() {
                    public void requestProcessed () {
                        hideAttention();
                    }
                    public void requestFailed (String cause) {
                        // nothing to do, we'll stay up there
                    }
                });
                return true;
            } else if (cmd.equals("view_status")) {
                // The world panels are cleared and a TourneyCreatorPanel for this tourney is
                // pushed under the status title.
                context.getWorldPanel().clearPanels();
                context.getWorldPanel().pushClosablePanel(
                    context.translate("puzzle.tourney", "m.status_tourney_title"),
                    new TourneyCreatorPanel(context, _tobj.getOid()));
                return true;
            } else if (cmd.equals("dismiss")) {
                hideAttention();
                return true;
            }
            // Listed commands return true; any other command returns whatever
            // AttentionController's handleAction returns.
            return super.handleAction(action);
        }
    }

    protected JLabel _titleLabel;

    protected TourneyTimeLabel _startsInLabel;
    protected MoneyLabel _potLabel;
    protected JLabel _playersLabel;
    protected JLabel _gamesLabel;

    protected JButton _leave;
    protected JButton _viewStatus;
    protected JButton _dismiss;

    protected a66 _subscriber;
    protected int _tourneyOid;
    /**
     * Null until objectAvailable and after removeNotify; updateForState and the controller read it
     * without a null check.
     */
    protected TourneyObject _tobj;
}
