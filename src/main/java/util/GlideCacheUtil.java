/*
 * Clears Glide's memory cache on the calling thread and starts a new thread for the disk cache,
 * returning without waiting, so the disk cache may still be clearing afterwards. Glide is looked
 * up through the application context.
 */
package util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's image caches.
 */
public class GlideCacheUtil {
    /**
     * The memory cache is cleared at once (call it on the main thread); the disk cache is cleared
     * on a background thread, as Glide requires.
     */
    public void clearImageCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
