/*
 * Sends caught exceptions to Logcat and also keeps a short text history of them in memory, which
 * takeLogScreen shows in a dialog. The history is static and shared by every caller, guarded by
 * the class lock.
 */
package display;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import java.util.LinkedList;

/**
 * Logs caught exceptions under a tag and keeps the latest ones for the log screen.
 */
public abstract class ErrorLogger {
    private static final int MAX_ENTRIES = 50;
    /**
     * Newest entry at the head; past 50 the oldest is dropped from the tail, so the list never
     * holds more than MAX_ENTRIES.
     */
    private static final LinkedList<String> entries = new LinkedList<>();

    public static void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
        // The entry holds e.toString(), the exception class and message, not the stack trace.
        keep("E/" + tag + ": " + e);
    }

    public static void warn(String tag, Throwable e) {
        Log.w(tag, e);
        keep("W/" + tag + ": " + e);
    }

    private static synchronized void keep(String entry) {
        entries.addFirst(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.removeLast();
        }
    }

    /**
     * Shows the kept entries, newest first, in a dialog over the screen that holds the view.
     */
    public static synchronized void takeLogScreen(View view) {
        StringBuilder text = new StringBuilder();
        for (String entry : entries) {
            text.append(entry).append('\n');
        }
        new AlertDialog.Builder(view.getContext())
                .setTitle("日志")
                .setMessage(text.length() == 0 ? "暂无日志" : text.toString())
                .setPositiveButton("确定", null)
                .show();
    }
}
