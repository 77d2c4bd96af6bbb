/*
 * Handles a password reset by phone verification. The user enters a phone number and asks for a
 * code, then submits phone, code and new password; on success the screen logs in with that phone
 * and password and opens the main tab screen. onClick checks the inputs and copies them into the
 * phone, password and verifyCode fields, which sendVerifyCode, resetPassword and requestLogin then
 * read. Each request is built as a JSON body from a request object and sent through ApiClient with
 * the RxSchedulers schedulers. A resend countdown runs on handler6, and its seconds left and
 * running flag live in static MainApplication fields, so a later instance of this screen can pick
 * it up.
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
import android.widget.EditText;
import android.widget.TextView;

import api.ApiClient;
import api.SharedPrefsUtil;
import rx.RxSchedulers;
import log.LogHelper;
import app.toast.ToastUtil;
import app.ui.binding.ActivityModifyPassBinding;
import display.ErrorLogger;

import com.jalmeTra.network.request.RequestForgetPwd;
import com.jalmeTra.network.request.RequestLogin;
import com.jalmeTra.network.request.RequestSendCode;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class ModifyPassActivity extends BaseActivity implements View.OnClickListener {

    // 手机号输入框
    public EditText usernameEditText;
    // 密码输入框
    public EditText passwordEditText;
    // 登录按钮
    public Button loginButton;
    // 验证码输入框
    public EditText authCodeEditText;

    // 发验证码按钮
    public Button sendCodeButton;
    // 注册
    public TextView registTextView;

    /**
     * Start empty and are overwritten by onClick from the inputs. The request methods and the
     * reset callback read whatever values onClick stored last.
     */
    public String phone = "";
    public String password = "";
    public String verifyCode = "";

    /**
     * Set to this in onCreate; used as the Intent context when opening the register screen.
     */
    public Context context;
    public ActivityModifyPassBinding binding;

    /**
     * Created while the activity is constructed on the main thread, so countdownRunnable runs
     * there and may update sendCodeButton directly.
     */
    public Handler handler6 = new Handler();
    //从哪里直接进入登录或者注册页
    public String jumpFrom = "";


    /**
     * The first three views are assigned in bindViews, so this must run after it or the listeners
     * would be set on null fields.
     */
    private void setClickListeners() {
        // 登录
        loginButton.setOnClickListener(this);
        //注册
        registTextView.setOnClickListener(this);
        // 发送验证码
        sendCodeButton.setOnClickListener(this);
        binding.leftArrowLayout.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void requestLogin(String phone, String password) {
        // 请求体
        RequestLogin authLogin = new RequestLogin();
        authLogin.setUserName(phone);
        authLogin.setPassword(password);

        /**
         * 生成json
         */
        String authChain = gson.toJson(authLogin);

        /**
         * 生产requestBody
         */
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        authChain);
        // The login reply is taken as a raw JsonObject and parsed by hand below, not mapped to a
        // response class.
        ApiClient.getService().login(requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {
                    public void handleLogin(JsonObject response) {
                        try {
                            // 转为string
                            String jsonOut = response.toString();
                            // Re-parsing into org.json lets isNull treat a missing key and a JSON
                            // null the same way.
                            JSONObject jsonObject = new JSONObject(jsonOut);
                            String value;
                            if (!jsonObject.isNull("code")) {
                                //success = 1
                                value = jsonObject.getString("code");
                                // Only code "1" counts as success. A "1" reply with no response
                                // value does nothing at all, and any other code shows the server
                                // message when one is present.
                                if ("1".equals(value)) {
                                    // response:token
                                    if (!jsonObject.isNull("response")) {
                                        value = jsonObject.getString("response");
                                        //存储本地
                                        SharedPrefsUtil.putString(MainApplication.instance,"login","token",value);
                                        SharedPrefsUtil.putString(MainApplication.instance,"login","login_status","1");

                                        /**
                                         * 登录成功后的直接跳转
                                         */
                                        ToastUtil.showMessage(MainApplication.instance,"登录成功");
                                        Intent intent = new Intent(MainApplication.instance, MainTabActivity.class);
                                        // jumpFrom maps mine→4, flower→3, history→2, teacher→1.
                                        // Any other value, including null when the extra was
                                        // absent, adds no jumpIndex.
                                        if ("mine".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 4);
                                        } else if ("flower".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 3);
                                        }
                                        else if ("history".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 2);
                                        }
                                        else if ("teacher".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 1);
                                        }
                                        startActivity(intent);
                                        // Closing this screen after the main screen starts means
                                        // back does not return to the reset form.
                                        finish();
                                    }
                                } else {
                                    if (!jsonObject.isNull("message")) {
                                        value = jsonObject.getString("message");
                                        ToastUtil.showMessage(MainApplication.instance,value);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast throws if the emitted item is not a JsonObject.
                        handleLogin((JsonObject) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Login failures are only logged here with no toast, unlike sendVerifyCode
                        // and resetPassword, which show a network message on error.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // 请求体
        RequestSendCode authSendCode = new RequestSendCode();
        authSendCode.setType(2);
        authSendCode.setPhone(phone);
        String authSendCodeChain = gson.toJson(authSendCode);
        // 生产requestBody
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        authSendCodeChain);
        // Reads whatever token an earlier login stored; this screen does not require one before
        // sending.
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().sendCode(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {
                    public void handleSendCode(ResponseBaseInfo response) {
                        Log.d("ContentValues", response.toString());
                        if ("1".equals(response.getCode())) {// 1表示成功
                            showToast("验证码发送成功，请注意查收！");
                            //开始倒计时
                            MainApplication.defaultTimeout = 60;
                            handler6.post(countdownRunnable);
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendCode((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or conversion error only shows the network message. The
                        // countdown does not start, so the user can press send again.
                        ToastUtil.show(getApplicationContext(), getResources().getString(R.string.examine_network));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交数据
     */
    public final void resetPassword() {
        // 请求体
        RequestForgetPwd authForgetPwd = new RequestForgetPwd();
        // These are the values onClick stored when the submit button passed its empty-field
        // checks.
        authForgetPwd.setPhone(phone);
        authForgetPwd.setPassword(password);
        authForgetPwd.setVerifyCode(verifyCode);

        /**
         * 生成json
         */
        String forgetPwdChain = gson.toJson(authForgetPwd);

        /**
         * 生产requestBody
         */
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        forgetPwdChain);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().authForgetPwd(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {
                    public void handleResetPassword(ResponseBaseInfo response) {
                        Log.d("ContentValues", response.toString());
                        // On success, requestLogin reads the phone and password fields as they are
                        // when this reply arrives, so the user goes straight in with the new
                        // password.
                        if ("1".equals(response.getCode())) {// 1表示成功
                            ToastUtil.showMessage(getApplicationContext(), "修改成功");
                            // 登录操作
                            requestLogin(phone, password);
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResetPassword((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getApplicationContext(), getResources().getString(R.string.examine_network));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindViews() {
        sendCodeButton = findViewById(R.id.btn_send_code);   // 发送验证码按钮
        loginButton = findViewById(R.id.btn_login);   // 登录按钮
        registTextView = findViewById(R.id.tv_regist);
        usernameEditText = findViewById(R.id.username_edittext);
        passwordEditText = findViewById(R.id.password_edittext);
        authCodeEditText = findViewById(R.id.auth_code_edittext);
    }

    @Override
    public void onClick(View v) {
        // The IDs are layout IDs from the inflated view, so each case only fires for a view that
        // setClickListeners registered with this listener.
        switch (v.getId()) {
            case R.id.btn_login:// 登录
                phone = usernameEditText.getText().toString();
                password = passwordEditText.getText().toString();
                verifyCode = authCodeEditText.getText().toString();
                // The checks run in order phone, code, password, and only the first empty one is
                // reported. No format check is done on this path, unlike the send-code path.
                if ("".equals(phone)) {
                    showToast("请输入用户名");
                } else if ("".equals(verifyCode)) {
                    showToast("请输入验证码");
                }else if ("".equals(password)) {
                    showToast("请输入密码");
                } else {
                    resetPassword();
                }
                break;
            case R.id.btn_send_code:// 发送验证码
                // 手机号
                phone = usernameEditText.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    showToast("请输入手机号");
                    return;
                }
                // The match needs exactly 11 characters with a leading 1; for example
                // "12345678901" passes, while the 10-character "1234567890" fails and shows the
                // format message.
                String regex = "^[1][0,1,2,3,4,5,6,7,8,9][0-9]{9}$";
                Pattern phonePattern = Pattern.compile(regex);
                Matcher phoneMatcher = phonePattern.matcher(phone);
                if(!phoneMatcher.matches()){
                    showToast("手机号码格式不正确");
                    return;
                }
                sendVerifyCode();
                break;
            // jumpFrom is passed on so the register screen can return to the same tab after it
            // succeeds.
            case R.id.tv_regist: {// 注册
                Intent intent = new Intent();
                intent.setClass(context, RegistActivity.class);
                intent.putExtra("jumpFrom", jumpFrom);
                startActivity(intent);
            }
            break;
            // The back arrow just closes the screen and leaves any running countdown in
            // MainApplication.
            case R.id.rlLeftArrow: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from view binding, but bindViews still looks up the same views by ID,
        // so both reach the same widgets.
        binding = ActivityModifyPassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .navigationBarColor(R.color.white) //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .fullScreen(false)      //非全屏
                .init();

        // Paired with removeActivity in onDestroy, keeping the application's activity list in step
        // with live screens.
        MainApplication.addActivity(this);
        context = this;
        bindViews();
        setClickListeners();

        // Stays null when the caller sent no extra; the equals checks in requestLogin and the
        // extra passed to RegistActivity both allow for that.
        jumpFrom = getIntent().getStringExtra("jumpFrom");

        // 倒计时进行中则继续
        if (MainApplication.debugLogging){
            // The flag is true only while a countdown is running, so a fresh screen resumes
            // ticking from the stored seconds after one second instead of showing an enabled
            // button.
            handler6.postDelayed(countdownRunnable, 1000);
        }
    }//Oncreate结束

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // One tick per second: at 1 it drops to 0, shows "0秒后重新发送" and posts again; the next
            // tick sees 0 and restores the button.
            if (MainApplication.defaultTimeout > 0) {
                // Marks the countdown as running for any new instance's onCreate check.
                MainApplication.debugLogging = true;
                MainApplication.defaultTimeout--;
                sendCodeButton.setText(MainApplication.defaultTimeout.toString() + "秒后重新发送");
                sendCodeButton.setEnabled(false);// 不可编辑
                sendCodeButton.setBackgroundColor(Color.parseColor("#cccccc"));
                // Reposting itself is what keeps the countdown going; the else branch does not
                // repost, so ticking stops there.
                handler6.postDelayed(this, 1000);
            } else {
                // Clears the running flag so a later onCreate does not restart the ticker.
                MainApplication.debugLogging = false;
                sendCodeButton.setText("发送验证码");
                sendCodeButton.setBackgroundColor(Color.parseColor("#ffd571"));
                sendCodeButton.setEnabled(true);// 可编辑
            }
        }
    };//countdownRunnable结束

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removing the pending tick stops the runnable from touching this destroyed screen's
        // button.
        MainApplication.removeActivity(this);
        // The countdown state stays in MainApplication; the next instance resumes it with its own ticker.
        handler6.removeCallbacks(countdownRunnable);
    }
    /**
     * Only calls super; no state is refreshed on resume, so the countdown depends on onCreate and
     * the ticker alone.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
