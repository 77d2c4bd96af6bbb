/*
 * Abstract Glide DataFetcher for content URIs. Subclasses supply open and close for their data
 * type. loadData opens the URI synchronously through the ContentResolver, keeps the result for
 * cleanup and reports it to the callback. cleanup later closes it.
 */
package app.fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

import com.bumptech.glide.load.data.DataFetcher;

public abstract class LocalUriFetcher implements DataFetcher {
    /**
     * Holds the opened data so cleanup can close it; it stays null if opening failed.
     */
    public Object data;
    public final ContentResolver resolver;
    public final Uri uri;

    /**
     * Left empty because loadData finishes opening before returning, so there is no work in
     * progress to stop.
     */
    @Override
    public void cancel() {
    }

    public abstract void close(Object obj) throws IOException;

    public abstract Object open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            Object open = open(this.uri, this.resolver);
            this.data = open;
            callback.onDataReady(open);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG, so the stack trace is logged only when debug logging is
            // enabled for this tag; the failure is reported either way. Only FileNotFoundException
            // is caught, and other exceptions from open propagate.
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Closing errors are ignored because the load has already finished and no one is left to
        // report them to.
        Object obj = this.data;
        if (obj != null) {
            try {
                close(obj);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
