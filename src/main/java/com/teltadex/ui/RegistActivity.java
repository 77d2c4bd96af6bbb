/*
 * Registers a user by phone number with an SMS-style verification code, then logs in straight away
 * with the same credentials. `onClick` validates the form fields and dispatches to
 * `sendVerifyCode` or `regist`. `regist` calls `login3` on success, and `login3` stores the
 * returned token before opening `MainTabActivity` on a tab chosen from `jumpFrom`. The resend
 * countdown keeps its remaining seconds and its running flag in static fields of
 * `MainApplication`. Because that state outlives this activity, a newly created instance resumes
 * an unfinished countdown in `onCreate`.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastUtil;

import app.ui.binding.ActivityRegistBinding;

import com.jalmeTra.network.request.RequestAuthRegister;
import com.jalmeTra.network.request.RequestLogin;
import com.jalmeTra.network.request.RequestSendCode;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import display.ErrorLogger;

import log.LogHelper;

import java.util.regex.Pattern;

import helper.ImageLoader;

import observer.ResponseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

/**
 * Handles every clickable view itself through `onClick`; the agreement checkbox alone has a
 * separate listener.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener{

    public ActivityRegistBinding binding;
    public Context context;

    public Button sendCodeButton;
    public Button registButton;
    public TextView loginTextView;

    public EditText userNameEditText;
    public EditText phoneEditText;
    public EditText passwordEditText;
    public EditText authCodeEditText;

    public TextView agreementTextView;
    /**
     * Copied from the edit texts when a button is clicked. `regist` and the later `login3` call
     * read these copies, not the live fields.
     */
    public String userName = "";
    public String phone = "";
    public String password = "";
    public String verifyCode = "";
    public Handler handler;
    public CheckBox agreeCheckBox;
    /**
     * Kept as the text "true" or "false" and compared as a string in `onClick`.
     */
    public String agreeState = "false";
    /**
     * Null when the launching intent has no "jumpFrom" extra. Null matches none of the tab
     * mappings in `login3` and is forwarded unchanged to `LoginActivity`.
     */
    public String jumpFrom = "";


    /**
     * Fills the view fields that `bindListeners` and `countdownRunnable` use, so it must run first
     * in `onCreate`.
     */
    private void initViews(){
        sendCodeButton     = (Button)findViewById(R.id.btn_send_code);
        registButton      = (Button)findViewById(R.id.btn_regist);
        loginTextView     = (TextView) findViewById(R.id.tv_login);

        userNameEditText = (EditText)findViewById(R.id.username_edittext);
        phoneEditText = (EditText)findViewById(R.id.phone_edittext);
        passwordEditText = (EditText)findViewById(R.id.password_edittext);
        authCodeEditText = (EditText)findViewById(R.id.auth_code_edittext);
        agreeCheckBox = (CheckBox) findViewById(R.id.chkItem);
        agreementTextView = (TextView)findViewById(R.id.server_agrement_tv);

    }

    //发送验证码倒计时
    public Runnable countdownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Decrements before drawing the text. After a reset to 60, the first tick shows 59 and
            // the sixtieth shows 0. The next tick finds 0, re-enables the button and clears the
            // flag, so the button stays locked for about 60 seconds.
            if (MainApplication.defaultTimeout > 0) {
                MainApplication.debugLogging = true;
                MainApplication.defaultTimeout = MainApplication.defaultTimeout - 1;
                sendCodeButton.setText(MainApplication.defaultTimeout.toString() + "秒后重新发送");
                sendCodeButton.setEnabled(false);
                sendCodeButton.setBackgroundColor(Color.parseColor("#cccccc"));
                // Later ticks are queued on the button's own message queue rather than on
                // `handler`, which is why `onDestroy` removes the runnable from both.
                sendCodeButton.postDelayed(this, 1000L);
            } else {
                // Clearing the shared flag stops a later instance from resuming the countdown in
                // `onCreate`.
                MainApplication.debugLogging = false;
                sendCodeButton.setText("发送验证码");
                sendCodeButton.setBackgroundColor(Color.parseColor("#ffd571"));
                sendCodeButton.setEnabled(true);
            }
        }
    };

    /**
     * Uses `binding`, so `binding` must already be inflated when this runs.
     */
    private void bindListeners(){

        registButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
        binding.leftArrowLayout.setOnClickListener(this);

        // The checkbox state is mirrored into `agreeState` because the register branch of
        // `onClick` checks that string, not the checkbox.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    agreeState = "true";
                }else{
                    agreeState = "false";
                }
            }
        });
    }


    /**
     * Called only after a successful registration. On code "1", it saves the token and marks the
     * user as logged in before opening the main screen.
     */
    private void login3( String userName, String passWord) {
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setUserName(userName);
        requestLogin.setPassword(passWord);
        final String json = JsonUtil.toJson(requestLogin);

        final RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().login(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(JsonObject t) {

                        try {
                            String responseStr = t.toString();

                            JSONObject rootJson = new JSONObject(responseStr);
                            if(!rootJson.isNull("code")){
                                String returnCode = rootJson.getString("code");
                                if ("1".equals(returnCode)) {
                                    if(!rootJson.isNull("response")) {
                                        // The `response` value is stored whole as the token.
                                        // `sendVerifyCode`, `regist` and the payment screen later
                                        // read it from the same preferences key.
                                        String token = rootJson.getString("response");
                                        SharedPrefsUtil.putString(MainApplication.instance,"login", "token", token);
                                        SharedPrefsUtil.putString(MainApplication.instance,"login", "login_status", "1");
                                        ToastUtil.showLong(MainApplication.instance,"登录成功");
                                        Intent intent = new Intent(MainApplication.instance, MainTabActivity.class);
                                        // Maps the screen that sent the user here to a tab index:
                                        // "mine" 4, "flower" 3, "history" 2, "teacher" 1. Any
                                        // other value, including null, adds no extra.
                                        if("mine".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 4);
                                        }else if("flower".equals(jumpFrom)){
                                            intent.putExtra("jumpIndex", 3);
                                        }else if("history".equals(jumpFrom)){
                                            intent.putExtra("jumpIndex", 2);
                                        }else if("teacher".equals(jumpFrom)){
                                            intent.putExtra("jumpIndex", 1);
                                        }
                                        startActivity(intent);
                                        // Finishing removes the registration screen, so Back from
                                        // the main screen does not return to it.
                                        finish();
                                    }
                                }else{
                                    if(!rootJson.isNull("message")){
                                        String message = rootJson.getString("message");
                                        ToastUtil.showLong(MainApplication.instance,message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }
                });
    }

    /**
     * Uses `phone`, which `onClick` has already checked against the pattern. The current stored
     * token goes along with the request.
     */
    private void sendVerifyCode(){

        RequestSendCode requestSendCode = new RequestSendCode();
        requestSendCode.setType(1);
        requestSendCode.setPhone(phone);
        final String json = JsonUtil.toJson(requestSendCode);
        final RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().sendCode(SharedPrefsUtil.getString(MainApplication.instance,"login","token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(ResponseBaseInfo t) {
                        Log.d("ContentValues", t.toString());
                        if("1".equals(t.getCode())){
                            showToast("验证码发送成功，请注意查收！");
                            // Starts the countdown from 60. The first tick runs as soon as the
                            // main thread gets to it, not after a one-second delay.
                            MainApplication.defaultTimeout =60;
                            handler.post(countdownRunnable);
                        }else{
                            showToast(t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure shows the same network-check message, and the
                        // countdown is not started.
                        ToastUtil.show(RegistActivity.this.getApplicationContext(),
                                getResources().getString(R.string.examine_network));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }
                });
    }


    /**
     * Sends the four field copies taken in `onClick`. On success it records agreement and logs in
     * with the same name and password.
     */
    public final void regist(){
        RequestAuthRegister requestAuthRegister = new RequestAuthRegister();
        requestAuthRegister.setUserName(userName);
        requestAuthRegister.setPassword(password);
        requestAuthRegister.setPhone(phone);
        requestAuthRegister.setVerifyCode(verifyCode);

        final String json = JsonUtil.toJson(requestAuthRegister);
        final RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().authRegister(SharedPrefsUtil.getString(MainApplication.instance,"login","token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(ResponseBaseInfo t) {
                        Log.d("ContentValues", t.toString());
                        if("1".equals(t.getCode())){
                            ImageLoader.setAgreed(true);
                            ToastUtil.showLong(RegistActivity.this.getApplicationContext(),"注册成功");
                            // The fields still hold the values submitted, unless another click has
                            // overwritten them in the meantime.
                            login3(userName, password);
                        }else{
                            showToast(t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(RegistActivity.this.getApplicationContext(),
                                getResources().getString(R.string.examine_network));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_send_code:
                // Read fresh on every tap, so editing the number after a send changes what the
                // next send and the register request use.
                phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                // Requires exactly 11 characters that start with 1. A 10-digit entry therefore
                // fails with a format toast before any request is made.
                Pattern p =
                        Pattern.compile("^[1][0,1,2,3,4,5,6,7,8,9][0-9]{9}$");
                if (!p.matcher(phone).matches()) {
                    showToast("手机号码格式不正确");
                    return;
                }

                sendVerifyCode();
                break;
            case R.id.btn_regist:
                userName = userNameEditText.getText().toString();
                phone = phoneEditText.getText().toString();
                password = passwordEditText.getText().toString();
                verifyCode = authCodeEditText.getText().toString();

                // Fields are checked in a fixed order and only the first failure is shown. The
                // tests are exact empty-string comparisons, so text made only of spaces passes.
                if("".equals(userName)){
                    showToast("请输入用户名");
                    return;
                }else
                if ("".equals(phone)){
                    showToast("请输入手机号");
                    return;
                }else
                if ("".equals(verifyCode)){
                    showToast("请输入验证码");
                    return;
                }else
                if ("".equals(password)){
                    showToast("请输入密码");
                    return;
                }else
                if ("false".equals(agreeState)){
                    showToast("请阅读并同意协议");
                    return;
                }


                regist();


                break;
            case R.id.tv_login:
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // Passes on where the user came from, so a login from that screen can open the
                // same tab.
                intent.putExtra("jumpFrom", jumpFrom);
                startActivity(intent);
                break;
            case R.id.rlLeftArrow:
                finish();
                break;
            case R.id.server_agrement_tv:
                // Opens the in-app web view on the privacy-policy page. The page type is sent as
                // an extra alongside the link.
                Intent intentPolicy = new Intent();
                //目标class
                intentPolicy.setClass(context, WebviewActivity.class);
                intentPolicy.putExtra("linkUrl", "https://www.app.example/index.php?content-phone-index-privacy");
                intentPolicy.putExtra("pageType", "privacy_policy");
                startActivity(intentPolicy);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding supplies the root view and `leftArrowLayout`. The other views are still
        // looked up by id in `initViews`.
        binding =  ActivityRegistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        ImmersionBar.with(this)
                .transparentStatusBar()   //透明状态栏
                .navigationBarColor(R.color.white) //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .fullScreen(false)      //非全屏
                .init();
        MainApplication.addActivity(this);

        context = this;

        initViews();
        bindListeners();
        Intent intent = getIntent();
        jumpFrom = intent.getStringExtra("jumpFrom");
        // Created after the views exist, because `countdownRunnable` updates `sendCodeButton` as
        // soon as it runs.
        handler = new Handler();
        // The shared flag is still set when an earlier instance's countdown had not reached zero.
        // One second later this instance takes over from the remaining count.
        if(MainApplication.debugLogging){
            handler.postDelayed(countdownRunnable, 1000L);
        }
        ImageLoader.loadHtml(activity,agreementTextView,"我已阅读并同意<a href='AiGuPiao_jump_service_agreement' color='#507daf'>《音基考试服务协议》</a>和<a href='AiGuPiao_jump_privacy_policy' color='#507daf'>《隐私政策》</a>","agreement");

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
        // The countdown state stays in MainApplication; the next instance resumes it with its own ticker.
        handler.removeCallbacks(countdownRunnable);
        // Stops ticks that either queue still holds. The remaining count and the flag stay in
        // `MainApplication`.
        sendCodeButton.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
