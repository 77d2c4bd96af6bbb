/*
 * Shows a paged list of questions fetched from the server, with pull-to-refresh and
 * pull-to-load-more on an XListView. onCreate sets up the status bar, registers the activity with
 * MainApplication, makes this activity the list's listener and requests page 1. onRefresh and
 * onLoadMore each wait one second on handler13, then reset or advance pageIndex, call
 * requestErrorQuesList and call updateListState. The shared pageIndex decides whether a successful
 * response replaces or extends questionList. After a failed later page, pageIndex is stepped back
 * so that the next load-more asks for that page again. onDestroy unregisters the activity from
 * MainApplication.
 */
package com.teltadex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetErrorQuesList;
import com.jalmeTra.network.response.ResponseGetErrorQuesList;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.XListView;

import display.ErrorLogger;
import app.toast.ToastUtil;

import adapter.AnswerDescribeAdapter;

import java.util.ArrayList;
import java.util.List;

import observer.ResponseObserver;
import loader.ImageLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;
import api.ApiClient;
import api.SharedPrefsUtil;
import rx.RxSchedulers;

/**
 * 错题列表
 */
public class WrongQuestionListActivity extends BaseActivity implements XListView.XListViewListener{

    public RelativeLayout leftArrowLayout;//左箭头按钮
    public Context context;
    public XListView listView;//列表
    public AnswerDescribeAdapter adapter;
    /**
     * Rows from every page loaded so far. It is cleared only when a successful response arrives
     * while pageIndex is 1, so old rows stay visible during a refresh.
     */
    public List questionList = new ArrayList<>();
    /**
     * Created on the thread that builds the activity, and used to delay refresh and load-more by
     * 1000 ms before the request is sent.
     */
    public Handler handler13 = new Handler();
    /**
     * The 1-based page sent with the next request. Refresh sets it to 1, load-more increments it,
     * and a failed page above 1 decrements it.
     */
    public int pageIndex=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question_list);
        ImmersionBar.with(this).transparentStatusBar()  //透明状态栏
                .navigationBarColor(R.color.white) //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .fullScreen(false)      //非全屏
                .init();
        MainApplication.addActivity(this);
        context = this;
        leftArrowLayout = this.findViewById(R.id.rl_left_arrow);
        listView = (XListView) this.findViewById(R.id.xlistData);
        // Load-more starts enabled; handleResponse turns it off once the list holds as many rows
        // as the server's total.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);//启用下拉刷新功能
        // The cast succeeds because context was set to this activity just above.
        listView.setXListViewListener((WrongQuestionListActivity)context);
        listView.setRefreshTime(ImageLoader.getCurrentTime());
        // The first page is fetched at creation, with pageIndex still at its initial value of 1.
        requestErrorQuesList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the application's list does not keep
        // this activity after it is destroyed.
        MainApplication.removeActivity(this);
    }

    /**
     * Serializes pageIndex and a page size of 10 into a JSON body and posts it with the token
     * stored under "login"/"token". The reply goes to the observer below on the schedulers chosen
     * by RxSchedulers.
     */
    public final void requestErrorQuesList(){
        RequestGetErrorQuesList request = new RequestGetErrorQuesList();
        request.setPageIndex(pageIndex);
        // Captures the page this call asked for, because pageIndex can change through refresh or
        // load-more before the reply arrives; the rollback logic compares the two.
        final int requestedPage = pageIndex;
        request.setPageSize(10);
        String requestJson = JsonUtil.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        ApiClient.getService().getErrorQuesList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A code of "1" means success. Any other code shows the server message as a
                    // toast and may roll pageIndex back.
                    public void handleResponse(ResponseGetErrorQuesList response) {
                        if("1".equals(response.getCode())){
                            // This tests pageIndex at reply time, not requestedPage, so the list
                            // is cleared only when the current page is 1.
                            if(pageIndex==1){
                                questionList.clear();
                            }
                            if(response.getResponse().getList() != null){
                                questionList.addAll(response.getResponse().getList());
                            }
                            // The first success creates the adapter and attaches it to the list;
                            // later successes hand the same questionList to updateData.
                            if(adapter != null){
                                adapter.updateData(questionList);
                            }else {
                                adapter = new AnswerDescribeAdapter(context,questionList);
                                listView.setAdapter(adapter);
                            }
                            // Example: the total is 23 with pages of 10. After pages 1 and 2 the
                            // list holds 20, which is less than 23, so load-more stays on; after
                            // page 3 it holds 23, so load-more is turned off.
                            if(questionList.size() >= response.getResponse().getTotal()){
                                listView.setPullLoadEnable(false);
                            }else {
                                listView.setPullLoadEnable(true);
                            }
                        }else {
                            ToastUtil.show(MainApplication.instance,response.getMessage());
                            // The rollback applies only if nothing has moved pageIndex since the
                            // call. Example: load-more moved it to 3 and page 3 failed, so it goes
                            // back to 2 and the next load-more asks for 3 again. A failed page 1,
                            // or a refresh in the meantime, leaves it unchanged.
                            if(requestedPage > 1 && pageIndex == requestedPage){
                                pageIndex = requestedPage - 1;
                            }
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        // The cast expects the service to emit ResponseGetErrorQuesList objects;
                        // any other type would throw here.
                        handleResponse((ResponseGetErrorQuesList) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                        // Applies the same rollback as a non-"1" code, so a network failure on
                        // page 3 also lets the next load-more retry page 3.
                        if(requestedPage > 1 && pageIndex == requestedPage){
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // After one second it resets to page 1. The old rows are cleared only when the new page-1
        // reply succeeds, not here.
        handler13.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
                requestErrorQuesList();
                updateListState();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After one second it advances to the next page and requests it. The reply's code or error
        // decides whether this increment is kept.
        handler13.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex ++;
                requestErrorQuesList();
                updateListState();
            }
        }, 1000);
    }
    /**
     * Stops both indicators and stamps the refresh time. Callers invoke it right after sending a
     * request, so the indicators stop before the reply arrives.
     */
    private void updateListState(){
        // 停止刷新和加载
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }
}
