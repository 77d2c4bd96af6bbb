package com.teltadex.model.userinfo.activity

import android.app.Activity
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import com.jalmeTra.network.request.userinfo.RequestAddGroupTeacher
import com.jalmeTra.network.request.userinfo.RequestUserInfoDetail
import com.jalmeTra.network.response.ResponseWrapper
import com.jalmeTra.network.response.userinfo.ResponseUserInfoDetail
import com.google.gson.Gson
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import com.teltadex.ui.R
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import api.SharedPrefsUtil

@Composable
fun TeacherDetailMainScreen(
    viewModel: UserInfoViewModel,
    teacherId: Int?
) {
    LaunchedEffect(teacherId) {
        if (teacherId != null) {
            viewModel.observeResponse(
                token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(
                        RequestUserInfoDetail(Id = teacherId)
                    )
                )
            )
        }
    }

    val responseState: androidx.compose.runtime.State<ResponseWrapper?> = viewModel.responseFlow.collectAsState()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .testTag("TeacherDetailMainScreen")
    ) {
        Row(
            modifier = Modifier
                .padding(start = 15.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .clickable {
                    val activity = context as? Activity
                    activity?.finish()
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.image_left_arrow),
                contentDescription = "Back",
                modifier = Modifier.size(25.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "机构老师/老师详情",
                fontSize = 14.sp,
                color = Color(0xFF333333)
            )
        }
        Divider(thickness = 0.5.dp, color = Color(0xFFD5D5D5))
        val responseState = responseState.unwrapResponse()
        val dataResponse = responseState?.response as ResponseUserInfoDetail?
        if (dataResponse != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = rememberAsyncImagePainter(model = dataResponse.imagePath ?: R.drawable.head_icon),
                    contentDescription = "头像",
                    modifier = Modifier
                        .size(150.dp)
                        .clip(RoundedCornerShape(32.dp))
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(
                        text = dataResponse.userName,
                        fontSize = 18.sp,
                    )
                    Text(
                        text = "累计学员人数: ${dataResponse.snum ?: 0}",
                        fontSize = 12.sp,
                        color = Color(0xFF666666)
                    )
                    Text(
                        text = "考区: ${dataResponse.province ?: ""}",
                        fontSize = 12.sp,
                        color = Color(0xFF666666)
                    )
                    Text(
                        text = "网址: ${dataResponse.information ?: ""}",
                        fontSize = 12.sp,
                        color = Color(0xFF666666)
                    )
                    Text(
                        text = "我要关联",
                        modifier = Modifier
                            .size(105.dp, 30.dp)
                            .background(
                                Color(0xFFF9A956),
                                RoundedCornerShape(15.dp)
                            )
                            .padding(top = 3.dp)
                            .clickable {
                                viewModel.viewModelScope.launch {
                                    val requestBody = RequestBody.create(
                                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                                        Gson().toJson(
                                            RequestAddGroupTeacher(teacherId)
                                        )
                                    )
                                    viewModel.fetchPrimaryResponse(
                                        token = SharedPrefsUtil.getString(
                                            MainApplication.instance,
                                            "login",
                                            "token"
                                        ), RequestBody = requestBody
                                    )
                                    viewModel.primaryResponseState.collect(collector = BindToastCollector)
                                }
                            },
                        fontSize = 16.sp,
                        color = Color.Unspecified,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier
                    .width(3.dp)
                    .height(13.dp)
                    .background(
                        Color(0xFFF9A956),
                        RoundedCornerShape(2.dp)))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "关于我们",
                    fontSize = 16.sp,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFFDF9F9))
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(25.dp)
                        .background(
                            Color(0xFFF9A956)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "机构简介",
                        fontSize = 14.sp,
                        color = Color.Unspecified
                    )
                }
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            webViewClient = DetailWebViewClient()
                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.domStorageEnabled = true
                            settings.javaScriptEnabled = true
                            settings.useWideViewPort = false
                            settings.textSize = WebSettings.TextSize.NORMAL
                            settings.layoutAlgorithm =
                                WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                            settings.loadWithOverviewMode = true
                            if (dataResponse?.content != null) {
                                loadDataWithBaseURL("", wrapBodyHtml(dataResponse?.content!!), "text/html; charset=utf-8", "utf-8", "")
                            }
                        }
                    },
                    modifier = Modifier
                        .background(Color.White)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFFDF9F9))
                    .padding(start = 16.dp, end = 16.dp, bottom = 0.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(25.dp)
                        .background(
                            Color(0xFFF9A956)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "师资团队",
                        fontSize = 14.sp,
                        color = Color.Unspecified
                    )
                }
            }
        }
    }
}

fun wrapBodyHtml(bodyHTML: String): String {
    return "<html><head>\n" +
            "    <style>\n" +
            "        img {\n" +
            "            max-width: 100%;\n" +
            "            height: auto;\n" +
            "        }\n" +
            "    </style>\n" +
            "    <script type=\"text/javascript\">\n" +
            "        window.onload = function() {\n" +
            "            setTimeout(function() {\n" +
            "                var objs = document.getElementsByTagName('img');\n" +
            "                for (var i = 0; i < objs.length; i++) {\n" +
            "                    var img = objs[i];\n" +
            "                    img.style.maxWidth = '100%';\n" +
            "                    img.style.height = 'auto';\n" +
            "                }\n" +
            "            }, 5000);\n" +
            "        }\n" +
            "    </script>\n" +
            "</head><body>" + bodyHTML + "</body></html>"
}

// Limits every image on the loaded page to the WebView's width
fun injectImageScaling(view: WebView?) {
    if (view == null) {
        return
    }
    view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()")
}

fun androidx.compose.runtime.State<ResponseWrapper?>.unwrapResponse(): ResponseWrapper? {
    return this.value
}
