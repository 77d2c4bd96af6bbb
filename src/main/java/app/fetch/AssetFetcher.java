package app.fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import app.fetch.b_2;

public class AssetFetcher extends b_2 {
    @Override
    public void d(Object obj) throws IOException {
        close((InputStream) obj);
    }

    public void close(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public InputStream e(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    public AssetFetcher(AssetManager assetManager, String str) {
        super(assetManager, str);
    }
}
