/*
 * Shows the purchasable durations for one category and turns a chosen duration into a payment
 * order. onCreate reads the category name, its id and a trial exam id from the launching intent,
 * then loadSubjectGoods fetches the goods for that id and builds one tappable chip per good in the
 * duration layout. Tapping a chip records that good's id in goodId and shows its price and expiry
 * date. The pay button then either sends the user to login or calls createOrder, whose reply opens
 * the payment screen with the good id and order number; the trial button opens the practice exam
 * screen directly.
 */
package com.teltadex.ui;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestGetPayOrderNo;
import com.jalmeTra.network.request.RequestGetSubjectGoods;
import com.jalmeTra.network.response.ResponseGetPayOrderNo;
import com.jalmeTra.network.response.ResponseGetSubjectGoods;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.teltadex.ui.bean.SubjectGoodBean;
import com.teltadex.ui.myview.SQLFlowLayout;

import display.DensityUtils;
import display.ErrorLogger;
import display.StringUtil;

import app.toast.ToastUtil;
import app.ui.binding.BuyMusicMaterialBinding;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyMusicMaterialActivity extends BaseActivity implements View.OnClickListener {

    private TextView costView;
    private TextView expireView;
    private Button payButton;
    private RelativeLayout leftArrowLayout; //返回
    private SQLFlowLayout typeFlowLayout;
    private SQLFlowLayout durationLayout;
    private int defaultIndex = 0;
    private ArrayList levelBeans = new ArrayList();
    /**
     * Goods from the last successful load. The chip at child position i of durationLayout shows
     * goodList.get(i), so indexes into this list are chip positions.
     */
    private List<SubjectGoodBean> goodList = new ArrayList();
    private int pendingIndex = -1;
    private String section;
    private String sectionId;
    private String testExamId;
    private Context context;
    private BuyMusicMaterialBinding binding;
    /**
     * Position of the tapped chip, -1 until a chip is tapped; only the chip click handler sets it.
     */
    private int selectedIndex = -1;
    /**
     * Id of the selected good. The empty default is what makes the pay button ask for a duration
     * instead of ordering.
     */
    private String goodId = "";
    /**
     * Order number from the last successful order request, forwarded to the payment screen.
     */
    private String orderNo = "";
    private Button experienceButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyMusicMaterialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .navigationBarColor(R.color.white) //底部导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .fullScreen(false)
                .init();
        MainApplication.addActivity(this);
        context = this;
        // The extras are read once here: section only labels the page, sectionId chooses which
        // goods load, and testExamId is only forwarded by the trial button.
        section = getIntent().getStringExtra("section");
        sectionId = getIntent().getStringExtra("sectionid");
        testExamId =  getIntent().getStringExtra("testExamId");
        experienceButton = (Button) findViewById(R.id.button_experience);
        typeFlowLayout = (SQLFlowLayout) findViewById(R.id.flowlayout_type);
        durationLayout = (SQLFlowLayout) findViewById(R.id.flowlayout_duration);
        costView = (TextView) findViewById(R.id.text_cost);
        expireView = (TextView) findViewById(R.id.text_dur_time);
        payButton = (Button) findViewById(R.id.button_pay);
        leftArrowLayout = (RelativeLayout) findViewById(R.id.rl_left_arrow);

        payButton.setOnClickListener(this);
        leftArrowLayout.setOnClickListener(this);
        experienceButton.setOnClickListener(this);

        binding.textTypeName.setText("类别：" + section);

        // Goods are fetched once per creation and the chips appear only when the reply arrives, so
        // until then goodId stays empty and the pay button refuses to order.
        loadSubjectGoods();


    }

    /**
     * 加载当前类别可购买的时长商品
     */
    public final void loadSubjectGoods()
    {
        //网络
        RequestGetSubjectGoods subjectGoods = new RequestGetSubjectGoods();
        // Type 1 together with the category id as relId asks the server for the duration goods of
        // that category.
        subjectGoods.setType(1);
        subjectGoods.setRelId(StringUtil.toInt(sectionId));
        String jsonString = JsonUtil.toJson(subjectGoods);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // The token saved in the login preferences is sent alongside the JSON body.
        ApiClient.getService().getSubjectGoods(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseGetSubjectGoods>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ResponseGetSubjectGoods responseGetSubjectGoods) {
                        // Only code "1" counts as success; any other code shows the server message
                        // as a toast and leaves the earlier list and chips as they were.
                        if ("1".equals(responseGetSubjectGoods.getCode())) {
                            goodList = responseGetSubjectGoods.getResponse();
                            durationLayout.verticalSpacing = DensityUtils.dpToPx(BuyMusicMaterialActivity.this.context, 9.0F);
                            durationLayout.horizontalSpacing = DensityUtils.dpToPx(BuyMusicMaterialActivity.this.context, 12.0F);
                            durationLayout.setDefaultDisplayMode(1);
                            // Clearing first keeps a repeated load from adding a second set of
                            // chips after the first.
                            durationLayout.removeAllViews();

                            for (int i = 0; i < goodList.size(); i++) {
                                View v = View.inflate(BuyMusicMaterialActivity.this.activity, R.layout.view_material_duration_list, null);
                                TextView textview = (TextView) v.findViewById(R.id.tv_name);
                                textview.setText(goodList.get(i).getDurName());

                                durationLayout.addView(v);
                            }

                            //设置点击事件
                            for (int i = 0; i < durationLayout.getChildCount(); i++) {
                                final int index = i;

                                durationLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedIndex = index;

                                        // goodId is set before any styling so the pay button
                                        // always orders the most recently tapped good.
                                        goodId = goodList.get(selectedIndex).getGoodId();
                                        View parentView;
                                        // Every chip is first reset to the outlined style with
                                        // black text and then the tapped one is filled with white
                                        // text, so after a tap exactly one chip looks selected.
                                        for (int j = 0; j < durationLayout.getChildCount(); j++) {
                                            parentView = durationLayout.getChildAt(j);
                                            parentView.findViewById(R.id.rl_duration).setBackgroundResource(R.drawable.shape_border_fdb016_radius_5);
                                            TextView tv = (TextView) durationLayout.getChildAt(j).findViewById(R.id.tv_name);
                                            tv.setTextColor(Color.parseColor("#000000"));
                                        }
                                        v.findViewById(R.id.rl_duration).setBackgroundResource(R.drawable.shape_button_fdb016_radius_5);
                                        TextView tv2 = (TextView) v.findViewById(R.id.tv_name);
                                        tv2.setTextColor(Color.parseColor("#ffffff"));
                                        // Price and expiry come from the same entry that goodId
                                        // came from, so the shown price matches the good that will
                                        // be ordered.
                                        BuyMusicMaterialActivity.this.costView.setText(BuyMusicMaterialActivity.this.goodList.get(BuyMusicMaterialActivity.this.selectedIndex).getPrice());

                                        BuyMusicMaterialActivity.this.expireView.setText("到期时间：" + BuyMusicMaterialActivity.this.goodList.get(BuyMusicMaterialActivity.this.selectedIndex).getExpireDate());
                                    }
                                });
                            }

                        } else {
                            ToastUtil.showLong(BuyMusicMaterialActivity.this.context, responseGetSubjectGoods.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; no toast is shown and the page keeps whatever
                        // chips it had.
                        Log.d(TAG, "请求失败");
                        ErrorLogger.log(TAG, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Asks the server for a payment order for the given good id. On code "1" the returned order
     * number is stored in orderNo and the payment screen opens with the good id and that order
     * number; any other code shows the server message. The parameter shadows the goodId field, so
     * the extra sent is the value passed in.
     */
    public final void createOrder(String goodId) {
        RequestGetPayOrderNo getPayOrderNo = new RequestGetPayOrderNo();
        getPayOrderNo.setGoodId(StringUtil.toInt(goodId));
        String jsonString = JsonUtil.toJson(getPayOrderNo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        ApiClient.getService().getPayOrderNo(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseGetPayOrderNo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseGetPayOrderNo responseGetPayOrderNo) {
                        if ("1".equals(responseGetPayOrderNo.getCode())) {
                            orderNo = responseGetPayOrderNo.getResponse().getOrderNo();

                            Intent intent = new Intent(BuyMusicMaterialActivity.this.context, PayActivity.class);
                            intent.putExtra("goodId", goodId);
                            intent.putExtra("orderNo", orderNo);
                            BuyMusicMaterialActivity.this.startActivity(intent);

                        } else {
                            ToastUtil.showLong(BuyMusicMaterialActivity.this.context, responseGetPayOrderNo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed order request is only logged, and no payment screen opens.
                        Log.d(TAG, "请求失败");
                        ErrorLogger.log(TAG, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One intent object serves every branch that launches a screen; each branch sets its own
        // target class.
        Intent intent = new Intent();
        String userId = SharedPrefsUtil.getString(context, "login", "user_id");
        switch (v.getId()) {
            case R.id.rl_left_arrow:   //返回
                finish();
                break;
            case R.id.button_pay:
                // Selection is checked before login, so a missing duration is reported even when
                // the user is also logged out.
                if (TextUtils.isEmpty(goodId)) {
                    ToastUtil.showLong(context, "请选择时长");
                } else {
                    // An empty stored token is treated as not logged in, and the user is sent to
                    // the login screen instead of ordering.
                    if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"))) {
                        ToastUtil.showLong(context, "请先登录");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        createOrder(goodId);
                    }
                }

                break;
            case R.id.button_experience:   //体验考试
                intent.setClass(context, LearnSimulationActivity.class);
                // The trial exam opens with an empty title and the exam id taken from the
                // launching intent.
                intent.putExtra("examid",testExamId);
                intent.putExtra("title","");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration with MainApplication made in onCreate.
        MainApplication.removeActivity(this);
    }
}
