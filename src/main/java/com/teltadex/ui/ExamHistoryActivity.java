/*
 * Lists the user's past exam papers or practice sessions in a pull-to-refresh list, 20 rows per
 * page, with one tab for each kind. Tab clicks set currentType and call onRefresh; pull gestures
 * call onRefresh or onLoadMore, which after a one-second delay set loadMode and pageIndex and call
 * requestExamList. Each request captures the mode, type and page it was sent with, so a reply for
 * a tab no longer selected is ignored and a failed next-page load rolls the page counter back.
 * deleteExamRecord removes a record on the server and then from the shown list.
 */
package com.teltadex.ui;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetExamPagerDetail;
import com.jalmeTra.network.request.RequestGetExamPagerList;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseNewExamHistory;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.XListView;
import com.teltadex.ui.bean.NewExamHistoryBean;

import display.ErrorLogger;
import display.StringUtil;

import adapter.ExamHistoryAdapter;

import network.NetworkUtil;

import loader.ImageLoader;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 考试历史
 */
public class ExamHistoryActivity extends BaseActivity implements XListView.XListViewListener, View.OnClickListener {
    private Button paperButton;
    private Button exerciseButton;
    private View paperLine;
    private View exerciseLine;
    private RelativeLayout emptyView;
    private RelativeLayout leftArrowLayout;//返回
    private ExamHistoryAdapter adapter;
    /**
     * Rows currently shown. A refresh replaces it with the reply's list, a load-more appends to
     * it, and the adapter is given this same list.
     */
    private List<NewExamHistoryBean> examList = new ArrayList<>();
    private XListView listView;
    /**
     * Position passed to the last deleteExamRecord call, stored even when it proves to be out of
     * range.
     */
    private int selectedPosition;
    private ExamHistoryActivity activity;

    /**
     * The two load modes decide whether a reply replaces examList or extends it.
     */
    private final int MODE_LOAD_MORE = 1;
    private final int MODE_REFRESH = 2;
    private int loadMode = MODE_REFRESH;//加载模式，默认是刷新
    /**
     * Created with the activity, so the delayed refresh and load-more runnables run on the looper
     * of the thread that constructed it.
     */
    private Handler handler4 = new Handler();

