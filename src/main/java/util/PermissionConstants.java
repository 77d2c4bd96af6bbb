/*
 * Holds the permission list that recording requests; the SDK check runs once when the class loads,
 * and every caller gets that same shared array.
 */
package util;

import android.Manifest;
import android.os.Build;

public abstract class PermissionConstants {
    /**
     * What recording needs: the microphone, and up to Android 9 the storage the recording is
     * written to (later versions need no permission for the app's own files directory).
     */
    public static final String[] RECORD_PERMISSIONS = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.RECORD_AUDIO};
}
