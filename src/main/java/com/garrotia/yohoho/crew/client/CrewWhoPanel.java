/*
 * Lists crews matching a who-query, each as a link to its crew page followed by indented links for
 * its online members. Member links carry a "pirate:" URL that the controller from a() turns into a
 * "/who" chat command, while other commands go to the inherited attention handling. getTitle and
 * shouldReplace set the panel's heading and which older panel a new one displaces.
 */
package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.event.cn;
import com.samskivert.swing.gh;
import com.samskivert.util.hw;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.swing.UrlLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Displays information on the online crew members in one or more crews.
 */
public class CrewWhoPanel extends AutoClosePanel
{
    public CrewWhoPanel (YoClientContext ctx,
                         String query, CrewService.CrewWhoInfo[] info)
    {
        super(ctx, UiFactory.clientCrew.getMessages());
        _query = query;
        buildUI();
        addCrewEntries(info, textPanel);
        showAttention();
    }

    /**
     * For subclasses that supply their own messages; it neither stores a query nor builds any
     * entries.
     */
    protected CrewWhoPanel (YoClientContext ctx,
            a8 messages)
    {
        super(ctx, messages);
    }

    protected void addCrewEntries (CrewService.CrewWhoInfo[] info, JPanel panel)
    {
        // sort the info by name
        hw.a(info);

        int nn = info.length;
        // An empty array gets just this notice, since the loop below adds nothing.
        if (nn == 0) {
            textPanel.add(createTextArea(data.b("m.no_matching_crews")));
        }

        // One shared border with a 10-pixel left inset indents every member name under its crew
        // name.
        Border indentBorder = BorderFactory.createEmptyBorder(0, 10, 0, 0);
        for (int ii = 0; ii < nn; ii++) {
            // first display the crew name
            gh crewLabel = UiFactory.clientCrew.createLink(
                CrewRankUtil.getCrewUrl(info[ii].crewId),
                1);
            crewLabel.a(info[ii].name);
            applyTextColor(crewLabel);
            panel.add(crewLabel);

            // now display the members online if we have any
            if (info[ii].membersOnline != null) {
                JLabel mems = UiFactory.clientCrew.createTranslatedLabel(
                    "m.members_on", 0);
                applyTextColor(mems);
                panel.add(mems);

                // Copied into a String array so the names can be ordered before display.
                String[] names = (String[])info[ii].membersOnline.toArray(
                    new String[info[ii].membersOnline.size()]);
                hw.a(names);
                int mm = names.length;
                for (int jj = 0; jj < mm; jj++) {
                    UrlLabel memberLabel =
                        UiFactory.clientCrew.createLink(
                            "pirate:" + names[jj], 1);
                    memberLabel.a(names[jj]);
                    memberLabel.setBorder(indentBorder);
                    applyTextColor(memberLabel);
                    panel.add(memberLabel);
                }
                // add extra space between crew listings
                if (ii+1 < nn) {
                    addSpacer(panel);
                }
            }
        }
    }

    @Override // documentation inherited
    public ah a ()
    {
        return new AttentionController() {
            public boolean handleAction (ActionEvent action)
            {
                String command = action.getActionCommand();
                if (command.equals("show_url")) {
                    String url = (String)((cn)action).a();
                    // "pirate:" is seven characters, so "pirate:Bob" becomes the command "/who
                    // Bob".
                    if (url.startsWith("pirate:")) {
                        String piratename = url.substring(7);
                        ChatCommands.process(context, null, "/who " +
                                             piratename, false);
                    } else {
                        // Other URLs, such as crew pages, are reported as unhandled here.
                        return false;
                    }
                } else {
                    return super.handleAction(action);
                }
                return true;
            }
        };
    }

    /**
     * Override this in derived classes to change the title of the panel.
     */
    protected String getTitle ()
    {
        return data.a("m.crew_who", (Object)_query);
    }

    @Override // documentation inherited
    public boolean shouldReplace (
        AttentionPanel other)
    {
        // Compares exact classes, so a new who panel replaces only a plain CrewWhoPanel, never a
        // subclass instance.
        return other.getClass().equals(CrewWhoPanel.class);
    }

    protected String _query;
}
