package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.samskivert.util.bn;
import com.samskivert.util.hh;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.dobj.fh;
import com.garrotia.presents.util.a66;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * A controller that manages the negotiation of the terms of a barter.
 */
public class BarterNegotiationController extends ah
    implements dn, ff, ez, fh, bn
{
    /** A command issued when we want to reject the negotiation. */
    public static final String REJECT = "reject_negotiation";

    /** A command issued when we want to accept the negotiation. */
    public static final String READY = "ready_negotiation";

    /** A command issued when we want to close the window. */
    public static final String CLOSE = "close_negotiation";

    /** A command constant posted to ourselves to check for the barter
     * configuration to be updated. */
    public static final String CHECK_UPDATED_CONFIGURATION = "checkconf";


    /**
     * Prepares for barter negotiation by subscribing to the distributed
     * object.
     */
    public void init (
            YoClientContext ctx, int negOid, BarterNegotiationPanel panel)
    {
        // init must run before wasRemoved, which releases _safesub without a null check.
        _ctx = ctx;
        _panel = panel;

        // subscribe to the barter object
        _safesub = new a66(negOid, this);
        _safesub.a(_ctx.getDObjectManager());
    }

    // documentation inherited
    public void wasRemoved () {
        super.wasRemoved();

        // clean up interval if it's there
        stopInterval();

        // unhook from distributed object events
        if (_bobj != null) {
            _ctx.getChatDirector().a(_bobj);
            _bobj.removeListener(this);
            _bobj = null;
        }

        // clean up safe subscriber
        _safesub.b(_ctx.getDObjectManager());
        cleanup();

        MoneyLog.info("Negotiation config controller cleaned up.");
    }

    // documentation inherited
    public boolean handleAction (ActionEvent event)
    {
        String action = event.getActionCommand();

        // This is compared by reference, so only this constant or an equal string literal matches.
        // An equal string built at run time falls through every branch, and the method returns
        // false.
        if (action == CHECK_UPDATED_CONFIGURATION) {
            checkUpdate(false);
            return true;

        } else if (action.equals(REJECT)) {
            reject();
            _ctx.getWorldPanel().hideDialog();
            return true;

        } else if (action.equals(CLOSE)) {
            _ctx.getWorldPanel().hideDialog();
            return true;

        } else if (action.equals(READY)) {
            // The READY command is expected to come from a JCheckBox; any other source fails this
            // cast.
            JCheckBox box = (JCheckBox)event.getSource();
            boolean isready = box.isSelected();
            // enable/disable editability
            _panel.setEditable(_index, !isready);
            if (isready) {
                // check if we need to send an update
                checkUpdate(true);
            } else {
                // Unchecking writes -1 into our accepted slot instead of a modification count.
                _bobj.setAcceptedAt(-1, _index);
            }
            return true;
        }

        return false;
    }

    /**
     * Send a reject request.
     */
    protected void reject ()
    {
        if (_bobj != null) {
            _ctx.getMoneyDirector().declineBarter(_bobj.getOid());
        }
    }

    /**
     * Check to see if there is anything that needs to be updated.
     * @param acceptme if true, we will set ourselves as having accepted
     * the barter.
     */
    protected void checkUpdate (boolean acceptme)
    {
        // Nothing can be sent before the object arrives or after it is destroyed.
        if (_bobj == null) {
            return;
        }
        // Wager, extended data and acceptance are all written between startTransaction and
        // commitTransaction. The finally block commits even if a step throws.
        _bobj.startTransaction();
        try {
            // see if the wager configuration has changed
            Wager w = _panel.getWager(_index);
            // Only a changed wager is sent and counted, so repeated interval checks send nothing
            // while the panel is unchanged.
            if (!w.isEquivalent(_lastwager)) {
                // update the last wager
                _lastwager = w;
                _bobj.setWagersAt(w, _index);
                // Each wager change bumps our count. For example, if modification 3 was seen and
                // one change is made, acceptance is written as 4.
                _mymods += 1;
            }

            // Subclasses add their own data here, inside the same transaction.
            checkExtendedUpdate();

            if (acceptme) {
                _bobj.setAcceptedAt(_mymods, _index);
            }

        } finally {
            _bobj.commitTransaction();
        }
    }

    /**
     * This may be overridden by subclasses to propagate other data into the
     * barter object.
     */
    protected void checkExtendedUpdate ()
    {
        // nothing for the base class
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        // hook up to event
        _bobj = (BarterObject) object;
        _bobj.addListener(this);

        // set our initial status
        _index = _bobj.getParticipantIndex(_ctx.getUsername());
        // _index comes from the username lookup and is used directly as an array index, so the
        // local user must be a participant. _mymods here and _lastwager at the end both start from
        // the object's state, so the first check sends nothing until the panel's wager differs
        // from it.
        _mymods = _bobj.modification;

        // dump initial participants into the panel
        _panel.setParticipants(_bobj.participants, _index);
        // dump the current wagers and accepted status
        for (int ii=0; ii < _bobj.participants.length; ii++) {
            // the first participant's wager is not pushed into the panel
            // when it is our own, because the wager dialogs are only able
            // to propagate their own configuration.
            if (_index != 0 || 0 != ii) {
                // For example, when we are participant 0, slot 0 is left as the panel has it. When
                // we are participant 1, every slot, ours included, is pushed.
                _panel.setWager(ii, _bobj.wagers[ii]);
            }
            _panel.setAccepted(ii, _bobj.hasAccepted(ii));
        }

        // hook up to the chat area
        ((BarterNegotiationPanel)_panel).chat.setLocalType(_bobj.getChatType());
        _ctx.getChatDirector().a(object, _bobj.getChatType());

        // kick off an interval so we can keep our changes updated
        _iid = hh.a(this, 1000L, null, true);

        // keep our last wager
        _lastwager = _bobj.wagers[_index];
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        // A failed subscription leaves _bobj null, so later checks and rejects do nothing.
        MoneyLog.warning(
            "Unable to subscribe to challenge object!? [cause=" + cause + "]");
        ((BarterNegotiationPanel)_panel).chat.displayError("m.internal_error");
        _panel.dismiss();
    }

    // documentation inherited
    public void elementUpdated (ElementUpdatedEvent event)
    {
        int index = event.getIndex();
        // Our own slot is driven by the local panel, so echoes of it are ignored rather than
        // overwriting what is being edited.
        if (index == _index) {
            // we don't care about these
            return;
        }
        String name = event.getName();
        if (name.equals("wagers")) {
            _panel.setWager(index, _bobj.wagers[index]);
        } else if (name.equals("accepted")) {
            _panel.setAccepted(index, _bobj.hasAccepted(index));
        }
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        if (name.equals("modification")) {
            // Integer.MIN_VALUE is reserved as the accepted marker; _mymods is left unchanged when
            // it arrives.
            if (_bobj.modification == Integer.MIN_VALUE) {
                // this is a special marker to indicate that our barter was
                // accepted.
                barterAccepted();
                return;
            }
            // modifications to the wagers creates new "choices" and thus
            // cancels all accepted status.  so it really all boils down
            // to this one field.  update all accepted status
            _mymods = _bobj.modification;
            // _mymods now follows the object, so a later accept is stamped with the new count
            // rather than our old one.
            for (int ii=0; ii < _bobj.participants.length; ii++) {
                // Our checkbox becomes editable again only when the new count leaves us not
                // accepted.
                boolean accepted = _bobj.hasAccepted(ii);
                _panel.setAccepted(ii, accepted);
                // if modification is incremented, and it wasn't by us,
                // allow us to re-accept.
                if (ii == _index) {
                    // reenable the accepted checkbox
                    _panel.setEditable(ii, !accepted);
                }
            }
        }
    }

    // documentation inherited
    public void objectDestroyed (ObjectDestroyedEvent event)
    {
        MoneyLog.info("Object destroyed: " + event);
        // stopInterval runs here and again in wasRemoved; it resets _iid, so the second call does
        // nothing.
        stopInterval();
        _panel.dismiss();

        // Clearing _bobj makes later checkUpdate, reject and wasRemoved skip the object.
        if (_bobj != null) {
            _ctx.getChatDirector().a(_bobj);
            _bobj = null;
        }
    }

    // documentation inherited
    public void intervalExpired (int id, Object arg)
    {
        // if the interval pertains to us
        if (id == _iid) {
            // check for a configuration update
            ah.b(
                _panel, CHECK_UPDATED_CONFIGURATION);
        }
    }

    /**
     * Clears the current interval (if present).
     */
    protected void stopInterval ()
    {
        // -1 means no interval id is held.
        if (_iid != -1) {
            hh.a(_iid);
            _iid = -1;
        }
    }

    /**
     * Called when the negotiation ends and its panel is removed; subclasses clear their own state.
     */
    protected void cleanup ()
    {
    }

    /**
     * Called when the barter has been accepted.
     */
    protected void barterAccepted ()
    {
        // Subclasses may override this; the base version issues CLOSE, which dismisses the dialog.
        ah.b(_panel, CLOSE);
        _ctx.showMessage("client.general", "m.barter_accepted");
    }

    /** Our index among the barter participants. */
    protected int _index = -1;

    protected YoClientContext _ctx;

    /** A reference to the UI of the negotiation panel.  Shared with
     * subclasses. */
    protected BarterNegotiationPanel _panel;

    /** A subscriber for the barter object. */
    protected a66 _safesub;

    /** A reference to the {@link BarterObject} for the negotiation event. */
    protected BarterObject _bobj;

    /** The interval id that fires every so often. */
    protected int _iid = -1;

    /** Our last known wager config */
    protected Wager _lastwager;

    /** The number times the barter has been modified, taken from the
     * barter object's modification count. */
    protected int _mymods = 0;
}
