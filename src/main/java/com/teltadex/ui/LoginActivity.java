/*
 * Login screen that checks the typed username and password, posts them as JSON to the login
 * endpoint and, when the server answers with code "1", saves the returned token and a login flag
 * and opens MainTabActivity on a tab picked from the "jumpFrom" extra. onCreate must set the
 * binding as content before initViews looks the views up, and bindListeners must follow initViews
 * so every listener target exists. Every click goes through onClick, which starts login2, opens
 * the register or password screen with jumpFrom passed on, or closes the screen.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.binding.LoginBinding;

import com.jalmeTra.network.request.RequestLogin;
import com.common.BaseActivity;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import display.ErrorLogger;

import log.LogHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import observer.ResponseObserver;

import rx.RxSchedulers;

import app.toast.ToastUtil;

import api.ApiClient;
import api.SharedPrefsUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public Button loginButton;
    public TextView registerText, forgetPasswordText;
    public EditText usernameEdit, passwordEdit;
    public LoginBinding binding;
    public String username = "";
    public String password = "";
    /**
     * Origin tag from the launching intent, forwarded to the register and password screens and
     * used after login to choose the tab; it is null when the intent lacks the extra.
     */
    public String jumpFrom = "";

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                // Text is taken as typed, with no trimming, so a field holding only spaces passes
                // the empty checks below.
                username = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // The username is checked first, so with both fields empty only the username
                // prompt shows and no request is sent.
                if ("".equals(username)) {
                    showToast("请输入用户名");
                } else if ("".equals(password)) {
                    showToast("请输入密码");
                } else {
                    login2(username, password);
                }
                break;
            case R.id.tv_regist:
                intent = new Intent();
                intent.setClass(this, RegistActivity.class);
                intent.putExtra("jumpFrom", jumpFrom);
                startActivity(intent);
                break;
            case R.id.tv_forget_passsword:
                intent = new Intent();
                intent.setClass(this, ModifyPassActivity.class);
                intent.putExtra("jumpFrom", jumpFrom);
                startActivity(intent);
                break;
            case R.id.rlLeftArrow:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be the content view before initViews, since findViewById searches only
        // the current content; otherwise the fields stay null and bindListeners throws.
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true) // 状态栏使用深色字体
                .fullScreen(false)
                .init();
        // Paired with removeActivity in onDestroy so the application's list holds this screen only
        // while it lives.
        MainApplication.addActivity(this);
        initViews();
        bindListeners();

        // 传值标识
        jumpFrom = getIntent().getStringExtra("jumpFrom");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.tv_regist);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_passsword);
        usernameEdit = (EditText) findViewById(R.id.username_edittext);
        passwordEdit = (EditText) findViewById(R.id.password_edittext);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        binding.rlLeftArrow.setOnClickListener(this);// 左上角返回箭头
    }




    /**
     * Serializes a RequestLogin holding both credentials, using the inherited gson instance, into
     * a UTF-8 JSON body and sends it through ApiClient's login call with RxSchedulers' transformer
     * applied; the observer below turns the reply into navigation or a toast.
     */
    public final void login2(String username, String password) {
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setUserName(username);
        requestLogin.setPassword(password);
        String jsonData = gson.toJson(requestLogin);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        ApiClient.getService().login(requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((JsonObject) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, with no toast, and the screen stays open for
                        // another try.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(JsonObject result) {
                        try {
                            String json = result.toString();
                            // The Gson tree is re-parsed through its string form as an org.json
                            // object so isNull and getString can be used; getString coerces, so a
                            // numeric code 1 also reads as "1".
                            JSONObject object = new JSONObject(json);
                            // 判断是否存在key为code的属性
                            if (!object.isNull("code")) {
                                // 登录成功
                                String code = object.getString("code");
                                // Only "1" is success; any other present code goes to the message
                                // branch, while a missing code gives no feedback at all.
                                if ("1".equals(code)) {
                                    // 判断是否存在key为response的属性
                                    if (!object.isNull("response")) {
                                        // If code is "1" but response is missing or null, nothing
                                        // is saved and the screen stays open without a message.
                                        String response = object.getString("response");
                                        // The token and the "1" status go into the "login"
                                        // preferences file before the tab screen is started.
                                        SharedPrefsUtil.putString(LoginActivity.this, "login", "token", response);
                                        SharedPrefsUtil.putString(LoginActivity.this, "login", "login_status", "1");
                                        ToastUtil.showLong(LoginActivity.this, "登录成功");
                                        Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                                        // jumpFrom maps to a tab index, e.g. "history" sends
                                        // jumpIndex 2 ("mine" 4, "flower" 3, "teacher" 1); any
                                        // other value or null sends no index.
                                        if ("mine".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 4);
                                        } else if ("flower".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 3);
                                        } else if ("history".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 2);
                                        } else if ("teacher".equals(jumpFrom)) {
                                            intent.putExtra("jumpIndex", 1);
                                        }
                                        LoginActivity.this.startActivity(intent);
                                        LoginActivity.this.finish();
                                    }
                                } else {
                                    // 登录失败
                                    if (!object.isNull("message")) {
                                        String message = object.getString("message");
                                        ToastUtil.showLong(LoginActivity.this, message);
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is logged only; the user sees no message.
                            LogHelper.log("catch:解析Json失败");
                        }


                    }

                });

    }

}
