/*
 * Hosts the app's bottom tab bar and switches six fragments (home, teacher list, exam history,
 * flower list, mine, music material) inside the R.id.layout_home container. onCreate registers the
 * activity with MainApplication's stack, looks up the tab views, wires the click handlers,
 * recovers restored fragments and then opens the tab named by the "jumpIndex" extra. Each switch
 * goes through selectTab, which resets every tab's colors, hides all fragments, pauses the one
 * recorded in currentTab, then adds or shows the chosen fragment and commits. Tabs 1 to 4 need a
 * stored login token. Back must be pressed twice within two seconds to exit.
 */
package com.teltadex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.MainTabLayoutBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.teltadex.model.userinfo.fragment.FlowerListFragment;
import com.teltadex.model.userinfo.fragment.TeacherListFragment;
import api.SharedPrefsUtil;
import app.toast.ToastUtil;

/**
 * 主页（TAB页）
 */
@SuppressLint("NewApi")
public class MainTabActivity extends FragmentActivity implements android.view.View.OnClickListener{

    /**
     * Set in bindViews from this activity's context.
     */
    public LayoutInflater inflater;
    /**
     * Down time in milliseconds, taken from KeyEvent.getDownTime, of the back press that opened
     * the current exit window. onKeyDown compares the next press against it.
     */
    public long lastBackPressTime;
    /**
     * Becomes true on the first back press and is never set back to false. After that, each back
     * press is judged only by the gap since lastBackPressTime.
     */
    public boolean exitPending = false;

    //定义需要的控件、事件等
    public RelativeLayout firstTab,examHistoryTab,mineTab;
    public TextView firstLabel,examHistoryLabel,mineLabel;
    public ImageView firstIcon,examHistoryIcon,mineIcon;
    // 定义Fragment层对象
    public FragmentFirstPage firstPageFragment;//首页
    public TeacherListFragment teacherListFragment;//教师列表
    public FlowerListFragment flowerListFragment;//鲜花列表
    public FragmentExamHistory examHistoryFragment;//练考历史记录
    public FragmentMinePage minePageFragment;//我的
    public FragmentMusicMaterial musicMaterialFragment;//素材

    /**
     * Inflated in onCreate. The teacher, flower and music material tab views are reached only
     * through it, because bindViews does not look them up.
     */
    public MainTabLayoutBinding binding;

    /**
     * Assigned in onCreate before selectTab runs, because selectTab uses it as the context for
     * preferences, toasts and the login intent.
     */
    public static MainTabActivity instance;//当前实例
    /**
     * Static and reassigned on every onCreate, so it belongs to the most recently created
     * instance.
     */
    public static FragmentManager fragmentManager;
    public final String tag = MainTabActivity.class.getSimpleName();//输入类名方便检查
    /**
     * Index of the visible tab, from 0 to 5. It changes only when a switch succeeds, and
     * pauseCurrentFragment reads it to find the fragment to pause.
     */
    public int currentTab = 0;//当前所在的tab的序号

    public long startTimeV = 0;
    public long startTimeW = 0;
    public long startTimeX = 0;
    public long startTimeY = 0;
    public long startTimeZ = 0;
    public long startTimeM0 = 0;
    public long startTimeN0 = 0;
    public long startTimeO0 = 0;
    public long startTimeP0 = 0;
    public long startTimeQ0 = 0;
    public long startTimeR0 = 0;
    public long startTimeS0 = 0;

    /**
     * Fallback when the intent has no "jumpIndex" extra. onCreate then overwrites it with the
     * index actually requested.
     */
    public int initialTab = 0;//启动时跳转的tab

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the bottom tab
        // bar is not pushed up.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        fragmentManager = getSupportFragmentManager();
        //加载layout
        binding =  MainTabLayoutBinding.inflate(getLayoutInflater());
        // Must come before bindViews, because findViewById searches the content view set here.
        setContentView(binding.getRoot());

        //添加自定义的堆栈管理
        MainApplication.addActivity(this);
        // Set before selectTab(jumpIndex) below, since selectTab reads instance.
        instance = this;
        //调用函数
        bindViews();
        // Runs after bindViews, because the lambdas attach to firstTab, examHistoryTab and
        // mineTab, which bindViews fills in.
        bindClickListeners();

