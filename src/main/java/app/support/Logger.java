/*
 * Debug-only logging helpers that write through android.util.Log when DEBUG is set; the flag is
 * private and false here, so both methods currently log nothing.
 */
package app.support;

import android.util.Log;

import codec.StringDecoder;

public class Logger {

    private static boolean DEBUG = false;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void v(String message) {
        if (DEBUG) {
            Log.v(TAG, message);
        }
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d("", message);
        }
    }
}
