package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.gj;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.sea.client.VesselController;
import com.garrotia.yohoho.sea.client.VesselSprite;
import com.garrotia.yohoho.sea.vessel.client.VesselIcons;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Displays a single vessel in the battle view.
 */
public class BattleVesselSprite extends VesselSprite
{
    /**
     * Caches the name colour and the three hand images once the vessel is known.
     */
    public void loadImages (YoClientContext ctx)
    {
        // cache the vessel icon's color for drawing the name
        nameColor = VesselIcons.getNameColor(ctx, getVessel().getRecon());

        // load our hand images
        emptyHandImage = UiFactory.seaBattle.loadImage(
            "media/yohoho/sea/battle/hand/empty_small.png");
        moveHandImage = UiFactory.seaBattle.loadImage(
            "media/yohoho/sea/battle/hand/move_small.png");
        shootHandImage = UiFactory.seaBattle.loadImage(
            "media/yohoho/sea/battle/hand/shoot_small.png");
    }

    /**
     * Called with the number of cards the associated vessel has in hand.
     */
    public void setHandCount (int count)
    {
        handCount = count;
        a();
    }

    // documentation inherited
    public void setVessel (VesselController vessel)
    {
        super.setVessel(vessel);

        // now that we have the vessel, we can create its name label
        nameLabel = new gj(vessel.getRecon().name);
        nameLabel.b(2);

        // draw a black outline around the text
        nameLabel.b(Color.black);
        nameLabel.a(UiFactory.clientGeneral.getPlainFont(0));
        nameLabel.a(0);

        // Vessel classes missing from the map keep the default offset of 40.
        Integer newoff = (Integer)yOffsetsByClass.get(vessel.getRecon().vesselClass);
        if (newoff != null) {
            yOffset = newoff.intValue();
        }
    }

    @Override // documentation inherited
    protected void a (Rectangle bounds)
    {
        super.a(bounds);
        // The label, made once setVessel has run, reports zero width until it has been sized
        // during painting. Until then the bounds are left unchanged.
        Dimension lsize = (nameLabel == null) ? new Dimension() : nameLabel.e();
        if (lsize.width == 0) {
            return;
        }

        // 42 pixels fit four 10-pixel cards inside a 1-pixel border: 1 + 40 + 1.
        int handwid = 42;
        int handhei = 7;
        int x = a - handwid / 2;
        int y = b - yOffset - handhei;
        SwingUtilities.computeUnion(x, y, handwid, handhei, bounds);

        x = a - lsize.width / 2;
        // The name label sits 5 pixels above the hand box.
        y -= (5 + lsize.height);
        SwingUtilities.computeUnion(x, y, lsize.width, lsize.height, bounds);
    }

    @Override // documentation inherited
    protected void b (Graphics2D gfx)
    {
        super.b(gfx);

        // Stays null until setVessel has run.
        if (nameLabel != null) {
            Dimension lsize = nameLabel.e();
            // On the first paint the label is sized here, after which updateBounds can include it.
            if (lsize.width == 0) {
                nameLabel.a(gfx);
                t();
            }

            // draw the hand view
            int handwid = 42;
            int handhei = 7;
            int xpos = a - handwid / 2;
            // With the default offset of 40, the box top sits 47 pixels above the origin.
            int ypos = b - yOffset - handhei;
            
            gfx.setColor(Color.black);
            gfx.drawRect(xpos, ypos, handwid - 1, handhei - 1);
            gfx.setColor(Color.white);
            // Four cards fill the box; a count above four draws past its right edge.
            for(int i = 0; i < handCount; i++) {
                gfx.fillRect(xpos+1, ypos+1, 10, handhei - 2);
                xpos += 10;
            }

            // draw the name label above the hand view
            lsize = nameLabel.e();
            xpos = a - lsize.width / 2;
            // As in updateBounds, the label is placed 5 pixels above the hand box.
            ypos -= (5 + lsize.height);

            gfx.setColor(nameColor);
    
            nameLabel.a(gfx, xpos, ypos);
        }
    }

    /** The vertical offset of the hand view above the sprite's
     * origin. */ 
    protected int yOffset = 40;

    /** How many cards the vessel has in hand. */
    protected int handCount;

    /** The name of this vessel. */
    protected gj nameLabel;

    /** Color to use for the vessel name when painting it. */
    protected Color nameColor;

    protected b1 emptyHandImage;
    protected b1 moveHandImage;
    protected b1 shootHandImage;

    /** Vertical offsets by vessel class. */
    protected static HashMap yOffsetsByClass = new HashMap();
    static {
      // Keyed by vessel class name; larger vessels raise the hand view and label higher.
      yOffsetsByClass.put("smsloop", new Integer(30));
      yOffsetsByClass.put("lgsloop", new Integer(40));
      yOffsetsByClass.put("merchbrig", new Integer(45));
      yOffsetsByClass.put("warbrig", new Integer(50));
      yOffsetsByClass.put("merchgal", new Integer(55));
      yOffsetsByClass.put("warfrig", new Integer(55));
      yOffsetsByClass.put("grandfrig", new Integer(70));
      yOffsetsByClass.put("blackship", new Integer(75));
    }
}
