package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Fetches the information shown about our pirate when we log on and when his crew changes, and
 * shows it in the pirate information panel; the panel's buttons post their commands on to the
 * frame's controller.
 */
public class PirateInfoController extends ah
    implements c4, ez, PirateInfoControllerListener
{
    public PirateInfoController (YoClientContext ctx, PirateInfoPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
        _ctx.getClient().a(this);
        if (_ctx.getClient().l()) {
            clientDidLogon((Client)_ctx.getClient());
        }
    }

    // from interface c4
    public void clientDidLogon (Client client)
    {
        _ctx.getUserObject().addListener(this);
        PirateService psvc = (PirateService)client.b(PirateService.class);
        psvc.getPirateInfo(client, _ctx.getUserObject().username, this);
    }

    // from interface c4: an account's user object became the pirate it chose
    public void clientObjectDidChange (Client client)
    {
        clientDidLogon(client);
    }

    // from interface ez: a crew joined or left (or jobbed for) changes the info shown
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (event.getName().equals(YoUserObject.CREW_OID) ||
            event.getName().equals(YoUserObject.JOBBING_CREW_OID)) {
            clientDidLogon((Client)_ctx.getClient());
        }
    }

    // from interface PirateInfoControllerListener
    public void gotPirateInfo (PirateInfo info)
    {
        _panel.updateInfo(info);
    }

    // from interface PirateInfoControllerListener
    public void requestFailed (String reason)
    {
        YohohoLog.logWarning("Failed to get pirate info [reason=" + reason + "].");
    }

    protected YoClientContext _ctx;
    protected PirateInfoPanel _panel;
}