        // After recreation the FragmentManager has already re-added the old fragments, but the
        // fields are null again. Without this loop, selectTab would see a null field and add a
        // second copy.
        if (savedInstanceState != null) {
            // 重建时找回系统已恢复的 Fragment，避免重复添加
            for (Fragment f : fragmentManager.getFragments()) {
                // Matches by type, so if two fragments share a type, the last one in the list
                // wins. The fields must be filled before selectTab, so that hideAllFragments also
                // hides the restored fragment that was visible before.
                if (f instanceof FragmentFirstPage) firstPageFragment = (FragmentFirstPage) f;
                else if (f instanceof TeacherListFragment) teacherListFragment = (TeacherListFragment) f;
                else if (f instanceof FragmentExamHistory) examHistoryFragment = (FragmentExamHistory) f;
                else if (f instanceof FlowerListFragment) flowerListFragment = (FlowerListFragment) f;
                else if (f instanceof FragmentMinePage) minePageFragment = (FragmentMinePage) f;
                else if (f instanceof FragmentMusicMaterial) musicMaterialFragment = (FragmentMusicMaterial) f;
            }
        }

        Intent intent = getIntent();
        // The start tab comes from the "jumpIndex" extra, with initialTab (0, the home tab)
        // when it is absent. If it names a login-gated tab and there is no token, LoginActivity is
        // launched straight from onCreate and no fragment is added.
        final int jumpIndex = intent.getIntExtra("jumpIndex", initialTab);
        // Example: with the extra absent, jumpIndex is 0 and the home tab opens. With a value of
        // 7, selectTab reaches default and no fragment is shown at all.
        initialTab = jumpIndex;
        selectTab(jumpIndex);//定义selectTab方法来让底部的tab点击时做对应事件

        MediaPlayer mediaPlayer = MainApplication.mediaPlayer;
        if (mediaPlayer != null) {
            // Stops the shared player held by MainApplication each time this activity is created,
            // so any audio playing before it stops.
            mediaPlayer.stop();
        }

        //初始化MobSDK
        MobSDK.init(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with MainApplication.addActivity in onCreate, so the stack does not keep a
        // destroyed activity.
        super.onDestroy();
        // 把Activity从堆栈中删除
        MainApplication.removeActivity(this);
    }

    /**
     * Looks up only the home, exam history and mine tab views. The other three tabs use the
     * binding fields directly.
     */
    private void bindViews() {//定义使用得到的控件
        //获取控件对象
        examHistoryTab = (RelativeLayout) findViewById(R.id.exam_history);
        firstTab = (RelativeLayout) findViewById(R.id.first);
        mineTab = (RelativeLayout) findViewById(R.id.mine);
        examHistoryLabel = (TextView)findViewById(R.id.tv_exam_history);
        firstLabel = (TextView)findViewById(R.id.tv_first);
        mineLabel = (TextView)findViewById(R.id.tv_mine);
        examHistoryIcon = (ImageView)findViewById(R.id.image_exam_history);
        firstIcon = (ImageView)findViewById(R.id.image_first);
        mineIcon = (ImageView)findViewById(R.id.image_mine);
        inflater = LayoutInflater.from(this);
    }

    private void bindClickListeners() {
        // Each handler maps to a fixed index: home 0, teacher 1, history 2, flower 3, mine 4,
        // music material 5.
        firstTab.setOnClickListener(v -> onFirstTabClick(v));
        binding.teacherList.setOnClickListener(v -> onTeacherTabClick(v));
        examHistoryTab.setOnClickListener(v -> onHistoryTabClick(v));
        binding.flowerList.setOnClickListener(v -> onFlowerTabClick(v));
        mineTab.setOnClickListener(v -> onMineTabClick(v));
        binding.musicMaterial.setOnClickListener(v -> onMusicMaterialTabClick(v));
    }

    /**
     * Puts all six tabs back to the normal font color and unselected icon. selectTab calls it
     * before highlighting the chosen tab, so exactly one tab ends up highlighted.
     */
    public final void resetTabColors() {
        firstLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        firstIcon.setBackgroundResource(R.drawable.image_first_page);

        binding.tvTeacherList.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        binding.imageTeacherList.setBackgroundResource(R.drawable.image_tab_teacher);

        examHistoryLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        examHistoryIcon.setBackgroundResource(R.drawable.image_exam_history);

        binding.tvFlowerList.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        binding.imageFlowerList.setBackgroundResource(R.drawable.image_tab_flower);

        mineLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        mineIcon.setBackgroundResource(R.drawable.image_mine);

        binding.tvMusicMaterial.setTextColor(getResources().getColor(R.color.theme_page_font_color));
        // The music material tab uses the home tab's drawables, both here and in the highlighted
        // state in selectTab case 5.
        binding.imageMusicMaterial.setBackgroundResource(R.drawable.image_first_page);
    }

