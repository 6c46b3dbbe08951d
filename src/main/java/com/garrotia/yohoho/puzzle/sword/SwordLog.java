/*
 * Static helpers that pass sword-game messages and throwables to one shared n instance, created
 * with the name yohoho.puzzle.sword.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.n;

public class SwordLog
{
	public static n log = new n("yohoho.puzzle.sword");

	public static void logInfo(String message) {
		log.a(message);
	}

	public static void logWarning(String message) {
		log.b(message);
	}

	public static void logError(String message) {
		log.c(message);
	}

	public static void logException(Throwable t) {
		log.a(2, t);
	}
}
