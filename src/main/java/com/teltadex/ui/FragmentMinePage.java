/*
 * Shows the user's profile header and a menu of entries that open other screens. onCreateView
 * inflates the binding, wires the clicks and requests the current user at once; the answer fills
 * name, avatar and phone and sets teacherFlag and loggedIn, which onClick later reads. Purchases,
 * exam history and favorites open only when a login token is stored; otherwise a toast is shown
 * and LoginActivity opens instead. Tapping the header or avatar opens the login screen only while
 * loggedIn is false.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.response.ResponseUserData;
import com.teltadex.ui.myview.CustomImageView;
import com.zyp.cardview.YcCardView;

import display.BaseFragment;
import display.ErrorLogger;

import app.ui.binding.MinePageBinding;

import image.ImageLoader;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import app.toast.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FragmentMinePage
        extends BaseFragment
        implements View.OnClickListener {

    /**
     * Instance field holding this fragment, assigned in onActivityCreated.
     */
    public FragmentMinePage instance;
    public MinePageBinding binding;
    public View rootView;
    /**
     * False until requestUserInfo gets code "1"; only a request error sets it back to false, so
     * any other code leaves it as it was.
     */
    public boolean loggedIn;
    /**
     * Passed to MyCourseActivity as is_teacher: empty until user info loads, then "1" or "0".
     */
    public String teacherFlag = "";
    public YcCardView headCard;
    public CustomImageView avatarView;
    public TextView userNameView;
    public TextView levelView;
    public RelativeLayout examLayout;
    public RelativeLayout buyLayout;
    public RelativeLayout favoriteLayout;
    public RelativeLayout companyIntroLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout courseLayout;
    public final String TAG = "FragmentMinePage";

    private void initData() {
        requestUserInfo();
    }

    /**
     * Requires binding to be set first, since click listeners are attached through binding's
     * fields; the views found here are the ones requestUserInfo fills.
     */
    public void bindViews(View view) {
        headCard = view.findViewById(R.id.rl_head);
        avatarView = view.findViewById(R.id.civ_head);
        userNameView = view.findViewById(R.id.text_usertruename);
        levelView = view.findViewById(R.id.text_level);

        examLayout = view.findViewById(R.id.rl_my_exam);
        buyLayout = view.findViewById(R.id.rl_my_buy);
        favoriteLayout = view.findViewById(R.id.rl_my_favorite);
        companyIntroLayout = view.findViewById(R.id.rl_company_intro);
        settingLayout = view.findViewById(R.id.rl_setting);
        courseLayout = view.findViewById(R.id.rl_my_course);

        binding.rlMyExam.setOnClickListener(this);
        binding.rlCompanyIntro.setOnClickListener(this);
        binding.rlMyBuy.setOnClickListener(this);
        binding.rlSetting.setOnClickListener(this);
        binding.rlHead.setOnClickListener(this);
        binding.rlMyCourse.setOnClickListener(this);
        binding.rlMyFavorite.setOnClickListener(this);
        binding.rlUpdatePass.setOnClickListener(this);
        binding.rlMyExam.setOnClickListener(this);
        binding.civHead.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // binding must be created before bindViews, which uses its fields.
        binding = MinePageBinding.inflate(inflater);
        rootView = binding.getRoot();
        bindViews(rootView);
        // Requests user data each time the view is created, so a recreated view shows fresh header
        // data.
        initData();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String login_status = SharedPrefsUtil.getString(getActivity(), "login", "login_status");
        String userId = SharedPrefsUtil.getString(getActivity(), "login", "user_id");

        switch (v.getId()) {
            // Opens the web news screen with fixed extras: type "company" and id "9".
            case R.id.rl_company_intro:
                intent.setClass(getActivity(), NewsWebviewActivity.class);
                intent.putExtra("newsType",
                        "company");
                intent.putExtra("newsId", "9");
                startActivity(intent);
                break;

            // Gated on the stored login token: an empty token shows a toast and opens
            // LoginActivity, and the break skips the target screen. The exam and favorite entries
            // below follow the same pattern.
            case R.id.rl_my_buy:
                String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showLong(getActivity(), "请先登录");
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }

                intent.setClass(getActivity(), MybuyListActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_my_exam:
                token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showLong(getActivity(), "请先登录");
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }

                intent.setClass(getActivity(), ExamHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_my_favorite:
                token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showLong(getActivity(), "请先登录");
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }

                intent.setClass(getActivity(), MyfavorListActivity.class);
                startActivity(intent);
                break;

            // Header and avatar share one action: they open login with jumpFrom "mine" only when
            // no user data has loaded; once loggedIn is true, a tap does nothing.
            case R.id.rl_head:
            case R.id.civ_head:
                if (!loggedIn) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("jumpFrom", "mine");
                    startActivity(intent);
                }
                break;

            // Settings, course and password entries open without any token check.
            case R.id.rl_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_my_course:
                intent.setClass(getActivity(), MyCourseActivity.class);
                // For example, a user whose level is 100 sends "1", any other loaded user sends
                // "0", and "" is sent before the request returns.
                intent.putExtra("is_teacher", teacherFlag);
                startActivity(intent);
                break;

            case R.id.rlUpdatePass:
                intent.setClass(getActivity(), UpdatePassActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * Posts an empty JSON object with the stored token to fetch the current user; the observer
     * updates the header views and the loggedIn and teacherFlag state that onClick relies on.
     */
    public final void requestUserInfo() {
        String dataJson = "{}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson);

        ApiClient.getService().userCurrent(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("ContentValues", "开始采用subscribe连接");
                    }

                    public void handleResponse(ResponseUserData responseUserData) {
                        Log.d("ContentValues", responseUserData.toString());
                        // Only code "1" updates anything; other codes leave the views and flags
                        // unchanged.
                        if ("1".equals(responseUserData.getCode())) {
                            // Each found view is null-checked before it is filled.
                            if (userNameView != null) {
                                userNameView.setText(responseUserData.getResponse().getUserName());
                            }

                            if (avatarView != null) {
                                ImageLoader.load(responseUserData.getResponse().getImagePath(), avatarView);
                            }

                            // An empty or null phone clears the field instead of leaving an
                            // earlier value in place.
                            if (!TextUtils.isEmpty(responseUserData.getResponse().getPhone())) {
                                binding.textPhone.setText(responseUserData.getResponse().getPhone());
                            } else {
                                binding.textPhone.setText("");
                            }

                            // User level 100 marks a teacher account
                            if (responseUserData.getResponse().getUserLevel() == 100) {
                                teacherFlag = "1";
                            } else {
                                teacherFlag = "0";
                            }

                            loggedIn = true;
                            // Stores the user id under login/user_id so it can be read back later,
                            // as onClick does.
                            SharedPrefsUtil.putString(MainApplication.instance, "login", "user_id", String.valueOf(responseUserData.getResponse().getId()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseUserData) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                        // A failed request marks the user as not logged in, so a header tap then
                        // opens login.
                        loggedIn = false;
                    }

                    @Override
                    public void onComplete() {
                        Log.d("ContentValues", "请求成功");
                    }
                });
    }

}