    /**
     * Only queues hide operations on the caller's transaction and commits nothing. Fields that are
     * still null, meaning tabs never opened, are skipped.
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        if (firstPageFragment != null) {
            transaction.hide(firstPageFragment);
        }
        if (teacherListFragment != null) {
            transaction.hide(teacherListFragment);
        }
        if (examHistoryFragment != null) {
            transaction.hide(examHistoryFragment);
        }
        if (flowerListFragment != null) {
            transaction.hide(flowerListFragment);
        }
        if (minePageFragment != null) {
            transaction.hide(minePageFragment);
        }
        if (musicMaterialFragment != null) {
            transaction.hide(musicMaterialFragment);
        }
    }

    /**
     * Public entry points used by the click lambdas. Each forwards a fixed index to selectTab.
     */
    public final void onFirstTabClick(View v) { selectTab(0); }
    public final void onTeacherTabClick(View v) { selectTab(1); }
    public final void onHistoryTabClick(View v) { selectTab(2); }
    public final void onFlowerTabClick(View v) { selectTab(3); }
    public final void onMineTabClick(View v) { selectTab(4); }
    public final void onMusicMaterialTabClick(View v) { selectTab(5); }

    // 选择tab项
    public void selectTab(int index) {
        // 读取登录状态
        SharedPrefsUtil.getString(instance,"login","login_status");
        // 读取用户ID
        SharedPrefsUtil.getString(instance,"login","user_id");

        // An index outside 0 to 5 falls through to default and changes nothing, including
        // currentTab.
        switch (index) {
            // Every branch that switches follows the same order: status bar setup, resetTabColors,
            // new transaction, hide all, pause the old tab, highlight, add or show, record
            // currentTab, commit. Pausing has to come before currentTab is overwritten.
            case 0:
                // 调用 ImmersionBar 来做沉浸式
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();

                // 重置tab颜色
                resetTabColors();
                // A fresh transaction per switch, so the hide, add or show steps take effect
                // together at commit.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // 隐藏所有 Fragment
                hideAllFragments(transaction);
                // 暂停当前 Fragment
                pauseCurrentFragment();
                firstLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                firstIcon.setBackgroundResource(R.drawable.image_first_page_click);
                // The first visit creates the fragment and adds it to layout_home. Later visits
                // reuse the same instance, so it keeps its state between switches.
                if (firstPageFragment == null) {
                    // 如果为空则新建一个
                    firstPageFragment = new FragmentFirstPage();
                    if (transaction != null) {
                        transaction.add(R.id.layout_home, firstPageFragment);
                    }
                } else {
                    // 重新启动 Fragment
                    if (transaction != null) {
                        transaction.show(firstPageFragment);
                        // hide and show change only visibility, not the fragment's lifecycle
                        // state, so onResume is called by hand to pair with the onPause in
                        // pauseCurrentFragment. Selecting the tab already shown pauses and then
                        // resumes that same fragment.
                        firstPageFragment.onResume();
                    }
                }
                // 记录当前tab的位置
                currentTab = index;
                // Commit schedules the queued operations; they are not applied synchronously here.
                transaction.commit();
                break;
            case 1:
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();
                // Tabs 1 to 4 require a non-empty stored token; tab 0 and the store tab 5 open
                // without login. Without a token the user goes to LoginActivity, and jumpFrom
                // names the tab that was requested.
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {//用户没有登录
                    // On this path nothing else changes: no transaction is started, tab colors and
                    // currentTab keep their old values, and only the status bar setup above has
                    // run.
                    ToastUtil.showLong(instance, "请先登录");

                    Intent intent = new Intent();
                    intent.setClass(MainTabActivity.instance, LoginActivity.class);
                    // "teacher" is the value LoginActivity receives for tab 1.
                    intent.putExtra("jumpFrom", "teacher");
                    startActivity(intent);
                } else {
                    // 重置tab颜色
                    resetTabColors();
                    FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                    // 隐藏所有 Fragment
                    hideAllFragments(transaction1);
                    // 暂停当前 Fragment
                    pauseCurrentFragment();
                    binding.tvTeacherList.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                    binding.imageTeacherList.setBackgroundResource(R.drawable.image_tab_teacher_click);
                    // Same lazy create-or-show pattern as the home tab, using the teacher list
                    // field.
                    if (teacherListFragment == null) {
                        // 如果为空则新建一个
                        teacherListFragment = new TeacherListFragment();
                        if (transaction1 != null) {
                            transaction1.add(R.id.layout_home, teacherListFragment);
                        }
                    } else {
                        // 重新启动 Fragment
                        if (transaction1 != null) {
                            transaction1.show(teacherListFragment);
                            teacherListFragment.onResume();
                        }
                    }
                    // 记录当前tab的位置
                    currentTab = index;
                    // Committed only inside the logged-in branch, because transaction1 exists only
                    // there.
                    transaction1.commit();
                }
                break;
            case 2:
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();
                // Same token check as tab 1. An empty or missing token leads to login with
                // "history".
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {//用户没有登录
                    ToastUtil.showLong(instance, "请先登录");

                    Intent intent = new Intent();
                    intent.setClass(MainTabActivity.instance, LoginActivity.class);
                    intent.putExtra("jumpFrom", "history");
                    startActivity(intent);
                } else {
                    // 重置tab颜色
                    resetTabColors();
                    FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                    // 隐藏所有 Fragment
                    hideAllFragments(transaction2);
                    // 暂停当前 Fragment
                    pauseCurrentFragment();
                    examHistoryLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                    examHistoryIcon.setBackgroundResource(R.drawable.image_exam_history_click);
                    // Same create-or-show pattern, using examHistoryFragment.
                    if (examHistoryFragment == null) {
                        // 如果为空则新建一个
                        examHistoryFragment = new FragmentExamHistory();
                        if (transaction2 != null) {
                            transaction2.add(R.id.layout_home, examHistoryFragment);
                        }
                    } else {
                        // 重新启动 Fragment
                        if (transaction2 != null) {
                            transaction2.show(examHistoryFragment);
                            examHistoryFragment.onResume();
                        }
                    }
                    // 记录当前tab的位置
                    currentTab = index;
                    transaction2.commit();
                }
                break;
            case 3:
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();
                // Same token check. The login intent carries "flower".
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {//用户没有登录
                    ToastUtil.showLong(instance, "请先登录");

                    Intent intent = new Intent();
                    intent.setClass(MainTabActivity.instance, LoginActivity.class);
                    intent.putExtra("jumpFrom", "flower");
                    startActivity(intent);
                } else {
                    // 重置tab颜色
                    resetTabColors();
                    FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                    // 隐藏所有 Fragment
                    hideAllFragments(transaction3);
                    // 暂停当前 Fragment
                    pauseCurrentFragment();
                    binding.tvFlowerList.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                    binding.imageFlowerList.setBackgroundResource(R.drawable.image_tab_flower_click);
                    // Same create-or-show pattern, using flowerListFragment.
                    if (flowerListFragment == null) {
                        // 如果为空则新建一个
                        flowerListFragment = new FlowerListFragment();
                        if (transaction3 != null) {
                            transaction3.add(R.id.layout_home, flowerListFragment);
                        }
                    } else {
                        // 重新启动 Fragment
                        if (transaction3 != null) {
                            transaction3.show(flowerListFragment);
                            flowerListFragment.onResume();
                        }
                    }
                    // 记录当前tab的位置
                    currentTab = index;
                    transaction3.commit();
                }
                break;
            case 4:
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();
                // Same token check. The login intent carries "mine".
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {//用户没有登录
                    ToastUtil.showLong(instance, "请先登录");

                    Intent intent = new Intent();
                    intent.setClass(MainTabActivity.instance, LoginActivity.class);
                    intent.putExtra("jumpFrom", "mine");
                    startActivity(intent);
                } else {
                    // 重置tab颜色
                    resetTabColors();
                    FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                    // 隐藏所有 Fragment
                    hideAllFragments(transaction4);
                    // 暂停当前 Fragment
                    pauseCurrentFragment();
                    mineLabel.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                    mineIcon.setBackgroundResource(R.drawable.image_mine_click);
                    // Same create-or-show pattern, using minePageFragment.
                    if (minePageFragment == null) {
                        // 如果为空则新建一个
                        minePageFragment = new FragmentMinePage();
                        if (transaction4 != null) {
                            transaction4.add(R.id.layout_home, minePageFragment);
                        }
                    } else {
                        // 重新启动 Fragment
                        if (transaction4 != null) {
                            transaction4.show(minePageFragment);
                            minePageFragment.onResume();
                        }
                    }
                    // 记录当前tab的位置
                    currentTab = index;
                    transaction4.commit();
                }
                break;
            case 5:
                // Like the home tab, the store opens without login; its pay button checks the token.
                ImmersionBar.with(this)
                        .transparentStatusBar()  //透明状态栏
                        .navigationBarColor(R.color.white) //导航栏颜色
                        .statusBarDarkFont(true) // 状态栏字体是深色
                        .fullScreen(false) // 非全屏
                        .init();
                // Same steps as case 0, but without the null checks on the transaction.
                resetTabColors();
                FragmentTransaction transaction5 = fragmentManager.beginTransaction();
                hideAllFragments(transaction5);
                pauseCurrentFragment();
                binding.tvMusicMaterial.setTextColor(getResources().getColor(R.color.theme_page_font_color_click));
                binding.imageMusicMaterial.setBackgroundResource(R.drawable.image_first_page_click);
                if (musicMaterialFragment == null) {
                    musicMaterialFragment = new FragmentMusicMaterial();
                    transaction5.add(R.id.layout_home, musicMaterialFragment);
                } else {
                    transaction5.show(musicMaterialFragment);
                    musicMaterialFragment.onResume();
                }
                // Recorded before commit, so a later pauseCurrentFragment targets
                // musicMaterialFragment.
                currentTab = index;
                transaction5.commit();
                break;
            // Out-of-range indices leave the screen, colors and currentTab as they were.
            default:
                break;
        }
    }

