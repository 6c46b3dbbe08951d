// Stand-in for the engine's media root (frame manager), which ticks the media panels.
package com.garrotia.media;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.Timer;

public class r implements ActionListener {
    /** The milliseconds between ticks. */
    public static final int TICK_INTERVAL = 40;

    public static r a (JFrame frame) {
        return new r(frame);
    }

    public r (JFrame frame) {
        _frame = frame;
        _timer = new Timer(TICK_INTERVAL, this);
        _timer.setCoalesce(true);
    }

    /** Returns the current media time in milliseconds. */
    public long a () {
        return System.currentTimeMillis();
    }

    /** Starts ticking (the timer fires on the AWT event thread). */
    public void b () {
        if (!_timer.isRunning()) {
            _timer.start();
        }
    }

    /** Registers a panel to be ticked. */
    public void a (gq panel) {
        if (!_panels.contains(panel)) {
            _panels.add(panel);
        }
    }

    public void b (gq panel) {
        _panels.remove(panel);
    }

    public void actionPerformed (ActionEvent event) {
        long now = a();
        Object[] panels = _panels.toArray();
        for (int ii = 0; ii < panels.length; ii++) {
            ((gq)panels[ii]).b(now);
        }
    }

    protected JFrame _frame;
    protected Timer _timer;
    protected ArrayList _panels = new ArrayList();
}
