package com.telnenor.mobile.sdk.config.system;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger (the real SDK is an ad service and is not rebuilt): writes to
 * android.util.Log; info lines only when DEBUG is set.
 */
public class MMLog {
	private static final String TAG = "MMU";
	public static boolean DEBUG = false;

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(Throwable t, String msg) {
		Log.e(TAG, msg, t);
	}
}
