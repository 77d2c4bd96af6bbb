/*
 * Returns b_2.b_3 below API 24 and b_2.c_2 from API 24 on, both built from the same context and
 * uri.
 */
package support.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.provider.b_2;

public abstract class FontCallbackFactory {
    public static b_2.a_2 createFontCallback(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < 24) {
            return new b_2.b_3(context, uri);
        }
        return new b_2.c_2(context, uri);
    }
}
