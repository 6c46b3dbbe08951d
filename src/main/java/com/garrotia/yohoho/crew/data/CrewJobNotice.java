/*
 * A notice that advertises a job on a crew, naming the officer who posted it and the crew. It
 * builds the client controls for the notice: a description panel with a button that shows the
 * crew's info, a remove button seen only by the posting officer, and an add button for crew
 * members of rank 3 or higher. Job notices from the same officer count as equivalent. Each notice
 * expires twenty minutes after its timestamp and sorts by hire type first.
 */
package com.garrotia.yohoho.crew.data;

import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CrewJobNotice extends Notice
{
    /** The name of the officer that entered this notice. */
    public String officerName;

    /** The name of the crew for which this is advertised. */
    public String crewName;

    /** The id of the crew for which this is advertised. */
    public int crewId;

    /** The type of hire being offered. */
    public int hired;

    public String getNoticeType ()
    {
        return "crew";
    }

    public String getNoticeTypeName ()
    {
        return a8.c("client.crew", "m.job_title");
    }

    public JComponent createDescription (YoClientContext ctx)
    {
        JPanel panel = c9.a(c9.c, c9.g);
        String msg = a8.b("m.job_notice", officerName, crewName);
        gh label = UiFactory.clientCrew.createTranslatedCenteredText(msg, 1);
        label.a(2);
        panel.add(label);
        UiFactory uif = UiFactory.clientCrew;
        panel.add(uif.createButton("m.invite_view_show_info", "show_url",
                                   CrewRankUtil.getCrewUrl(crewId)),
                  c9.a);
        return panel;
    }

    public JComponent createAltApplyControl (final YoClientContext ctx)
    {
        // Only the officer who posted the notice may remove it, matched by username. Any other
        // user gets null, meaning no alternate control.
        if (ctx.getUsername().equals(officerName)) {
            return UiFactory.clientCrew.createButton("m.job_remove", "x", null, new ActionListener() {
                public void actionPerformed (ActionEvent e)
                {
                    ctx.getCrewDirector().removeJobNotice(noticeId);
                }
            });
        } else {
            return null;
        }
    }

    public JComponent createClassControls (final YoClientContext ctx)
    {
        YoUserObject user = ctx.getUserObject();
        // Users with no crew (crewId 0) or a rank below 3, which is "officer" in rankNames, get no
        // controls.
        if (user.crewId == 0 || user.rank < 3) {
            return null;
        }
        JPanel butpan = c9.a();
        UiFactory uif = UiFactory.clientCrew;
        butpan.add(uif.createButton("m.job_add", "x", null, new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                ctx.getCrewDirector().addJobNotice();
            }
        }));
        return butpan;
    }

    public boolean isEquivalentTo (Notice other)
    {
        if (other instanceof CrewJobNotice) {
            CrewJobNotice that = (CrewJobNotice)other;
            // Each officer keeps at most one equivalent job notice, whatever the crew or hire
            // type. Notices of other kinds use the base rule.
            return this.officerName.equals(that.officerName);
        } else {
            return super.isEquivalentTo(other);
        }
    }

    public boolean isExpired (long currentTime)
    {
        // The test is strict: with timestamp 0, the notice is still live at 1,200,000 and expires
        // at 1,200,001.
        return (currentTime > timestamp+LIFE);
    }

    public int compareTo (Object other)
    {
        if (other instanceof CrewJobNotice) {
            CrewJobNotice that = (CrewJobNotice)other;
            // A lower hired value sorts first, so 1 against 2 gives -1. Ties, and comparisons with
            // other notice types, fall back to the base ordering.
            int cmp = this.hired - that.hired;
            if (cmp != 0) {
                return cmp;
            }
        }
        return super.compareTo(other);
    }

    /** The duration for which job notices remain active. */
    protected static final long LIFE = 20 * 60 * 1000L; // twenty minutes
}
