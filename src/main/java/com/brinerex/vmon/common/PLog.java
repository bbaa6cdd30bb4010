/*
 * Static wrappers over android.util.Log. The one-argument forms log under the shared TAG, and the
 * two-argument forms take a caller-chosen tag.
 */
package com.brinerex.vmon.common;

import android.util.Log;

public class PLog {
    private static final String TAG = "vmon";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
