/*
 * Shows answer details in a pull-to-refresh list, fetched either for a single customer question
 * answer or for a whole exam paper answer. onCreate picks the source once. A non-empty
 * "quesCustomerAnsId" extra selects loadCustomerAnswer and turns pull-to-refresh off; otherwise
 * loadExamPager uses the "ehid" extra and refresh stays on. Both loaders post a JSON body with the
 * stored login token. On a "1" response code they replace answerList and either create the adapter
 * or hand it the new data, and onRefresh re-runs the same choice after a one-second delay.
 */
package com.teltadex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestGetExamPagerDetail;
import com.jalmeTra.network.request.RequestGetQuesCustomerAnsDetail;
import com.jalmeTra.network.response.ResponseCustomerAnswerDescribe;
import com.jalmeTra.network.response.ResponseNewExamAnswerDescribe;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.XListView;

import adapter.AnswerDescribeAdapter;

import display.ErrorLogger;
import display.StringUtil;
import app.toast.ToastUtil;

import network.NetworkUtil;

import loader.ImageLoader;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnswerDescribeListActivity extends BaseActivity implements XListView.XListViewListener {
    public AnswerDescribeAdapter adapter;
    public XListView listView;

    public TextView titleText;
    public RelativeLayout backArrow;
    public Context context;

    public String examId = "";

    /**
     * Raw list shared by both loaders and the adapter. Its contents, and for exam papers the list
     * object itself, are replaced on each successful load.
     */
    public List answerList = new ArrayList();

    /**
     * Created with the activity on the main thread, so the delayed refresh runnable runs there and
     * may touch the list view.
     */
    public Handler handler2 = new Handler();

    public String title = "";

    public String customerAnsId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_describe_list);

        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).
                fullScreen(false).init();
        MainApplication.addActivity(this);
        context=this;

        examId = getIntent().getStringExtra("ehid");
        title = getIntent().getStringExtra("title");
        customerAnsId = getIntent().getStringExtra("quesCustomerAnsId");

        titleText = (TextView)findViewById(R.id.tv_title);
        backArrow = (RelativeLayout)findViewById(R.id.rl_left_arrow);
        listView = (XListView)findViewById(R.id.xlistData);


        titleText.setText(title);
        // Loading more is off and onLoadMore is empty, so the list only shows what one request
        // returns.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());

        // A customer-answer id takes priority over examId. When it is set, pull-to-refresh is
        // turned off right after being enabled above.
        if(!TextUtils.isEmpty(customerAnsId)){
            listView.setPullRefreshEnable(false);
            loadCustomerAnswer();
        }else{
            loadExamPager();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainApplication.removeActivity(this);
    }
    @SuppressWarnings("unchecked")
    public final void loadExamPager() {

        RequestGetExamPagerDetail request = new RequestGetExamPagerDetail();
        // The id is converted with StringUtil.toInt before it goes into the request.
        // loadCustomerAnswer does the same.
        int exampAPgerId = StringUtil.toInt(examId);

        request.setExamPaperAnsId(exampAPgerId);
        // The request object is serialized with the inherited gson instance and sent as a UTF-8
        // JSON body, together with the token read from the "login" preferences.
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().getExamPagerDetail(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new Observer() {
            // Not an override: onNext casts each emitted item to the response type and delegates
            // here.
            public void onSuccess(ResponseNewExamAnswerDescribe response) {

                if ("1".equals(response.getCode())) {
                    // On success the whole list is swapped for the server's list. The adapter is
                    // built on the first success, and later successes go through updateData.
                    answerList.clear();
                    answerList = response.getResponse();
                    if (adapter != null) {
                        adapter.updateData(answerList);
                    } else {
                        adapter = new AnswerDescribeAdapter(context, answerList);
                        listView.setAdapter(adapter);
                    }

                } else {
                    // A code other than "1" leaves the current list untouched and shows the
                    // server's message.
                    ToastUtil.show(MainApplication.instance, response.getMessage());

                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Log.d("ContentValues", "请求失败");
                ErrorLogger.log("ContentValues",e);

            }

            @Override
            public void onNext(Object o) {
                onSuccess((ResponseNewExamAnswerDescribe) o);
            }

            @Override
            public void onSubscribe(Disposable s) {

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


    /**
     * Ends both the refresh and load-more indicators and stamps the header with the current time
     * from ImageLoader.getCurrentTime.
     */
    public final void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }


    @SuppressWarnings("unchecked")
    public final void loadCustomerAnswer() {

        RequestGetQuesCustomerAnsDetail request = new RequestGetQuesCustomerAnsDetail();
        int quesCustomerAnsId = StringUtil.toInt(customerAnsId);

        request.setQuesCustomerAnsId(quesCustomerAnsId);
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().getQuesCustomerAnsDetail(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new Observer() {
            public void onSuccess(ResponseCustomerAnswerDescribe response) {
                if ("1".equals(response.getCode())) {
                    answerList.clear();
                    // The customer-answer response is a single object, added as the list's only
                    // element, so the list shows exactly one entry.
                    answerList.add(response.getResponse());
                    if (adapter != null) {
                        adapter.updateData(answerList);
                    } else {
                        adapter = new AnswerDescribeAdapter(context, answerList);
                        listView.setAdapter(adapter);
                    }

                } else {
                    ToastUtil.show(MainApplication.instance, response.getMessage());

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ContentValues", "请求失败");
                ErrorLogger.log("ContentValues",e);

            }

            @Override
            public void onNext(Object o) {
                onSuccess((ResponseCustomerAnswerDescribe) o);
            }

            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload starts after one second. finishRefresh is called in the same runnable right
        // after the load is started, not from its callbacks. When the device is offline no request
        // is made, but the refresh indicator still stops.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(NetworkUtil.isConnected(context)){
                    if(!TextUtils.isEmpty(customerAnsId)){
                        loadCustomerAnswer();
                    }else{
                        loadExamPager();
                    }

                }
                finishRefresh();
            }
        },1000);
    }

    @Override
    public void onLoadMore() {
    }

}
