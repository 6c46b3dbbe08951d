package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.util.StringUtil;
import com.samskivert.util.SystemInfo;
import com.garrotia.media.sound.SoundManager;
import com.garrotia.util.a8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.util.WebLinkUtil;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Allows users to report bugs.
 */
public class ReportBugController extends ah
{
    /**
     * Action commands handled here; handleAction returns false for any other command so it can be
     * handled elsewhere.
     */
    public static final String SUBMIT = "submit";
    public static final String CANCEL = "cancel";

    public void init (YoClientContext ctx, ReportBugPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
    }

    /**
     * Returns true for SUBMIT and CANCEL even when validation fails and the window stays open, and
     * false only for unknown commands.
     */
    public boolean handleAction (ActionEvent event)
    {
        String ac = event.getActionCommand();
        if (ac.equals(SUBMIT)) {
            // if they failed to fill in the subject, tsk tsk
            String subject = _panel.subjectField.getText();
            // A blank subject keeps the window open with an error and sends nothing.
            if (StringUtil.isBlank(subject)) {
                _panel.showError("m.subject_missing");
                return true;
            }
            // and if they failed to fill in the description, tsk tsk
            String desc = _panel.descriptionArea.getText();
            if (StringUtil.isBlank(desc)) {
                _panel.showError("m.description_missing");
                return true;
            }
            // send off the bug report (it runs in another thread)
            reportBug(_ctx, subject, desc);
            // The window closes at once. Success or failure is reported later through a message
            // from the sending thread.
            _ctx.getWorldPanel().popPanel(null);

        } else if (ac.equals(CANCEL)) {
            _ctx.getWorldPanel().popPanel(null);

        } else {
            return false;
        }
        return true;
    }

    /**
     * Gathers system information on the calling thread and then sends on a new thread, so this
     * returns before the report has gone out.
     */
    public static void reportBug (final YoClientContext ctx, final String subject,
                                    final String descrip)
    {
        YohohoLog.logWarning("Reporting bug: " + subject + ".");

        // gather up a pile of system information
        StringBuffer sysbuf = new StringBuffer();
        sysbuf.append("Yohoho version: ").append(GameVersion.getVersionString());
        sysbuf.append("\n").append(new SystemInfo());
        sysbuf.append("\nSound: ");
        SoundManager soundmgr = ctx.getSoundManager();
        if (soundmgr != null) {
            sysbuf.append(soundmgr.b());
        } else {
            sysbuf.append("<no sound manager>");
        }
        sysbuf.append("\nSubscriber: ");
        YoUserObject user = ctx.getUserObject();
        // Records "true" or "false", or "no-uobj" when there is no user object.
        sysbuf.append((user != null) ? ""+user.tokens.isSubscriber() : "no-uobj");
        final String sysinfo = sysbuf.toString();

        // throw the rest into the lap of another thread because we want the UI to continue working
        // while we send the report (which blocks)
        final List log = YoApp.getLog();
        Thread t = new Thread() {
            public void run () {
                try {
                    sendReport(ctx, subject, descrip, sysinfo, log);
                    // Reached only if sendReport returned without throwing, which means the whole
                    // server response was read.
                    showMessage(a8.b("m.bug_sent", subject));
                } catch (Exception e) {
                    // let the user know that we failed to send the report
                    showMessage(a8.b("m.bug_send_failed", subject));
                    YohohoLog.logDebug("Failed to report bug [e=" + e + "].");
                }
            }

            // ctx.showMessage is run from the client's run queue rather than from this sending
            // thread.
            protected void showMessage (String msg) {
                final String message = msg;
                Runnable comp = new Runnable() {
                    public void run () {
                        ctx.showMessage("client.general", message);
                    }
                };
                ctx.getClient().getRunQueue().postRunnable(comp);
            }
        };
        t.start();
    }

    /**
     * Blocking variant that sends on the caller's thread and reports success as a boolean. Its
     * sysinfo has only the version and the SystemInfo lines, with no sound or subscriber lines.
     */
    public static boolean reportBugSync (YoClientContext ctx, String subject, String descrip)
    {
        YohohoLog.logWarning("Reporting bug: " + subject + ".");

        // gather up a pile of system information
        String sysinfo = "Yohoho version: " + GameVersion.getVersionString() +
            "\n" + (new SystemInfo());

        // send the report on the calling thread
        List log = YoApp.getLog();
        try {
            sendReport(ctx, subject, descrip, sysinfo, log);
            return true;
        } catch (Exception e) {
            YohohoLog.logDebug("Failed to report bug [e=" + e + "].");
            YohohoLog.logError(e);
            return false;
        }
    }

    /**
     * Posts bug report data, along with the console log, to the bug report page. This blocks
     * until the server has responded.
     */
    protected static void sendReport (YoClientContext ctx, String subject, String descrip,
                                       String sysinfo, List log)
        throws MalformedURLException, IOException
    {
        // Each log entry becomes one newline-terminated line of the log field.
        StringBuffer buf = new StringBuffer();
        int size = log.size();
        for (int ii = 0; ii < size; ii++) {
            buf.append(log.get(ii)).append("\n");
        }
        String logmsgs = buf.toString();

        // create a connection to the bug report URL
        String url = WebLinkUtil.resolveWebappUrl(ctx, BUG_URI);
        // The auth value is derived from the final URL and is applied to the request headers
        // below.
        String authval = WebLinkUtil.getAuthenticatedUrl(ctx, url);
        HttpURLConnection conn = (HttpURLConnection)
            new URL(url).openConnection();
        // Output carries the POST body and input reads the response. With caching off, every
        // report goes to the server.
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty(
            "Content-Type", "application/x-www-form-urlencoded");
        WebLinkUtil.setAuthHeaders(conn, authval);

        try {
            // stream out our request parameters
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Every value is URL-encoded as UTF-8, so the body is plain ASCII. writeBytes needs
            // that because it keeps only the low byte of each char.
            String content = "subject=" + URLEncoder.encode(subject, ENCODING) +
                "&description=" + URLEncoder.encode(descrip, ENCODING) +
                "&sysinfo=" + URLEncoder.encode(sysinfo, ENCODING) +
                "&log=" + URLEncoder.encode(logmsgs, ENCODING);
            try {
                out.writeBytes(content);
                out.flush();
            } finally {
                out.close();
            }

            // obtain and display the response from the server
            String s;
            // Reading the response is what blocks until the server answers. An HTTP error status
            // makes getInputStream throw IOException, which callers treat as a failed send.
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
            try {
                while (null != (s = reader.readLine())) {
                    YohohoLog.logWarning(s);
                }
            } finally {
                reader.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    protected YoClientContext _ctx;
    protected ReportBugPanel _panel;

    /**
     * Resolved against the webapp base by WebLinkUtil.getWebappUrl.
     */
    protected static final String BUG_URI = "bug.wm";
    protected static final String ENCODING = "UTF-8";
}
