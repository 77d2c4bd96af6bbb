/*
 * Shows a web store page in an AgentWebView with a pay button below it. onCreateView configures
 * the web view and loads the page, and each resume reloads it while reloadNeeded is true. The pay
 * button opens PayActivity with courseType and courseDuration only when both are set and a login
 * token is stored; otherwise it shows a toast, or opens LoginActivity when the token is missing.
 */
package com.teltadex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;

import com.just.agentweb.AgentWebView;

import display.BaseFragment;

import app.ui.UrlWebViewClient;
import app.ui.FileChooserChromeClient;

import app.toast.ToastUtil;

import api.SharedPrefsUtil;

import java.io.File;
import java.util.ArrayList;

public class FragmentMusicMaterial
        extends BaseFragment
        implements View.OnClickListener {
    public static FragmentMusicMaterial instance;

    public View rootView;
    public AgentWebView webView;
    public final String TAG = "FragmentMusicMaterial";

    public String pendingType = "";
    /**
     * Path under external storage ending in teltadex/, built when the fragment object is
     * constructed.
     */
    public String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "teltadex/";

    public Button payButton;
    public int typeIndex = 0;
    public ArrayList typeOptions = new ArrayList();
    public ArrayList durationOptions = new ArrayList();

    /**
     * Course level sent to PayActivity as c_type; it and courseDuration (c_time) both start empty,
     * so pay only shows a toast until both are set.
     */
    public String courseType = "";
    public int durationIndex = -1;

    public String courseDuration = "";
    public int lastDurationIndex = -1;
    /**
     * Starts true, so onResume reloads the page on every resume while it stays true, including the
     * first resume right after loadUrl.
     */
    public boolean reloadNeeded = true;

    public Handler handler = new Handler();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String userId = SharedPrefsUtil.getString(getActivity(), "login", "user_id");

        switch (view.getId()) {
            case R.id.button_pay:
                // The two selections are checked before the login token, so an incomplete choice
                // never reaches the login screen.
                if (TextUtils.isEmpty(courseType) || TextUtils.isEmpty(courseDuration)) {
                    ToastUtil.showLong(getActivity(), "请选择级别和时长");
                } else {
                    String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showLong(getActivity(), "请先登录");
                        intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), PayActivity.class);
                        intent.putExtra("c_type", courseType);
                        intent.putExtra("c_time", courseDuration);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_material, container, false);
        // instance is set here, when the view is created.
        instance = this;

        webView = (AgentWebView) rootView.findViewById(R.id.webview);
        payButton = (Button) rootView.findViewById(R.id.button_pay);
        payButton.setOnClickListener(this);

        // Turns on JavaScript, script-opened windows, DOM storage and wide-viewport fitting so the
        // store page can run and fit the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new UrlWebViewClient((Activity) context));
        webView.setWebChromeClient(new FileChooserChromeClient((Activity) context));
        webView.loadUrl("https://store.example/");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is only assigned in onCreateView, which runs before onResume.
        if (reloadNeeded) {
            webView.reload();
        }
    }
}
