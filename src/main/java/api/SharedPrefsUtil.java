/*
 * Reads and writes one string at a time in a private SharedPreferences file named on each call; no
 * handle is kept, so every call looks the file up through the Context.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in a named SharedPreferences file, e.g. file "login" key "token", or file
 * "LOGIN" key "is_agree".
 */
public abstract class SharedPrefsUtil {
    /**
     * A key never written reads as "", never null.
     */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context, file).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
