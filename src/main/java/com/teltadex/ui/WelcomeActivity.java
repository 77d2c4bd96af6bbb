/*
 * Launch screen that decides whether the agreement prompt must be shown before the app starts.
 * With a stored is_agree of "yes", the agreed version and the app's versionName lose their dots
 * and are compared as integers. A newer app version resets the flag and opens the prompt.
 * Otherwise startApp initialises the API client, crash reporting, a shared HTTP client and an SDK,
 * then queues a jump to the guide on first launch or to the main tabs.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import display.StringUtil;

import api.ApiClient;
import api.SharedPrefsUtil;

import sdk.SdkInitializer;

import okhttp3.OkHttpClient;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    public String isAgree;

    public ImageView welcomeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        MainApplication.addActivity(this);
        initViews();
        bindListeners();

        // Any value other than exactly "yes" leads to the agreement prompt with the flag reset to
        // "no".
        isAgree = SharedPrefsUtil.getString(getApplicationContext(), "LOGIN", "is_agree");
        if("yes".equals(isAgree)){
            String agreementVersion = SharedPrefsUtil.getString(getApplicationContext(), "LOGIN", "agree_version");
            // Dotless integers compare versions, e.g. agreed "1.2.3" gives 123 and app "1.3.0"
            // gives 130. Since 130 > 123 the prompt is shown again; an equal or lower app version
            // starts the app.
            agreementVersion = agreementVersion.replace(".","");
            int agreeVersion = (int)StringUtil.toInt(agreementVersion);
            String versionName = MainApplication.versionName.replace(".","");
            int versionCode = (int)StringUtil.toInt(versionName);
            if(versionCode>agreeVersion) {
                // Written before the prompt opens, so leaving from the prompt still counts as not
                // agreed on the next launch.
                SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "is_agree", "no");
                Intent intent1 = new Intent(activity, AgreementPromptActivity.class);
                intent1.putExtra("agreementType", "1");
                startActivity(intent1);
            }else{
                startApp();
            }
        }else{
            SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "is_agree", "no");
            Intent intent1 = new Intent(activity, AgreementPromptActivity.class);
            intent1.putExtra("agreementType","1");
            startActivity(intent1);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
        // Stops the application-wide media player, if one exists, when this screen is destroyed.
        if(MainApplication.mediaPlayer != null){
            MainApplication.mediaPlayer.stop();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void initViews() {
        welcomeImage = (ImageView) findViewById(R.id.img_welcome);
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final void bindListeners() {
    }

    public void startApp(){

        // Rechecks the stored flag so the services start only after agreement; the jump is queued
        // either way.
        if("yes".equals(SharedPrefsUtil.getString(activity,"LOGIN","is_agree"))) {
            ApiClient.getInstance().init();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            MainApplication.httpClient = new OkHttpClient.Builder().build();
            SdkInitializer.setDebug(true);
            SdkInitializer.init(this, null, null);
        }
        // Queued on the handler rather than run inline, so the jump happens after the current call
        // returns.
        handler.post(jumpTask);
    }

    public Runnable jumpTask=new Runnable() {

        @Override
        public void run() {
            SharedPreferences settings = getSharedPreferences("first_pref", MODE_PRIVATE);
            // Defaults to true when unset. A first launch clears the stored user id and login
            // session and goes to the guide; this runnable only reads the flag.
            boolean isFirstIn = settings.getBoolean("isFirstIn", true);
            if (isFirstIn) {
                SharedPrefsUtil.putString(getApplicationContext(), "login", "userId","");
                SharedPrefsUtil.putString(getApplicationContext(), "session", "login","");
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, Guidance.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainTabActivity.class);
                startActivity(intent);
            }
        }
    };

}
