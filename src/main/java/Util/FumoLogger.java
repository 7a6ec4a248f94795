/*
 * Writes the shell's messages to Android's log under one tag.
 */
package Util;

import android.util.Log;

public class FumoLogger {

    private static final String TAG = "Fumo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
