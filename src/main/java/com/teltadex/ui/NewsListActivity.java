/*
 * Shows a news list in a pull-to-refresh XListView and opens a tapped item in NewsWebviewActivity.
 * onRefresh and onLoadMore wait one second, set pageMode and pageIndex, and then call loadNews.
 * The reply either replaces newsList or extends it, depending on pageMode as it stands when the
 * reply arrives, and the list is given to NewsAdapter. Pull-up loading is switched off at start,
 * and no shown code turns it back on.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestNewsList;
import com.jalmeTra.network.response.ResponseNewsList;
import com.common.BaseActivity;
import com.lib.XListView;
import com.teltadex.ui.bean.NewsInfo;

import adapter.NewsAdapter;
import api.ApiClient;
import api.SharedPrefsUtil;
import display.ErrorLogger;
import loader.ImageLoader;
import network.NetworkUtil;
import rx.RxSchedulers;

import java.util.ArrayList;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewsListActivity extends BaseActivity implements XListView.XListViewListener {
    private RelativeLayout leftArrow;
    private XListView listView;

    // 列表相关
    private NewsAdapter adapter;
    Context context;

    // 1加载更多 2重新加载
    private final int modeAppend = 1, modeReset = 2;
    private int pageMode = modeReset;
    private Handler handler9 = new Handler();
    private int pageIndex = 1;
    /**
     * Raw list of NewsInfo items; the item click handler indexes it with the row position minus
     * one.
     */
    private ArrayList newsList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        MainApplication.addActivity(this);
        context = this;
        bindViews();
        bindListeners();
        // Only pull-down refresh is enabled, and the first load runs right after setup.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());
        loadNews();
    }

    private void bindViews() {
        leftArrow = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        listView = (XListView) findViewById(R.id.xlistData);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row 0 is skipped, and each other row maps to newsList index position - 1, so the
                // first row is not treated as a news item. Example: tapping row 3 opens
                // newsList.get(2).
                if (position > 0) {
                    NewsInfo info = (NewsInfo) newsList.get(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(context, NewsWebviewActivity.class);
                    // NewsWebviewActivity reads these two extras, and "content" makes it show the
                    // article title and time rows.
                    intent.putExtra("newsType", "content");
                    intent.putExtra("newsId", info.getId());
                    startActivity(intent);
                }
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
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The delay is posted to handler9; when offline, the indicators stop and pageMode and
        // pageIndex keep their values.
        handler9.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isConnected(context)) {
                    stopListLoading();
                    return;
                }
                pageMode = modeReset;
                // pageIndex is reset here, but loadNews does not put it into the request.
                pageIndex = 1;
                loadNews();
                // The indicators stop when the request is sent, not when the reply arrives.
                stopListLoading();
            }
        }, 1000);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        handler9.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isConnected(context)) {
                    stopListLoading();
                    return;
                }
                pageMode = modeAppend;
                pageIndex++;
                loadNews();
                stopListLoading();
            }
        }, 1000);
    }
    /**
     * Stops both list indicators and stamps the header with the current time.
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }

    /** 加载新闻列表 */
    private void  loadNews() {
        RequestNewsList request = new RequestNewsList();
        // The request carries only the fixed id 1; neither pageIndex nor pageMode is part of it.
        request.setId(1);
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().indexNewsList(SharedPrefsUtil.getString(MainApplication.instance,
                "login","token"),requestBody).compose(RxSchedulers.getInstance().<ResponseNewsList>applySchedulers())
                .subscribe(new Observer() {

                    public void onSuccess(ResponseNewsList respInfo) {
                        if ("1".equals(respInfo.getCode())) {
                            ArrayList<NewsInfo> items = respInfo.getResponse();
                            // pageMode is read when the reply arrives, not when the request was
                            // sent, so a gesture made in between decides how this reply is merged.
                            if (pageMode == modeReset) {
                                newsList.clear();
                                if (items != null) {
                                    // On reset, newsList is pointed at the reply's own list after
                                    // the old one is cleared; with null items it stays as the
                                    // cleared list.
                                    newsList = items;
                                }
                            } else if(pageMode == modeAppend) {
                                if (items != null) {
                                    newsList.addAll(items);
                                }
                            }
                            // The adapter is built once, on the first accepted reply; later
                            // replies pass it the current newsList, which after a reset is a
                            // different list object.
                            if(adapter != null) adapter.setItems(newsList);
                            else {
                                adapter = new NewsAdapter(context, newsList);
                                listView.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ResponseNewsList) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list and pageIndex stay as they were.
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


}
