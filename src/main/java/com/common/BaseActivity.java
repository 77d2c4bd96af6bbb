/*
 * Base activity that builds a full-screen share popup once in onCreate, fills its grid with share
 * targets each time showPopupWindow is called, and shows or hides a spinner wait dialog on the UI
 * thread. onCreate sets activity, popupWindow, gridView and the listeners, so the popup, toast and
 * dialog methods rely on it having run first. The popup is shown by showPopupWindow and closed by
 * either the cancel button or the top area. platformListener reports a share's result as a toast,
 * and onDestroy removes the activity from MainApplication.
 */
package com.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.ObjectItem;

import adapter.ObjectItemAdapter;

import display.ErrorLogger;
import app.toast.ToastUtil;

import log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    public View popView;//弹窗内容
    public ProgressDialog waitDialog;
    public PopupWindow popupWindow;
    public GridView gridView;
    public List items;
    public ObjectItemAdapter gridAdapter;
    public Activity activity;
    public Gson gson = new Gson();
    public RelativeLayout topLayout;
    public Button cancelButton;
    public Handler handler = new Handler();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 110 dp gives
     * 302.5 + 0.5 = 303 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Replaces items on every call, so items from earlier calls are not kept. WeChat is always
     * first; the moments entry is added second only when opTp is exactly "exam", and a null opTp
     * gives one item.
     */
    public final void initItems(String opTp) {
        items = new ArrayList();
        ObjectItem item0 = new ObjectItem();
        ObjectItem item = new ObjectItem();

        int wechat = R.drawable.wechatpay;

        item.setImgId(wechat);
        item.setName("微信");
        items.add(item);
        if ("exam".equals(opTp)) {
            item0.setImgId(R.drawable.gengduo_icon_pengyouquan_2x);
            item0.setName("朋友圈");
            items.add(item0);
        }
    }

    /**
     * Lays every item out in a single row. The grid is 79 dp per item wide and each column 75 dp,
     * so 2 items at density 2.0 give a 316 px grid with 150 px columns. items must already be set
     * by initItems.
     */
    public final void initGridView() {
        int size = items.size();//列表项的总个数也就是列数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (79 * size * density);
        //设置gridview的参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (75 * density));
        //设置列表项横向间距
        gridView.setHorizontalSpacing(5);
        //设置列表的拉伸模式
        gridView.setStretchMode(GridView.NO_STRETCH);
        //设置列表为size列
        gridView.setNumColumns(size);

        gridAdapter = new ObjectItemAdapter(getApplicationContext(), items);
        //将适配器与gridview绑定
        gridView.setAdapter(gridAdapter);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once per activity; the grid, cancel button and top area are looked up from this
        // one view, and showPopupWindow only refills the grid.
        popView = inflater.inflate(R.layout.pop_news_operation, null, true);
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popView);
        gridView = (GridView) popView.findViewById(R.id.grid);
        cancelButton = (Button) popView.findViewById(R.id.do_cancle);
        topLayout = (RelativeLayout) popView.findViewById(R.id.rl_pop_top);
        cancelButton.setOnClickListener(popClickListener);
        topLayout.setOnClickListener(popClickListener);

    }

    /**
     * Shared by the cancel button and the top area; both just dismiss the popup, and clicks from
     * any other view id do nothing.
     */
    public View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //只有一个取消
                case R.id.do_cancle:
                    if(popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_pop_top: //点击上面区域
                    if(popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showToast(CharSequence text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the activity field set in onCreate as the toast's context.
     */
    public void showToastWithDuration(CharSequence text, int time) {
        Toast.makeText(activity, text, time).show();
    }



    public void back(View view) {
        finish();
    }

    /**
     * Posted to the UI thread so it can be called from any thread. A new dialog is built only when
     * none is showing and the activity is not destroyed, so a second call while the spinner is up
     * does nothing. Any exception is logged instead of thrown.
     */
    public void showWaitDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (waitDialog == null || !waitDialog.isShowing()) {
                        if(activity != null && !activity.isDestroyed()) {
                            waitDialog = new ProgressDialog(activity);
                            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            waitDialog.setCanceledOnTouchOutside(false);



                            View v = LayoutInflater.from(BaseActivity.this).inflate(
                                    R.layout.wait_dialog_view, null);
                            final Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                            ImageView ivLoading = (ImageView)v.findViewById(R.id.iv_loading);
                            ivLoading.startAnimation(rotate);
                            rotate.start();

                            // The custom view is set after show(), and the window is then resized
                            // to a 110 dp square at the center; at density 2.0 that is 220 by 220
                            // px.
                            waitDialog.show();
                            waitDialog.setContentView(v);

                            Window mWindow = waitDialog.getWindow();
                            mWindow.setGravity(Gravity.CENTER);
                            // 设置布局的长宽为合适大小
                            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
                            layoutParams.width = dpToPx(BaseActivity.this, 110);
                            layoutParams.height = dpToPx(BaseActivity.this,110);
                            mWindow.setAttributes(layoutParams);
                            LogHelper.log("waitDialong.......");
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log("showWaitDialog", e);
                }
            }
        });
    }

    /**
     * When a dialog is showing, the reference is cleared even if the activity is already destroyed
     * and dismiss is skipped, so the next showWaitDialog builds a fresh dialog.
     */
    public void hideWaitDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        if(activity != null && !activity.isDestroyed()) {
                            waitDialog.dismiss();
                        }
                        waitDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("showWaitDialog", e);
                }
            }
        });
    }

    /**
     * The platform and the int code are ignored; each of the three outcomes shows one fixed
     * message: shared, failed or cancelled.
     */
    public PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.show(activity, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show(activity, "分享失败");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show(activity, "分享取消");
        }

    };

    /**
     * The grid is rebuilt before showing because initGridView reads the items that initItems has
     * just replaced. The popup is shown centered, is touchable and focusable, and accepts touches
     * outside itself.
     */
    public void showPopupWindow(String opTp) {
        initItems(opTp);
        // 初始化GridView
        initGridView();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

}
