/*
 * Shows the exercise screen for one section, with five tab buttons that each pick a list type, a
 * network load that fills the shared XListView, and a row-click handler that opens the matching
 * practice screen. Intent extras give the user, section and expiry. initViews starts the type-1
 * knowledge load and the subject-top load; the subject-top entry names decide which tabs appear,
 * and their type values are passed to later loads. A tab click sets selectedType, swaps the list
 * adapter and calls loadKnows, loadSimulationExams or loadSingKnows. The row-click handler then
 * reads selectedType to decide which list to index. A server reply of "Identity failure" sends the
 * user to LoginActivity and closes this screen.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestQueryActExams;
import com.jalmeTra.network.request.RequestQueryExerciseKnows;
import com.jalmeTra.network.request.RequestSubjectTop;
import com.jalmeTra.network.response.ResponseExamPaperExamList;
import com.jalmeTra.network.response.ResponseSubjectTop;
import com.common.BaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.XListView;
import com.teltadex.ui.bean.KnowsBean;
import com.teltadex.ui.bean.SimulationQuestionBean;
import com.teltadex.ui.bean.SubjectTopBean;

import adapter.CourseListAdapter;
import adapter.KnowledgeListAdapter;
import adapter.KnowsMapAdapter;
import adapter.SimulationListAdapter;

import app.ui.binding.ActivitySectionDetailBinding;

import display.ErrorLogger;
import display.StringUtil;

import log.LogHelper;

import api.ApiClient;
import api.SharedPrefsUtil;

import observer.ResponseObserver;

import rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the five tabs, the back arrow and the renew text, and implements the
 * XListView refresh and load-more callbacks, although initViews turns both pull modes off.
 */
