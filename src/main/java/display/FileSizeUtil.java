/*
 * Sums the bytes of every file under a path, and formats a byte count with the largest unit that
 * fits.
 */
package display;

import java.io.File;
import java.text.DecimalFormat;

public abstract class FileSizeUtil {
    /**
     * Bytes of all files under the path; 0 when it does not exist.
     */
    public static long getDirSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // null means not a listable folder: a plain file counts its length, anything else, such as
        // a missing path, counts 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * E.g. 512 gives "512B", 3072 gives "3.00KB", 5767168 gives "5.50MB".
     */
    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Under 1024 bytes the count is shown whole with no decimals; above, with two decimals,
        // e.g. 1536 gives "1.50KB".
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
