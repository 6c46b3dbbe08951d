/*
 * Builds an attention panel listing the flags returned by a flag search. Each flag gets a link
 * built from its flag id, followed by an indented sub-panel of its crews when crew info is
 * present. The crew sub-panel is filled by the inherited crew-listing code. A new panel of exactly
 * this class replaces an existing one.
 */
package com.garrotia.yohoho.flag.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.util.hw;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.client.CrewWhoPanel;
import com.garrotia.yohoho.flag.util.FlagUtil;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the results of a "flag who" request.
 */
public class FlagWhoPanel extends CrewWhoPanel
{
    public FlagWhoPanel (YoClientContext ctx, String text,
                         FlagService.FlagWhoInfo[] info)
    {
        super(ctx, UiFactory.clientFlag.getMessages());
	// Kept so getTitle can show the search text.
	_query = text;
        buildUI();
        addFlagEntries(info);
        showAttention();
    }

    protected void addFlagEntries (FlagService.FlagWhoInfo[] info)
    {
        hw.a(info);
	int count = info.length;
	// An empty result shows a single "no matching flags" text, and the loop then adds nothing.
	if (count == 0) {
	    textPanel.add(createTextArea(data.b("m.no_matching_flags")));
	}
	for (int ii = 0; ii < count; ii++) {
            // Set up a hyperlink for flag
            gh link = UiFactory.clientFlag.createLink(
                FlagUtil.flagInfoUrl(info[ii].flagId), 1);
            link.a(info[ii].name);
            applyTextColor(link);
	    textPanel.add(link);

            // Display all the crews in the flag
            if (info[ii].crewWhoInfo != null) {
                // Flags without crew info get only their link; otherwise a translated heading
                // precedes the crew list.
                JLabel mems = UiFactory.clientFlag.createTranslatedLabel(
                    "m.crew_list", 0);
                applyTextColor(mems);
                textPanel.add(mems);
                c9 layout = new c8(c9.b);
                    layout.b(c9.c);
                JPanel cpanel = new JPanel(layout);
                // Indent our member of crew list
                cpanel.setOpaque(false);
                // The 10-pixel left empty border provides the indent.
                cpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	        textPanel.add(cpanel);
                // The inherited addCrewEntries fills this sub-panel rather than the top-level text
                // panel.
                addCrewEntries(info[ii].crewWhoInfo, cpanel);
            }
	}
    }

    protected String getTitle ()
    {
        return data.a("m.flag_who", (Object) _query);
    }

    public boolean shouldReplace (AttentionPanel other) {
        // This is an exact class comparison, so subclasses and other attention panels are not
        // replaced.
        return other.getClass().equals(FlagWhoPanel.class);
    }
}
