/*
 * Forwards the SDK's messages to android.util.Log at debug, info and error level.
 */
package com.galdetia.sdk;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public class GaldetiaLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
