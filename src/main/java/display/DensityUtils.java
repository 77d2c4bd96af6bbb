/*
 * Converts between dp and pixels using the display density, reading resources through
 * MainApplication.instance when no context is passed.
 */
package display;

import android.content.Context;

import com.teltadex.ui.MainApplication;

/**
 * dp and px. getDimen gives a dimen resource in dp (R.dimen.dp_35 gives 35), and dpToPx turns dp
 * into pixels once, so dpToPx(getDimen(R.dimen.dp_35)) is 70 at density 2.
 */
public abstract class DensityUtils {
    public static float getDimen(int dimenRes) {
        Context context = MainApplication.instance;
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return dpToPx(MainApplication.instance, dp);
    }

    /**
     * Rounded to the nearest pixel, e.g. 4.5dp at density 3 gives 14.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values, since the cast
        // truncates toward zero.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // E.g. 75px at density 2 is 37.5, plus 0.5, cast to 38.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
