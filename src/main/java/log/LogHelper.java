/*
 * Writes messages at debug priority, all under the fixed tag LogHelper.
 */
package log;

import android.util.Log;

/**
 * Plain message logging under one tag.
 */
public abstract class LogHelper {
    public static final String TAG = "LogHelper";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
