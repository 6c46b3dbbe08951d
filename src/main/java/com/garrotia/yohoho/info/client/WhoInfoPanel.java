/*
 * Renders a WhoInfo snapshot as a stack of styled panes. First come the total player count and the
 * sorted greeter and ocean-master names. Next come the viewer's current location with per-place
 * user lists, then summaries of islands, crew vessels, other vessels and archipelagos. Sections
 * whose data is null are left out, and each later section starts with a text spacer and its own
 * pane. Any other WhoInfoPanel may replace this one.
 */
package com.garrotia.yohoho.info.client;

import com.samskivert.util.StringUtil;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.info.data.InfoDataService;
import com.garrotia.yohoho.info.data.WhoInfo;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Arrays;

/**
 * Displays a panel with information on the yohoho players.
 */
public class WhoInfoPanel
    extends AutoClosePanel
    implements InfoDataService
{
    public WhoInfoPanel (YoClientContext ctx, WhoInfo info)
    {
        super(ctx, ctx.getMessageManager().getBundle("client.info"));
        this.whoInfo = info;
        buildUI();
    }

    protected String getTitle ()
    {
        return data.b("m.players_online");
    }

    protected long getCloseDelay ()
    {
        // 5 * 60 * 1000 = 300000 milliseconds, or five minutes.
        return 5 * 60 * 1000L;
    }

    protected void addExtras () {
        // Add up all the stuff to be displayed.
        StringBuffer allWho = new StringBuffer();
        StyledChatPane pane = createContent();
        textPanel.add(pane);
        pane.appendMessage(data.b("m.total_players"), "header", true);
        pane.appendMessage(" " + whoInfo.userCount, "normal", false);

        addNameList(pane, data.b("m.greeters"), whoInfo.greeters);
        addNameList(pane, data.b("m.ocean_masters"), whoInfo.oceanMasters);

        addLocationDetails();

        addPlaces("m.islands", whoInfo.islands);
        addVessels("m.crew_vessels", whoInfo.crewVessels);
        addVessels("m.vessels", whoInfo.vessels);

        addPlaces("m.archipelagos", whoInfo.archipelagos);
    }

    protected void addLocationDetails () {
        // No location means no location pane and no per-place user lists.
        if (whoInfo.location == null) {
            return;
        }
        addTextSpacer();
        StyledChatPane pane = createContent();
        textPanel.add(pane);

        // first show information about the place we're in
        if (whoInfo.location instanceof WhoInfo.VesselInfo) {
            WhoInfo.VesselInfo vessel = (WhoInfo.VesselInfo) whoInfo.location;
            addVesselSummary(pane, vessel.name, vessel.occupants,
                             vessel.pilot, true);
        } else {
            WhoInfo.PlaceSummary summary = (WhoInfo.PlaceSummary) whoInfo.location;
            addPlaceSummary(pane, summary.name, summary.occupants, true);
        }

        // then show the users in each of the listed places
        for (int i = 0; i < whoInfo.places.length; i++) {
            WhoInfo.PlaceDetail detail = whoInfo.places[i];
            String message = data.c(MessageBundle.b("m.detail_location", detail.name));
            addNameList(pane, message, detail.users);
        }
    }

    protected void addPlaceSummary (StyledChatPane pane, String name, int occupants, boolean bold) {
        String message = MessageBundle.b("m.detail_location", name);
        pane.appendMessage(data.c(message), bold ? "header" : "entry", true);
        pane.appendMessage(" " + occupants, "normal", false);
    }

    protected void addVesselSummary (StyledChatPane pane, String name,
                                     int occupants, String pilot, boolean bold) {
        // Unless StringUtil.a(pilot) is true, the pilot is appended in parentheses after the
        // occupant count on the same line.
        addPlaceSummary(pane, name, occupants, bold);

        if (!StringUtil.a(pilot)) {
            pane.appendMessage(" (" + pilot + ")", "normal", false);
        }
    }

    protected void addNameList (StyledChatPane pane, String title, String[] names) {
        if ((names == null) || (names.length <= 0)) {
            return;
        }
        // Sorts the caller's array in place, so the WhoInfo's own arrays end up reordered. Null or
        // empty lists print nothing, not even the title.
        Arrays.sort(names);
        pane.appendMessage(title, "entry", true);
        pane.appendMessage(" " + StringUtil.a(names), "normal", false);
    }

    /**
     * A null array skips the section, but an empty one still adds the spacer and header with no
     * entries beneath.
     */
    protected void addPlaces (String title, WhoInfo.PlaceSummary[] info) {
        if (info == null) {
            return;
        }
        addTextSpacer();

        int size = info.length;
        StyledChatPane pane = createContent();
        textPanel.add(pane);
        pane.appendMessage(data.c(title), "header", true);
        for (int i = 0; i < size; i++) {
            addPlaceSummary(pane, info[i].name, info[i].occupants, false);
        }
    }

    /**
     * Follows the same rules as addPlaces, with each vessel line also showing its pilot.
     */
    protected void addVessels (String title, WhoInfo.VesselInfo[] info) {
        if (info == null) {
            return;
        }
        addTextSpacer();

        int size = info.length;
        StyledChatPane pane = createContent();
        textPanel.add(pane);
        pane.appendMessage(data.c(title), "header", true);
        for (int i = 0; i < size; i++) {
            addVesselSummary(pane, info[i].name, info[i].occupants, info[i].pilot, false);
        }
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel other)
    {
        // Any WhoInfoPanel matches, whatever its contents.
        if (other instanceof WhoInfoPanel) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set in the constructor before buildUI() and read by every section builder.
     */
    protected WhoInfo whoInfo;
}
