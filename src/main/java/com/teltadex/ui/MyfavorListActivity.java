/*
 * Shows the signed-in user's favourite questions in a pull-to-refresh list, split between two tabs
 * that set srcType to 1 or 0, and lets a favourite be removed. The pull-down and pull-up gestures
 * arrive through the XListView callbacks, which wait one second, set pageMode and pageIndex, and
 * then call loadFavorites. loadFavorites copies those fields and srcType when it sends the
 * request, and its reply either replaces or extends favorList, the one list handed to
 * FavorAdapter. deleteFavorite removes an entry from the list only after the server accepts the
 * removal. Every request carries the token stored under "login".
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetMyQueFavorites;
import com.jalmeTra.network.request.RequestQuestionFav;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseMyFavorList;
import com.common.BaseActivity;
import com.lib.XListView;
import com.teltadex.ui.bean.NewEntityQuestion;

import adapter.FavorAdapter;
import api.ApiClient;
import api.SharedPrefsUtil;
import display.ErrorLogger;
import display.StringUtil;
import loader.ImageLoader;
import network.NetworkUtil;
import rx.RxSchedulers;
import app.toast.ToastUtil;

import java.util.ArrayList;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyfavorListActivity extends BaseActivity implements XListView.XListViewListener, View.OnClickListener{

    private RelativeLayout leftArrow;
    private XListView listView;
    private  Button tabPaper, tabExercise;

    // 试卷/练习 默认1试卷
    private int srcType = 1;

    // 列表相关
    private FavorAdapter adapter;
    Context context;

    // 1加载更多 2重新加载
    private final int modeAppend = 1, modeReset = 2;
    /**
     * Written by onRefresh and onLoadMore just before loadFavorites, which copies it at send time,
     * so a later gesture cannot change how an earlier reply is merged.
     */
    private int pageMode = modeReset;
    private Handler handler8 = new Handler();
    /**
     * pageIndex is the 1-based page that the next request asks for; position records the last
     * index given to deleteFavorite.
     */
    private int pageIndex = 1, position = 0;
    /**
     * Holds the NewEntityQuestion items from replies, and deleteFavorite casts its entries to that
     * type. The same instance is given to FavorAdapter when it is created and to each setItems
     * call.
     */
    private ArrayList favorList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favor_list);
        MainApplication.addActivity(this);
        context = this;
        bindViews();
        bindListeners();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());
        // The first load uses the field defaults: page 1, reset mode and srcType 1.
        loadFavorites();
    }

    private void bindViews() {
        leftArrow = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        listView = (XListView) findViewById(R.id.xlistData);
        tabPaper = (Button) findViewById(R.id.btn_emampaper);
        tabExercise = (Button) findViewById(R.id.btn_exercise);
    }

    private void bindListeners() {
        leftArrow.setOnClickListener(this);
        tabPaper.setOnClickListener(this);
        tabExercise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_left_arrow:                // 返回
                finish();
                break;
            case R.id.btn_emampaper:                // 试卷
                tabPaper.setBackgroundResource(R.drawable.tab_selected);
                tabExercise.setBackgroundResource(R.drawable.tab_not_select);
                tabPaper.setTextColor(context.getResources().getColor(R.color.tab_select));
                tabExercise.setTextColor(context.getResources().getColor(R.color.tab_not_select));
                // srcType is read when loadFavorites builds its next request; a reply for the
                // other tab is dropped. pageIndex and pageMode are not changed here.
                srcType = 1;
                listView.setSelection(0);
                listView.startRefresh();
                break;
            case R.id.btn_exercise:                 // 练习
                tabPaper.setBackgroundResource(R.drawable.tab_not_select);
                tabExercise.setBackgroundResource(R.drawable.tab_selected);
                tabPaper.setTextColor(context.getResources().getColor(R.color.tab_not_select));
                tabExercise.setTextColor(context.getResources().getColor(R.color.tab_select));
                srcType = 0;
                listView.setSelection(0);
                listView.startRefresh();
                break;
        }
    }

    /** 加载我的收藏题库 */
    private void loadFavorites() {
        RequestGetMyQueFavorites request = new RequestGetMyQueFavorites();
        request.setPageIndex(pageIndex);
        request.setPageSize(20);
        request.setSrcType(srcType);
        // Snapshots are taken here because the reply callbacks compare against them, and the
        // fields may change before the reply arrives.
        final int requestMode = pageMode;
        final int requestType = srcType;
        final int requestedPage = pageIndex;
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().getMyQueFavorites(SharedPrefsUtil.getString(MainApplication.instance,
                "login","token"),requestBody).compose(RxSchedulers.getInstance().<ResponseMyFavorList>applySchedulers())
                .subscribe(new Observer() {

                    public void onSuccess(ResponseMyFavorList responseMyFavorList) {
                        // A reply for a tab that is no longer selected is dropped whole, including
                        // the page rollback below.
                        if (requestType != srcType) {
                            return;
                        }
                        if ("1".equals(responseMyFavorList.getCode()) && responseMyFavorList.getResponse() != null) {
                            ArrayList<NewEntityQuestion> items = responseMyFavorList.getResponse().getList();
                            // An empty or missing page turns off pull-up loading, so paging stops
                            // after the last page that had items; a later reply with items turns
                            // it back on.
                            if (items != null && items.size() > 0)
                                listView.setPullLoadEnable(true);
                            else listView.setPullLoadEnable(false);

                            // Reset clears the list before adding, so a refresh that returns null
                            // items leaves the list empty rather than stale.
                            if (requestMode == modeReset) {
                                favorList.clear();
                                if (items != null) favorList.addAll(items);
                            } else if(requestMode == modeAppend) {
                                if (items != null) favorList.addAll(items);
                            }
                            // The adapter is created once, on the first accepted reply, and later
                            // replies hand it the same list again.
                            if(adapter != null) adapter.setItems(favorList);
                            else {
                                adapter = new FavorAdapter(context, favorList);
                                listView.setAdapter(adapter);
                            }
                        } else if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ResponseMyFavorList) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues",e);
                        // Applies the same rollback as a rejected reply, here for transport or
                        // parse failures; page 1 is never rolled back.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                });
    }

    /**
     * pos must be a valid index into favorList, or get throws. The entry is read before the
     * request is sent, so the later removal does not depend on the index.
     */
    public void deleteFavorite(final int pos) {
        position = pos;
        // Kept as an object reference because favorList may be reset or extended while the request
        // is in flight.
        final Object favorite = favorList.get(position);
        RequestQuestionFav req = new RequestQuestionFav();
        // The server gets the favourite's own id, converted from its string form by
        // StringUtil.toInt, and not the list position.
        req.setId(StringUtil.toInt( ((NewEntityQuestion)favorList.get(position)).getFavoriteId() ));
        String postData = gson.toJson(req);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        ApiClient.getService().delQuestionFav(SharedPrefsUtil.getString(MainApplication.instance,
                "login","token"),requestBody)
                .compose(RxSchedulers.getInstance().<ResponseBaseInfo>applySchedulers())
                .subscribe(new Observer() {

                    public void onSuccess(ResponseBaseInfo resp) {
                        if ("1".equals(resp.getCode())) {
                            showToast(resp.getMessage());
                            // Removes the favourite that was tapped, wherever it stands now.
                            favorList.remove(favorite);
                            // adapter is non-null here because favorList only gains entries in the
                            // load reply, which also creates the adapter.
                            adapter.setItems(favorList);
                        } else
                            ToastUtil.showLong(context, resp.getCode() + "-" + resp.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues",e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
        // A question's audio stops with the screen.
        if (adapter != null && adapter.player != null) adapter.player.release();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The one-second delay is posted to handler8, which was created along with the activity on
        // its main thread.
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When offline, the indicators stop and pageMode and pageIndex keep their values,
                // so no request is sent.
                if (!NetworkUtil.isConnected(context)) {
                    stopListLoading();
                    return;
                }
                // Both fields must be set before loadFavorites runs, because it reads them when it
                // builds the request.
                pageMode = modeReset;
                pageIndex = 1;
                loadFavorites();
                // The indicators stop as soon as the request is sent, not when its reply arrives.
                stopListLoading();
            }
        }, 1000);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offline check comes before the increment, so a pull-up without a network
                // does not advance pageIndex.
                if (!NetworkUtil.isConnected(context)) {
                    stopListLoading();
                    return;
                }
                pageMode = modeAppend;
                // pageIndex advances as the request is sent; a failed reply gives the page back.
                pageIndex++;
                loadFavorites();
                stopListLoading();
            }
        }, 1000);
    }
    /**
     * Stops both the refresh and the load-more indicators, whichever gesture started, and stamps
     * the header with the current time.
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }


}
