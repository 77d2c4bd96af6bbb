/*
 * WebView client that leaves every navigation decision to the base client and refuses to load
 * pages that report an SSL error.
 */
package app.ui;

import android.app.Activity;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;

public class UrlWebViewClient extends WebViewClient {
    public Activity activity;

    public UrlWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // A decoding failure is swallowed here, so a malformed URL still reaches the base class
        // decision.
        try {
            if (!TextUtils.isEmpty(request.getUrl().toString())) {
                URLDecoder.decode(request.getUrl().toString(), "UTF-8");
            }
        } catch (Exception e) {

        }

        // Whether the navigation is taken over is decided entirely by the base client.
        return super.shouldOverrideUrlLoading(view, request);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Do not load pages with invalid SSL certificates
    }


}
