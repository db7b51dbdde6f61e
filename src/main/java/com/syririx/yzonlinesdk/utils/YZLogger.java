/*
 * Thin wrapper that sends error messages to Android's Log.e.
 */
package com.syririx.yzonlinesdk.utils;

import android.util.Log;

public class YZLogger {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
