package com.garrotia.yohoho.admin.status.client;

import com.samskivert.swing.c8;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Date;

import javax.swing.JLabel;

/**
 * Displays basic status info: boot time and player, npp and vessel counts.
 */
public class GeneralStatusPanel extends StatusPanel
{
    /**
     * Construct a GeneralStatusPanel.
     */
    public GeneralStatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, stobj);

        // go!
        setLayout(new c8());

        // The labels are added in display order; refreshLabels fills in their text.
        add(bootTimeLabel = new JLabel());
        add(playersLabel = new JLabel());
        add(nppLabel = new JLabel());
        add(vesselsLabel = new JLabel());
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        // The listener is attached only while the panel is shown, and removeNotify detaches it
        // again.
        if (statusObject != null) {
            statusObject.addListener(attributeListener);
            // The labels are filled now, because the listener fires only on later changes.
            refreshLabels();
        }
    }

    // documentation inherited
    public void removeNotify ()
    {
        if (statusObject != null) {
            statusObject.removeListener(attributeListener);
        }
        super.removeNotify();
    }

    /**
     * Instruct our labels to reflect relevant information.
     */
    protected void refreshLabels ()
    {
        String msg;

        // server boot time
        long bootTime = context.getClient().a(statusObject.bootTime);
        // The value returned by the client is read as milliseconds since the epoch.
        Date boot = new Date(bootTime);
        msg = translator.a("m.general_boot_time", (Object)boot.toString());
        bootTimeLabel.setText(msg);

        // player count
        msg = translator.a("m.general_players", (Object)("" +
                statusObject.playerCount));
        playersLabel.setText(msg);

        // npps
        msg = translator.a("m.general_npps", (Object)("" +
                statusObject.nppCount));
        nppLabel.setText(msg);

        // vessels
        msg = translator.a("m.general_vessels", (Object)("" +
                statusObject.vesselCount));
        vesselsLabel.setText(msg);
    }

    /** We refresh ourselves when our status object changes. */
    protected AttributeChangeListener attributeListener = new AttributeChangeListener() {
        public void attributeChanged (AttributeChangedEvent event) {
            // Any attribute change rewrites all four labels, not only the one that changed.
            refreshLabels();
        }
    };

    /** How many players are currently in the gameserver. */
    protected JLabel playersLabel;

    /** How many npps are currently online. */
    protected JLabel nppLabel;

    /** How many vessels there are. */
    protected JLabel vesselsLabel;

    /** The time the server last booted. */
    protected JLabel bootTimeLabel;
}
