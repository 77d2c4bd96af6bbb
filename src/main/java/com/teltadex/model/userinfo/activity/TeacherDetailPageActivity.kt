/*
 * Displays a teacher's profile in a view-based layout and lets the user ask to be associated with
 * that teacher. onCreate reads the teacher id from the intent and sends the detail request through
 * UserInfoViewModel. It then starts two collectors in lifecycleScope: one turns association
 * results into toasts, and the other fills the text fields, avatar and two WebViews from each
 * detail response. Every request is a Gson-serialized object sent as a JSON body along with the
 * login token read from SharedPrefsUtil.
 */
package com.teltadex.model.userinfo.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.jalmeTra.network.request.userinfo.RequestAddGroupTeacher
import com.jalmeTra.network.request.userinfo.RequestUserInfoDetail
import com.jalmeTra.network.response.userinfo.ResponseUserInfoDetail
import com.common.BaseActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import com.teltadex.ui.R
import com.teltadex.ui.myview.RoundImageView
import app.ui.binding.TeacherDetailBinding
import image.ImageLoader
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import api.SharedPrefsUtil

class TeacherDetailPageActivity: BaseActivity() {
    lateinit var viewModel: UserInfoViewModel
    lateinit var  binding:TeacherDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeacherDetailBinding.inflate(layoutInflater)
        // The content view must be set before the collector below runs, because its findViewById
        // lookups search this layout.
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)   //状态栏字体是深色
            .fullScreen(false)      //非全屏
            .init();
        // The view model must be assigned before loadTeacherDetail and the collectors, which all
        // use it; reading the lateinit field earlier would throw.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserInfoViewModel::class.java)
        // A missing extra gives -1, which is sent in the request unchanged.
        val teacherId=intent.getIntExtra("TEACHER_ID",-1)
        loadTeacherDetail(teacherId)
        // One collector for the activity's lifetime: each tap on "我要关联" only sends the request. drop(1)
        // skips the value held when it starts, so a recreated screen does not toast an old result.
        lifecycleScope.launch {
            viewModel._primaryResponseState.drop(1).collect(AssociateResultCollector)
        }
        lifecycleScope.launch {
            // Null responses and null payloads are skipped, so the fields keep whatever they last
            // showed.
            viewModel.responseFlow.collect { response ->
                response?.let {
                    val detail = it.response as ResponseUserInfoDetail?
                    if (detail != null) {
                        val teacherName: TextView = findViewById(R.id.text_teacher_name)
                        teacherName.text = detail.userName
                        val studentCount: TextView = findViewById(R.id.text_student_count)
                        // Missing values fall back to 0 or empty text; for example, a null snum
                        // shows "累计学员人数: 0".
                        studentCount.text = "累计学员人数: ${detail.snum ?: 0}"
                        val area: TextView = findViewById(R.id.text_province)
                        area.text = "考区: ${detail.province ?: ""}"
                        val website: TextView = findViewById(R.id.text_website)
                        website.text = "网址: ${detail.information ?: ""}"
                        val teacherImage: RoundImageView = findViewById(R.id.image_teacher)
                        ImageLoader.load(detail.imagePath, teacherImage, R.drawable.head_icon)
                        val webViewContent: WebView = findViewById(R.id.webview_content)
                        // Both WebViews go through the same setup, so null content renders a page
                        // with an empty body.
                        setupWebView(webViewContent, detail.content ?: "")
                        val webViewContentExt: WebView = findViewById(R.id.webview_content_ext)
                        setupWebView(webViewContentExt, detail.contentExt ?: "")
                        }
                    }
                }
            }
    }

    // Scales every image down to the page width
    private fun resizeImages(view: WebView?) {
        // This runs as a javascript: URL inside the document that has just finished loading; a
        // null view does nothing.
        view?.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];   img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()")
    }

    private fun setupWebView(webView: WebView, content: String) {
        // The client only re-applies the image resize when a page finishes and logs load errors;
        // it does not override URL handling.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                resizeImages(view)
                Log.d("WebView", "Page finished loading: $url")
            }
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e("WebView", "Error loading page: ${error?.description}")
            }
        }
        // JavaScript must be enabled for both the onPageFinished script and the delayed script in
        // wrapHtml to run.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // With wide viewport off and narrow columns, text is laid out to the view's width instead
        // of a wider page width.
        webView.settings.useWideViewPort = false
        webView.settings.textSize = WebSettings.TextSize.NORMAL
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.loadWithOverviewMode = true

        // Consume all touches on the web content
        webView.setOnTouchListener { v, event ->
            true
        }
        // The HTML is passed in as UTF-8 text rather than fetched, after wrapHtml adds the styling
        // and script around it.
        webView.loadDataWithBaseURL("", wrapHtml(content), "text/html; charset=utf-8", "utf-8", "")
    }

    /**
     * Puts the content inside a page whose CSS caps image width at the container. The onload
     * script repeats the same resize after 5000 ms, making a third pass alongside the CSS and
     * resizeImages.
     */
    fun wrapHtml(content: String): String {
        return """<html><head>
    <style>
        img {
            max-width: 100%;
            height: auto;
        }
    </style>
    <script type="text/javascript">
        window.onload = function() {
            setTimeout(function() {
                var objs = document.getElementsByTagName('img');
                for (var i = 0; i < objs.length; i++) {
                    var img = objs[i];
                    img.style.maxWidth = '100%';
                    img.style.height = 'auto';
                }
            }, 5000);
        }
    </script>
</head><body>$content</body></html>"""
    }

    /**
     * Builds the JSON body from RequestUserInfoDetail and hands it, with the saved token, to
     * observeResponse. A detail response is displayed only by the responseFlow collector started
     * in onCreate.
     */
    fun loadTeacherDetail(teacherId: Int) {
        val request = RequestUserInfoDetail(teacherId)
        val json = Gson().toJson(request)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        val token=SharedPrefsUtil.getString(MainApplication.instance, "login", "token")
        viewModel.observeResponse(token,requestBody)
    }
    fun onAssociateClicked(view: View) {
        // The id is read from the intent again rather than kept from onCreate, with the same -1
        // default.
        val teacherId = intent.getIntExtra("TEACHER_ID", -1)
        val request = RequestAddGroupTeacher(teacherId)
        val json = Gson().toJson(request)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        // This is launched in viewModelScope, so the request is tied to the view model rather than
        // to the activity's lifecycleScope. Its result is toasted by the collector started in
        // onCreate.
        viewModel.viewModelScope.launch {
            val token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token")
            viewModel.addGroupTeacher(token,requestBody)
        }
    }
    fun onBackClicked(view: View) {
        // Closing the screen leaves an association request that is already launched to finish in
        // viewModelScope, until the view model is cleared.
        finish()
    }
}
