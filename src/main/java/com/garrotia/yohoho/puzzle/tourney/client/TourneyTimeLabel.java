package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.c8;
import com.garrotia.util.a8;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the time remaining in a tourney.
 */
public class TourneyTimeLabel extends JPanel
    implements TourneyInvocationService
{
    /**
     * Construct a new time panel for tracking the remaining time.
     */
    public TourneyTimeLabel (YoClientContext context, JLabel label)
    {
        // keep things around
        this.context = context;
        this.label = label;

        // display ourselves using a c8
        setLayout(new c8());
        add(label);
    }

    /**
     * Display that the tourney has finished.
     */
    public void showFinished ()
    {
        label.setText(context.xlate(
                "puzzle.tourney", "m.finished"));
    }

    /**
     * Display the remaining time in minutes.
     */
    public void showTimeLeft (int mins)
    {
        // Repeated calls with an unchanged count are skipped. lastMinutes starts at
        // Integer.MAX_VALUE, so the first real count is always shown.
        if (mins == lastMinutes) {
            return;
        }

        String m;
        // Zero, one, more than one and negative counts each pick their own message key. A negative
        // count shows the in-play message instead of a time.
        if (mins == 0) {
            m = "m.time_left.0";
        } else if (mins == 1) {
            m = a8.b(
                "m.time_left.1", Integer.toString(mins));
        } else if (mins > 1) {
            m = a8.b(
                "m.time_left.X", Integer.toString(mins));
        } else {
            m = a8.b(
                "m.in_play", Integer.toString(mins));
        }
        label.setText(context.xlate("puzzle.tourney", m));

        lastMinutes = mins;
    }

    protected JLabel label;
    protected YoClientContext context;
    protected int lastMinutes = Integer.MAX_VALUE;
}
