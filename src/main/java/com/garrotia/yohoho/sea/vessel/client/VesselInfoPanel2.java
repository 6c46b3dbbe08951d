package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel showing a vessel's stats, its occupants, its dutiers and the
 * available actions.
 */
public class VesselInfoPanel2 extends BackgroundPanel
{
    /**
     * Stacks, top to bottom, the stats panel, the vessel info panel and a content panel. The
     * content panel holds the titled dutier list with the actions footer below it.
     */
    public VesselInfoPanel2 (YoClientContext ctx)
    {
        super(ctx, new c8(c9.c,
                                              c9.c, 0, c9.f));

        // add the stats panel at top
        JComponent stats = new StatsPanel(ctx, false);
        stats.setBorder(BorderFactory.createEmptyBorder(1,0,1,0));
        // Opaque so that its own fixed background color is painted.
        stats.setOpaque(true);
        stats.setBackground(new Color(0x6b828c));
        add(stats, c9.a);

        add(new VesselInfoPanel(ctx, false), c9.a);

        // The JPanel contains the dutier and action list panels

        contentPanel = new JPanel(new c8(
                c9.c,
                c9.c, 5, c9.i));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        contentPanel.add(new DutierPanel(super.context, true));
        footer = new ActionsPanel(super.context);
        // Transparent so that the content panel's style shows behind the footer.
        footer.setOpaque(false);
        contentPanel.add(footer, c9.a);
        UiFactory.applyPanelStyle(contentPanel);
        add(contentPanel);

    }

    /** The main panel: dutier and actions panels. */
    protected JPanel contentPanel;

    /** The footer panel. */
    protected ActionsPanel footer;


}
