/*
 * Glide fetcher that streams a file out of the app's assets by path. AssetPathFetcher drives it:
 * loadResource opens the path given to the constructor, and close releases the stream when the
 * load is cleaned up.
 */
package app.fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.AssetPathFetcher;

public class AssetFetcher extends AssetPathFetcher<InputStream> {
    /**
     * Casts an untyped stream and forwards to close; a non-InputStream argument throws
     * ClassCastException.
     */
    public void d(Object obj) throws IOException {
        close((InputStream) obj);
    }

    public void close(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public InputStream loadResource(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    public AssetFetcher(AssetManager assetManager, String str) {
        super(assetManager, str);
    }
}