    //只定音练习（历史）+ 考级练习（历史）
    private static int TYPE_EXERCISE = 1;  //考级练习
    /**
     * Type value sent to the server; the paper tab is the one selected at start.
     */
    private static int TYPE_PAPER = 2;   //考级试卷
    /**
     * 1-based page of the most recent request, reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int pageIndex = 1;
    private int currentType = TYPE_PAPER;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_history);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .navigationBarColor(R.color.white) //底部导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .fullScreen(false)
                .init();

        MainApplication.addActivity(this);


        activity = this;
        paperButton = (Button) findViewById(R.id.btn_emampaper);
        exerciseButton = (Button) findViewById(R.id.btn_exercise);
        paperLine = findViewById(R.id.tab_bottom_line1);
        exerciseLine = findViewById(R.id.tab_bottom_line2);
        emptyView = (RelativeLayout) findViewById(R.id.rl_nodata);
        leftArrowLayout = (RelativeLayout) findViewById(R.id.rl_left_arrow); //返回
        listView =  findViewById(R.id.xlistData);

        paperButton.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);

        // Both gestures are enabled up front; load-more is switched off again when a page comes
        // back empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());
        // The first load uses the defaults: refresh mode, page 1, paper type.
        requestExamList();

    }

    /**
     * Sends one page request for the current type and page, then applies the reply to examList and
     * to the list or empty view.
     */
    public final void requestExamList() {
        //网络
        RequestGetExamPagerList requestGetExamPagerList = new RequestGetExamPagerList();
        requestGetExamPagerList.setType(currentType);//类型
        requestGetExamPagerList.setPageIndex(pageIndex);//页码
        requestGetExamPagerList.setPageSize(20);//每页数据个数
        // Mode, type and page are copied at send time because loadMode, currentType and pageIndex
        // can change before the reply arrives, for example when the user switches tabs.
        final int requestMode = loadMode;
        final int requestType = currentType;
        final int requestedPage = pageIndex;

        String jsonString = JsonUtil.toJson(requestGetExamPagerList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        ApiClient.getService().getExamPagerList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseNewExamHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseNewExamHistory responseNewExamHistory) {
                        // A reply is applied only if its code is "1" and the tab that sent it is
                        // still selected; an exercise reply that lands after a switch to papers is
                        // dropped.
                        if ("1".equals(responseNewExamHistory.getCode()) && requestType == currentType) {
                            List<NewExamHistoryBean> temp = responseNewExamHistory.getResponse().list;
                            // A null or empty page means there is nothing further, so load-more
                            // stays off until a later reply has rows again.
                            if (temp != null && temp.size() > 0) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            // Refresh drops the old rows and adopts the reply's list itself, while
                            // load-more appends, so a second page of 20 rows after a first of 20
                            // shows 40.
                            if (requestMode == MODE_REFRESH) {//刷新
                                examList.clear();
                                if (temp != null) {
                                    examList = temp;
                                }
                            } else if (requestMode == MODE_LOAD_MORE && temp != null) {//加载
                                examList.addAll(temp);
                            }
                            if (examList != null && examList.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // The adapter is created on the first non-empty result and fed the
                                // current list after that.
                                if (adapter != null) {
                                    adapter.updateData(examList);
                                } else {
                                    adapter = new ExamHistoryAdapter(activity, examList);
                                    listView.setAdapter(adapter);
                                }
                            } else {
                                // With no rows, the empty placeholder takes the list's place.
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else if (requestedPage > 1 && pageIndex == requestedPage) {
                            // A rejected or stale reply for a later page rolls the counter back: a
                            // failed page 3 returns pageIndex to 2, so the next load-more asks for
                            // page 3 again. The pageIndex check leaves it alone if a refresh or
                            // another load-more has already moved it.
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "请求失败");
                        ErrorLogger.log(TAG, e);
                        // Same rollback as for a rejected reply, so a network failure does not
                        // skip a page.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除查看我的试卷的记录
     */
    public void deleteExamRecord(int position) {
        // The position is stored before the range check. The response callback removes the record
        // that was tapped, wherever it stands when the reply arrives.
        this.selectedPosition = position;
        // Nothing is sent for an empty list or a position outside it.
        if (examList == null || examList.size() <= 0 || activity.selectedPosition < 0 || activity.selectedPosition >= examList.size()) {
            return;
        }
        RequestGetExamPagerDetail requestGetExamPagerDetail = new RequestGetExamPagerDetail();
        final NewExamHistoryBean bean = examList.get(position);
        // The server identifies the record by its id converted to an int.
        requestGetExamPagerDetail.setExamPaperAnsId(StringUtil.toInt(bean.getId()));
        String jsonString = JsonUtil.toJson(requestGetExamPagerDetail);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getService().delExamPaperRec(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseBaseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBaseInfo responseBaseInfo) {
                        if ("1".equals(responseBaseInfo.getCode())) {
                            showToast(responseBaseInfo.getMessage());
                            // Removed by record because the list can be replaced or shortened by a
                            // refresh while the delete is in flight.
                            if (examList != null) {
                                examList.remove(bean);
                            }
                            adapter.updateData(examList);
                        } else {
                            showToast(responseBaseInfo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "请求失败");
                        // A failed delete is only logged and the row stays in the list.
                        ErrorLogger.log(TAG, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }


    // 刷新
    @Override
    public void onRefresh() {
        // The reload waits one second. stopRefreshing runs as soon as the request has been sent,
        // not when the reply arrives, and it also runs when offline, so the indicator closes
        // either way.
        handler4.postDelayed(new Runnable() {

            @Override
            public void run() {
                // When offline, mode and page keep their values and no request is made.
                if (NetworkUtil.isConnected(activity)) {
                    loadMode = MODE_REFRESH;
                    pageIndex = 1;
                    requestExamList();
                }
                stopRefreshing();
            }
        }, 1000);

    }

    // 加载
    @Override
    public void onLoadMore() {
        handler4.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isConnected(activity)) {
                    loadMode = MODE_LOAD_MORE;
                    // The page counter is raised before sending; the reply handlers undo this if
                    // that page fails or is rejected.
                    pageIndex++;
                    requestExamList();
                }
                stopRefreshing();
            }
        }, 1000);
    }
    /**
     * Closes both the refresh and the load-more indicators and stamps the current time as the last
     * refresh time.
     */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_emampaper://只产试卷
                paperButton.setBackgroundResource(R.drawable.tab_selected);
                exerciseButton.setBackgroundResource(R.drawable.tab_not_select);
                paperButton.setTextColor(activity.getResources().getColor(R.color.tab_select));
                exerciseButton.setTextColor(activity.getResources().getColor(R.color.tab_not_select));
                paperLine.setVisibility(View.VISIBLE);
                exerciseLine.setVisibility(View.GONE);
                // The list is hidden while switching and is shown again only when a matching reply
                // with rows arrives; a matching empty reply shows the empty view instead.
                listView.setVisibility(View.GONE);
                // currentType is set before onRefresh so that any reply still in flight for the
                // other tab is ignored.
                currentType = TYPE_PAPER;
                onRefresh();
                break;
            case R.id.btn_exercise://只定音炼习
                paperButton.setBackgroundResource(R.drawable.tab_not_select);
                exerciseButton.setBackgroundResource(R.drawable.tab_selected);
                paperButton.setTextColor(activity.getResources().getColor(R.color.tab_not_select));
                exerciseButton.setTextColor(activity.getResources().getColor(R.color.tab_select));
                paperLine.setVisibility(View.GONE);
                exerciseLine.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                currentType = TYPE_EXERCISE;
                onRefresh();
                break;
        }
    }
}
