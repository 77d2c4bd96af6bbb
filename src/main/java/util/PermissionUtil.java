/*
 * Sends the user to the system's app details screen, using a package URI built from the activity's
 * own package name; startActivity returns without waiting for the user.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class PermissionUtil {
    /**
     * Opens the system settings page of this app, where its permissions are switched.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
