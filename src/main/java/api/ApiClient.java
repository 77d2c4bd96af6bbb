/*
 * Hands every caller the same ApiService, held in one lazily created instance together with the
 * base URL it was built for. getService goes through service(), which compares that URL with the
 * current server URL and calls init when they differ. A server switch therefore takes effect on
 * the next call, without a restart.
 */
package api;

import com.jalmeTra.network.request.ApiService;
import com.teltadex.ui.MainApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the app: Retrofit over OkHttp, with Gson and the RxJava2 call adapter,
 * against MainApplication.serverUrl. getService() hands out the ApiService, building it on first
 * use and again whenever serverUrl has changed since the last build.
 */
public class ApiClient {

    /**
     * Created by the first getInstance call; the class lock keeps two threads from each creating
     * one.
     */
    private static ApiClient instance;

    /**
     * Compared with equals, so a different but equal string does not cause a rebuild.
     */
    private String baseUrl;
    private ApiService service;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static ApiService getService() {
        return getInstance().service();
    }

    /**
     * Builds the client for the current serverUrl. The timeouts of MainApplication apply only
     * where their flag is on; otherwise OkHttp's defaults stay.
     */
    public synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (MainApplication.readTimeoutEnabled) builder.readTimeout(MainApplication.readTimeout, TimeUnit.SECONDS);
        if (MainApplication.writeTimeoutEnabled) builder.writeTimeout(MainApplication.writeTimeout, TimeUnit.SECONDS);
        if (MainApplication.callTimeoutEnabled) builder.callTimeout(MainApplication.callTimeout, TimeUnit.SECONDS);
        if (MainApplication.pingIntervalEnabled) builder.pingInterval(MainApplication.pingInterval, TimeUnit.SECONDS);
        baseUrl = MainApplication.serverUrl;
        // Retrofit requires the base URL to end in a slash, or build throws; relative paths such
        // as api/login are then appended after it.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private synchronized ApiService service() {
        // Runs under the instance lock, so a rebuild and a read of service never interleave. The
        // first call after a server switch pays for building a new client.
        if (service == null || !MainApplication.serverUrl.equals(baseUrl)) {
            init();
        }
        return service;
    }
}
