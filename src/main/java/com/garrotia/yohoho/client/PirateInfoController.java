package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.c4;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Fetches the information shown about our pirate when we log on and shows it in the pirate
 * information panel; the panel's buttons post their commands on to the frame's controller.
 */
public class PirateInfoController extends ah
    implements c4, PirateInfoControllerListener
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
        PirateService psvc = (PirateService)client.b(PirateService.class);
        psvc.getPirateInfo(client, _ctx.getUserObject().username, this);
    }

    // from interface c4: an account's user object became the pirate it chose
    public void clientObjectDidChange (Client client)
    {
        clientDidLogon(client);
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
