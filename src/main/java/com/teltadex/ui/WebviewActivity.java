/*
 * Shows the page named by the linkUrl extra in a WebView with JavaScript and DOM storage on,
 * password and form-data saving off, and scroll bars hidden. The chrome client turns page alerts
 * into toasts and copies a shortened page title into the header. The view client cancels any load
 * that hits an SSL error. A cancel-agreement link appears only on the privacy-policy page after
 * agreement was stored as "yes", and it opens the agreement prompt.
 */
package com.teltadex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.BaseActivity;

import api.SharedPrefsUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public String linkUrl = "";
    /**
     * Both come from intent extras and are null when absent.
     */
    public String pageType = "";
    public RelativeLayout backArrow;
    public TextView titleText;
    public TextView cancelAgreeText;
    public Context context;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        MainApplication.addActivity(this);
        context = this;

        // Read before initViews, which checks pageType to decide whether the cancel-agreement link
        // shows.
        linkUrl = getIntent().getStringExtra("linkUrl");
        pageType = getIntent().getStringExtra("pageType");

        // initViews must run first because bindListeners sets listeners on the views it finds.
        initViews();
        bindListeners();

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        /** 设置webview的处理页面时 是否支持JavaScript代码的执行***/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        // Both clients are set before loadUrl so the first page's title, alerts and SSL errors go
        // through them.
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(linkUrl);
    }

    private void bindListeners() {
        backArrow.setOnClickListener(this);
        cancelAgreeText.setOnClickListener(this);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.mWebView);
        backArrow = (RelativeLayout)findViewById(R.id.rl_left_arrow);
        titleText = (TextView)findViewById(R.id.tv_title);
        cancelAgreeText = (TextView)findViewById(R.id.tv_cancel_agree);
        // Requires both the privacy-policy page type and a stored is_agree value of exactly "yes".
        if("privacy_policy".equals(pageType) && "yes".equals(SharedPrefsUtil.getString(getApplicationContext(), "LOGIN", "is_agree"))){
            cancelAgreeText.setVisibility(View.VISIBLE);
        }else{
            cancelAgreeText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.tv_cancel_agree:
            // Opens the agreement prompt with type "3", where the welcome screen uses "1".
            Intent intent1 = new Intent(activity, AgreementPromptActivity.class);
            intent1.putExtra("agreementType","3");
            startActivity(intent1);
            break;
        case R.id.rl_left_arrow:
            finish();
            break;
        default:
            break;
        }
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default behaviour, which keeps link navigation inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading rather than
            // proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    public final class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            //此处可屏蔽网页的alert弹框
            result.confirm();

            showToast(message);
            return true;
        }


        // 获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String titleStr) {
            super.onReceivedTitle(view, titleStr);
            // A blank title, or one containing ".com", shows the fixed label. Longer titles are
            // cut to six characters plus an ellipsis, so "Privacy Policy" becomes "Privac...".
            if((!TextUtils.isEmpty(titleStr)) && !titleStr.contains(".com")){
                if(titleStr.length() > 6){
                    titleStr = titleStr.substring(0,6)+"...";
                }
                titleText.setText(titleStr);
            }else{
                titleText.setText("返回");
            }
        }
    }

}
