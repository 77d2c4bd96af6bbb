/*
 * Shows the signed-in user's exam history as a paged list with two tabs, exam papers and
 * exercises, and lets a record be deleted. Pull-to-refresh, load-more and tab clicks all wait one
 * second on handler, then set loadMode and pageIndex and call requestExamHistory, which posts the
 * page request with the stored login token. The response observer rebuilds or extends examList and
 * pushes it to the adapter. It uses values captured at request time, so a late answer for another
 * tab is dropped and a failed load-more gives its page number back. deleteExamRecord removes one
 * record on the server and then from examList.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetExamPagerDetail;
import com.jalmeTra.network.request.RequestGetExamPagerList;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseNewExamHistory;
import com.lib.XListView;
import com.teltadex.ui.bean.NewExamHistoryBean;

import display.BaseFragment;
import display.ErrorLogger;
import display.StringUtil;

import adapter.ExamHistoryAdapter;

import app.toast.ToastUtil;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import network.NetworkUtil;

import loader.ImageLoader;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The fragment itself is the listener for the list's refresh and load-more callbacks and for both
 * tab buttons.
 */
public class FragmentExamHistory extends BaseFragment
        implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Set to the latest created fragment in onActivityCreated; deleteExamRecord reads
     * selectedPosition through it.
     */
    public static FragmentExamHistory instance;

    public View rootView;

    public RelativeLayout noDataLayout;
    public XListView examListView;
    public Button examPaperButton;
    public Button exerciseButton;
    public View examPaperLine;
    public View exerciseLine;

    /**
     * Rows shown by the adapter; a replace load swaps in the response's own list object, while an
     * append load adds to the current one.
     */
    public List examList = new ArrayList();
    public ExamHistoryAdapter adapter;

    /**
     * Index last passed to deleteExamRecord, stored before its range check runs.
     */
    public int selectedPosition;

    /**
     * Needs bindViews to have run first, or both buttons are still null.
     */
    private void bindClickListeners() {
        examPaperButton.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);
    }

    /**
     * Stops whichever indicator is running, refresh or load-more, and stamps the list header with
     * the current time.
     */
    private void stopLoadingAndUpdateTime() {
        examListView.stopRefresh();
        examListView.stopLoadMore();
        examListView.setRefreshTime(ImageLoader.getCurrentTime());
    }

    // Load modes: append the next page, or replace the whole list
    public final int modeAppend = 1;
    public final int modeReplace = 2;
    /**
     * Starts as modeReplace so the first load from onActivityCreated fills the list instead of
     * appending to it.
     */
    public int loadMode = modeReplace;
    /**
     * Built with no Looper argument, so it posts to the thread that created the fragment; the
     * one-second delays in onRefresh and onLoadMore run on it.
     */
    public Handler handler = new Handler();

    /**
     * Builds a request for page pageIndex of type examType at 20 rows a page and posts it as a
     * JSON body with the stored login token.
     */
    private void requestExamHistory() {
        RequestGetExamPagerList requestGetExamPagerList = new RequestGetExamPagerList();
        requestGetExamPagerList.setType(examType);
        requestGetExamPagerList.setPageIndex(pageIndex);
        requestGetExamPagerList.setPageSize(20);

        // Snapshots taken now, because a tab click, refresh or load-more may change loadMode,
        // examType or pageIndex before the response arrives.
        final int requestMode = loadMode;
        final int requestType = examType;
        final int requestedPage = pageIndex;
        String requestJson = JsonUtil.toJson(requestGetExamPagerList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        ApiClient.getService().getExamPagerList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    public void handleResponse(ResponseNewExamHistory response) {
                        // Only a success code for the tab still selected is applied; for example,
                        // a paper-tab answer arriving after the user switched to exercises
                        // (examType 1) is ignored.
                        if ("1".equals(response.getCode()) && requestType == examType) {
                            List<NewExamHistoryBean> result = response.getResponse().getList();

                            // examListView is assigned in bindViews; while it is null, no view
                            // work is done.
                            if (examListView != null) {
                                if (result != null && result.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    examListView.setVisibility(View.VISIBLE);
                                    // A non-empty page turns load-more back on, which an earlier
                                    // empty page may have turned off.
                                    examListView.setPullLoadEnable(true);

                                    // Replace clears the old list and then adopts the response
                                    // list as examList; append adds the rows to the end, so a
                                    // 20-row first page plus a 20-row second page gives 40 rows.
                                    if (requestMode == modeReplace) {
                                        examList.clear();
                                        examList = result;
                                    } else if (requestMode == modeAppend) {
                                        examList.addAll(result);
                                    }

                                    //设置adapter
                                    if (adapter != null) {
                                        // Later loads reuse the adapter; only the first successful
                                        // non-empty load creates it and attaches it to the list.
                                        adapter.updateData(examList);
                                    } else {
                                        adapter = new ExamHistoryAdapter(getActivity(), examList);
                                        examListView.setAdapter(adapter);
                                    }
                                } else {
                                    // An empty or null page means there are no more rows, so
                                    // load-more is turned off.
                                    examListView.setPullLoadEnable(false);

                                    // On a replace load, an empty result shows the no-data panel;
                                    // on an append load, the rows already shown stay visible.
                                    if (requestMode == modeReplace) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        examListView.setVisibility(View.GONE);

                                    } else {
                                        noDataLayout.setVisibility(View.GONE);
                                        examListView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (requestedPage > 1 && pageIndex == requestedPage) {
                            // A rejected or stale answer to a load-more returns pageIndex to the
                            // previous page only if nothing moved it meanwhile: load-more asks
                            // page 3, fails, pageIndex goes back to 2 and the next load-more asks
                            // page 3 again; if a refresh reset it to 1 first, 3 no longer matches
                            // and it stays 1.
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged, and a failed load-more gives its page back.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Casts each emitted item to the history response type and hands it to
                        // handleResponse.
                        handleResponse((ResponseNewExamHistory) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before the
     * request is sent.
     */
    public int pageIndex = 1;

    /**
     * Type codes sent in the request's type field; the paper tab's code is the starting value of
     * examType.
     */
    public static int examPaperType = 2;
    public int examType = examPaperType;
    public static int exerciseType = 1;

    /**
     * Deletes the row at index i on the server, then from the list once the server answers with
     * code "1"; an empty list or an out-of-range index returns without sending any request.
     */
    public void deleteExamRecord(int i) {
        selectedPosition = i;
        if (examList != null && examList.size() > 0
                && instance.selectedPosition >= 0 && instance.selectedPosition < examList.size()) {
        } else {
            return;
        }

        RequestGetExamPagerDetail requestGetExamPagerDetail = new RequestGetExamPagerDetail();
        // The record object is kept so the success handler removes that exact entry, not whatever
        // sits at index i by then.
        final NewExamHistoryBean bean = (NewExamHistoryBean) examList.get(i);

        String id = bean.getId();
        // The record's id string is converted to an int for the answer-id field.
        requestGetExamPagerDetail.setExamPaperAnsId(StringUtil.toInt(id));

        String requestJson = JsonUtil.toJson(requestGetExamPagerDetail);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        ApiClient.getService().delExamPaperRec(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    public void handleResponse(ResponseBaseInfo responseBaseInfo) {
                        // Both outcomes show the server's own message; only the success code also
                        // changes the list.
                        if ("1".equals(responseBaseInfo.getCode())) {
                            ToastUtil.showLong(getActivity(), responseBaseInfo.getMessage());

                            // Removed by record because a refresh may have replaced or shortened the
                            // list while the delete was in flight.
                            if (examList != null) {
                                examList.remove(bean);
                            }

                            // adapter is created by the first successful non-empty list load,
                            // which comes before any row exists to delete.
                            adapter.updateData(examList);
                        } else {
                            ToastUtil.showLong(getActivity(), responseBaseInfo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * After a one-second delay, and only when the device is online, reloads page 1 in replace
     * mode.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(getActivity())) {
                    loadMode = modeReplace;
                    pageIndex = 1;
                    requestExamHistory();
                }

                // Runs even when offline and without waiting for the response, so the pull
                // indicator always stops once the delay ends.
                stopLoadingAndUpdateTime();
            }
        }, 1000);
    }

    /**
     * After one second, when online, advances pageIndex and requests that page in append mode; the
     * observer in requestExamHistory rolls the page back if that request fails.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(getActivity())) {
                    loadMode = modeAppend;
                    pageIndex++;
                    requestExamHistory();
                }

                stopLoadingAndUpdateTime();
            }
        }, 1000);
    }

    /**
     * Runs after onCreateView has bound the views; publishes this fragment as instance, enables
     * pull-refresh and load-more with this fragment as listener, and loads the first paper-tab
     * page right away, without the one-second delay.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;

        examListView.setPullLoadEnable(true);
        examListView.setPullRefreshEnable(true);
        examListView.setXListViewListener(this);
        examListView.setRefreshTime(ImageLoader.getCurrentTime());

        requestExamHistory();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        // Each tab restyles both buttons and underlines, hides the list, sets examType and reloads
        // page 1 through onRefresh.
        switch (view.getId()) {
            case R.id.btn_emampaper:
                examPaperButton.setBackgroundResource(R.drawable.tab_selected);
                exerciseButton.setBackgroundResource(R.drawable.tab_not_select);
                examPaperButton.setTextColor(instance.getResources().getColor(R.color.tab_select));
                exerciseButton.setTextColor(instance.getResources().getColor(R.color.tab_not_select));
                examPaperLine.setVisibility(View.VISIBLE);
                exerciseLine.setVisibility(View.GONE);
                // handleResponse makes the list visible again when the new tab's rows arrive.
                examListView.setVisibility(View.GONE);

                examType = examPaperType;
                onRefresh();
                break;

            case R.id.btn_exercise:
                examPaperButton.setBackgroundResource(R.drawable.tab_not_select);
                exerciseButton.setBackgroundResource(R.drawable.tab_selected);
                examPaperButton.setTextColor(instance.getResources().getColor(R.color.tab_not_select));
                exerciseButton.setTextColor(instance.getResources().getColor(R.color.tab_select));
                examPaperLine.setVisibility(View.GONE);
                exerciseLine.setVisibility(View.VISIBLE);
                examListView.setVisibility(View.GONE);

                examType = exerciseType;
                onRefresh();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_exam_history, container, false);
        // bindViews must come before bindClickListeners, which uses the buttons it looks up.
        bindViews(rootView);
        bindClickListeners();

        return rootView;
    }

    /**
     * Looks up every view field from the inflated layout; the other methods all assume these
     * fields are set.
     */
    public final void bindViews(View view) {
        examListView = (XListView) view.findViewById(R.id.xlistData);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        examPaperButton = (Button) view.findViewById(R.id.btn_emampaper);
        exerciseButton = (Button) view.findViewById(R.id.btn_exercise);
        examPaperLine = view.findViewById(R.id.tab_bottom_line1);
        exerciseLine = view.findViewById(R.id.tab_bottom_line2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
