package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Provides a mechanism for notifying the player that another player has
 * applied for a job on their vessel.
 */
public class JobApplicationPanel extends AutoClosePanel
{
    public JobApplicationPanel (
        YoClientContext ctx, String applicant, boolean makeNoise)
    {
        // Fields are set before buildUI runs, so any of the overridden getters it reaches see the
        // applicant and noise flag.
        super(ctx, UiFactory.seaVessel.getMessages());
        _applicant = applicant;
        _makeNoise = makeNoise;

        // now build ourselves up
        buildUI();

        // add our body compontents
        bodyPanel.add(UiFactory.seaVessel.createButton("m.info", "info"));
        // The "info" and "hire" commands must match the strings handled in
        // createAttentionController.
        bodyPanel.add(UiFactory.seaVessel.createButton("m.hire", "hire"));
    }

    @Override // documentation inherited
    protected String getTitle ()
    {
        return super.data.b("m.job_app");
    }

    @Override // documentation inherited
    protected String getText ()
    {
        return super.data.a("m.job_app_msg", (Object)_applicant);
    }

    @Override // documentation inherited: we live for a looong time
    protected long getCloseDelay ()
    {
        // 120 seconds.
        return 120 * 1000L;
    }

    @Override // documentation inherited
    protected boolean playsSound ()
    {
        return _makeNoise;
    }

    @Override // documentation inherited
    public ah createAttentionController ()
    {
        return new AttentionController() {
            public boolean handleAction (ActionEvent evt) {
                String cmd = evt.getActionCommand();
                if ("info".equals(cmd)) {
                    // The info action leaves the panel open; only hiring hides it.
                    ah.b(JobApplicationPanel.this,
                        "show_url", PirateUtil.getProfileUrl(_applicant));
                } else if ("hire".equals(cmd)) {
                    context.getCrewDirector().offerJob(_applicant, true);
                    hideAttention();
                } else {
                    // Any other command gets the default handling and its result.
                    return super.handleAction(evt);
                }
                return true;
            }
        };
    }

    @Override // documentation inherited
    public boolean shouldReplace (AttentionPanel other)
    {
        if (other instanceof JobApplicationPanel) {
            // A newer panel for the same applicant replaces this one. Names are compared with
            // plain equals, so any character difference counts as another applicant.
            return ((JobApplicationPanel)other)._applicant.equals(_applicant);
        }
        return false;
    }

    /** The name of the player who applied to a job. */
    protected String _applicant;

    /** If true, we make noise! */
    protected boolean _makeNoise;
}
