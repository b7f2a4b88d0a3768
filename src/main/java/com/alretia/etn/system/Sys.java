/*
 * Thin logging helpers: debug messages go under the ETN tag unless another is given, a null
 * message is logged as "null", and exceptions are logged at error level with their stack trace.
 */
package com.alretia.etn.system;

import android.util.Log;

public class Sys {
	public static final String TAG = "ETN";

	public static void log(String msj) {
		log(TAG, msj);
	}

	public static void log(String tag, String msj) {
		Log.d(tag, msj == null ? "null" : msj);
	}

	public static void log(Exception e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
