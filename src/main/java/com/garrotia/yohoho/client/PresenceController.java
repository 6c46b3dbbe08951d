package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the commands of the menu popped up over an entry of a presence panel.
 */
public class PresenceController extends ah
{
    public PresenceController (YoClientContext ctx, PresencePanel panel)
    {
        _ctx = ctx;
        _panel = panel;
    }

    /** Prepares the chat entry to send a tell to the selected pirate. */
    public void handleTell (ActionEvent event)
    {
        PresenceEntry entry = _panel.getSelectedEntry();
        if (entry != null) {
            _ctx.getWorldPanel().sendTell(entry.username);
        }
    }

    /** Shows the profile of the selected pirate. */
    public void handlePirateInfo (ActionEvent event)
    {
        PresenceEntry entry = _panel.getSelectedEntry();
        if (entry != null) {
            ah.b(_panel, "show_url", PirateUtil.getProfileUrl(entry.username));
        }
    }

    protected YoClientContext _ctx;
    protected PresencePanel _panel;
}
