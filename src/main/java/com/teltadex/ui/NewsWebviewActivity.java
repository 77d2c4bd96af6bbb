/*
 * Shows one news article, company profile or about page in a WebView, chosen by the "newsType" and
 * "newsId" Intent extras. onCreate configures the WebView, sets the header title and whether the
 * article title and time rows show, and then calls loadDetail. loadDetail posts the numeric id
 * with the stored login token. The content of an accepted reply is URL-decoded, wrapped by
 * wrapHtml in a mobile viewport page, and loaded into the WebView. ChromeClient turns JavaScript
 * alerts into toasts, and PageViewClient cancels any load that hits an SSL error.
 */
package com.teltadex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestNewsDetail;
import com.jalmeTra.network.response.ResponseNewWebcontent;
import com.common.BaseActivity;

import api.ApiClient;
import api.SharedPrefsUtil;
import display.ErrorLogger;
import display.StringUtil;
import rx.RxSchedulers;
import app.toast.ToastUtil;

import java.net.URLDecoder;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("SetJavaScriptEnabled")
public class NewsWebviewActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private TextView newsTitleView;
    private TextView newsTimeView;
    private WebView webView;
    private RelativeLayout leftArrow;



    Context context;
    // 传递参数；用于联网获取web-content数据
    String newsType = "", newsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_webview);
        MainApplication.addActivity(this);
        context = this;
        newsType = getIntent().getStringExtra("newsType");
        newsId = getIntent().getStringExtra("newsId");
        bindViews();
        bindListeners();

        // JavaScript and DOM storage are on for the article HTML, while saved passwords and form
        // data are off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);// 代码来设置WebView的缩放比例
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);// 设置网页中文本的缩放百分比
        // Narrow columns together with overview mode fit the text to the screen width instead of
        // making the reader scroll sideways.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // "cat" and "content" show the article title and time rows, while "company" and "about"
        // hide them and set their own header text. All four load by the same newsId, and any other
        // value leaves the page empty.
        if("cat".equals(newsType)) {
            titleView.setText("返回");
            newsTitleView.setVisibility(View.VISIBLE);
            newsTimeView.setVisibility(View.VISIBLE);
            loadDetail("cat");
        } else if("content".equals(newsType)) {
            titleView.setText("返回");
            newsTitleView.setVisibility(View.VISIBLE);
            newsTimeView.setVisibility(View.VISIBLE);
            loadDetail("content");
        } else if("company".equals(newsType)) {
            titleView.setText("公司简介");
            newsTitleView.setVisibility(View.GONE);
            newsTimeView.setVisibility(View.GONE);
            loadDetail("content");
        } else if("about".equals(newsType)) {
            titleView.setText("关于音基考试");
            newsTitleView.setVisibility(View.GONE);
            newsTimeView.setVisibility(View.GONE);
            loadDetail("content");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_arrow:                   // 返回
                finish();
                break;
        }
    }
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        newsTitleView = (TextView) findViewById(R.id.text_news_title);
        newsTimeView = (TextView) findViewById(R.id.text_news_time);
        webView = (WebView) findViewById(R.id.mWebView);
        leftArrow = (RelativeLayout) findViewById(R.id.rl_left_arrow);
    }

    private void bindListeners(){
        leftArrow.setOnClickListener(this);
    }


    /**
     * Prepends a head with a device-width viewport and a style that caps images at 100% width,
     * then closes body and html. Example: "<p>Hi</p>" becomes head + "<p>Hi</p></body></html>".
     */
    private String wrapHtml(String htmlText){
        try {
            // 这个是让html中宽度,在手机上能根据定义自适应的。
            String head = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%;}</style></head><body>";
            String buff = head + htmlText + "</body></html>";
            return buff;
        } catch(Exception ex) {}
        return "";
    }
    final class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result)
        {
            // Confirming at once resolves the page's alert call, and returning true stops the
            // WebView from showing its own dialog; the message goes to a toast instead.
            result.confirm();
            showToast(message);
            return true;

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class PageViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling stops the load whenever the certificate check fails, so such a page shows
            // nothing.
            handler.cancel();
        };
    }
    // type: cat / content
    private void loadDetail(final String type) {
        RequestNewsDetail request = new RequestNewsDetail();
        // newsId is converted with StringUtil.toInt and sent as the request id; every branch of
        // onCreate reaches this point with the same id.
        request.setId( StringUtil.toInt(newsId) );
        String postData = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        ApiClient.getService().newsDetail(SharedPrefsUtil.getString(MainApplication.instance,
                "login","token"),requestBody).compose(RxSchedulers.getInstance().<ResponseNewWebcontent>applySchedulers())
                .subscribe(new Observer() {

                    public void onSuccess(ResponseNewWebcontent returnData) {

                        Log.d("ContentValues",returnData.toString());
                        // The try covers all of the reply handling, so a null response body or a
                        // decoding failure is logged instead of thrown.
                        try {
                            if("1".equals(returnData.getCode())) {
                                newsTitleView.setText(returnData.getResponse().getTitle());
                                // The content arrives URL-encoded, so it is decoded as UTF-8 and
                                // then loaded as HTML with a null base URL.
                                webView.loadDataWithBaseURL(null, wrapHtml(URLDecoder.decode(
                                        returnData.getResponse().getContent(), "UTF-8")),
                                        "text/html;charset=utf-8",
                                        "utf-8", null);
                            } else {
                                // Falls back to an empty message, so a missing message shows as
                                // "code-" rather than "code-null".
                                String message = "";
                                if (!TextUtils.isEmpty(returnData.getMessage())) {
                                    message = returnData.getMessage();
                                }
                                ToastUtil.showLong(context, returnData.getCode() + "-" + message);
                            }
                        } catch(Exception ex) {
                            ErrorLogger.log("requestData_getWebviewContent", ex);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ResponseNewWebcontent) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures are only logged; the page stays blank and no
                        // toast is shown.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues",e);

                    }

                    @Override
                    public void onComplete() {
                        Log.d("ContentValues", "请求成功");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        Log.d("ContentValues", "开始采用subscribe连接");
                    }
                });
    }

}
