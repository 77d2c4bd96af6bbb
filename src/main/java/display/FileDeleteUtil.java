/*
 * Deletes a path depth-first, children before their folder, since File.delete fails on a non-empty
 * folder; listFiles returns null for files and missing paths, ending the recursion.
 */
package display;

import java.io.File;

public abstract class FileDeleteUtil {
    /**
     * Deletes the folder at the path with everything in it; a missing folder is left as it is.
     */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
