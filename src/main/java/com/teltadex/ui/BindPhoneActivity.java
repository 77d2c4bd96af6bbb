/*
 * Links a phone number to the logged-in account in two steps. sendCode2 requests a verification
 * code of type 3 for the entered number, and login submits the number with the typed code, closing
 * the screen on success. A successful send starts a 60-second countdown on the send button, driven
 * by countdownRunnable through handler3. The countdown's remaining seconds and its running flag
 * live in MainApplication.defaultTimeout and MainApplication.debugLogging, so they outlive this
 * activity. onCreate restarts the ticker when the flag is set, and onDestroy stops this instance's
 * ticker.
 */
package com.teltadex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalmeTra.network.request.RequestBindPhone;
import com.jalmeTra.network.request.RequestSendCode;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.toast.ToastUtil;

import app.ui.binding.BindPhoneBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View binding for the layout. The back arrow is reached through it, while the other views are
     * looked up by id in bindViews.
     */
    public BindPhoneBinding binding;
    public Button sendCodeButton;
    public Button loginButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public String phone = "";
    public String authCode = "";
    public Context context;
    public Handler handler3 = new Handler();
    public String jumpFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 初始化沉浸式
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).fullScreen(false).init();
        MainApplication.addActivity(this);
        context = this;
        bindViews();
        setListeners();
        jumpFrom = getIntent().getStringExtra("jumpFrom");
        // When an earlier instance left a countdown running, the ticker resumes one second after
        // the screen opens. It continues from the stored seconds rather than restarting at 60.
        if (MainApplication.debugLogging) {
            handler3.postDelayed(countdownRunnable, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
        // The countdown state stays in MainApplication; the next instance resumes it with its own ticker.
        handler3.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindViews() {
        sendCodeButton = findViewById(R.id.btn_send_code);
        loginButton = findViewById(R.id.btn_login);
        phoneEdit = findViewById(R.id.username_edittext);
        codeEdit = findViewById(R.id.auth_code_edittext);
    }

    public final void setListeners() {
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        binding.rlLeftArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLeftArrow:
                finish();
                break;
            case R.id.btn_send_code:
                phone = phoneEdit.getText().toString();
                // The number must be non-empty and match the pattern before any request is sent.
                // The pattern needs a leading 1 and eleven characters in total, so a ten-digit
                // entry such as 1380000000 gets the format toast.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {
                    Pattern pattern = Pattern.compile("^[1][0,1,2,3,4,5,6,7,8,9][0-9]{9}$");
                    Matcher matcher = pattern.matcher(phone);
                    if (!matcher.matches()) {
                        showToast("手机号码格式不正确");
                        return;
                    }
                    sendCode2();
                }
                break;
            case R.id.btn_login:
                //验证输入框
                phone = phoneEdit.getText().toString();
                authCode = codeEdit.getText().toString();
                // Binding checks only that both fields are non-empty. The phone format is checked
                // only in the send-code branch, and nothing here requires a code to have been sent
                // before submitting.
                if ("".equals(phone)) {
                    showToast("请输入用户名");
                } else if ("".equals(authCode)) {
                    showToast("请输入验证码");
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * Each run with time left decrements the shared counter, shows it, keeps the button disabled
     * and grey, and reschedules itself one second later. At zero it clears the flag and restores
     * the yellow, enabled send button. Example: after a send sets 60, the immediate first run
     * shows 59 and the sixtieth run shows 0. The sixty-first run, about 60 seconds after the send,
     * re-enables the button.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainApplication.defaultTimeout > 0) {
                // Set on every tick, so the flag reads true for as long as the countdown runs;
                // this is what onCreate checks in the next instance.
                MainApplication.debugLogging = true;
                MainApplication.defaultTimeout = MainApplication.defaultTimeout - 1;
                // The label is the remaining seconds followed by the resend notice; calling
                // toString here relies on defaultTimeout being a boxed number.
                sendCodeButton.setText(MainApplication.defaultTimeout.toString() + "秒后重新发送");
                sendCodeButton.setEnabled(false);
                sendCodeButton.setBackgroundColor(Color.parseColor("#cccccc"));
                handler3.postDelayed(this, 1000);
            } else {
                MainApplication.debugLogging = false;
                sendCodeButton.setText("发送验证码");
                sendCodeButton.setBackgroundColor(Color.parseColor("#ffd571"));
                sendCodeButton.setEnabled(true);
            }
        }
    };

    //绑定手机号
    public final void login() {

        RequestBindPhone request = new RequestBindPhone();
        request.setPhone(phone);
        request.setVerifyCode(authCode);
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The JSON body carries phone and verifyCode and is sent with the token stored under
        // "login". The result arrives through onNext, which casts it and calls onSuccess.
        ApiClient.getService().bindPhone(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new Observer() {
            public void onSuccess(ResponseBaseInfo response) {
                Log.d("ContentValues", response.toString());
                // Code "1" means the phone is bound: a long toast is shown and the screen closes.
                // Any other code shows the server's message and keeps the inputs.
                if ("1".equals(response.getCode())) {
                    ToastUtil.showLong(getApplicationContext(), "绑定成功");
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every error reported for the call shows the same network-check string resource.
                ToastUtil.show(getApplicationContext(), getResources().getString(R.string.examine_network));
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ResponseBaseInfo) o);
            }

            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //发送验证码
    public final void sendCode2() {
        RequestSendCode request = new RequestSendCode();
        request.setType(3);
        request.setPhone(phone);
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().sendCode(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new Observer() {
            public void onSuccess(ResponseBaseInfo response) {
                Log.d("ContentValues", response.toString());
                if ("1".equals(response.getCode())) {
                    showToast("验证码发送成功，请注意查收！");
                    // Only a confirmed send starts the countdown. The shared counter is reset to
                    // 60 and the ticker is posted to run at once. A failed send leaves the button
                    // as it was.
                    MainApplication.defaultTimeout = 60;
                    handler3.post(countdownRunnable);
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(getApplicationContext(), getResources().getString(R.string.examine_network));
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ResponseBaseInfo) o);
            }

            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
