package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.fh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * A class to control the popup notification that someone has sent you a
 * barter.
 */
public class BarterNotifyController extends ah
    implements dn, fh
{
    /** A message that informs the controller that you'd like to inspect
     * the barter and join the negotiation. */
    public static final String INSPECT = "inspect";

    /** A message that informs the controller that you'd like to reject the
     * barter. */
    public static final String REJECT = "reject";


    /**
     * Prepare the barter controller and subscribe to the barter object.
     */
    public void init (
            YoClientContext ctx, int barterOid, BarterNotifyPanel panel)
    {
        // _barterOid is kept separately so REJECT and the inspection panel work before the object
        // arrives.
        _ctx = ctx;
        _barterOid = barterOid;
        _panel = panel;

        // hook up to barter
        _ctx.getDObjectManager().a(barterOid, this);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent evt)
    {
        String cmd = evt.getActionCommand();
        if (cmd.equals(INSPECT)) {
            if (_ctx.getWorldPanel().canShowDialog()) {
                // The inspection panel is built once and reused if INSPECT is pressed again.
                if (_inspect == null) {
                    MoneyLog.info(
                        "Creating dialog [boid=" + _barterOid + "].");
                    // build a panel for inspection
                    _inspect = new BarterNegotiationPanel(_ctx, _barterOid);
                }

                // activate that mess
                if (_ctx.getWorldPanel().showDialog(
                        UiFactory.clientGeneral.getMessages().c("m.barter_nego_title"), _inspect)) {
                    // tell the world we're inspecting it
                    if (_bobj != null) {
                        // If the object has not arrived yet, objectAvailable sends this notice
                        // instead, so it is sent whichever comes first.
                        notifyInspect();
                    }
                }
            }
            return true;

        } else if (cmd.equals(REJECT)) {
            // a barter can be rejected without being subscribed to the
            // barter object
            _ctx.getMoneyDirector().declineBarter(_barterOid);
            return true;
        }
        return false;
    }

    /**
     * Notify the barter object that we're inspecting it.
     */
    protected void notifyInspect ()
    {
        // Requires _bobj to be set; writes -1 into the local user's accepted slot.
        _bobj.setAcceptedAt(-1, _bobj.getParticipantIndex(_ctx.getUsername()));
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        _bobj = (BarterObject) object;
        _bobj.addListener(this);

        // if they are currently inspecting, then we'll want to let them
        // know.
        if (_inspect != null) {
            notifyInspect();
        }
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        MoneyLog.warning(
            "Unable to subscribe to challenge object!?");
    }

    // documentation inherited
    public void objectDestroyed (ObjectDestroyedEvent event)
    {
        MoneyLog.info("Object destroyed: " + event);
        // Assumes the object became available before being destroyed, since _bobj is dereferenced
        // without a check.
        _bobj.removeListener(this);
        _bobj = null;
        // remove the panel
        _ctx.getMoneyDirector().clearBarter(event.getTargetOid());
    }

    /** The barter object subscription id. */
    protected int _barterOid;

    /** Client application context, used for subscriptions and such. */
    protected YoClientContext _ctx;

    /** Our GUI panel. */
    protected BarterNotifyPanel _panel;

    /** The dialog we pop up if the barter is inspected. */
    protected BarterNegotiationPanel _inspect;

    /** The barter object */
    protected BarterObject _bobj;
}
