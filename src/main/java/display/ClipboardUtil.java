/*
 * Two unrelated helpers: a minutes-and-seconds formatter and a plain-text clipboard copy.
 */
package display;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Locale;

/**
 * Play-time labels and copying text to the clipboard.
 */
public abstract class ClipboardUtil {
    /**
     * Seconds as minutes and seconds, e.g. 95 gives "01:35".
     */
    public static String formatTime(int seconds) {
        // Minutes are not capped at 59, e.g. 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only the clip's description; the copied content is the text
        // argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
