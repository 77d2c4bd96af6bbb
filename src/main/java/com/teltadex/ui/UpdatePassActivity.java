/*
 * Changes a password by posting the username field, the password field and a new-password field as
 * JSON, with the stored login token. onCreate inflates the view binding, then initViews looks up
 * views by id and bindListeners wires the submit button and back arrow. Submitting checks the
 * three fields in order and calls updatePassword only when none is empty. Reply code "1" shows a
 * success toast and closes the screen; any other code shows the server message.
 */
package com.teltadex.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalmeTra.network.request.RequestUpdatePwd;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.toast.ToastUtil;

import app.ui.binding.UpdatePasswordBinding;

import api.ApiClient;
import api.SharedPrefsUtil;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import rx.RxSchedulers;

import okhttp3.MediaType;

public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {
    public Button loginButton;
    public EditText usernameEdit;
    public String phone = "";
    public EditText passwordEdit;
    public String password = "";
    /**
     * Filled from the fields on each submit tap and read again by updatePassword when it builds
     * the request.
     */
    public String passwordAgain = "";
    public Context context;
    public UpdatePasswordBinding binding;
    public Handler handler12 = new Handler();
    /**
     * Passed unchanged to the registration screen; null when the extra is missing.
     */
    public String jumpFrom = "";

    /**
     * Finds the submit button and two of the three fields by id; the new-password field is reached
     * through the binding instead.
     */
    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        usernameEdit = (EditText) findViewById(R.id.username_edittext);
        passwordEdit = (EditText) findViewById(R.id.password_edittext);

    }
    /**
     * Needs both initViews and the binding to be done first, because it touches loginButton and
     * binding.rlLeftArrow.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(this);

        binding.rlLeftArrow.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.btn_login:
            // Values are re-read at every tap, so edits made after a failed attempt are sent next
            // time.
            phone = usernameEdit.getText().toString();
            password = passwordEdit.getText().toString();
            passwordAgain = binding.newPasswordEdittext.getText().toString();
            // Checks stop at the first empty field, so with all three blank only the username
            // prompt appears. A field holding only spaces counts as filled.
            if("".equals(phone)){
                showToast("请输入用户名");
            }else if("".equals(password)){
                showToast("请输入密码");
            }else if("".equals(passwordAgain)){
                showToast("请输入新密码");
            }else{
                updatePassword();
            }
            break;
        case R.id.tv_regist: //跳转注册页
            // Uses the stored context, which onCreate sets to this activity.
            Intent intent = new Intent();
            intent.setClass(context, RegistActivity.class);
            intent.putExtra("jumpFrom",jumpFrom);
            startActivity(intent);
            break;
        case R.id.rlLeftArrow:
            finish();
            break;
        default:
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpdatePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                . statusBarDarkFont( true)
                .fullScreen( false)
                .init();
        MainApplication.addActivity(this);
        context = this;
        initViews();
        bindListeners();
        // Read after the listeners are bound; it is used only when a later click opens
        // registration, after onCreate has returned.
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

    /**
     * Sends the values captured by onClick. The new-password field's text goes in through
     * setPasswordAgin.
     */
    public final void updatePassword(){
        RequestUpdatePwd request = new RequestUpdatePwd();
        request.setPhone(phone);
        request.setPassword(password);
        request.setPasswordAgin(passwordAgain);

        //参数转为字符串
        String body = JsonUtil.toJson(request);
        //创建requestBody
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), body);
        ApiClient.getService().updatePwd(
                SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
                requestBody
        ).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new ResponseObserver(){

            public void handleResponse(ResponseBaseInfo response) {
                // Logs the whole response before the code is checked.
                Log.d(ContentValues.TAG,response.toString());
                if("1".equals(response.getCode())){
                    // Uses the application context, which outlives this activity once finish()
                    // closes it.
                    ToastUtil.showLong(getApplicationContext(),"修改成功");
                    finish();
                }else{
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Every failure shows the same network-check message and keeps the screen open for
                // another try.
                ToastUtil.show(getApplicationContext(),getResources().getString(R.string.examine_network));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBaseInfo) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
