/*
 * Stand-in for the unnamed third-party SDK that WelcomeActivity starts once the user has agreed (its maker and
 * service are unknown and can't be had): init starts nothing and only notes the call in the log when debugging.
 */
package sdk;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        SdkInitializer.debug = debug;
    }

    public static void init(Context context, String appKey, String channel) {
        if (debug) {
            Log.d("SdkInitializer", "init: no SDK service on this device");
        }
    }
}
