/*
 * Gives a Handler for the current thread's looper; threads without one, such as plain worker
 * threads, get the main looper, so their posts run on the main thread.
 */
package support.util;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerProvider {
    /**
     * A handler on the calling thread's looper, or on the main looper when the thread has none.
     */
    public static Handler getHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