    /**
     * Calls onPause only on the fragment at currentTab, and only if it exists. Example: switching
     * from history to home, currentTab is still 2 here, so examHistoryFragment.onPause() runs, and
     * currentTab becomes 0 afterwards.
     */
    public final void pauseCurrentFragment() {
        if (firstPageFragment != null && currentTab == 0) {
            firstPageFragment.onPause();
        }
        if (teacherListFragment != null && currentTab == 1) {
            teacherListFragment.onPause();
        }
        if (examHistoryFragment != null && currentTab == 2) {
            examHistoryFragment.onPause();
        }
        if (flowerListFragment != null && currentTab == 3) {
            flowerListFragment.onPause();
        }
        if (minePageFragment != null && currentTab == 4) {
            minePageFragment.onPause();
        }
        if (musicMaterialFragment != null && currentTab == 5) {
            musicMaterialFragment.onPause();
        }
    }

    //自定义选项卡，处理对应的点击事件
    @Override
    public void onClick(View v) {
        // Maps the five tab ids to indices 0 to 4. It has no case for the music material tab, so
        // that id falls to default. The click lambdas in bindClickListeners reach selectTab
        // without this method.
        switch(v.getId()) {
            case R.id.first:
                selectTab(0);
                break;
            case R.id.teacherList:
                selectTab(1);
                break;
            case R.id.exam_history:
                selectTab(2);
                break;
            case R.id.flowerList:
                selectTab(3);
                break;
            case R.id.mine:
                selectTab(4);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }

    /**
     * 两秒内连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了"back"按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows the hint, stores its down time and consumes the event, so
            // the activity stays open.
            if (!exitPending) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = event.getDownTime();  //得到第一次按下的时间
                exitPending = true;
                return true;  //消费此次按键
            } else {
                //得到第二次按下的时间
                long keyDownTime = event.getDownTime();
                // Example: first press at 10000 ms. A second press at 11500 ms gives a gap of
                // 1500, which is not over 2000, so all activities are finished. A press at 12500
                // ms gives 2500, so the hint shows again and a new window starts from 12500. A gap
                // of exactly 2000 counts as exit.
                if((keyDownTime - lastBackPressTime) > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = event.getDownTime();
                    return true;
                } else {
                    //点击2次退出
                    MainApplication.finishAllActivities();
                }
            }
        }
        // Reached by keys other than back, and by the exiting back press after
        // finishAllActivities, which then gets the default back handling.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        // Only defers to the framework. The fragments are not paused here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 关闭输入键盘，解决启动软件直接跳出输入键盘的问题
        View view = getWindow().peekDecorView();
        // peekDecorView can return null before the window is created, and the token is null until
        // the view is attached, so both are checked before hiding the keyboard.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Runs on every resume, including when the user comes back here from the LoginActivity
        // started by selectTab.
        MainApplication.finishOtherActivities(this);
    }



}
