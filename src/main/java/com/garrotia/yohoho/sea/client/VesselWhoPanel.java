/*
 * Builds an auto-closing attention panel that lists every vessel returned for a who query. The
 * constructor stores the query, builds the UI, fills the text panel from the info array, then
 * shows the panel. The text panel gets one block per vessel: its name in bold, crew and flag link
 * rows, island, battle and occupant lines where those fields are non-null, and spacers between
 * blocks. The title is built from the stored query.
 */
package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.flag.util.FlagUtil;
import com.garrotia.yohoho.swing.UrlLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Shows detailed information about one or more matching vessels.
 */
public class VesselWhoPanel extends AutoClosePanel
{
    public VesselWhoPanel (
        YoClientContext ctx, String query, SeaService.VesselWhoInfo[] info)
    {
        super(ctx, UiFactory.seaGeneral.getMessages());
        _query = query;
        buildUI();

        addVesselInfo(info);

        showAttention();
    }

    protected void addVesselInfo (SeaService.VesselWhoInfo[] info)
    {
        int nn = info.length;

        // An empty array adds only the no-match message, and the loop below then runs zero times.
        if (nn == 0) {
            textPanel.add(createTextArea(
                data.b("m.no_matching_vessels")));
        }

        // One empty border is shared by every occupant link, indenting each 10 pixels from the
        // left.
        Border indentBorder = BorderFactory.createEmptyBorder(0, 10, 0, 0);

        for (int ii = 0; ii < nn; ii++) {
            JLabel label = UiFactory.seaGeneral.createPlainLabel(info[ii].name,
                Font.BOLD);
            applyTextColor(label);
            textPanel.add(label);

            if (info[ii].crew != null) {
                addOwnerRow(info[ii].crew, info[ii].crewId, true);
            }

            if (info[ii].flag != null) {
                addOwnerRow(info[ii].flag, info[ii].flagId, false);
            }

            // The at flag picks the message key: in port when true, last seen otherwise; both are
            // formatted with the island name.
            if (info[ii].island != null) {
                textPanel.add(createTextArea(data.a(
                    info[ii].at ? "m.v_in_port" : "m.v_last_seen",
                        (Object)info[ii].island)));
            }

            if (info[ii].battleFoe != null) {
                textPanel.add(createTextArea(
                    data.a("m.v_battling", (Object)info[ii].battleFoe)));
            }

            if (info[ii].occupants != null) {
                label = UiFactory.seaGeneral.createTranslatedLabel("m.pirates_on",
                    Font.PLAIN);
                applyTextColor(label);
                textPanel.add(label);

                String[] names = info[ii].occupants;
                // Each occupant name becomes its own indented link to that pirate's profile URL,
                // with the name as its text.
                for (int jj = 0, mm = names.length; jj < mm; jj++) {
                    UrlLabel q = UiFactory.seaGeneral.createLink(
                        PirateUtil.getProfileUrl(names[jj]), Font.PLAIN);
                    q.a(names[jj]);
                    q.setBorder(indentBorder);
                    applyTextColor(q);
                    textPanel.add(q);
                }
            }

            // stick some vspace between the next vessel, if any
            if (ii + 1 < nn) {
                // Spacers go only between blocks, so three vessels get two spacers, after the
                // first and second.
                addTextSpacer();
            }
        }
    }

    /**
     * The crew flag picks the icon index (0 for crew, 1 for flag), the tooltip key and the URL
     * builder applied to ownerId.
     */
    protected void addOwnerRow (String owner, int ownerId, boolean crew)
    {
        JPanel sub = c9.a(
            c9.b, c9.g);
        sub.setOpaque(false);

        JLabel label = new JLabel(
            context.getIconManager().a("pirateinfo",
                (crew ? 0 : 1)));
        UiFactory.clientGeneral.setTooltip(
            label, (crew ? "t.info_crew" : "t.info_flag"));
        sub.add(label);

        gh link = UiFactory.seaGeneral.createLink(
            (crew ? CrewRankUtil.getCrewUrl(ownerId) :
                FlagUtil.flagInfoUrl(ownerId)),
            Font.PLAIN);
        link.a(owner);
        applyTextColor(link);
        sub.add(link);

        textPanel.add(sub);
    }

    @Override
    protected String getTitle ()
    {
        return data.a(
            "m.vessel_who", (Object)_query);
    }

    @Override
    public boolean shouldReplace (AttentionPanel other)
    {
        // True for any other VesselWhoPanel, whatever its query.
        return (other instanceof VesselWhoPanel);
    }

    protected String _query;
}
