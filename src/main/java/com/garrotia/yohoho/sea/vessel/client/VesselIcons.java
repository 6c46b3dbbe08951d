package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.cu;
import com.garrotia.media.image.jv;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Makes the pictures of vessels: a vessel of a crew flies that crew's sail colour, one without
 * a crew its plain sails.
 */
public class VesselIcons
{
    /** The colour class from which sail colours are chosen. */
    public static final String SAIL_CLASS = "sail_p";

    /**
     * Returns the colorizations of the vessel's one component: the crew's sail colour, or none
     * for a vessel without a crew.
     */
    public static cu[][] getColorizations (YoClientContext ctx, VesselRecon recon)
    {
        ColorPository cp = ctx.getColorPository();
        int[] ids = cp.enumerateColorIds(SAIL_CLASS);
        cu sail = (recon.ownerId == 0 || ids.length == 0) ? null :
            cp.getColorization(SAIL_CLASS, ids[Math.abs(recon.ownerId) % ids.length]);
        return new cu[][] { (sail == null) ? new cu[0] : new cu[] { sail } };
    }

    /**
     * Returns the vessel's colorizations, or null if it has none.
     */
    public static cu[][] tilesFor (YoClientContext ctx, VesselRecon recon)
    {
        cu[][] zations = getColorizations(ctx, recon);
        return (zations[0].length == 0) ? null : zations;
    }

    /**
     * Returns the colour in which the vessel's name is drawn: its sail colour, or white.
     */
    public static Color getNameColor (YoClientContext ctx, VesselRecon recon)
    {
        cu[][] zations = tilesFor(ctx, recon);
        return (zations == null) ? Color.white : zations[0][0].a();
    }

    /**
     * Returns a picture of the vessel, large or small, in its sail colour.
     */
    public static Icon getVesselIcon (YoClientContext ctx, VesselRecon recon, boolean large)
    {
        return new jv(UiFactory.seaVessel.loadFilteredImage(
            "media/yohoho/sea/vessels/" + (large ? "" : "small/") + recon.vesselClass + ".png",
            getColorizations(ctx, recon)[0]));
    }

    /** The same as {@link #getVesselIcon}. */
    public static Icon iconFor (YoClientContext ctx, VesselRecon recon, boolean large)
    {
        return getVesselIcon(ctx, recon, large);
    }

    /**
     * Returns a label showing the vessel's picture.
     */
    public static JLabel createIconLabel (YoClientContext ctx, VesselRecon recon, boolean large)
    {
        return new JLabel(getVesselIcon(ctx, recon, large));
    }
}
