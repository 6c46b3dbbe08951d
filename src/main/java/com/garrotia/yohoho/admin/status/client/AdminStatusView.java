/*
 * Shows the server status in a tabbed view that is built only once the status object arrives. When
 * the view is added to a showing hierarchy, addNotify asks the admin service for the object's oid.
 * The reply callback then subscribes to that oid through a SafeSubscriber, with this view as the
 * subscriber. objectAvailable builds five status panels on the object, one per tab, and a failure
 * at either step shows in the bottom label. removeNotify drops the object, unsubscribes and
 * removes the tabs, so a later addNotify starts over.
 */
package com.garrotia.yohoho.admin.status.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.Subscriber;
import com.garrotia.presents.util.SafeSubscriber;
import com.garrotia.yohoho.admin.client.YoAdminService;
import com.garrotia.yohoho.admin.data.AdminStatusService;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

/**
 * The AdminStatusView contains sub tabs that provide high level server
 * statistics.
 */
public class AdminStatusView extends BackgroundPanel
    implements Subscriber, AdminStatusService
{
    /**
     * The adminService field initializer reads context, which this class never assigns, so context
     * must already be set when the BackgroundPanel constructor returns.
     */
    public AdminStatusView (YoClientContext ctx)
    {
        super(ctx, new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(tabs = new JTabbedPane(), BorderLayout.CENTER);
        // The label shows the fetching message until objectAvailable clears it or a failure
        // replaces it.
        statusLabel = new StatusLabel(ctx, "client.admin");

        // tell the user we're fetching the status
        statusLabel.showSuccess("m.fetching_status");
        add(statusLabel, BorderLayout.SOUTH);
    }

    public void addNotify ()
    {
        super.addNotify();

        // The reply carries the oid as an Integer, so subscribing must wait for this callback.
        InvocationService.ResultListener obtainListener = new InvocationService.ResultListener()
        {
            public void requestProcessed (Object result)
            {
                int oid = ((Integer)result).intValue();
                // Each successful reply replaces objectSubscriber, which removeNotify later uses
                // to unsubscribe.
                objectSubscriber = new SafeSubscriber(oid,
                        AdminStatusView.this);
                objectSubscriber.subscribe(context.getDObjectManager());
            }

            public void requestFailed (String cause)
            {
                statusLabel.showError(cause);
            }
        };

        // request the status oid
        adminService.getStatusOid(context.getClient(), obtainListener);
    }

    public void removeNotify ()
    {
        // In Swing, super.removeNotify calls removeNotify on child components, so the status
        // panels unhook their own listeners here too.
        super.removeNotify();

        // clean up
        statusObject = null;
        // objectSubscriber stays null only if no oid reply has arrived yet.
        if (objectSubscriber != null) {
            objectSubscriber.unsubscribe(context.getDObjectManager());
        }
        // Clearing the tabs lets the next objectAvailable add five fresh panels rather than a
        // second set.
        tabs.removeAll();
    }

    // documentation inherited from interface Subscriber
    public void objectAvailable (DObject object)
    {
        // The cast requires a StatusObject, and all five panels below share this one instance.
        statusObject = (StatusObject) object;
        statusLabel.setText("");

        // add subViews
        GeneralStatusPanel generalPanel =
            new GeneralStatusPanel(context, statusObject);
        // Each panel is prepared by UiFactory, then added as a tab titled from the client.admin
        // bundle.
        UiFactory.init(generalPanel);
        tabs.addTab(context.translate("client.admin", "m.general_status"), generalPanel);
        PuzzleStatusPanel puzzlePanel =
            new PuzzleStatusPanel(context, statusObject);
        UiFactory.init(puzzlePanel);
        tabs.addTab(context.translate("client.admin", "m.puzzle_status"), puzzlePanel);
        VesselStatusPanel vesselPanel =
            new VesselStatusPanel(context, statusObject);
        UiFactory.init(vesselPanel);
        tabs.addTab(context.translate("client.admin", "m.vessel_status"), vesselPanel);
        BattleStatusPanel battlePanel =
            new BattleStatusPanel(context, statusObject);
        UiFactory.init(battlePanel);
        tabs.addTab(context.translate("client.admin", "m.battle_status"), battlePanel);
        HarvestStatusPanel harvestPanel =
            new HarvestStatusPanel(context, statusObject);
        UiFactory.init(harvestPanel);
        tabs.addTab(context.translate("client.admin", "m.harvest_status"), harvestPanel);
    }

    // documentation inherited from interface Subscriber
    public void requestFailed (int oid, ObjectAccessException cause)
    {
        // The exception text is shown as an alert, and no tabs are added.
        statusLabel.showAlert(cause.toString());
    }

    /** A reference to the admin service. */
    protected YoAdminService adminService =
        (YoAdminService)context.getClient().getService(YoAdminService.class);

    /** The object subscriber we used to obtain the object. */
    protected SafeSubscriber objectSubscriber;

    /** The status distributed object. */
    protected StatusObject statusObject;

    /** The tabbed pane at the center of this view. */
    protected JTabbedPane tabs;

    /** When we're not trackerin', we have a pretty label to look at. */
    protected StatusLabel statusLabel;
}
