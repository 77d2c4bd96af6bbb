/*
 * Shows the user's purchase history in a pull-to-refresh XListView, requesting 20 records per
 * page. loadPurchaseHistory sends the current pageIndex: in refresh mode the response replaces
 * buyList, and in load-more mode it is appended. onRefresh and onLoadMore wait one second, and
 * only if the network is connected do they set loadMode and pageIndex and start a request. Each
 * request captures its own mode and page, so a failed load-more rolls pageIndex back unless a
 * later request has already moved it.
 */
package com.teltadex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetPurchaseHis;
import com.jalmeTra.network.response.ResponseMyBuyList;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.XListView;
import com.teltadex.ui.bean.BuyData;

import adapter.BuyAdapter;

import display.ErrorLogger;

import network.NetworkUtil;

import loader.ImageLoader;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MybuyListActivity extends BaseActivity implements XListView.XListViewListener{
    public RelativeLayout leftArrow;
    public XListView listView;

    public ArrayList buyList = new ArrayList<BuyData>();     // 购买列表
    public BuyAdapter adapter;

    public Context context;
    public final int MODE_LOAD_MORE = 1; // 上拉加载
    public final int MODE_REFRESH = 2; // 下拉刷新
    /**
     * Starts in refresh mode so the first load from onCreate replaces the list instead of
     * appending.
     */
    public int loadMode = MODE_REFRESH;

    public Handler handler7 = new Handler();

    /**
     * Page numbers start at 1. Refresh resets to 1, and each load-more increments before its
     * request is sent.
     */
    public int pageIndex = 1;    // 当前页码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_list);
        ImmersionBar.with(this)
                .transparentStatusBar()   //透明状态栏
                .navigationBarColor(R.color.white)   //设置底部导航栏颜色
                .statusBarDarkFont(true)    //状态栏黑色字体
                .fullScreen(false)         //非全屏
                .init();   //应用以上所配置的参数

        MainApplication.addActivity(this);

        context = MybuyListActivity.this;
        // 初始化控件
        leftArrow = (RelativeLayout)findViewById(R.id.rl_left_arrow);

        listView = findViewById(R.id.xlistData);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());

        loadPurchaseHistory();   // 加载购买的课程
    }



    // 加载购买的课程
    public final void loadPurchaseHistory(){
        RequestGetPurchaseHis requestGetPurchaseHis = new RequestGetPurchaseHis();
        requestGetPurchaseHis.setPageIndex(pageIndex);
        requestGetPurchaseHis.setPageSize(20);  // 一页最多20条
        // Captured so the response is handled with the mode and page of this request, even if
        // loadMode or pageIndex change before it arrives.
        final int requestMode = loadMode;
        final int requestedPage = pageIndex;

        String requestJson = JsonUtil.toJson(requestGetPurchaseHis);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestJson);

        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        ApiClient.getService().getPurchaseHis(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    public void handleResponse(ResponseMyBuyList response) {

                        if("1".equals(response.getCode())){

                            ArrayList<BuyData> mList = response.getResponse().getList();

                            // An empty or null page turns load-more off. A later non-empty
                            // response, for example from a refresh, turns it back on.
                            if (mList != null && mList.size() > 0) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }

                            if (requestMode == MODE_REFRESH) {
                                buyList.clear();  // 先清空列表
                                if (mList != null) {
                                    // The field takes the response's list object itself, so later
                                    // load-more pages are appended into that same list.
                                    buyList = mList;
                                }
                            } else if (requestMode == MODE_LOAD_MORE) {
                                if (mList != null) {
                                    buyList.addAll(mList);
                                }
                            }

                            if (adapter != null) {
                                adapter.setItems(buyList);
                            } else {
                                adapter = new BuyAdapter(context, buyList);
                                listView.setAdapter(adapter);    // 显示课程列表
                            }

                        } else if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("ContentValues","请求失败");
                        ErrorLogger.log("ContentValues",t);
                        // Applies the same rollback as a non-success code, so a network error also
                        // lets the next load-more retry the same page.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMyBuyList) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}

                });


    }


    @Override
    public void onRefresh() {
        // After the one-second delay, the refresh happens only when the device is connected. When
        // offline, no request is sent and pageIndex stays as it was.
        handler7.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(NetworkUtil.isConnected(context)){
                    loadMode = MODE_REFRESH;
                    pageIndex = 1;

                    loadPurchaseHistory();
                }
                // Runs right after the request starts and also when offline, so the indicator
                // stops without waiting for the response.
                stopLoading();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler7.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(NetworkUtil.isConnected(context)){
                    loadMode = MODE_LOAD_MORE;
                    // The page advances before the request is sent; loadPurchaseHistory undoes
                    // this if that page fails.
                    pageIndex++;

                    loadPurchaseHistory();
                }
                stopLoading();
            }
        }, 1000);
    }

    // 结束刷新与加载
    private void stopLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // Updates the list's refresh time to the current time after each pull.
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MainApplication.removeActivity(this);
    }
}
