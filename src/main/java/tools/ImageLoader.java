/*
 * Builds content Uris for app files through FileProvider; AUTHORITY must match the provider's
 * authority in the manifest, and a file outside its configured paths throws
 * IllegalArgumentException.
 */
package tools;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for the app's own files, through the FileProvider the manifest declares.
 */
public abstract class ImageLoader {
    public static final String AUTHORITY = "com.teltadex.ui.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
