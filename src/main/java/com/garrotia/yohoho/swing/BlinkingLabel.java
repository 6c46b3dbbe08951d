package com.garrotia.yohoho.swing;

import com.samskivert.swing.Timer;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label which simply blinks.
 */
public class BlinkingLabel extends JLabel
{
    /**
     * Create a simple label to be used for warning icons.
     */
    public BlinkingLabel (boolean blink)
    {
        this(null, blink);
        
        // Only this constructor fixes the preferred size at 19x17. With no normal icon, the label
        // is blank outside alerts.
        setPreferredSize(_blinkSize);
    }

    public BlinkingLabel (Icon unchanged, boolean blink)
    {
        super();

        _normalIcon = unchanged;
        setIcon(unchanged);
        // When false, the alert icon stays solid for the whole alert instead of flashing.
        _blinking = blink;
    }

    public void blink (long duration)
    {
        long time = System.currentTimeMillis();
        // Shows the first state now rather than waiting for the first timer tick.
        updateIcon(time);

        // we can't remove ourselves from the blinkers list until we
        // know we're done.. also keep track of when our blink should
        // end.
        addBlinker(this);
        // Calling blink again while blinking adds no second entry; it only moves the end time to
        // now plus the new duration.
        _blinkEnd = time + duration;
    }

    /**
     * Try to update the state of blinking.
     *
     * @return true if this object is done blinking.
     */
    protected boolean updateBlink (long now)
    {
        if (now < _blinkEnd) {
            updateIcon(now);
            return false;
        }
        // Once the time is up, the normal icon is always restored.
        setAlertIcon(false);
        return true;
    }

    /**
     * Set the label's icon based on whether there is an alert or not.
     */
    protected void setAlertIcon (boolean isAlert)
    {
        setIcon(isAlert ? _alertIcon : _normalIcon);
    }

    /**
     * Within each 800ms period the alert icon shows for 301..799 and the normal icon for 0..300.
     * At 1000ms the remainder is 200, so the normal icon shows.
     */
    protected void updateIcon (long stamp)
    {
        // we blink off and on every 800ms
        setAlertIcon(!_blinking || (stamp % 800L > 300L));
    }

    protected static void addBlinker (BlinkingLabel blinker)
    {
        if (!_blinkers.contains(blinker)) {
            _blinkers.add(blinker);
            if (!_blinkTimer.isRunning()) {
                _blinkTimer.start();
            }
        }
    }

    /** The time at which our blinking ends. */
    protected long _blinkEnd;

    /** Our icon when not blinking. */
    protected Icon _normalIcon;

    /** Whether we are blinking. */
    protected boolean _blinking;

    /**
     * Shared by every label and updated from both blink and the timer callback.
     */
    protected static final ArrayList _blinkers = new ArrayList();

    protected static final Dimension _blinkSize = new Dimension(19, 17);

    /** The icon shown while alerting. */
    protected static Icon _alertIcon;

    /** The timer that handles all alert label animation. */
    protected static final Timer _blinkTimer = new Timer(99, new ActionListener() {
        public void actionPerformed (ActionEvent e) {
            long now = System.currentTimeMillis();
            // Walks backwards so that removing entry ii doesn't skip the next one.
            for (int ii = _blinkers.size()-1; ii >= 0; ii--) {
                BlinkingLabel bl = (BlinkingLabel)_blinkers.get(ii);
                if (bl.updateBlink(now)) {
                    // done blinking
                    _blinkers.remove(ii);
                }
            }

            if (_blinkers.isEmpty()) {
                // Stops when no label is blinking; addBlinker starts it again.
                _blinkTimer.stop();
            }
        }

    });

    static {
        _alertIcon = UiFactory.clientGeneral.getIcon(
            "media/yohoho/icons/change_alert.png");
        _blinkTimer.setCoalesce(true);
    }
}
