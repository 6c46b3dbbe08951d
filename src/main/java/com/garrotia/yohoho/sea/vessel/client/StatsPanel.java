package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.db;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.yohoho.swing.CircularMeter;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

/**
 * Displays gauges for a vessel's speed, damage and bilge level.
 */
public class StatsPanel extends VesselPanel
    implements ez
{
    public StatsPanel (YoClientContext context, boolean large)
    {
        super(context);
        
        // try our best to use the sea messages
        a8 msgs = context.j().a("sea.general");
        
        setLayout(new db());
        setOpaque(false);
        
        // Small gauges show short labels. Tooltips always use the long labels, so both arrays and
        // gaugeColors must have the same length and order.
        String[] labels = (large ? largeLabels : smallLabels);
        
        // create the gauges
        gauges = new CircularMeter[labels.length];
        for (int ii = 0; ii < labels.length; ii++) {
            // provide them with a short label inside, and set with the
            // more descriptive label over the tooltip
            gauges[ii] = new CircularMeter(context, 
                msgs.b(labels[ii]), large);
            gauges[ii].setToolTipText(msgs.b(largeLabels[ii]));
            gauges[ii].setArcColor(gaugeColors[ii]);
            add(gauges[ii]);
        }
    }
    
    // from VesselPanel
    protected void refreshVessel ()
    {
        super.refreshVessel();
        
        updateGauges();
    }
    
    /**
     * Shows or hides the gauge at the given index.
     */
    public void setGaugeVisible (int index, boolean visible)
    {
        // Valid indexes are 0 for speed, 1 for damage and 2 for bilge.
        gauges[index].setVisible(visible);
    }
    
    // from interface ez
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        if ("state".equals(name) || "damage".equals(name) || 
            "bilgeLevel".equals(name)) {
            updateGauges();
        }
    }
    
    /**
     * Makes use of the velocity, damage and bilge level from the vessel
     * object (when present) to show the filled level of the gauges.
     * Without a vessel object, all gauges are emptied.
     */
    protected void updateGauges ()
    {
        if (vesselObject == null) {
            // Without a vessel object, every gauge is shown empty.
            for (int ii = 0; ii < gauges.length; ii++) {
                gauges[ii].setFraction(0f);
            }
            return;
        }
        
        // velocity level
        float velocity = vesselObject.state.getVelocity() / 40f;
        gauges[0].setFraction(Math.min(velocity, 1f));
        // set the arc color
        gauges[0].setArcColor(velocity > 1.0 ?
            gaugeColors[0].brighter() : gaugeColors[0]);
        
        // damage
        gauges[1].setFraction(vesselObject.damage / 10000f);
        
        // bilge level
        gauges[2].setFraction(vesselObject.bilgeLevel / 10000f);
    }
    
    /** Stores the various gauges that we display. */
    protected CircularMeter[] gauges;
    
    /** The message keys for the long and short gauge labels. */
    protected static final String[] largeLabels = {
        "m.stat_speed", "m.stat_damage", "m.stat_bilge"};
    protected static final String[] smallLabels = {
        "m.stat_speed_s", "m.stat_damage_s", "m.stat_bilge_s"};
    
    /** The colors to use for the various gauges. */
    protected static final Color[] gaugeColors = {
        new Color(13816943), new Color(10291982), new Color(45039)};
}
