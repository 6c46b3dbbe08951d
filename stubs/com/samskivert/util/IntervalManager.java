// Stand-in for the interval manager: calls listeners back after a delay, once or repeatedly, on the AWT event thread.
package com.samskivert.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import javax.swing.Timer;

public class IntervalManager
{
    /** Calls the listener after delay millis (and every delay millis if recur); returns the interval's id. */
    public static int register (final IntervalListener listener, long delay, final Object arg,
                                final boolean recur) {
        final int id;
        final Timer timer = new Timer((int)Math.max(0, Math.min(Integer.MAX_VALUE, delay)), null);
        synchronized (_timers) {
            id = ++_nextId;
            _timers.put(id, timer);
        }
        timer.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                if (!recur) {
                    a(id);
                }
                listener.intervalExpired(id, arg);
            }
        });
        timer.setRepeats(recur);
        timer.start();
        return id;
    }

    /** Cancels the interval with the given id. */
    public static void a (int id) {
        Timer timer;
        synchronized (_timers) {
            timer = (Timer)_timers.remove(id);
        }
        if (timer != null) {
            timer.stop();
        }
    }

    protected static HashMap _timers = new HashMap();
    protected static int _nextId;
}
