/*
 * Shows a read-only view of a tourney: the initiator's name, the prize pot and a
 * TourneyBracketPanel of its games. The panel keeps a _subscriber built from the tourney oid and
 * itself. It calls that subscriber's a method with the client when the panel is added to the
 * component tree, and its b method when it is removed. When the tourney object reaches
 * objectAvailable, the panel listens to it, fills the labels and hands the object to the bracket
 * panel. After that, only updates to the "games" element reach the bracket, as a refresh.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.util.a66;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.puzzle.tourney.TourneyLog;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TourneyCreatorPanel extends BackgroundPanel
    implements TourneyInvocationService, ActionListener, ff, dn
{
    public TourneyCreatorPanel(YoClientContext ctx, int tourneyOid)
    {
        super(ctx, new c8(
                      c9.c, c9.c, 5,
                      c9.i));

        _subscriber = new a66(tourneyOid, this);
        UiFactory fact = new UiFactory(ctx, "puzzle.tourney", "general");
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create our info panel and add it
        JPanel info = c9.a();
        info.add(fact.createBoldTranslatedLabel("m.initiator", 1));
        info.add(_creatorLabel = new JLabel());
        info.add(fact.createBoldTranslatedLabel("m.prize_money", 1));
        info.add(_potLabel = new MoneyLabel());
        add(info, c9.a);

        // create our bracket panel
        _bracketPanel = new TourneyBracketPanel(ctx);
        JPanel centerer = new JPanel(new db(
            c9.c, c9.c, 5, c9.f));
        centerer.add(_bracketPanel);
        add(new m2(centerer));
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // listen up
        _subscriber.a(super.ctx.getClient());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // The null check covers removal before the object ever arrived or after a failed request;
        // the listener is detached before the reference is dropped.
        if (_tobj != null) {
            _tobj.removeListener(this);
            _tobj = null;
        }
        _subscriber.b(super.ctx.getClient());
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        // On failure the labels and bracket stay empty, and the user only sees the internal error
        // message.
        TourneyLog.logMessage("Failed to subscribe to tourney object " + cause + ".");
        super.ctx.showMessage("puzzle.tourney", "m.internal_error");
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        _tobj = (TourneyObject)object;
        _tobj.addListener(this);
        _bracketPanel.setTourney(_tobj);
        _creatorLabel.setText(_tobj.creator);
        // Creator and pot are read once here; nothing in this panel sets them again, so later pot
        // changes are not shown.
        _potLabel.setAmount(_tobj.pot.eights);
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();
        if (cmd.equals("dismiss")) {
            // remove ourselves from the panel hierarchy
            super.ctx.getWorldPanel().clearPanels();

        }
    }

    // documentation inherited
    public void elementUpdated (ElementUpdatedEvent event)
    {
        // Only the "games" field triggers a bracket refresh; other element updates are ignored.
        if (event.getName().equals("games")) {
            _bracketPanel.refreshGames();
        }
    }

    /**
     * Null until objectAvailable runs, and null again after removeNotify.
     */
    protected TourneyObject _tobj;

    protected TourneyBracketPanel _bracketPanel;
    protected JLabel _creatorLabel;
    protected MoneyLabel _potLabel;
    protected a66 _subscriber;
}
