/*
 * Shows a modal agreement prompt whose texts and button actions depend on the "agreementType"
 * intent extra: "1" asks for first consent, "2" confirms a refusal and "3" confirms withdrawing
 * consent. onCreate reads the extra before bindViews and bindClickListeners, because both of them
 * branch on it. bindViews must run before bindClickListeners, since the listeners attach to the
 * button fields that bindViews fills. Consent writes is_agree, agree_time and agree_version to the
 * "LOGIN" preferences and hands control back to a registered WelcomeActivity. Refusal or
 * withdrawal writes "no" and closes the activities tracked by MainApplication, while back presses
 * and outside touches are swallowed so the prompt is left through its buttons.
 */
package com.teltadex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.common.BaseActivity;

import helper.ImageLoader;

import api.SharedPrefsUtil;

public class AgreementPromptActivity extends BaseActivity {

    public final String TAG = "AgreementPromptActivity";

    public TextView titleText;
    public TextView contentText;
    public TextView sureButton;
    public TextView cancelButton;

    public String agreementType = ""; // 1 首次同意协议 2 确认不同意协议 3 撤回同意
    public String remark = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_prompt);
        // Registration lets MainApplication.finishAllActivities, which is called on refusal, reach
        // this screen too; onDestroy removes it again.
        MainApplication.addActivity(this);
        readAgreementType();
        bindViews();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as unhandled and never reaches the default handling, so
        // pressing back does not dismiss the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is checked. A press outside the window is consumed here, so the
        // default handling in super, which can finish an activity on an outside touch, never sees
        // it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    //从Intent中读取信息
    public final void readAgreementType() {
        // If the extra is absent this stores null in place of the "" default. No branch below then
        // matches, so the views keep their layout texts and neither button gets a listener.
        agreementType = getIntent().getStringExtra("agreementType");
    }

    public final void bindClickListeners() {
        if ("1".equals(agreementType)) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The consent flag is set first and then persisted. agree_time is the current
                    // epoch milliseconds as a decimal string, and agree_version is the running
                    // versionName.
                    ImageLoader.setAgreed(true);
                    //写入是否同意协议，接着走原来的流程
                    long agreeTimestamp = System.currentTimeMillis();
                    SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "is_agree", "yes");
                    SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "agree_time", agreeTimestamp + "");
                    SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "agree_version", MainApplication.versionName);

                    // This prompt closes before the welcome screen is resumed. When no
                    // WelcomeActivity is registered, the prompt just closes and nothing else
                    // starts.
                    finish();
                    WelcomeActivity welcomeActivity = (WelcomeActivity) MainApplication.findActivityByName("WelcomeActivity");
                    if (welcomeActivity != null) {
                        welcomeActivity.startApp();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //再做一次提示，告诉用户不同意协议的后果
                    Intent intent = new Intent(activity, AgreementPromptActivity.class);
                    intent.putExtra("agreementType", "2");
                    startActivity(intent);
                }
            });
        } else if ("2".equals(agreementType)) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();//关闭当前的confirm界面
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //写下用户不同意，并退出所有Activity
                    ImageLoader.setAgreed(false);
                    // Refusal overwrites is_agree with "no" but leaves agree_time and
                    // agree_version as they were.
                    SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "is_agree", "no");
                    finish();
                    // This prompt is finished first, and then MainApplication closes the
                    // activities it has registered.
                    MainApplication.finishAllActivities();
                }
            });
        } else if ("3".equals(agreementType)) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();//关闭当前的confirm界面
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //写下用户不同意，并退出所有Activity
                    ImageLoader.setAgreed(false);
                    // Same refusal path as type "2": the flag is cleared, "no" is stored and all
                    // registered activities are closed.
                    SharedPrefsUtil.putString(getApplicationContext(), "LOGIN", "is_agree", "no");
                    finish();
                    MainApplication.finishAllActivities();
                }
            });
        }
    }

    public final void bindViews() {
        titleText = (TextView) findViewById(R.id.text_title);
        contentText = (TextView) findViewById(R.id.text_content);
        sureButton = (TextView) findViewById(R.id.immediate_sure);
        cancelButton = (TextView) findViewById(R.id.immediate_cancel);

        // Each branch sets the title and the button texts. Only type "1" shows contentText, filled
        // as HTML with two in-text links. Types "2" and "3" hide it and color the keep-going
        // button grey and the exit button red.
        if ("1".equals(agreementType)) {
            titleText.setText("用户须知及隐私保护政策提示");
            sureButton.setText("同意");
            cancelButton.setText("不同意");
            ImageLoader.loadHtml(activity, contentText, "欢迎使用音基考试！在您使用音基考试前，请认真阅读并了解我们的<a href='AiGuPiao_jump_service_agreement' target='_blank' style='color:#507daf;text-align:none'>《音基考试服务协议》</a>与<a href='AiGuPiao_jump_privacy_policy' target='_blank' style='color:#507daf;text-align:none'>《隐私政策》</a>。<br/><br/>请您在“同意”之前仔细阅读，确保对其内容含义及相应法律后果已全部知晓并充分理解。您“同意”并完成注册程序即视为您接受<a href='AiGuPiao_jump_service_agreement' target='_blank' style='color:#507daf;text-align:none'>《音基考试服务协议》</a>与<a href='AiGuPiao_jump_privacy_policy' target='_blank' style='color:#507daf;text-align:none'>《隐私政策》</a>，我司将按照相关法律法规及本政策来合法使用和保护您的个人信息。", "agreement");
        } else if ("2".equals(agreementType)) {
            titleText.setText("您选择“不同意”后将无法继续进行操作，您确定选择“不同意”吗？");
            contentText.setVisibility(View.GONE);
            sureButton.setText("我再想想");
            sureButton.setTextColor(Color.parseColor("#636363"));
            cancelButton.setText("退出音基考试");
            cancelButton.setTextColor(Color.parseColor("#fe484a"));
        } else if ("3".equals(agreementType)) {
            titleText.setText("撤回同意将退出音基考试，我们无法再为您提供服务");
            contentText.setVisibility(View.GONE);
            sureButton.setText("继续使用");
            sureButton.setTextColor(Color.parseColor("#636363"));
            cancelButton.setText("撤回并退出");
            cancelButton.setTextColor(Color.parseColor("#fe484a"));
        }
    }

    //判断是否触摸了外面
    public final boolean isTouchOutside(Activity context, MotionEvent event) {
        // Example: with a slop of 16 and a 600-wide decor view, x = -10 or 610 counts as inside,
        // while x = -20 or 620 counts as outside. y is checked the same way against the height.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        //也就是说，如果用户点上去的点（x，y）焦点落在slop范围内，则返回false
        //如果用户点上去的地方，在slop范围外，则返回true
        //也就是说，用户点击了框框外部的地方！
        final View decorview = context.getWindow().getDecorView();

        return (x < -slop) || (y < -slop) || (x > (decorview.getWidth() + slop))
                || (y > (decorview.getHeight() + slop));
    }
}
