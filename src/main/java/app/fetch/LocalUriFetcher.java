package app.fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.fetch.d_2;

public abstract class LocalUriFetcher implements d_2 {
    public Object data;
    public final ContentResolver resolver;
    public final Uri uri;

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
    public final void c(Priority priority, d_2.a_2 callback) {
        try {
            Object open = open(this.uri, this.resolver);
            this.data = open;
            callback.e(open);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.d(e);
        }
    }

    @Override
    public void b() {
        Object obj = this.data;
        if (obj != null) {
            try {
                close(obj);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public DataSource f() {
        return DataSource.LOCAL;
    }
}
