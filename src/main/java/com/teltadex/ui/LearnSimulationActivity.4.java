package com.teltadex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import adapter.QuestionWebAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import app.ui.binding.ActivityLearnSimulationBinding;
import com.common.BaseActivity;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.teltadex.ui.myview.SQLFlowLayout;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.ui.SizedDialog;
import display.DensityUtils;
import display.ScreenUtils;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam practice screen. Besides clicks it receives permission callbacks and WeChat SDK responses
 * through the implemented interfaces.
 */
public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener,
        pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {

    public String defaultQuestion = "";
    public String audioPath = "";
    public String imagePath = "";
    /**
     * 标题
     */
    public String currentNoteText = "";
    /**
     * 题库id
     */
    public String examId = "";
    public String answerText = "";
    public String hintText = "";

    public String examTitle = "";
    public String sectionName;
    public String lastAnswer;

    public String audioName = "";
    public ImageView backImage, stopIcon;
    public LinearLayout bottomBar2;
    public Button submitButton;
    public TextView durationLabel;
    public TextView timeText;
    public ImageView avatarImage;
    public TextView countdownText;
    public TextView accuracyLabel;
    public TextView examTypeText;
    public TextView examTimeText;
    public WebView examTitleWebView;

    public WebView contentWebView;

    public WebView commentWeb;
    public RelativeLayout bottomBar;
    public ImageView examImage;
    public Button checkButton8;
    public PopupWindow popupWindow2;
    public ImageView answerIcon;

    public QuestionWebAdapter optionAdapter;
    public List examPaperBeans = new ArrayList<>();

    public ArrayList questionItems = new ArrayList<>();
    public TextView answerLabel;
    public TextView playTimeText;
    /**
     * 题目顺序
     */
    public ArrayList questionSorts = new ArrayList<>();
    public ScrollView learnScrollView;
    /**
     * Position in questionSorts of the question on screen; starts at the first question.
     */
    public int currentIndex = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread.
     */
    public Handler mainHandler2 = new Handler();
    public int attemptCount = 0;
    public TextView collectionText;
    /**
     * ll_collection 收藏项外层
     */
    public LinearLayout bottomPanel;
    public LinearLayout footerLayout;
    public List questionList = new ArrayList<>();
    public LearnSimulationActivity parentActivity;
    public List dragBarLineList = new ArrayList<>();
    public List imageLayoutList = new ArrayList<>();
    public List answerViewList = new ArrayList<>();
    public List resultList = new ArrayList<>();
    public TextView statusText;
    public TextView answerText2;
    public TextView answerInfoText;
    public LinearLayout bottomLayout;
    public LinearLayout contentContainer;
    public DragBarLineView dragBar;
    public DragBarLineView dragBarLine2;
    public DragBarLineView dragBarLine3;
    public DragBarLineView dragBarLine4;
    public DragBarLineView dragBarLine5;
    public DragBarLineView dragBarLine6;
    public DragBarLineView dragBarLine7;
    public DragBarLineView dragBarLine8;
    public DragBarImageView dragBarImage1;
    public DragBarImageView dragBarImage2;
    public DragBarImageView dragBarImage3;
    public DragBarImageView dragBarImage4;
    public DragBarImageView dragBarImageTest;
    public IntonationView intonationView;
    public LinearLayout dragAreaLayout;
    public LinearLayout imageLayout3;
    public LinearLayout dragContainer;
    public ImageView drumPadLeft;
    public LinearLayout multiChoiceLayout;
    public LinearLayout exam7Layout;
    public View answerView1;
    public View answerView2;
    public View answerView3;
    public View answerView4;
    public View answerView5;
    public View answerView6;
    public View answerView7;
    public View answerView8;
    public Button backButton;
    public Button backButton2;
    public Button buttonSing;
    public TextView hintLabel;
    public RelativeLayout headerLayout;
    public List answerImages = new ArrayList<>();
    public LinearLayout answerRowE, answerRowF, answerRowG, answerRowH, answerRowI, answerRowJ, answerRowK, answerRowL;
    public LinearLayout answerLayout, hintLayout;
    public LinearLayout listLayout;
    public ImageView hintImage;
    public Button resetButton, pauseButton, replayButton;
    public LinearLayout bottomLayout2;
    public TextView resultText;
    public List choiceList = new ArrayList<>();

    public SizedDialog bottomDialog;
    public ImageView imageCursor;
    public HorizontalScrollView hScroll;

    public ActivityLearnSimulationBinding binding;

    /**
     * One instance is attached to each of the two exam WebViews in initViews.
     */
    public class ExamWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each page finish in either exam WebView is forwarded to the activity, because both
            // views share this client class.
            LearnSimulationActivity.onWebPageFinished(LearnSimulationActivity.this, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 注册控件绑定变量,进行初始化
     */
    private void initViews() {
        examTimeText = findViewById(R.id.text_exam_time);
        examTitleWebView = findViewById(R.id.webview_exam_title);
        contentWebView = findViewById(R.id.webview_questionselect);
        commentWeb = findViewById(R.id.webview_questiondescribe);
        avatarImage = findViewById(R.id.image_collection);
        collectionText = findViewById(R.id.text_collection);
        bottomPanel = findViewById(R.id.ll_collection);
        countdownText = findViewById(R.id.tv_time_down);
        accuracyLabel = findViewById(R.id.tvSingTitle);
        footerLayout = findViewById(R.id.lyLearn);
        answerIcon = findViewById(R.id.ivQuestionType);
        bottomBar = findViewById(R.id.rl_left_arrow);
        timeText = findViewById(R.id.tv_title);
        durationLabel = findViewById(R.id.tv_exam_title);
        examImage = findViewById(R.id.ll_exam_image);
        dragAreaLayout = findViewById(R.id.ll_exam_8);
        dragContainer = findViewById(R.id.ll_exam_line);
        drumPadLeft = findViewById(R.id.image_exam_7);
        multiChoiceLayout = findViewById(R.id.ll_select);
        statusText = findViewById(R.id.text_times);
        answerText2 = findViewById(R.id.text_result_7_a);
        answerInfoText = findViewById(R.id.text_result_7_b);
        exam7Layout = findViewById(R.id.ll_exam_7);
        dragBar = findViewById(R.id.view_line1);
        dragBarLine2 = findViewById(R.id.view_line2);
        dragBarLine3 = findViewById(R.id.view_line3);
        dragBarLine4 = findViewById(R.id.view_line4);
        dragBarLine5 = findViewById(R.id.view_line5);
        dragBarLine6 = findViewById(R.id.view_line6);
        dragBarLine7 = findViewById(R.id.view_line7);
        dragBarLine8 = findViewById(R.id.view_line8);
        answerRowE = findViewById(R.id.ll_line1);
        answerRowF = findViewById(R.id.ll_line2);
        answerRowG = findViewById(R.id.ll_line3);
        answerRowH = findViewById(R.id.ll_line4);
        answerRowI = findViewById(R.id.ll_line5);
        answerRowJ = findViewById(R.id.ll_line6);
        answerRowK = findViewById(R.id.ll_line7);
        answerRowL = findViewById(R.id.ll_line8);
        answerView1 = findViewById(R.id.view_answer1);
        answerView2 = findViewById(R.id.view_answer2);
        answerView3 = findViewById(R.id.view_answer3);
        answerView4 = findViewById(R.id.view_answer4);
        answerView5 = findViewById(R.id.view_answer5);
        answerView6 = findViewById(R.id.view_answer6);
        answerView7 = findViewById(R.id.view_answer7);
        answerView8 = findViewById(R.id.view_answer8);
        checkButton8 = findViewById(R.id.button_check_result_8);
        bottomLayout = findViewById(R.id.ll_exam_11);
        bottomLayout2 = findViewById(R.id.ll_exam_11_image);
        dragBarImage1 = findViewById(R.id.view_image1);
        dragBarImage2 = findViewById(R.id.view_image2);
        dragBarImage3 = findViewById(R.id.view_image3);
        dragBarImage4 = findViewById(R.id.view_image4);
        dragBarImageTest = findViewById(R.id.view_image_test);
        answerLayout = findViewById(R.id.ll_image1);
        hintLayout = findViewById(R.id.ll_image2);
        imageLayout3 = findViewById(R.id.ll_image3);
        contentContainer = findViewById(R.id.ll_image4);
        resultText = findViewById(R.id.text_result_11);
        resetButton = findViewById(R.id.button_check_result_11);
        pauseButton = findViewById(R.id.button_pre_question);
        backButton = findViewById(R.id.button_listen_again);
        backButton2 = findViewById(R.id.button_next_question);
        buttonSing = findViewById(R.id.button_sing);
        hintLabel = findViewById(R.id.text_question_no);
        headerLayout = findViewById(R.id.rl_middle);
        learnScrollView = findViewById(R.id.scroll_learn);
        playTimeText = findViewById(R.id.text_play_time);
        answerLabel = findViewById(R.id.text_total_time);
        listLayout = findViewById(R.id.ll_sing_along_with);
        hintImage = findViewById(R.id.image_start_sing);
        replayButton = findViewById(R.id.button_play_voice);
        imageCursor = findViewById(R.id.image_point_voice);
        hScroll = findViewById(R.id.horizontalscrollview);
        intonationView = findViewById(R.id.intonationViewGroup);
        backImage = findViewById(R.id.image_sing_option);
        stopIcon = findViewById(R.id.image_folder);
        bottomBar2 = findViewById(R.id.ll_question_order);
        submitButton = findViewById(R.id.btn_post);
        examTypeText = findViewById(R.id.tv_exam_type);

        //获取上一页面数据
        defaultQuestion = getIntent().getStringExtra("knows");

        audioPath = getIntent().getStringExtra("user_id");

        imagePath = getIntent().getStringExtra("login_status");

        answerText = getIntent().getStringExtra("sectionid");

        hintText = getIntent().getStringExtra("knowsid");

        //题库id
        examId = getIntent().getStringExtra("examid");

        currentNoteText = getIntent().getStringExtra("title");

        sectionName = getIntent().getStringExtra("section");
        lastAnswer = getIntent().getStringExtra("questionType");

        timeText.setText(currentNoteText);
        // binding must be inflated before initViews, since the section and type names are written
        // through it.
        binding.tvSectionName.setText(sectionName);
        binding.tvTypeName.setText(lastAnswer);

        //region webView
        WebSettings webSettings = examTitleWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport off plus NARROW_COLUMNS and overview mode fit the question HTML to the
        // view width.
        webSettings.setUseWideViewPort(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true); //摘自安卓api——如果当前页面的缩放级别小于100%，则使用WebView加载整个页面的时候要放大适配屏幕的宽度(顾名思义就是设置WebView是放大还是缩小模式)，通常用于缩小模式。这里设置为true
        // Caching is off so each load fetches the page again. The content WebView block below uses
        // the same settings.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        examTitleWebView.setWebViewClient(new ExamWebViewClient());
        WebSettings webSettings2 = contentWebView.getSettings();
        webSettings2.setSavePassword(false);
        webSettings2.setSaveFormData(false);
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings2.setDomStorageEnabled(true);
        //启用javascript
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setUseWideViewPort(false);
        webSettings2.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings2.setLoadWithOverviewMode(true); //摘自安卓api——如果当前页面的缩放级别小于100%，则使用WebView加载整个页面的时候要放大适配屏幕的宽度(顾名思义就是设置WebView是放大还是缩小模式)，通常用于缩小模式。这里设置为true
        //防止缓存
        webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
        contentWebView.setWebViewClient(new ExamWebViewClient());
        //endregion

        choiceList.add(answerRowE);

        dragBarLineList.add(dragBar);
        dragBarLineList.add(dragBarLine2);
        dragBarLineList.add(dragBarLine3);
        dragBarLineList.add(dragBarLine4);
        dragBarLineList.add(dragBarLine5);
        dragBarLineList.add(dragBarLine6);
        dragBarLineList.add(dragBarLine7);
        dragBarLineList.add(dragBarLine8);

        answerViewList.add(answerView1);
        answerViewList.add(answerView2);
        answerViewList.add(answerView3);
        answerViewList.add(answerView4);
        answerViewList.add(answerView5);
        answerViewList.add(answerView6);
        answerViewList.add(answerView7);
        answerViewList.add(answerView8);
        imageLayoutList.add(answerLayout);
        imageLayoutList.add(hintLayout);
        imageLayoutList.add(imageLayout3);
        imageLayoutList.add(contentContainer);
        answerImages.add(dragBarImage1);
        answerImages.add(dragBarImage2);
        answerImages.add(dragBarImage3);
        answerImages.add(dragBarImage4);

        //显示xml中的recycle控件
        binding.recyclerViewSelection.setLayoutManager(new GridLayoutManager(parentActivity, 1));
        optionAdapter = new QuestionWebAdapter(parentActivity, questionItems);
        binding.recyclerViewSelection.setAdapter(optionAdapter);
    }

    /**
     * Static accessors let nested and anonymous classes read fields through an activity reference.
     */
    public static SizedDialog getBottomDialog(LearnSimulationActivity activity) {
        return activity.bottomDialog;
    }

    public static TextView getAnswerLabel(LearnSimulationActivity activity) {
        return activity.answerLabel;
    }

    /**
     * 读取文件的全部字节，失败时返回null
     */
    public static byte[] readFileBytes(String path) {
        try {
            FileInputStream inputStream = new FileInputStream(path);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                outputStream.write(read);
            }
            byte[] bytes = outputStream.toByteArray();
            inputStream.close();
            outputStream.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Button getBackButton2(LearnSimulationActivity activity) {
        return activity.backButton2;
    }

    public static int getAttemptCount(LearnSimulationActivity activity) {
        return activity.attemptCount;
    }

    public static Button getReplayButton(LearnSimulationActivity activity) {
        return activity.replayButton;
    }

    public static String getCurrentNoteText(LearnSimulationActivity activity) {
        return activity.currentNoteText;
    }

    /**
     * 根据题目位置设置上一题/下一题按钮是否可点击
     */
    public final void updateNavigationButtons(int index) {
        // With zero or one question in questionList both buttons are disabled. Otherwise position
        // 0 disables only previous, and the last position of examPaperBeans disables only next.
        // With 5 questions: index 0 enables only next, index 4 enables only previous, and index 2
        // enables both. Index 0 is tested first, so it wins if a position is both first and last.
        if (questionList.size() > 1) {
            if (index == 0) {
                pauseButton.setClickable(false);
                pauseButton.setTextColor(Color.parseColor("#C0C0C0"));
                backButton2.setClickable(true);
                backButton2.setTextColor(Color.parseColor("#F83E06"));
            } else if (index == examPaperBeans.size() - 1) {
                pauseButton.setClickable(true);
                pauseButton.setTextColor(Color.parseColor("#F83E06"));
                backButton2.setClickable(false);
                backButton2.setTextColor(Color.parseColor("#C0C0C0"));
            } else {
                pauseButton.setClickable(true);
                pauseButton.setTextColor(Color.parseColor("#F83E06"));
                backButton2.setClickable(true);
                backButton2.setTextColor(Color.parseColor("#F83E06"));
            }
        } else {
            pauseButton.setClickable(false);
            pauseButton.setTextColor(Color.parseColor("#C0C0C0"));
            backButton2.setClickable(false);
            backButton2.setTextColor(Color.parseColor("#C0C0C0"));
        }
    }

    /**
     * 弹出题目顺序选择窗口
     */
    public final void showQuestionSortPopup(Context context) {
        // With a null context nothing is shown and any existing popup stays open.
        if (context != null) {
            PopupWindow oldPopup = this.popupWindow2;
            // The previous popup is dismissed before a new one is built, so repeated calls never
            // stack windows.
            if (oldPopup != null) {
                oldPopup.dismiss();
            }
            // With a null root, the attach flag has no effect and the inflated view itself is
            // returned.
            View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(R.layout.pop_question_sort, null, true);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The height is later
            // replaced by the full screen height.
            this.popupWindow2 = new PopupWindow(view, -1, -2, true);
            this.popupWindow2.setContentView(view);
            SQLFlowLayout flowLayout = view.findViewById(R.id.flowlayout_question_sort);
            Button sureButton = view.findViewById(R.id.btn_sure);
            ImageView closeImage = view.findViewById(R.id.ivClose);
            flowLayout.itemSpacing = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_16));
            flowLayout.lineSpacing = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_23));
            flowLayout.setDefaultDisplayMode(1);
            flowLayout.removeAllViews();
            for (int i = 0; i < questionSorts.size(); i++) {
                // Each number sits in a square box sized from the dp_35 dimension, converted to
                // pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_35)));
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setLayoutParams(params);
                TextView sortText = new TextView(parentActivity);
                sortText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_35))));
                // Answered and unanswered items differ only in background; the text colour is the
                // same for both.
                if (((QuestionSortBean) questionSorts.get(i)).isAnswered()) {
                    sortText.setBackgroundResource(R.drawable.question_sort_selected);
                    sortText.setTextColor(Color.parseColor("#666666"));
                } else {
                    sortText.setBackgroundResource(R.drawable.question_sort_not_select);
                    sortText.setTextColor(Color.parseColor("#666666"));
                }
                // The label is the bean's sort number, not the loop position, so the numbering
                // follows questionSorts.
                sortText.setText("" + ((QuestionSortBean) questionSorts.get(i)).getSortNum());
                sortText.setGravity(17);
                // A final copy of the loop index, so each listener keeps its own position.
                final int position = i;
                // Picking a number moves currentIndex first, so the later reads of the current
                // index see the chosen position. A question already fetched (isGetData) is shown
                // directly; otherwise its data is requested. Either way the popup is then
                // dismissed.
                sortText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LearnSimulationActivity.setCurrentIndex(LearnSimulationActivity.this, position);
                        // 已加载过的题目直接显示，否则请求题目数据
                        if (((QuestionSortBean) LearnSimulationActivity.getQuestionSorts(LearnSimulationActivity.this).get(position))
                                .isGetData()) {
                            LearnSimulationActivity activity = LearnSimulationActivity.this;
                            activity.showQuestion(LearnSimulationActivity.getCurrentIndex(activity));
                        } else {
                            LearnSimulationActivity activity = LearnSimulationActivity.this;
                            LearnSimulationActivity.requestQuestionData(activity, LearnSimulationActivity.getCurrentIndex(activity));
                        }
                        LearnSimulationActivity.getSortPopupWindow(LearnSimulationActivity.this).dismiss();
                    }
                });
                itemLayout.addView(sortText);
                flowLayout.addView(itemLayout);
            }
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnSimulationActivity.getSortPopupWindow(LearnSimulationActivity.this).dismiss();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnSimulationActivity.getSortPopupWindow(LearnSimulationActivity.this).dismiss();
                }
            });
            // These settings come after construction and override it: focusable becomes false, and
            // touches outside do not dismiss the popup. Closing goes through the sure button, the
            // close icon or picking a number.
            this.popupWindow2.setHeight(ScreenUtils.getScreenHeight(parentActivity));
            this.popupWindow2.setOutsideTouchable(false);
            this.popupWindow2.setFocusable(false);
            // Gravity 17 is CENTER. update() pushes the settings changed above onto the window now
            // showing.
            this.popupWindow2.showAtLocation(view, 17, 0, 0);
            this.popupWindow2.update();
        }
    }
}
