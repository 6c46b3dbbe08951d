package com.garrotia.yohoho.client;

import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.Interval;
import com.samskivert.util.IntervalManager;
import com.garrotia.media.r;
import com.garrotia.media.util.ae0;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.swing.plaf.YoLookAndFeel;

import java.awt.DisplayMode;
import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the Yohoho client application.
 */
public class YoApp implements Runnable
{
    /**
     * Must run before run(); it builds the still hidden window, the media manager and the client.
     */
    public void initialize ()
        throws IOException
    {
        // create our window, but don't show it until everything is initialized
        window = new ClientFrame();

        // create the media manager
        mediaManager = r.a(window);
        window.a(mediaManager);

        // create the yohoho client
        server = new YoClient(mediaManager, window);
    }

    public void run ()
    {
        // start up our client
        server.start();

        // calculate a display mode
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = env.getDefaultScreenDevice();
        DisplayMode pmode = null;
        try {
            // Asks for at least 16-bit colour, so a current depth of 8 requests 16 while 32 stays
            // 32.
            int dd = Math.max(gd.getDisplayMode().getBitDepth(), 16);
            // pmode stays null if probing throws, and that rules out full-screen below.
            pmode = ae0.a(gd, 800, 600, dd, 15);
        } catch (Throwable t) {
            // probing the display mode can fail on some systems
            YohohoLog.logDebug("Failed to probe display mode.");
            YohohoLog.logError(t);
        }

        // switch to full-screen mode if that's what we're doing
        if (ClientConfig.isFullScreen() && gd.isFullScreenSupported() && pmode != null) {
            YohohoLog.logWarning("Switching to screen mode [mode=" + ae0.a(pmode) + "].");
            window.setUndecorated(true);
            gd.setFullScreenWindow(window);
            gd.setDisplayMode(pmode);

            // pack now that we've set full screen mode
            window.pack();

            // schedule our first update after a short delay
            IntervalManager.register(new Interval() {
                public void intervalExpired (int id, Object arg) {
                    scheduleUpdate();
                }
            }, 5000L, null, false);

        } else {
            // otherwise show the window and start updating right away
            window.pack();
            SwingUtil.centerWindow(window);
            window.show();
            scheduleUpdate();
        }

	    // start downloading bundles after we've got our window up and running
	    server.downloadBundles();
    }

    /**
     * Queues a call to the media manager on the AWT event thread.
     */
    protected void scheduleUpdate ()
    {
        // mediaManager.b() always runs on the AWT event thread.
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                mediaManager.b();
            }
        });
    }

    /**
     * Provides access to the log of console messages.
     */
    public static List getLog ()
    {
        return consoleLog;
    }

    public static void main (String[] args)
    {
        // Redirected before anything else, so all later console output, initialization errors
        // included, is kept for bug reports and still reaches the original streams.
        System.setOut(new YoConsoleStream(consoleLog, System.out));
        System.setErr(new YoConsoleStream(consoleLog, System.err));

        // hand our context class loader to the look and feel
        YoLookAndFeel.setClassLoader(Thread.currentThread().getContextClassLoader());

        // create the Yohoho app and initialize it
        YoApp app = new YoApp();
        // An initialization failure is logged and run() is not queued.
        try {
            app.initialize();
        } catch (IOException ioe) {
            YohohoLog.logDebug("Error initializing application.");
            YohohoLog.logError(ioe);
            return;
        }

        // queue up a call to the client on the AWT thread
        EventQueue.invokeLater(app);
    }

    // our client object
    protected YoClient server;

    // our client window
    protected ClientFrame window;

    // our media manager
    protected r mediaManager;

    // our ring buffer of console messages for bug reports
    protected static ArrayList consoleLog = new ArrayList () {
        // Keeps the list bounded. Once it holds more than 5000 entries, the oldest entries are
        // removed and index 0 is overwritten with a running count of pruned lines.
        public boolean add (Object o) {
            if (size() > 5000) {
                removeRange(0, 499);
                pruned += (pruned == 0) ? 500 : 499;
                set(0, "[" + pruned + " lines pruned]");
            }
            return super.add(o);
        }
        private int pruned = 0;
    };
}
