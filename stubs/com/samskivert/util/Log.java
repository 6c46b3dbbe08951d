// Stand-in for samskivert's Log, shadowing the served class: a module logger (debug a, info b, warning c) with one global level.
package com.samskivert.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log
{
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;

    public Log (String moduleName) {
        _moduleName = moduleName;
    }

    /** Logs a debug message. */
    public void a (String message) {
        log(DEBUG, message);
    }

    /** Logs an informational message. */
    public void b (String message) {
        log(INFO, message);
    }

    public void info (String message) {
        log(INFO, message);
    }

    /** Logs a warning. */
    public void c (String message) {
        log(WARNING, message);
    }

    /** Logs the throwable's stack trace at the given level. */
    public void a (int level, Throwable t) {
        if (level >= _level) {
            log(level, String.valueOf(t));
            t.printStackTrace(System.err);
        }
    }

    /** The global log level. */
    public static int a () {
        return _level;
    }

    public static void a (int level) {
        _level = level;
    }

    /** The name of a level (DEBUG, INFO, WARNING). */
    public static String b (int level) {
        return LEVELS[Math.max(0, Math.min(LEVELS.length - 1, level))];
    }

    /** The level of a name; INFO for an unknown name. */
    public static int e (String name) {
        for (int ii = 0; ii < LEVELS.length; ii++) {
            if (LEVELS[ii].equalsIgnoreCase(name)) {
                return ii;
            }
        }
        return INFO;
    }

    protected void log (int level, String message) {
        if (level >= _level) {
            String stamp;
            synchronized (_format) {
                stamp = _format.format(new Date());
            }
            System.err.println(stamp + " " + LEVELS[level] + " " + _moduleName + ": " + message);
        }
    }

    protected String _moduleName;

    protected static final String[] LEVELS = { "DEBUG", "INFO", "WARNING" };
    protected static int _level = e(System.getProperty("log_level", "INFO"));
    protected static final SimpleDateFormat _format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
}
