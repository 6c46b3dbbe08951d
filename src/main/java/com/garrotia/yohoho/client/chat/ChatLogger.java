package com.garrotia.yohoho.client.chat;

import com.samskivert.util.StringUtil;
import com.garrotia.util.MessageBundles;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatLogger
{
    /**
     * Closes any open log and, if a path is given, opens a text file at that path and logs any
     * received chats to it.
     * @param path The file path for the log. If null or blank, chat logging is disabled.
     * @return if there was no error while opening the log.
     */
    public static boolean openLog (YoClientContext ctx, String path)
    {
        // Closes the previous log first so that reopening never leaves an old file open; the field
        // is cleared even if close fails, so logMessage writes nothing until a new log is opened.
        if (writer != null) {
            try {
                writer.close();

            } catch (IOException ioe) {
                YohohoLog.logDebug("Error closing ChatLogger [cause=" + ioe + "].");
            }
            writer = null;
        }

        if (!StringUtil.a(path)) { // if we want to log chat
            try {
                // Opens in append mode so entries from earlier sessions stay in the file.
                writer = new FileWriter(path, true); // true means append
                // scatter some dates in there
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/d");
                // Reuses the shared Date instance rather than making a new one.
                date.setTime(System.currentTimeMillis());
                writer.write("====== " + fmt.format(date) + " ======" + lineSeparator);
                writer.flush();

            } catch (IOException ioe) {
                ctx.reportMessage("client.general", MessageBundles.tcompose(
                    "m.chat_log_fail", path));
                return false;
            }
        }
        return true;
    }

    /**
     * Append the text to the message log.
     */
    public static void logMessage (String text)
    {
        if (writer == null) {
            return; // if chat logging is disabled, then we do nothing
        }

        try {
            date.setTime(System.currentTimeMillis());
            writer.write(timeFormat.format(date) + text + lineSeparator);
            // Flushes every line so the file holds all received chat even if the log is never
            // closed.
            writer.flush(); // write the line out right away

        } catch (IOException ioe) {
            // do nothing for now
        }
    }

    /**
     * Null means chat logging is disabled, and logMessage then returns at once.
     */
    protected static FileWriter writer;

    protected static Date date = new Date();
    protected static SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss] ");

    protected static final String lineSeparator = System.getProperty("line.separator");
}
