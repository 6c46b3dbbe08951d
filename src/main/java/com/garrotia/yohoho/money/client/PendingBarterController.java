package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.dobj.fh;
import com.garrotia.presents.util.a66;
import com.garrotia.util.a8;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.MoneyMessages;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Manages the pending dialog.
 */
public class PendingBarterController extends ah
    implements MoneyMessages, BarterService.BarterListener, dn,
        ff, fh
{
    /** A command issued when we want to cancel the request. */
    public static final String CANCEL = "cancel_barter";


    /**
     * Initialize the controller.
     */
    public void init (YoClientContext ctx, String target, PendingBarterPanel panel)
    {
        // The barter is issued at once; the answer comes to barterPosted or to
        // requestFailed(String).
        _ctx = ctx;
        _panel = panel;

        // do the deed
        BarterService bsvc = (BarterService) _ctx.getClient().b(BarterService.class);
        bsvc.issueBarter(_ctx.getClient(), target, this);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent event)
    {
        String action = event.getActionCommand();

        if (action.equals(CANCEL)) {
            // Before the object arrives there is nothing to reject, so cancel only dismisses the
            // dialog.
            if (_bobj != null) {
                // blow it away
                _ctx.getMoneyDirector().declineBarter(_bobj.getOid());
            }
            _ctx.getWorldPanel().hideDialog();
            return true;

        }

        return false;
    }

    // documentation inherited from interface
    public void wasRemoved ()
    {
        super.wasRemoved();

        // unhook the object if it's there
        if (_bobj != null) {
            _bobj.removeListener(this);
            _bobj = null;

        }

        // clean up our subscriber
        if (_safesub != null) {
            // _safesub stays null until barterPosted, so removal before then skips it.
            _safesub.b(_ctx.getDObjectManager());
        }
    }

    // documentation inherited
    public void barterPosted (int boid)
    {
        // hook to the barter object oid
        _safesub = new a66(boid, this);
        _safesub.a(_ctx.getDObjectManager());
    }

    // documentation inherited
    public void requestFailed (String reason)
    {
        // show the reason the request failed in the status area
        _panel.updateStatus(a8.a("m.barter_failed", reason));
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        // hook up to the object and we essentially go idle to wait for
        // further developments
        _bobj = (BarterObject)object;
        _bobj.addListener(this);
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        // This overload reports a failed subscription; the String overload above reports a failed
        // issueBarter request.
        MoneyLog.warning(
            "Unable to subscribe to challenge object!? [cause=" + cause + "]");
        _panel.updateStatus("m.rejected");
    }

    // documentation inherited
    public void elementUpdated (ElementUpdatedEvent event)
    {
        String name = event.getName();
        // An accepted update for any participant, not only ours, switches to the negotiation
        // panel.
        if (name.equals("accepted")) {
            // we have been accepted at some point... in any event, the
            // barter negotiation has now formally begun
            int boid = _bobj.getOid();

            // create a new negotiation panel
            BarterNegotiationPanel w = new BarterNegotiationPanel(_ctx, boid);

            // and pop up the new sucker between ourselves
            _ctx.getWorldPanel().hideDialog();
            // The pending dialog is dismissed first so the negotiation panel replaces it.
            _ctx.getWorldPanel().showDialog(_panel.translate("m.barter_nego_title"), w);
        }
    }

    // documentation inherited
    public void objectDestroyed (ObjectDestroyedEvent event)
    {
        MoneyLog.info("Object destroyed: " + event);
        // Clearing _bobj makes a later cancel or removal skip the object.
        _panel.updateStatus("m.rejected");
        _bobj = null;
    }

    /** The client context. */
    protected YoClientContext _ctx;

    /** The panel that displays our status. */
    protected PendingBarterPanel _panel;

    /** A subscriber for the barter object. */
    protected a66 _safesub;

    /** Record the barter object. */
    protected BarterObject _bobj;
}
