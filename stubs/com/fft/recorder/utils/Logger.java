/*
 * Stand-in for the audio recorder library's Logger: printf-style lines to android.util.Log, printed only when
 * RecordManager.init was asked to show the log.
 */
package com.fft.recorder.utils;

import android.util.Log;

public class Logger {

    public static boolean showLog = false;

    public static void info(String tag, String format, Object... args) {
        if (showLog) {
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
