/*
 * Shows a paged list of exam papers or special exercises for one study record, with
 * pull-to-refresh, load-more, a two-tab switch between the types and a delete action. The study
 * ids, creator and teacher flag come from intent extras. Refresh, load-more and tab taps post a
 * delayed task that sets loadMode and pageIndex and calls loadExamPagerList. The response observer
 * then replaces or extends items2 using the mode and type captured when the request was built.
 * pageIndex, loadMode and examType are shared by the click handler, the list callbacks and the
 * response observer.
 */
package com.teltadex.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestGetExamPagerList1;
import com.jalmeTra.network.request.RequestUpdateGroupStudent;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseNewExamHistory;
import com.common.BaseActivity;
import com.lib.XListView;
import com.teltadex.ui.bean.NewExamHistoryBean;

import adapter.ExamHistoryAdapter2;

import display.ErrorLogger;
import display.StringUtil;

import loader.ImageLoader;

import api.ApiClient;
import api.SharedPrefsUtil;

import network.NetworkUtil;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class StudyDetailActivity extends BaseActivity implements XListView.XListViewListener, View.OnClickListener {
    public RelativeLayout leftArrow;
    public XListView listView;
    /**
     * Holds the rows on screen. A refresh replaces it with the response's own list object, and
     * load-more then appends to that object.
     */
    public List items2 = new ArrayList();
    public final int MODE_LOAD_MORE = 1;
    public final int MODE_REFRESH = 2;
    /**
     * Read once per request and copied into the observer, so changing it later does not alter how
     * an in-flight reply is merged.
     */
    public int loadMode = MODE_REFRESH;
    public StudyDetailActivity activity3;
    public ExamHistoryAdapter2 adapter;
    /**
     * Delays refresh and load-more work by one second.
     */
    public Handler handler11 = new Handler();

    public TextView deleteText;

    /**
     * 1-based page sent with each request. Load-more raises it before asking and lowers it again
     * when that request fails or returns a code other than "1", so a failed request for page 3
     * leaves it at 2.
     */
    public int pageIndex = 1;
    public int extraCount = 0;
    public Button paperButton;
    public Button exerciseButton;

    public View paperLine;
    public View exerciseLine;

    public static int typePaper = 2; //获取试卷
    public static int typeExercise = 1; //获取专项练习
    public String groupId = "";
    public String studyId = "";
    public String createUser = "";
    public String isTeacher = "";

    public RelativeLayout emptyLayout;

    /**
     * The selected tab's type. A reply whose captured type differs from this is ignored, so a late
     * answer for the old tab cannot overwrite the new one.
     */
    public int examType = typePaper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_detail);
        MainApplication.addActivity(this);
        activity3=this;
        // getStringExtra yields null for a missing extra. createUser is converted with
        // StringUtil.toInt when the request is built.
        groupId=getIntent().getStringExtra("groupid");
        studyId=getIntent().getStringExtra("studyid");
        createUser=getIntent().getStringExtra("createUser");
        isTeacher=getIntent().getStringExtra("is_teacher");

        leftArrow=(RelativeLayout)findViewById(R.id.rl_left_arrow);
        listView=(XListView)findViewById(R.id.xlistData);
        deleteText=(TextView)findViewById(R.id.tv_delete_study);
        paperButton=(Button)findViewById(R.id.btn_emampaper);
        exerciseButton=(Button)findViewById(R.id.btn_exercise);

        paperLine=(View)findViewById(R.id.tab_bottom_line1);
        exerciseLine=(View)findViewById(R.id.tab_bottom_line2);

        emptyLayout=(RelativeLayout)findViewById(R.id.rl_nodata);

        leftArrow.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        paperButton.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);

        //监听xlistview事件，实现下拉刷新，加载更多。
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(ImageLoader.getCurrentTime());

        // Only the exact string "1" shows the delete action; any other value, including null,
        // hides it.
        if("1".equals(isTeacher)){
            deleteText.setVisibility(View.VISIBLE);
        }else{
            deleteText.setVisibility(View.GONE);
        }

        //加载试卷或专项练习列表接口。
        loadExamPagerList();
    }

    /**
     * Requests one page of 20 rows of the current type, as JSON with the stored login token. How
     * the reply is merged depends on the mode and type captured here, not on the fields' values
     * when it arrives.
     */
    private void loadExamPagerList(){
        //请求参数
        RequestGetExamPagerList1 request = new RequestGetExamPagerList1();
        request.setType(examType);
        request.setPageIndex(pageIndex);
        request.setPageSize(20);
        request.setCreateUser(StringUtil.toInt(createUser));
        // Captured so that a refresh or tab switch made while this request is pending cannot
        // change how its reply is applied.
        final int requestMode = loadMode;
        final int requestType = examType;

        //参数转为字符串
        String body = JsonUtil.toJson(request);
        //创建requestBody
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), body);

        //调用getExamPagerList接口
        ApiClient.getService().getExamPagerList(
                SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
                requestBody
        ).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new ResponseObserver(){

            public void handleResponse(ResponseNewExamHistory response) {
                // A stale-type reply is dropped whole, leaving pageIndex, the list and
                // pull-to-load untouched.
                if(requestType!=examType){
                    return;
                }
                if("1".equals(response.getCode())){
                    List<NewExamHistoryBean> datas = response.getResponse().getList();
                    // An empty or missing page turns pull-to-load off, so the user cannot keep
                    // asking past the end. Any non-empty page, even a short last one, turns it
                    // back on.
                    if(datas!=null && datas.size()>0){
                        listView.setPullLoadEnable(true);
                    }else{
                        listView.setPullLoadEnable(false);
                    }
                    // Refresh discards the old rows. Load-more appends, so 20 rows shown plus a
                    // 20-row page 2 gives the adapter 40.
                    if(requestMode==MODE_REFRESH){
                        //下拉刷新
                        if(items2!=null){
                            items2.clear();
                        }
                        items2 = datas;
                    }
                    else if(requestMode==MODE_LOAD_MORE){
                        //上拉加载更多
                        if(datas!=null){
                            items2.addAll(datas);
                        }
                    }
                    if(items2!=null && items2.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // The adapter is built once and afterwards fed through setItems, which is
                        // how a new items2 object after a refresh reaches it.
                        if(adapter!=null){
                            adapter.setItems(items2);
                        }else{
                            adapter = new ExamHistoryAdapter2(activity3, items2);
                            listView.setAdapter(adapter);
                        }
                    }else{
                        // With no rows after merging, the empty layout replaces the list.
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else if(requestMode==MODE_LOAD_MORE){
                    // A non-success load-more rolls back the increment so the next try asks for
                    // the same page. A refresh needs no rollback because it always asks for page
                    // 1.
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(ContentValues.TAG,"请求失败");
                ErrorLogger.log(ContentValues.TAG,throwable);
                // Failures are only logged; the list keeps what it showed, and only load-more
                // restores its page counter.
                if(requestMode==MODE_LOAD_MORE){
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onNext(Object o) {
                // The observer is untyped, so each item is cast to the response type this call
                // returns.
                handleResponse((ResponseNewExamHistory) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Marks the study record deleted by sending its id with deleted set to 1. On code "1" it shows
     * the server message and closes the screen; otherwise it shows the message and stays.
     */
    public void deleteStudy(String groupid,String studyid){
        //请求参数
        RequestUpdateGroupStudent request = new RequestUpdateGroupStudent();
        request.setId(StringUtil.toInt(studyid));
        request.setDeleted(1);

        //参数转为字符串
        String body = JsonUtil.toJson(request);
        //创建requestBody
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), body);
        //调用updateGroupStudent接口
        ApiClient.getService().updateGroupStudent(
                SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
                requestBody
        ).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new ResponseObserver(){

            public void handleResponse(ResponseBaseInfo response) {
                if("1".equals(response.getCode())){
                    showToast(response.getMessage());
                    finish();
                }else{
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(ContentValues.TAG,"请求失败");
                ErrorLogger.log(ContentValues.TAG,throwable);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBaseInfo) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Stops both list indicators and stamps the refresh time. It runs right after a request is
     * started, so the spinner ends before the reply arrives.
     */
    private void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(ImageLoader.getCurrentTime());
    }

    @Override
    public void onRefresh() {
        // After one second, and only when connected, resets to page 1 in refresh mode and
        // requests. The indicators stop either way.
        handler11.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断网络是否链接，如果链接，则加载数据
                if(NetworkUtil.isConnected(activity3)){
                    loadMode = MODE_REFRESH;
                    pageIndex = 1;
                    loadExamPagerList();
                }
                //如果结束刷新
                finishLoading();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After one second, and only when connected, moves from page n to n+1 in load-more mode,
        // e.g. 1 to 2 on the first pull. With no connection pageIndex stays as it was.
        handler11.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(activity3)){
                    loadMode = MODE_LOAD_MORE;
                    pageIndex = pageIndex + 1;
                    loadExamPagerList();
                }
                finishLoading();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
        case R.id.rl_left_arrow: 
            finish();
            break;
        case R.id.tv_delete_study: 
            // Sends the delete request immediately from the tap.
            deleteStudy(groupId,studyId);
            break;
        case R.id.btn_emampaper: 
            // Highlights the paper tab and shows its underline while dimming the exercise tab.
            paperButton.setTextColor(activity3.getResources().getColor(R.color.color_setion_detail_click_color));
            exerciseButton.setTextColor(activity3.getResources().getColor(R.color.color_setion_detail_color));
            paperLine.setVisibility(View.VISIBLE);
            exerciseLine.setVisibility(View.GONE);
            // The list stays hidden until a response with items arrives for the new type, which
            // then replaces the current items through onRefresh().
            listView.setVisibility(View.GONE);
            // Set before onRefresh, so both the request posted a second later and the reply filter
            // use the paper type.
            examType = typePaper;
            onRefresh();
            break;
        case R.id.btn_exercise: 
            paperButton.setTextColor(activity3.getResources().getColor(R.color.color_setion_detail_color));
            exerciseButton.setTextColor(activity3.getResources().getColor(R.color.color_setion_detail_click_color));
            paperLine.setVisibility(View.GONE);
            exerciseLine.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Same order as the paper tab: the type changes first, so the delayed request asks for
            // exercises.
            examType = typeExercise;
            onRefresh();
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the addActivity call in onCreate.
        MainApplication.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
