/*
 * Shows a refinery's job offer with a help message, lets the player take the job or dismiss the
 * dialog, and keeps the offer view current while the panel is displayed. The constructor picks the
 * message and buttons based on whether the refinery object has a job offer. addNotify and
 * removeNotify attach and detach this panel as a listener on that object, and attributeChanged
 * refreshes the view when its jobOffer changes. actionPerformed sends take_job through the scene
 * object's refinery service and reports the response in the status panel.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.bldg.refine.RefineryLog;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.client.EmploymentDetailPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Displays the job offer in this refinery.
 */
public class JobOfferPanel extends BackgroundPanel
    implements RefineryInvocationService, ActionListener, ez
{
    public JobOfferPanel (YoClientContext ctx, RefinerySceneObject rsobj, RefineryObject refobj)
    {
        super(ctx, new c8(
                  c9.b, c9.c, 5, c9.f));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // guess why they're here? create a helpful message
        String helpmsg = (refobj.jobOffer == null) ?
            "m.not_hiring" : "m.inspect_job_help";
        _message = new StatusPanel(ctx, "bldg.refine");
        _message.setLabelConstraints(0, 250);
        _message.setAlignment(SwingConstants.LEFT);
        // The key chosen above is shown as a success message: m.not_hiring when jobOffer is null,
        // m.inspect_job_help otherwise.
        _message.showSuccess(helpmsg);
        add(_message);

        _jobOfferView = new EmploymentDetailPanel(ctx, true);
        add(_jobOfferView);

        // create the buttons
        JPanel bbox = c9.c(
            c9.h);
        // The take-job button exists only when an offer is present, so _takeJob stays null
        // otherwise; the dismiss button is always added.
        if (refobj.jobOffer != null) {
            _takeJob = UiFactory.buildingRefine.createButton("m.take_job", "take_job", null, this);
            bbox.add(_takeJob);
        }
        bbox.add(UiFactory.buildingRefine.createButton("m.dismiss", "dismiss", null, this));

        add(bbox);

        _sceneObject = rsobj;
        _refineryObj = refobj;
        if (refobj.jobOffer != null) {
            // Gives the view the offer that exists now; later changes reach the view through
            // attributeChanged.
            _jobOfferView.setContract(_refineryObj.jobOffer);
        }
    }

    public void addNotify ()
    {
        // Registration is paired with removal in removeNotify, so jobOffer updates are received
        // only while the panel is on screen.
        super.addNotify();

        // register for updates to our refinery object
        _refineryObj.addListener(this);
    }

    public void removeNotify ()
    {
        super.removeNotify();

        // clear out our scene object
        _sceneObject = null;

        // remove our refinery object listener
        _refineryObj.removeListener(this);
        // The listener is removed before the reference is cleared, because removal needs the
        // object.
        _refineryObj = null;
    }

    protected short getActivity ()
    {
        return 14;
    }

    // from ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();
        // take_job can only come from _takeJob, which exists only when an offer was present. The
        // offer view is hidden, the response listener shows m.job_taken on success, and the button
        // is disabled so this panel cannot send the request a second time.
        if (cmd.equals("take_job")) {
            _message.setText("");
            _jobOfferView.setVisible(false);
            _sceneObject.refineryService.takeJob(_ctx.getClient(),
                _message.createResponseListener("m.job_taken"));
            _takeJob.setEnabled(false);

        } else if (cmd.equals("dismiss")) {
            _ctx.getWorldPanel().hideDialog();

        } else {
            // Unknown commands are only logged.
            RefineryLog.logWarning("WTF? " + event);
        }
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        // Only the jobOffer attribute is handled; every other attribute change is ignored.
        if (name.equals("jobOffer")) {
            _jobOfferView.setContract(_refineryObj.jobOffer);
        }
    }

    @Override
    public Dimension getPreferredSize ()
    {
        Dimension ps = super.getPreferredSize();
        // Each dimension has a minimum, 300 wide and 80 high; a layout that prefers 250x120
        // becomes 300x120.
        ps.width = Math.max(ps.width, 300);
        ps.height = Math.max(ps.height, 80);
        return ps;
    }

    /** Our scene object. */
    protected RefinerySceneObject _sceneObject;

    /** A reference to our refinery object. */
    protected RefineryObject _refineryObj;

    /** A panel for displaying status messages. */
    protected StatusPanel _message;

    /** The job offer display. */
    protected EmploymentDetailPanel _jobOfferView;

    /** The button for taking the offered job. */
    protected JButton _takeJob;
}
