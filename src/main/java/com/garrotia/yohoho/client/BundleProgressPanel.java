/*
 * Shows bundle download and client startup progress as a status line, a progress bar and a
 * time-remaining line. setState picks the bar's mode and a status message key for each phase, and
 * remembers the phase. setProgress and setTimeRemaining update the bar and the time line
 * independently of the phase. YoClient's download callback drives all three calls.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.util.a8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Displays the bundle download progress monitor.
 */
public class BundleProgressPanel extends JPanel
{
    /** The various states of this panel. */
    public static final int NONE = -1;
    /**
     * Phase codes accepted by setState. NONE is only the starting value, so the first real phase
     * always applies.
     */
    public static final int CHECKING_UPDATE = 0;
    public static final int DOWNLOADING_BUNDLES = 1;
    public static final int PATCHING_BUNDLES = 2;
    public static final int UNPACKING_BUNDLES = 3;
    public static final int APPLICATION_INIT = 4;
    public static final int DOWNLOAD_RETRY = 5;
    public static final int INIT_FAILED = 6;

    /**
     * Constructs the bundle download progress panel.
     */
    public BundleProgressPanel (YoClientContext ctx)
    {
        // keep this for later
        _messages = ctx.getMessageManager().a(
            "client.general");

        // create our layout manager
        c9 gl = new c8();
        gl.b(c9.c);
        setLayout(gl);
        setOpaque(false);

        // add our status label
        _status = UiFactory.clientGeneral.createPlainLabel(" ", 1);
        _status.setHorizontalAlignment(SwingConstants.CENTER);
        add(_status);

        // add the progress bar in a sub panel
        JPanel panel = new JPanel(new c8());
        panel.setOpaque(false);
        add(panel);
        // Range 0..100 matches the percent that setProgress passes straight through.
        _progress = new JProgressBar(0, 100);
        panel.add(_progress);

        // add our time remaining label
        _time = UiFactory.clientGeneral.createPlainLabel(" ", 0);
        _time.setHorizontalAlignment(SwingConstants.CENTER);
        add(_time);
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        // Turns off indeterminate mode once the panel leaves its container, so the bar no longer
        // animates.
        _progress.setIndeterminate(false);
    }

    /**
     * Configures our current installation state.
     */
    public void setState (int state)
    {
        // The download callback calls setState(DOWNLOADING_BUNDLES) on every progress tick, so
        // repeated phases return here without resetting the bar or text.
        if (_state == state) {
            return;
        }

        String message = null;
        switch (state) {
        case CHECKING_UPDATE:
            _progress.setIndeterminate(true);
            message = "m.checking_update";
            break;

        case DOWNLOADING_BUNDLES:
            _progress.setIndeterminate(false);
            message = "m.downloading_bundles";
            break;

        case PATCHING_BUNDLES:
            _progress.setIndeterminate(true);
            message = "m.patching_bundles";
            break;

        case UNPACKING_BUNDLES:
            _progress.setIndeterminate(true);
            message = "m.unpacking_bundles";
            break;

        case APPLICATION_INIT:
            _progress.setIndeterminate(true);
            // No download time applies during startup, so the time line is blanked to a space.
            _time.setText(" ");
            message = "m.application_initializing";
            break;

        case DOWNLOAD_RETRY:
            _progress.setIndeterminate(false);
            message = "m.retrying_download";
            break;

        case INIT_FAILED:
            _progress.setIndeterminate(false);
            message = "m.init_failed";
            break;

        // An unknown code is logged and ignored, leaving _state, the bar mode and the status text
        // unchanged.
        default:
            YohohoLog.logDebug("Unknown bundle progress state " +
                         "[state=" + state + "].");
            return;
        }
        _status.setText(_messages.c(message));
        _state = state;
    }

    /**
     * Updates the progress bar with a percent complete value (between zero
     * and one hundred).
     */
    public void setProgress (int percent)
    {
        _progress.setValue(percent);
    }

    /**
     * Configures the approximate time remaining in seconds.
     */
    public void setTimeRemaining (long seconds)
    {
        // Integer division rounds down. For example, 119 seconds gives 1 and the "one" key, 59
        // gives 0 and the "less" key, and 600 gives 10. Negative input also falls into the "less"
        // case.
        int minuteTime = (int)(seconds/60);
        String timeStr;
        if (minuteTime <= 0) {
            timeStr = "m.time_remaining_less";
        } else if (minuteTime == 1) {
            timeStr = "m.time_remaining_one";
        } else {
            // The minute count, such as "10", goes in as an argument alongside the
            // m.time_remaining key.
            timeStr = a8.b(
                "m.time_remaining", String.valueOf(minuteTime));
        }
        _time.setText(_messages.c(timeStr));
    }

    protected a8 _messages;
    protected JLabel _status;
    protected JProgressBar _progress;
    protected JLabel _time;

    /**
     * Starts as NONE so the early-return check in setState never matches a real phase on the first
     * call.
     */
    protected int _state = NONE;
}
