/*
 * Shows one player's PlayerInfo as an auto-closing attention panel. The title is the player's
 * name, rendered as a link to their profile, and the body is a styled pane of label and value
 * lines for whichever optional fields are present. Admin records with no last-session time also
 * get a block of account details. shouldReplace matches another panel for the same username.
 */
package com.garrotia.yohoho.info.client;

import com.samskivert.swing.gh;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.info.data.AdminPlayerInfo;
import com.garrotia.yohoho.info.data.InfoDataService;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Displays a panel with information on a yohoho player.
 */
public class PlayerInfoPanel
    extends AutoClosePanel
    implements InfoDataService
{
    public PlayerInfoPanel (YoClientContext ctx, PlayerInfo player)
    {
        super(ctx, ctx.getMessageManager().getBundle("client.info"));
        // Stored before buildUI() is called, because the methods below that build the title and
        // body read it.
        this.playerInfo = player;

        buildUI();
    }

    protected String getTitle ()
    {
        return super.data.a(
            "m.player_info", (Object)playerInfo.username);
    }

    protected JComponent createTitle (String title)
    {
        gh l = UiFactory.clientGeneral.createLink(PirateUtil.getProfileUrl(playerInfo.username),
                                                           1);
        l.a(title);
        return l;
    }

    /**
     * Each field present is written as a bold "entry" label followed by its value in "normal"
     * style, on the same line after a leading space. Null strings, a non-positive idle value and a
     * zero lastSession are skipped.
     */
    protected void addExtras ()
    {
        StyledChatPane pane = createContent();
        textPanel.add(pane);

        if (playerInfo.crew != null) {
            pane.appendMessage(super.data.b("m.crew_name"), "entry", true);
            pane.appendMessage(" " + playerInfo.crew, "normal", false);
        }
        if (playerInfo.location != null) {
            pane.appendMessage(super.data.b("m.location"), "entry", true);
            pane.appendMessage(" " + playerInfo.location, "normal", false);
        }
        if (playerInfo.activity != null) {
            pane.appendMessage(super.data.b("m.activity"), "entry", true);
            pane.appendMessage(" " + playerInfo.activity, "normal", false);
        }
        if (playerInfo.idle > 0) {
            pane.appendMessage(super.data.b("m.idle_time"), "entry", true);
            long toIdleTime = context.getConfig().getValue(
                "narya.chat.idle_time", 180000L);
            int itime = (int)(playerInfo.idle + toIdleTime / 1000);
            // Shown as whole minutes by integer division, so 150 seconds shows as 2.
            pane.appendMessage(" " + super.data.a("m.mins", itime / 60), "normal", false);
        }
        if (playerInfo.lastSession != 0) {
            pane.appendMessage(super.data.b("m.last_session"), "entry", true);
            // lastSession is read as epoch milliseconds and formatted with the shared pattern
            // below.
            String lastSess = dateFormat.format(new Date(playerInfo.lastSession));
            pane.appendMessage(" " + lastSess, "normal", false);
        } else if (playerInfo instanceof AdminPlayerInfo) {
            pane.appendMessage("", "normal", true);
            AdminPlayerInfo ainfo = (AdminPlayerInfo)playerInfo;
            pane.appendMessage(super.data.b("m.admin_header"), "header", true);
            pane.appendMessage(super.data.b("m.auth_username"), "entry", true);
            pane.appendMessage(" " + ainfo.authUsername, "normal", false);
            pane.appendMessage(super.data.b("m.ip_address"), "entry", true);
            pane.appendMessage(" " + ainfo.ipaddr, "normal", false);
            pane.appendMessage(super.data.b("m.session_length"), "entry", true);
            // sessionTime is shown as whole minutes in the same way as the idle time.
            pane.appendMessage(" " + super.data.a("m.mins", ainfo.sessionTime / 60),
                "normal", false);
            pane.appendMessage(super.data.b("m.bling_status"), "entry", true);
            String smsg = ainfo.subscriber ? "m.subscriber" : "m.trial_player";
            pane.appendMessage(" " + super.data.b(smsg), "normal", false);
        }
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel other)
    {
        // True only for another PlayerInfoPanel showing the same username, compared
        // case-sensitively.
        if (other instanceof PlayerInfoPanel) {
            PlayerInfoPanel that = (PlayerInfoPanel) other;
            return that.playerInfo.username.equals(this.playerInfo.username);
        } else {
            return false;
        }
    }

    protected PlayerInfo playerInfo;

    /**
     * One formatter is shared by all panels: abbreviated month, two-digit day, four-digit year,
     * 12-hour time with an AM/PM marker, then the time zone.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat(
        "MMM dd yyyy h:mma zzz");
}
