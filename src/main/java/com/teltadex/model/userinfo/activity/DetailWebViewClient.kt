/*
 * Handles WebView page events: after each page finishes it caps image widths through
 * injectImageScaling, and load errors are only logged after the default handling runs.
 */
package com.teltadex.model.userinfo.activity

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class DetailWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Runs on every finished load, so images are scaled in later pages as well as the first.
        injectImageScaling(view)
        view?.evaluateJavascript("(function() { return document.body.scrollHeight; })();") { }
        Log.d("WebView", "Page finished loading: $url")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Log.e("WebView", "Error loading page: ${error?.description}")
    }
}
