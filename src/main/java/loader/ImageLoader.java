/*
 * Formats the current time on a 24-hour clock; a new SimpleDateFormat per call avoids sharing that
 * non-thread-safe class.
 */
package loader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "last refreshed" label of the pull-to-refresh lists.
 */
public abstract class ImageLoader {
    /**
     * Now, e.g. "2024-05-01 14:03:22".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
