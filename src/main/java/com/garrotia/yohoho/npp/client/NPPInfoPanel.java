/*
 * Shows an attention panel with details about one NPP. The title carries the NPP's name. addExtras
 * builds one entry per rating type from the NPP's standings and skill levels and sorts them from
 * highest standing to lowest. It then adds a label with an icon and a translated standing message
 * for each entry whose standing is not negative. Admins get a message key that differs from other
 * users'. shouldReplace lets a panel for an NPP with the same name replace one already shown.
 */
package com.garrotia.yohoho.npp.client;

import com.garrotia.util.a8;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPInfo;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Displays detailed information on an NPP.
 */
public class NPPInfoPanel extends AutoClosePanel
    implements NPPActions, RatingConstants
{
    public NPPInfoPanel (YoClientContext ctx, NPPInfo info)
    {
        super(ctx, ctx.j().a("client.npp"));
        this.info = info;
        buildUI();
    }

    protected String getTitle ()
    {
        return data.c(a8.b(
                              "m.info", info.name));
    }

    protected void addExtras ()
    {
        a8 msgs = UiFactory.clientRating.getMessages();
        // Seven entries, indexed 0 to 6, so info.standings needs at least seven elements. When
        // skillLevels is null, every entry gets skill level 0.
        StandingEntry[] entries = new StandingEntry[7];
        int rcount = entries.length;
        for (byte i = 0; i < rcount; i++) {
            entries[i] = new StandingEntry(this, 
                i, info.standings[i], (info.skillLevels != null) ? info.skillLevels[i] : (byte) 0);
        }
        // StandingEntry.compareTo sorts in descending order. For example, standings 3, -1 and 5
        // become 5, 3 and -1, so negative standings end up last.
        Arrays.sort(entries);

        boolean isAdmin = context.getUserObject().tokens.isAdmin();
        for (int i = 0; i < rcount; i++) {
            if (entries[i].standing >= 0) {
                // The type is the entry's original index, so the icon still matches its rating
                // after sorting.
                Icon icon = context.getKeyDispatcher().a(
                     "puzzles", RATING_ORDER[entries[i].type]);
                String message = isAdmin ?
                    "m.rate_info_admin" : "m.rate_info";
                // The standing picks a message key such as "m.standing3". The skill level is
                // passed as text.
                message = a8.b(message,
                    msgs.c("m.standing" + entries[i].standing),
                    String.valueOf(entries[i].skillLevel));
                JLabel label = new JLabel(
                    data.c(message),
                    icon, SwingConstants.LEFT);
                applyTextColor(label);
                label.setToolTipText(msgs.c("m." + RatingUtil.getRatingName(entries[i].type)));

                textPanel.add(label);
            }
        }
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel other)
    {
        // Equality is checked by NPP name, not by object.
        return (other instanceof NPPInfoPanel) &&
            info.name.equals(((NPPInfoPanel)other).info.name);
    }

    /** Information on the npp. */
    protected NPPInfo info;
}
