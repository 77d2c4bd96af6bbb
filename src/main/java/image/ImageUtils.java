/*
 * Decodes a drawable resource through MainApplication.instance's resources and scales it to an
 * exact pixel size; filtering is on, so the scaled bitmap is smoothed rather than pixel-picked.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltadex.ui.MainApplication;

public abstract class ImageUtils {
    /**
     * A drawable resource as a bitmap scaled to width x height pixels (e.g. a share thumbnail).
     */
    public static Bitmap decodeResource(int drawableRes, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.instance.getResources(), drawableRes);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