public class SetionDetailActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Static reference assigned in onCreate. The network callbacks and tab handlers use it for
     * toasts, colors and intent contexts, so it points at the most recently created instance of
     * this screen.
     */
    public static SetionDetailActivity currentActivity;
    private final String TAG = SetionDetailActivity.class.getSimpleName();
    public XListView listView;
    /**
     * Adapter for the sui rows (KnowsBean). It is created only when loadKnows gets a successful
     * type-2 reply.
     */
    private KnowledgeListAdapter knowsAdapter;
    private KnowsMapAdapter specialAdapter;
    /**
     * trialAdapter and moAdapter are created by loadSingKnows, for type 3 and type 4 replies
     * respectively, and both are given the shared knowsMaps list.
     */
    private CourseListAdapter trialAdapter;
    private CourseListAdapter moAdapter;
    /**
     * Created by the first successful loadSimulationExams reply. Before that, the fang tab
     * attaches a null adapter.
     */
    private SimulationListAdapter simulationAdapter;

    private ActivitySectionDetailBinding binding;

    private Button suiLearnButton, specialLearnButton, simulationButton, trialSingButton, mockSingButton;

    private View bottomLine1, bottomLine2, bottomLine3, bottomLine4, bottomLine5;

    private RelativeLayout leftArrowLayout, line1Layout, line5Layout;

    private TextView titleView;

    /**
     * Copied from intent extras in initViews. loginStatus and userId are forwarded only to
     * LearnSpeActivity, while section and sectionId go to most of the screens opened from here.
     */
    private String loginStatus, userId, section, sectionId;
    private String expireDate, testExamId;
    /**
     * Rows for the zhuan, shi and mo tabs, each a HashMap of string fields. loadKnows with type 1
     * and loadSingKnows both clear and refill this one list, and the same list object is passed to
     * specialAdapter, trialAdapter and moAdapter, so whichever load finishes last decides its
     * contents.
     */
    public List knowsMaps = new ArrayList();
    /**
     * Exam beans for the fang tab. The field is replaced by the list from each successful
     * loadSimulationExams reply, and the row-click handler indexes the latest one.
     */
    private List simulationList = new ArrayList();
    /**
     * KnowsBean rows for the sui tab. The field is replaced by a Gson-parsed list whenever
     * loadKnows gets a successful type-2 reply.
     */
    private List knowsList = new ArrayList();

    /**
     * Decides how a tapped row is read. It starts as "zhuan" because initViews attaches
     * specialAdapter and loads type 1 first; each tab click then overwrites it with sui, zhuan,
     * fang, shi or mo.
     */
    private String selectedType = "zhuan";
    /**
     * SubjectTopBean entries from loadSubjectTop. Tab clicks search this list by name for the type
     * number to request, so until that reply arrives every search finds nothing.
     */
    private List subjectTopList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySectionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).fullScreen(false).init();
        // Assigned before initViews starts the first two requests, whose callbacks use it for
        // toasts and intents.
        currentActivity = this;
        MainApplication.addActivity(this);
        // initViews binds the buttons and starts the first requests, so it has to run before
        // setListeners attaches handlers to those buttons.
        initViews();
        setListeners();
        // The first data is already requested inside initViews; this call goes to the XListView
        // refresh callback.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MainApplication.removeActivity(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        listView = findViewById(R.id.xlist_data);
        suiLearnButton = findViewById(R.id.btn_sui_learn);
        specialLearnButton = findViewById(R.id.btn_spe_learn);
        simulationButton = findViewById(R.id.btn_fang_mo);
        trialSingButton = findViewById(R.id.btn_try_chang);
        mockSingButton = findViewById(R.id.btn_mo_chang);

        bottomLine1 = findViewById(R.id.tab_bottom_line1);
        bottomLine2 = findViewById(R.id.tab_bottom_line2);
        bottomLine3 = findViewById(R.id.tab_bottom_line3);
        bottomLine4 = findViewById(R.id.tab_bottom_line4);
        bottomLine5 = findViewById(R.id.tab_bottom_line5);

        titleView = findViewById(R.id.tv_title);
        leftArrowLayout = findViewById(R.id.rl_left_arrow);
        line1Layout = findViewById(R.id.rl_line1);
        line5Layout = findViewById(R.id.rl_line5);

        // Both pull gestures are off, so each list is reloaded only when its tab is tapped.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // All six extras are read as strings. sectionId is converted with StringUtil.toInt for
        // every request body, and a missing extra stays null.
        loginStatus = getIntent().getStringExtra("login_status");
        userId = getIntent().getStringExtra("user_id");
        section = getIntent().getStringExtra("section");
        sectionId = getIntent().getStringExtra("sectionid");
        expireDate = getIntent().getStringExtra("expireDate");
        testExamId = getIntent().getStringExtra("testExamId");
        titleView.setText(section);
        // A missing expireDate extra is concatenated by Java as the text "null".
        binding.expireTimeText.setText("到期时间：" + expireDate);

        // The zhuan adapter is attached first, matching the default selectedType, and it is bound
        // to the shared knowsMaps list.
        specialAdapter = new KnowsMapAdapter(this, knowsMaps);
        listView.setAdapter(specialAdapter);

        // Type 1 is the only type loadKnows parses into knowsMaps, so this fills the default tab.
        // loadSubjectTop also runs asynchronously, and either reply may arrive first.
        loadKnows(1);
        loadSubjectTop();
    }

    public final void setListeners() {
        suiLearnButton.setOnClickListener(this);
        specialLearnButton.setOnClickListener(this);
        simulationButton.setOnClickListener(this);
        trialSingButton.setOnClickListener(this);
        mockSingButton.setOnClickListener(this);
        leftArrowLayout.setOnClickListener(this);
        binding.renewText.setOnClickListener(this);

        // One listener serves all five tabs. It branches on selectedType, not on the attached
        // adapter, so selectedType and the list behind the current adapter must stay in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one: position 0 is ignored and position n reads list
                // index n-1. For example, tapping position 3 opens the row at index 2.
                if(position > 0){
                    // sui rows come from knowsList and open LearnSpeActivity, with the 随堂练习 label
                    // as questionType.
                    if("sui".equals(selectedType)){
                        if(knowsList != null && knowsList.size() > 0){
                            Intent intent = new Intent();
                            intent.setClass(SetionDetailActivity.this, LearnSpeActivity.class);
                            intent.putExtra("login_status", loginStatus);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("sectionid", sectionId);
                            intent.putExtra("knowsid", ((KnowsBean)knowsList.get(position - 1)).getKnowsid());
                            intent.putExtra("knows", ((KnowsBean)knowsList.get(position - 1)).getKnows());
                            intent.putExtra("section", section);
                            intent.putExtra("questionType", "随堂练习");
                            startActivity(intent);
                        }
                    } else if("fang".equals(selectedType)){
                        if(simulationList != null && simulationList.size() > 0){
                            Intent intent = new Intent();
                            intent.setClass(SetionDetailActivity.this, LearnSimulationActivity.class);
                            intent.putExtra("examid", ((SimulationQuestionBean)simulationList.get(position - 1)).getExamid());
                            intent.putExtra("title", ((SimulationQuestionBean)simulationList.get(position - 1)).getExam());
                            intent.putExtra("section", section);
                            intent.putExtra("questionType", "仿真模拟");
                            startActivity(intent);
                        }
                    } else {
                        // zhuan, shi and mo all read the shared knowsMaps, so the keys present
                        // depend on which load filled it last: knows and knowsid come from a
                        // type-1 loadKnows, course title and option fields from loadSingKnows.
                        if(knowsMaps != null && knowsMaps.size() > 0){
                            if("zhuan".equals(selectedType)){
                                Intent intent = new Intent();
                                intent.setClass(SetionDetailActivity.this, LearnSpeActivity.class);
                                intent.putExtra("login_status", loginStatus);
                                intent.putExtra("user_id", userId);
                                intent.putExtra("sectionid", sectionId);
                                // The String casts hold because both parsers store only getString
                                // results. A key absent from the map gives a null extra.
                                intent.putExtra("knowsid", (String) ((HashMap)knowsMaps.get(position - 1)).get("knowsid"));
                                intent.putExtra("knows", (String) ((HashMap)knowsMaps.get(position - 1)).get("knows"));
                                intent.putExtra("section", section);
                                intent.putExtra("questionType", "专项练习");
                                startActivity(intent);
                            } else if("shi".equals(selectedType)){
                                Intent intent = new Intent();
                                intent.setClass(SetionDetailActivity.this, ShiChangActivity.class);
                                intent.putExtra("coursetitle", (String) ((HashMap)knowsMaps.get(position - 1)).get("coursetitle"));
                                intent.putExtra("option_img", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_img"));
                                intent.putExtra("option_audio", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_audio"));
                                intent.putExtra("option_audio2", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_audio2"));
                                intent.putExtra("section", section);
                                intent.putExtra("questionType", "视唱");
                                startActivity(intent);
                            } else if("mo".equals(selectedType)){
                                Intent intent = new Intent();
                                intent.setClass(SetionDetailActivity.this, ShiChangActivity.class);
                                intent.putExtra("coursetitle", (String) ((HashMap)knowsMaps.get(position - 1)).get("coursetitle"));
                                intent.putExtra("option_img", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_img"));
                                intent.putExtra("option_audio", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_audio"));
                                intent.putExtra("option_audio2", (String) ((HashMap)knowsMaps.get(position - 1)).get("option_audio2"));
                                intent.putExtra("section", section);
                                intent.putExtra("questionType", "模唱");
                                startActivity(intent);
                            }

                        }
                    }

                }
            }
        });

    }

    /**
     * Each tab case recolors all five buttons, shows only its own underline, stores the tab key in
     * selectedType, swaps the list adapter and then requests fresh data. The back arrow closes the
     * screen, and the renew id opens the purchase screen.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.btn_sui_learn:
                suiLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_select1));
                specialLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                simulationButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                trialSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                mockSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                binding.tabBottomLine1.setVisibility(View.VISIBLE);
                binding.tabBottomLine2.setVisibility(View.GONE);
                binding.tabBottomLine3.setVisibility(View.GONE);
                binding.tabBottomLine4.setVisibility(View.GONE);
                binding.tabBottomLine5.setVisibility(View.GONE);
                // selectedType is set before the request starts, so a row tapped while the load is
                // still in flight is already routed by the new tab.
                selectedType = "sui";
                // knowsAdapter may still be null on the first visit. loadKnows creates and
                // attaches it when a type-2 reply arrives.
                listView.setAdapter(knowsAdapter);
                // The type is looked up by the 随堂练习 name in subjectTopList, and the first match
                // wins. With no match, the empty string is passed to StringUtil.toInt.
                String sKnowsType = "";
                for(int ss = 0; ss < subjectTopList.size(); ss ++){
                    if("随堂练习".equals(((SubjectTopBean)subjectTopList.get(ss)).getName())){
                        sKnowsType = ((SubjectTopBean)subjectTopList.get(ss)).getType();
                        break;
                    }
                }
                // loadKnows fills a list only for type 1 or 2, so the server-given type decides
                // what is refreshed. For example, a type of "2" refreshes knowsList and
                // knowsAdapter, while "1" refills knowsMaps instead.
                loadKnows(StringUtil.toInt(sKnowsType));
                break;
            case R.id.btn_spe_learn:
                suiLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                specialLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_select1));
                simulationButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                trialSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                mockSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                binding.tabBottomLine1.setVisibility(View.GONE);
                binding.tabBottomLine2.setVisibility(View.VISIBLE);
                binding.tabBottomLine3.setVisibility(View.GONE);
                binding.tabBottomLine4.setVisibility(View.GONE);
                binding.tabBottomLine5.setVisibility(View.GONE);
                selectedType = "zhuan";
                // specialAdapter exists from initViews onward, so this reattaches an adapter over
                // knowsMaps.
                listView.setAdapter(specialAdapter);
                String zhuanKnowsType = "";
                for(int ss = 0; ss < subjectTopList.size(); ss ++){
                    if("专项练习".equals(((SubjectTopBean)subjectTopList.get(ss)).getName())){
                        zhuanKnowsType = ((SubjectTopBean)subjectTopList.get(ss)).getType();
                        break;
                    }
                }
                // If the subject-top entry for 专项练习 carries type "1", this reloads knowsMaps the
                // same way initViews did.
                loadKnows(StringUtil.toInt(zhuanKnowsType));
                break;
            case R.id.btn_fang_mo:
                suiLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                specialLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                simulationButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_select1));
                trialSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                mockSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                binding.tabBottomLine1.setVisibility(View.GONE);
                binding.tabBottomLine2.setVisibility(View.GONE);
                binding.tabBottomLine3.setVisibility(View.VISIBLE);
                binding.tabBottomLine4.setVisibility(View.GONE);
                binding.tabBottomLine5.setVisibility(View.GONE);
                selectedType = "fang";
                // No type lookup is needed here because the simulation request carries only the
                // section id.
                listView.setAdapter(simulationAdapter);
                loadSimulationExams();
                break;
            case R.id.btn_try_chang:
                suiLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                specialLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                simulationButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                trialSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_select1));
                mockSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                binding.tabBottomLine1.setVisibility(View.GONE);
                binding.tabBottomLine2.setVisibility(View.GONE);
                binding.tabBottomLine3.setVisibility(View.GONE);
                binding.tabBottomLine4.setVisibility(View.VISIBLE);
                binding.tabBottomLine5.setVisibility(View.GONE);
                selectedType = "shi";
                // trialAdapter and moAdapter are separate instances, but both are handed the same
                // knowsMaps list once they exist.
                listView.setAdapter(trialAdapter);
                String trialType = "";
                for(int ss = 0; ss < subjectTopList.size(); ss ++){
                    if("视唱".equals(((SubjectTopBean)subjectTopList.get(ss)).getName())){
                        trialType = ((SubjectTopBean)subjectTopList.get(ss)).getType();
                        break;
                    }
                }
                // loadSingKnows binds an adapter only for type 3 (trialAdapter) or type 4
                // (moAdapter). Any other value from the 视唱 entry refills knowsMaps without binding
                // it to either adapter.
                loadSingKnows(StringUtil.toInt(trialType));
                break;
            case R.id.btn_mo_chang:
                suiLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                specialLearnButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                simulationButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                trialSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_not_select1));
                mockSingButton.setTextColor(currentActivity.getResources().getColor(R.color.tab_select1));
                binding.tabBottomLine1.setVisibility(View.GONE);
                binding.tabBottomLine2.setVisibility(View.GONE);
                binding.tabBottomLine3.setVisibility(View.GONE);
                binding.tabBottomLine4.setVisibility(View.GONE);
                binding.tabBottomLine5.setVisibility(View.VISIBLE);
                selectedType = "mo";
                listView.setAdapter(moAdapter);
                String mockingType = "";
                for(int ss = 0; ss < subjectTopList.size(); ss ++){
                    if("模唱".equals(((SubjectTopBean)subjectTopList.get(ss)).getName())){
                        mockingType = ((SubjectTopBean)subjectTopList.get(ss)).getType();
                        break;
                    }
                }
                // Same lookup as the 视唱 case, but by the 模唱 name.
                loadSingKnows(StringUtil.toInt(mockingType));
                break;
            case R.id.rl_left_arrow:
                // Closes the screen without setting a result.
                finish();
                break;
            case R.id.textRenew:
                // Passes section, sectionId and testExamId to the purchase screen; the user extras
                // are not forwarded.
                Intent intent = new Intent();
                intent.setClass(currentActivity, BuyMusicMaterialActivity.class);
                intent.putExtra("section", section);
                intent.putExtra("sectionid", sectionId);
                intent.putExtra("testExamId", testExamId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the section id and kType as JSON to queryExerciseKnows and parses the reply by hand.
     * Type 1 becomes HashMaps in knowsMaps for specialAdapter, type 2 becomes KnowsBeans in
     * knowsList for knowsAdapter, and any other type parses nothing after knowsMaps has been
     * cleared. A code of "1" is success, "500" with the "Identity failure" message leads to
     * LoginActivity, and other codes are toasted.
     */
    public final void loadKnows(int kType){
        RequestQueryExerciseKnows knowRequest = new RequestQueryExerciseKnows();
        knowRequest.setSubjectId(StringUtil.toInt(sectionId));
        knowRequest.setType(kType);
        // Serializes the request object into the body text. For example, with sectionId "12" and
        // kType 3, the body carries subject id 12 and type 3.
        String jsonStr = gson.toJson(knowRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The stored login token is read from SharedPrefsUtil on each call, so a token saved after
        // this screen opened is used by the next tab switch.
        ApiClient.getService().queryExerciseKnows(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list keeps the rows it already had.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onNext(JsonObject t) {
                        // The Gson JsonObject is turned back into text and reparsed with org.json
                        // so that the isNull checks below can be used.
                        String data = t.toString();
                        // The list is cleared before the code is checked. An error reply, a JSON
                        // failure or a type-2 reply all leave knowsMaps empty.
                        knowsMaps.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if(!jsonObject.isNull("code")){
                                String code = jsonObject.getString("code");
                                // Success here is "1", unlike loadSingKnows and
                                // loadSimulationExams, which expect "200".
                                if("1".equals(code)){
                                    if(!jsonObject.isNull("response")){
                                        JSONObject responseObj = jsonObject.getJSONObject("response");
                                        if(!responseObj.isNull("knows")){
                                            // kType is the captured method argument, not the tab
                                            // now selected, so a slow reply still fills the list
                                            // for the type it requested.
                                            if(kType == 1){
                                                JSONArray knowsArray = responseObj.getJSONArray("knows");
                                                if(knowsArray != null && knowsArray.length() > 0){
                                                    for(int i = 0; i < knowsArray.length(); i++){
                                                        // Only keys that are present and non-null in the
                                                        // item are put, so missing fields are absent from
                                                        // the map rather than empty strings.
                                                        HashMap hs = new HashMap();
                                                        JSONObject obj = knowsArray.getJSONObject(i);
                                                        if(!obj.isNull("knows")){
                                                            hs.put("knows", obj.getString("knows"));
                                                        }
                                                        if(!obj.isNull("knowsid")){
                                                            hs.put("knowsid", obj.getString("knowsid"));
                                                        }
                                                        if(!obj.isNull("knowssectionid")){
                                                            hs.put("knowssectionid", obj.getString("knowssectionid"));
                                                        }
                                                        if(!obj.isNull("knowsdescribe")){
                                                            hs.put("knowsdescribe", obj.getString("knowsdescribe"));
                                                        }
                                                        if(!obj.isNull("knowsstatus")){
                                                            hs.put("knowsstatus", obj.getString("knowsstatus"));
                                                        }
                                                        if(!obj.isNull("knowssrand")){
                                                            hs.put("knowssrand", obj.getString("knowssrand"));
                                                        }
                                                        if(!obj.isNull("rand_sort")){
                                                            hs.put("rand_sort", obj.getString("rand_sort"));
                                                        }
                                                        knowsMaps.add(hs);
                                                    }
                                                }
                                                // The else branch runs only if specialAdapter were
                                                // null, which initViews rules out by creating it
                                                // before this first load.
                                                if(specialAdapter != null){
                                                    specialAdapter.setItems(knowsMaps);
                                                } else {
                                                    specialAdapter = new KnowsMapAdapter(SetionDetailActivity.this, knowsMaps);
                                                    listView.setAdapter(specialAdapter);
                                                }
                                            } else if(kType == 2){
                                                // The old list is emptied, and then the field is
                                                // pointed at a new list parsed from the knows array
                                                // text.
                                                knowsList.clear();
                                                knowsList = (List) gson.fromJson(responseObj.getString("knows"),new TypeToken<List<KnowsBean>>() {}.getType());
                                                if(knowsAdapter != null){
                                                    knowsAdapter.setItems(knowsList);
                                                } else {
                                                    knowsAdapter = new KnowledgeListAdapter(SetionDetailActivity.this, knowsList);
                                                    listView.setAdapter(knowsAdapter);
                                                }
                                            }
                                        }
                                    }
                                } else if("500".equals(code)){
                                    if(!jsonObject.isNull("message")){
                                        String errorinfo = jsonObject.getString("message");
                                        // "Identity failure" is the session-expiry signal: the
                                        // user is told to log in again, LoginActivity is started
                                        // and this screen finishes.
                                        if("Identity failure".equals(errorinfo)){
                                            ToastUtil.showLong(SetionDetailActivity.currentActivity,"登录失效，请重新登录");
                                            Intent intent = new Intent();
                                            intent.setClass(SetionDetailActivity.currentActivity, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // For example, code 500 with message "busy" toasts
                                            // "500-busy". A 500 reply with no message shows
                                            // nothing.
                                            ToastUtil.showLong(SetionDetailActivity.currentActivity,code + "-" + errorinfo);
                                        }
                                    }
                                } else {
                                    // Any other code is toasted with its message. For example,
                                    // code "3" without a message toasts "3-".
                                    String errorinfo = "";
                                    if(!jsonObject.isNull("message")){
                                        errorinfo = jsonObject.getString("message");
                                    }
                                    ToastUtil.showLong(SetionDetailActivity.currentActivity,code + "-" + errorinfo);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are printed and logged. knowsMaps keeps whatever was
                            // added before the failure, and the adapter is not updated.
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Posts only the section id to queryActExams. The reply arrives already typed as
     * ResponseExamPaperExamList, so no manual JSON parsing is needed. Code "200" replaces
     * simulationList with the reply's msg list; any other code shows the info text through
     * showToast.
     */
    public final void loadSimulationExams(){
        RequestQueryActExams examRequest = new RequestQueryActExams();
        examRequest.setSubjectId(StringUtil.toInt(sectionId));
        String jsonStr = gson.toJson(examRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getService().queryActExams(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseExamPaperExamList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onNext(ResponseExamPaperExamList t) {
                        try {
                            if("200".equals(t.getCode())){
                                // The previous list object is emptied before the field is replaced
                                // by the reply's list.
                                simulationList.clear();
                                simulationList = t.getMsg();
                                if(simulationList != null && simulationList.size() > 0){
                                    // Each exam bean is stamped with this screen's section before
                                    // it is displayed.
                                    for(int i = 0; i < simulationList.size(); i++){
                                        ((SimulationQuestionBean)simulationList.get(i)).setSection(section);
                                    }
                                }
                                // The first success creates simulationAdapter and attaches it;
                                // later successes only pass the new list to it.
                                if(simulationAdapter != null){
                                    simulationAdapter.setItems(simulationList);
                                } else {
                                    simulationAdapter = new SimulationListAdapter(currentActivity, simulationList);
                                    listView.setAdapter(simulationAdapter);
                                }
                            } else {
                                showToast(t.getInfo());
                            }
                        } catch (Exception e) {
                            // The broad catch also covers runtime errors from the typed reply or
                            // the adapter; they are only printed and logged.
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the same request body as loadKnows, but to queryViewOrActSingKnows, and the reply has
     * a different shape: success is "200" with a "msg" array, and errors carry "info" rather than
     * "message". Each array item becomes a HashMap of course id, title, image and two audio fields
     * in knowsMaps. Type 3 binds trialAdapter and type 4 binds moAdapter.
     */
    public final void loadSingKnows(int kType){
        RequestQueryExerciseKnows knowRequest = new RequestQueryExerciseKnows();
        knowRequest.setSubjectId(StringUtil.toInt(sectionId));
        knowRequest.setType(kType);
        String jsonStr = gson.toJson(knowRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getService().queryViewOrActSingKnows(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onNext(JsonObject t) {
                        String data = t.toString();
                        // As in loadKnows, the shared list is cleared before the code is checked,
                        // so an error reply empties the rows of whichever tab is bound to
                        // knowsMaps.
                        knowsMaps.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if(!jsonObject.isNull("code")){
                                String code = jsonObject.getString("code");
                                if("200".equals(code)){
                                    if(!jsonObject.isNull("msg")){
                                        JSONArray knowsArray = jsonObject.getJSONArray("msg");
                                        // An empty or missing msg array also skips the adapter
                                        // update below, so no adapter is handed the now-empty
                                        // list.
                                        if(knowsArray != null && knowsArray.length() > 0){
                                            for(int i = 0; i < knowsArray.length(); i++){
                                                HashMap hs = new HashMap();
                                                JSONObject obj = knowsArray.getJSONObject(i);
                                                if(!obj.isNull("courseid")){
                                                    hs.put("courseid", obj.getString("courseid"));
                                                }
                                                if(!obj.isNull("coursetitle")){
                                                    hs.put("coursetitle", obj.getString("coursetitle"));
                                                }
                                                if(!obj.isNull("option_img")){
                                                    hs.put("option_img", obj.getString("option_img"));
                                                }
                                                if(!obj.isNull("option_audio")){
                                                    hs.put("option_audio", obj.getString("option_audio"));
                                                }
                                                if(!obj.isNull("option_audio2")){
                                                    hs.put("option_audio2", obj.getString("option_audio2"));
                                                }
                                                knowsMaps.add(hs);
                                            }
                                            // For example, if the 视唱 entry has type "3", the click
                                            // passes 3, the reply fills knowsMaps and trialAdapter
                                            // shows it; with 4, the same rows go to moAdapter.
                                            if(kType == 3){
                                                if(trialAdapter != null){
                                                    trialAdapter.setItems(knowsMaps);
                                                } else {
                                                    trialAdapter = new CourseListAdapter(SetionDetailActivity.this, knowsMaps);
                                                    listView.setAdapter(trialAdapter);
                                                }
                                            } else if(kType == 4){
                                                if(moAdapter != null){
                                                    moAdapter.setItems(knowsMaps);
                                                } else {
                                                    moAdapter = new CourseListAdapter(SetionDetailActivity.this, knowsMaps);
                                                    listView.setAdapter(moAdapter);
                                                }
                                            }
                                        }
                                    }
                                } else if("500".equals(code)){
                                    // The error text comes from "info" here, not "message". A 500
                                    // reply without it shows nothing.
                                    if(!jsonObject.isNull("info")){
                                        String errorinfo = jsonObject.getString("info");
                                        if("Identity failure".equals(errorinfo)){
                                            ToastUtil.showLong(SetionDetailActivity.currentActivity,"登录失效，请重新登录");
                                            Intent intent = new Intent();
                                            intent.setClass(SetionDetailActivity.currentActivity, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            ToastUtil.showLong(SetionDetailActivity.currentActivity,code + "-" + errorinfo);
                                        }
                                    }
                                } else {
                                    // Other codes are toasted as the code, a hyphen and the info
                                    // text, or the code and a hyphen alone when info is missing.
                                    String errorinfo = "";
                                    if(!jsonObject.isNull("info")){
                                        errorinfo = jsonObject.getString("info");
                                    }
                                    ToastUtil.showLong(SetionDetailActivity.currentActivity,code + "-" + errorinfo);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are printed and logged, and knowsMaps keeps only the
                            // items added before the failure.
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the subject-top list for the section id. On code "1", it stores the entries in
     * subjectTopList and shows the tab button and line layout for each name that matches one of
     * five fixed labels. Entries with other names are kept for the lookups but show nothing, and a
     * different code is toasted with the message. Nothing here hides a tab, so unmatched buttons
     * keep the visibility the layout gives them.
     */
    public final void loadSubjectTop(){
        RequestSubjectTop subjecttopRequest= new RequestSubjectTop();
        // This request uses setId rather than setSubjectId, but the value is the same parsed
        // section id.
        subjecttopRequest.setId(StringUtil.toInt(sectionId));
        String jsonStr = gson.toJson(subjecttopRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getService().subjectTop(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver<ResponseSubjectTop>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onNext(ResponseSubjectTop t) {
                        try {
                            if("1".equals(t.getCode())){
                                subjectTopList.clear();
                                // The list is replaced only on success. Tab clicks made before
                                // this point find no entries and pass an empty type string.
                                subjectTopList = t.getResponse();
                                if(subjectTopList != null && subjectTopList.size() > 0){
                                    for(int s = 0; s < subjectTopList.size(); s++){
                                        // Each name is compared against all five labels
                                        // separately, so a duplicate name just shows the same tab
                                        // again.
                                        String name = ((SubjectTopBean)subjectTopList.get(s)).getName();
                                        if("随堂练习".equals(name)){
                                            suiLearnButton.setVisibility(View.VISIBLE);
                                            binding.line1Layout.setVisibility(View.VISIBLE);
                                        }
                                        if("专项练习".equals(name)){
                                            specialLearnButton.setVisibility(View.VISIBLE);
                                            binding.line2Layout.setVisibility(View.VISIBLE);
                                        }
                                        if("仿真模拟".equals(name)){
                                            simulationButton.setVisibility(View.VISIBLE);
                                            binding.line3Layout.setVisibility(View.VISIBLE);
                                        }
                                        if("视唱".equals(name)){
                                            trialSingButton.setVisibility(View.VISIBLE);
                                            binding.line4Layout.setVisibility(View.VISIBLE);
                                        }
                                        if("模唱".equals(name)){
                                            mockSingButton.setVisibility(View.VISIBLE);
                                            binding.line5Layout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                // Non-"1" codes show the reply's message, and subjectTopList keeps
                                // its previous entries.
                                showToast(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


}
