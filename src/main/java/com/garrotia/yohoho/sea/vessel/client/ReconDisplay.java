package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows what is known of a vessel from its recon record.
 */
public class ReconDisplay
{
    /**
     * Returns the vessel's picture, with its class and flag as the tip.
     */
    public static JComponent createPanel (YoClientContext ctx, VesselRecon recon, boolean large)
    {
        JLabel label = VesselIcons.createIconLabel(ctx, recon, large);
        label.setToolTipText(recon.vesselClass + ((recon.flag == null) ? "" : " / " + recon.flag));
        return label;
    }

    /**
     * Returns the outline colour of the labels naming the vessel.
     */
    public static Color getLabelStyle (YoClientContext ctx, VesselRecon recon)
    {
        return VesselIcons.getNameColor(ctx, recon);
    }
}
