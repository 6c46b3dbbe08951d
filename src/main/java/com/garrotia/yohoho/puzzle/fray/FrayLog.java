/*
 * Holds a static logger for the fray package, with two static methods passing messages to it.
 */
package com.garrotia.yohoho.puzzle.fray;

import com.samskivert.util.n;

public class FrayLog
{
    public static n log = new n("yohoho.puzzle.fray");

    public static void logInfo (String message) {
	log.b(message);
    }

    public static void logWarning (String message) {
	log.c(message);
    }
}
