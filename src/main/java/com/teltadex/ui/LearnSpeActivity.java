/*
 * Runs a music lesson screen: it fetches a question list, then shows one question at a time in a
 * layout chosen by its type code, covering single and multiple choice, rhythm-tapping pads,
 * dragging bars onto an image, ordering images and sight-singing with a live pitch chart.
 * loadQuestions fills the parallel lists questionList and questionSortList, and navigation and the
 * order pop-up set currentIndex before calling showQuestion with it. Singing runs from
 * startRecording, which sets the static currentMode and starts the recorder and a timing thread;
 * the recorder callback drives updateProgress, and finishScoring ends the attempt. Per-question
 * results live in QuestionSortBean objects passed on at submission.
 */
package com.teltadex.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.QuestionWebAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import callback.AudioDataCallback;
import callback.RecordFileCallback;
import callback.RecordStateCallback;
import callback.RecordTimeCallback;
import callback.VolumeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.bumptech.glide.Glide;
import com.common.BaseActivity;
import com.example.libkaraokescore.KaraokeScore;
import com.fft.recorder.utils.Logger;
import com.fft.recorder.wav.RecordConfig;
import com.fft.recorder.wav.RecordHelper;
import com.fft.recorder.wav.RecordService;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jalmeTra.network.request.RequestGetAppQuestionList;
import com.jalmeTra.network.request.RequestQuestionFav;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.teltadex.ui.bean.ObjectItem;
import com.teltadex.ui.bean.QuestionItemBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.teltadex.ui.myview.SQLFlowLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.ApiClient;
import api.SharedPrefsUtil;
import app.toast.ToastUtil;
import app.ui.SizedDialog;
import app.ui.binding.ActivityLearnSpeBinding;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.NumberChecker;
import display.ScreenUtils;
import display.StringUtil;
import image.ImageLoader;
import image.ImageUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import log.LogHelper;
import record.RecordManager;
import rx.RxSchedulers;
import util.PermissionConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 做题-唱歌
 * Lesson screen covering word dragging, image dragging and sung answers with intonation display,
 * plus sharing. The runnables below reach its fields through the static accessors.
 */
public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        IWXAPIEventHandler {

    //region 静态变量
    public static int defaultRequestCode = 100;
    /**
     * Upper bound, in seconds, for an attempt. playProgressRunnable compares currentSecond against
     * it, and finishScoring uses it to choose the mode that follows scoring. Being static, it is
     * shared by every instance of the activity.
     */
    public static int totalSeconds;
    /**
     * Mode that finishScoring switches to when the attempt ended before totalSeconds. It has no
     * initializer, so it starts at 0, which differs from STATE_SINGING (1) and scoreStateDone (2).
     */
    public static int playbackState;
    //当前状态
    public static int STATE_SINGING = 1;// 录音中
    /**
     * Written into currentMode by finishScoring. A second finishScoring call then does nothing,
     * and the loop in playProgressRunnable ends.
     */
    public static int scoreStateDone = 2;// 评分完成
    /**
     * Shared singing state. startRecording sets it on the UI thread, and the thread running
     * playProgressRunnable polls it through getSingState. That loop continues only while this
     * equals STATE_SINGING.
     */
    public static int currentMode;
    /**
     * Seconds counted by playProgressRunnable since the attempt began, advanced by
     * animDuration/1000 per pass, so 0.01 s for each 10 ms step. It is reset to 0 at the start of
     * each run.
     */
    public static float currentSecond;
    /**
     * Cleared to 0 by finishScoring once the recorder has been stopped.
     */
    public static double accumulatedScore;//正式评分结果
    /**
     * Playback counter in seconds, read and written through getPlaySecond and setPlaySecond. It
     * starts from lastScoreSeconds when the recording is played, and playImageRunnable lowers it
     * by 0.1 every 100 ms.
     */
    public static float playbackPosition;
    /**
     * Length of the last attempt, copied from currentSecond through setRecordedSecond when an
     * attempt or a recording playback ends.
     */
    public static float lastScoreSeconds;
    /**
     * Set to true when button_play_voice starts recordPlayer. It goes back to false on the second
     * press, on completion, in showQuestion and in onDestroy. The play button label follows it:
     * true shows 停止播放.
     */
    public static boolean isRecording;//是否有录音在播放
    //endregion

    //region 控件变量
    public DragBarLineView dragLineOne;
    public TextView hintText;
    public PopupWindow popupWindow3;
    public DragBarLineView dragLineTwo;
    public LinearLayout answerPanel2;
    public DragBarLineView dragLineThree;
    public ImageView hintImage;
    public SizedDialog dialog;
    public DragBarLineView dragLineFour;
    public LinearLayout lineLayout1, lineLayout2, lineLayout3, lineLayout4, lineLayout7;
    public LinearLayout hintPanel;
    public LinearLayout lineLayout6, lineLayout8;
    public LinearLayout bottomLayout;
    public Button bottomButton;
    //题型文字
    public TextView examTypeText;
    public View answerView1;
    public String recordPath;
    public View answerView2;
    public String scorePath;
    public View answerView3;
    public View answerView4;
    /**
     * Set to this in onCreate before bindViews, which passes it to QuestionWebAdapter and the grid
     * layout manager, so that order must hold.
     */
    public LearnSpeActivity selfActivity;
    public View answerView5;
    /**
     * Created in onCreate after the question request has been sent. The 微信 share option reads it
     * through getWxApi.
     */
    public IWXAPI wxApi;
    /**
     * View binding inflated in onCreate. bindViews and bindListeners read views from it, so it
     * must exist before either is called.
     */
    public ActivityLearnSpeBinding binding;
    public View answerBoard;
    public RelativeLayout rootLayout;
    public View answerView7;
    public QuestionWebAdapter optionAdapter;
    public TextView examTitleText;
    public View answerView8;
    public TextView subtitleText;
    /**
     * Plays the current question's audio. showQuestion creates it on first use and resets it for
     * each question, the drum pads read its position as the press time, and toggleSinging starts
     * it when singing begins.
     */
    public MediaPlayer mediaPlayer;
    public ImageView questionImage;
    public ImageView drumIcon;
    public LinearLayout controlLayout;
    public Button checkResult8Button;
    public LinearLayout wordDragLayout;
    public Button prevButton;
    public Button listenAgainButton;
    public RelativeLayout middleLayout;
    public Button nextButton;
    public ScrollView contentScroll;
    public TextView questionIndexText;
    public LinearLayout answerLayout;
    public Button actionButton;
    public TextView playTimeText;
    public TextView totalTimeText;
    public LinearLayout answerLayout2;
    public ImageView actionIcon;
    public LinearLayout imageDragLayout;
    public Button playButton;
    public DragBarImageView dragImageOne;
    public ImageView markerImage;
    public DragBarImageView dragImageTwo;
    public HorizontalScrollView horizontalScroll;
    public DragBarImageView dragImageThree;
    public IntonationView intonationView;
    public DragBarImageView dragImageFour;
    public ImageView backIcon2;
    public DragBarImageView dragImageFive;
    public ImageView shareIcon;
    public LinearLayout answerPanel;
    public LinearLayout hintPanel2;
    /**
     * Last thread started by startPitchThread. showQuestion interrupts it when it moves to a
     * sight-singing question.
     */
    public Thread midiThread;
    public LinearLayout bottomPanel;
    /**
     * Last thread started by startScoreThread for recording playback. showQuestion interrupts it
     * along with midiThread.
     */
    public Thread audioThread;
    public LinearLayout answerLayout3;
    //    录音
    public MediaPlayer recordPlayer;
    //    单选多选容器
    public LinearLayout gridLayout;
    public TextView resultText;
    public TextView questionText;
    public Button actionButton2;
    public TextView answerText;
    public TextView accuracyText;
    public WebView analysisWebView;
    public LinearLayout exam7Layout;
    public WebView answerWebView;
    public DragBarLineView dragLineFive;
    /**
     * Receives the question description from showAnswerResult. bindViews gives all three WebViews
     * the same settings and a ContentWebViewClient.
     */
    public WebView descWebView;
    public DragBarLineView dragLineSix;
    public TextView answerText2;
    public DragBarLineView dragLineSeven;
    //    单选分析结果
    public LinearLayout analysisLayout;
    public DragBarLineView dragLineEight;
    public TextView titleText;
    public TextView resultText2;
    public TextView durationText;
    //endregion

    //region 成员变量
    public String userId = "", loginStatus = "", section;
    /**
     * Intent extra shown as the type header and passed on to ExamResultActivity. The type code of
     * each question is held in questionType2, not here.
     */
    public String questionType = "";
    public String knows = "";
    public String sectionId = "";
    public String knowsId = "";
    /**
     * One HashMap per question, built in loadQuestions with keys such as questionid, questiontype,
     * questionanswer, option_audio, option_img and isFavour. Index i here matches index i of
     * questionSortList.
     */
    public List questionList = new ArrayList<>();
    /**
     * Word rows used as the starting point for drag bars. bindViews adds only lineLayout1, and
     * layoutWordsRunnable reads entry 0.
     */
    public List lineLayouts = new ArrayList<>();
    /**
     * Eight draggable bars in the order bindViews adds them: entries 0 to 3 are view_line1 to
     * view_line4 and entries 4 to 7 are view_line5 to view_line8, whatever the field names
     * suggest.
     */
    public List<View> dragViews = new ArrayList<>();
    /**
     * Eight answer markers; entry i is view_answer(i+1). refreshDropTargets moves marker i onto
     * answer point i and colours it.
     */
    public List<View> answerViews = new ArrayList<>();
    /**
     * Shared recorder instance. initRecorder sets its format and callbacks on each onCreate, and
     * startRecording and finishScoring start and stop it.
     */
    public final RecordManager recorder = RecordManager.getInstance();
    /**
     * Four image slots in the order ll_image1 to ll_image4. layoutImagesRunnable places image k at
     * slot k.
     */
    public List imageSlots = new ArrayList<>();
    /**
     * Four draggable images, view_image1 to view_image4. refreshCorrectAnswers treats entry j as
     * answer number j+1.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Text shown after the verdict of an ordering question, built by layoutImagesRunnable. Answers
     * 2, 1 and 3 give 答案顺序：2,1,3.
     */
    public String answerOrderText = "";
    /**
     * Index of the shown question in questionList and questionSortList. showQuestion does nothing
     * when called with any other index, so callers set this first.
     */
    public int currentIndex = 0;
    /**
     * Answer strings of the shown question. Their form depends on the type: beat times such as 2.5
     * for type 7, time and pad such as 2.5-1 for type 12, image points x-y for type 8, and image
     * numbers for type 11.
     */
    public List<String> answerList = new ArrayList<>();
    /**
     * Per-option strings of the shown question: option contents for type 8 and option positions
     * for type 11, both read as x-y points in source-image pixels. getAnswerPoints returns this
     * list.
     */
    public List<String> itemContents = new ArrayList<>();
    /**
     * Map of the shown question, replaced by showQuestion. The layout runnables and
     * refreshDropTargets read option_img_w and option_img_h from it.
     */
    public HashMap<String, Object> currentQuestion = new HashMap<>();
    /**
     * Screen coordinates of the drop points, one per parsed answer, rebuilt by each
     * refreshDropTargets call.
     */
    public List<Integer[]> dropTargets = new ArrayList<>();
    /**
     * Screen coordinates of the correct points parsed from itemContents, indexed in the same order
     * as answerList by refreshCorrectAnswers.
     */
    public List<Integer[]> correctAnswers = new ArrayList<>();
    /**
     * Option image URLs for an ordering question, in option order. layoutImagesRunnable loads
     * entry k into image k.
     */
    public List imageUrls = new ArrayList<>();
    /**
     * Sequence of 对 and 错 for the single drum, one per press, joined by commas, for example 对,错,对.
     */
    public String correctLog = "";
    /**
     * Score message of the single drum, rebuilt from correctCount and wrongCount after every
     * press.
     */
    public String scoreSummary = "";
    /**
     * Hits and misses on the single drum. showQuestion zeroes both, with the log and message, for
     * every type 7 question.
     */
    public int correctCount = 0;
    public int wrongCount = 0;
    /**
     * Log, message and counts for the two-pad question. The left and right pads both write into
     * these four fields.
     */
    public String twoHandCorrectLog = "";
    public String twoHandScoreSummary = "";
    public int twoHandCorrectCount = 0;
    public int twoHandWrongCount = 0;
    /**
     * Runs showQuestion 1 ms after the previous and next buttons have changed currentIndex.
     */
    public Handler delayHandler = new Handler();
    /**
     * Player position in milliseconds. playTimeRunnable writes it, and so does every pad press
     * before its time is matched.
     */
    public long playPosition = 0L;
    /**
     * Set from questionselectnumber with StringUtil.toInt in the type 8 and type 11 branches of
     * showQuestion.
     */
    public int currentPosition = 0;
    //    题目类型
    public String questionType2 = "";
    /**
     * Rounds a duration to two decimals before it is parsed back, so 83456 ms becomes 83.456 and
     * is formatted as 83.46.
     */
    public DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
    public DecimalFormat integerFormat = new DecimalFormat("#0");
    /**
     * Carries both playTimeRunnable and timerRunnable. onResume posts them and onPause removes
     * them, so time is counted only while the screen is resumed.
     */
    public Handler playTimeHandler = new Handler();
    /**
     * Set to the dp_119 dimension in pixels whenever the marker is reset or moved.
     */
    public int pointerTop = 0;
    /**
     * Current translationY of markerImage, used as the start value of its next animation. The
     * dp_150 dimension in pixels is its reset position, the lowest point of the chart.
     */
    public int currentTranslateY = 0;
    public int minSampleCount = 1;
    /**
     * Step in milliseconds. playProgressRunnable sleeps this long per pass, and the marker
     * animation in updateProgress lasts 40 times this, 400 ms.
     */
    public int animDuration = 10;
    /**
     * Chart height in pixels, set to the dp_160 dimension once a question's MIDI data has been
     * read. It is divided by pitchRange to get valueScale.
     */
    public float maxBarHeight = 80.0F;
    /**
     * Span of pitch values shown on the chart: maxValue minus minValue from the MIDI setup in
     * showQuestion.
     */
    public double pitchRange = 0.0;
    /**
     * Pixels per pitch unit, maxBarHeight / pitchRange; 480 / 25.2 gives about 19.05.
     */
    public double valueScale = 0.0;
    /**
     * Pixels per second along the chart, set to the dp_40 dimension in pixels.
     */
    public double timeScale = 0.0;
    /**
     * Notes of the current MIDI file as {start seconds, end seconds, pitch}. loadMidiInfo fills
     * it, and IntonationView draws it as its segments.
     */
    public List<Float[]> midiNotes = new ArrayList<>();
    public int scoreIndex = 0;
    /**
     * Length of the song part of the chart in pixels: timeScale times the duration in seconds.
     */
    public int pitchPointCount = 0;
    /**
     * One QuestionSortBean per loaded question, holding its number, answered flag, answer text and
     * per-answer hit lists. It is passed to ExamResultActivity on submission.
     */
    public ArrayList<QuestionSortBean> questionSortList = new ArrayList<>();
    /**
     * Seconds counted by timerRunnable while the screen is resumed, sent as examTime on
     * submission.
     */
    public int elapsedSeconds = 0;
    public int secondsPerPage = 0;
    /**
     * Detected pitch points as Integer[]{frame number, note value}. The executor task in
     * updateProgress appends to it, and updateProgress reads and edits its last entry.
     */
    public List pitchList = new ArrayList<>();
    /**
     * Index into midiNotes of the note under the current 10 ms frame, or -1 when there is none.
     * updateProgress sets it and addPitchPoint reads it.
     */
    public int activePointIndex = -1;
    /**
     * File name for the scoring log. startRecording replaces it with a name built from the current
     * time in milliseconds.
     */
    public String scoreFileName = "KaraokeScoreLog.pcm";
    /**
     * Single-thread executor, so the audio frames submitted by updateProgress are processed one at
     * a time, in submission order.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    //    图片最大宽度
    public int maxImageWidth = 0;
    /**
     * Height that keeps the image's aspect ratio at maxImageWidth; a 912 px width for a 400 by 300
     * image gives 684.
     */
    public int imageHeightPx = 0;
    /**
     * Prefixes of the checked options in list order, such as AC, shown as the user's answer.
     */
    public String checkedAnswer = "";
    //存放选项
    public ArrayList itemBeans = new ArrayList<>();
    //endregion

    // 单词拖拽：把选项块显示出来并移到起始位置
    public Runnable layoutWordsRunnable = new Runnable() {
        // Posted by layoutListenerA after each layout of wordDragLayout for drag questions. It
        // hides every bar, then shows one bar per answer, up to the eight bars available, and
        // stacks all shown bars at the screen position of the first word row.
        @Override
        public void run() {
            // Hiding all bars first clears any left visible by a previous question that had more
            // answers.
            for (int i = 0; i < LearnSpeActivity.getDragViews(LearnSpeActivity.this).size(); i++) {
                ((View) LearnSpeActivity.getDragViews(LearnSpeActivity.this).get(i)).setVisibility(View.GONE);
            }
            // With 5 answers, bars 0 to 4 are shown. With 10 answers only 8 bars exist, so 8 are
            // shown.
            for (int i = 0; i < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size()
                    && i < LearnSpeActivity.getDragViews(LearnSpeActivity.this).size(); i++) {
                if (i < LearnSpeActivity.getDragViews(LearnSpeActivity.this).size()) {
                    ((View) LearnSpeActivity.getDragViews(LearnSpeActivity.this).get(i)).setVisibility(View.VISIBLE);
                }
                // Every bar gets the same coordinates, taken from entry 0 of the word rows, so the
                // bars start on top of each other.
                int[] location = new int[2];
                ((View) LearnSpeActivity.getWordSlots(LearnSpeActivity.this).get(0)).getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // Copied to a final local so the delayed runnable moves the bar of this pass
                // rather than one at the final loop value.
                int index = i;
                LearnSpeActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index < LearnSpeActivity.getDragViews(LearnSpeActivity.this).size()) {
                            ((View) LearnSpeActivity.getDragViews(LearnSpeActivity.this).get(index)).setX(x);
                            ((View) LearnSpeActivity.getDragViews(LearnSpeActivity.this).get(index)).setY(y);
                        }
                    }
                }, 10L);
            }
            // Drop targets and correct points are worked out now, so a bar snaps and its answer is
            // recorded from the first drag, not only after "查看答案".
            LearnSpeActivity.this.refreshDropTargets();
            // Until this line runs, each layout during the 400 ms wait posts another copy, so the
            // body can run more than once; each run rebuilds the same state.
            LearnSpeActivity.getWordDragLayout(LearnSpeActivity.this).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(LearnSpeActivity.this.layoutListenerA);
        }
    };

    // 图片拖拽：定位图片，并把答案坐标换算成屏幕坐标
    public Runnable layoutImagesRunnable = new Runnable() {
        // Posted by imageLayoutListener for ordering questions. It hides all images, builds
        // answerOrderText, shows one image per answer and loads its URL, places image k at slot k,
        // and turns the option points into screen coordinates in correctAnswers for
        // refreshCorrectAnswers.
        @Override
        public void run() {
            try {
                int[] location = new int[2];
                // The shown image's screen position and size form the frame into which option
                // points, given in the source image's pixels, are scaled.
                LearnSpeActivity.getQuestionImage(LearnSpeActivity.this).getLocationOnScreen(location);
                int startX = location[0];
                int startY = location[1];
                int width = LearnSpeActivity.getQuestionImage(LearnSpeActivity.this).getWidth();
                int height = LearnSpeActivity.getQuestionImage(LearnSpeActivity.this).getHeight();
                //默认全部不显示
                for (int i = 0; i < LearnSpeActivity.getImageViews(LearnSpeActivity.this).size(); i++) {
                    ((ImageView) LearnSpeActivity.getImageViews(LearnSpeActivity.this).get(i)).setVisibility(View.GONE);
                }
                // The verdict stays hidden until button_check_result_11 fills it in.
                LearnSpeActivity.getResultText(LearnSpeActivity.this).setVisibility(View.INVISIBLE);
                LearnSpeActivity.setAnswerOrderText(LearnSpeActivity.this, "答案顺序：");
                //循环拼接答案，如a,b,c
                for (int j = 0; j < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); j++) {
                    if (j < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size() - 1) {
                        LearnSpeActivity activity = LearnSpeActivity.this;
                        LearnSpeActivity.setAnswerOrderText(activity,
                                LearnSpeActivity.getAnswerOrderText(activity)
                                + (String) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(j) + ",");
                    } else {
                        //最后一个不拼接
                        LearnSpeActivity activity = LearnSpeActivity.this;
                        LearnSpeActivity.setAnswerOrderText(activity,
                                LearnSpeActivity.getAnswerOrderText(activity)
                                + (String) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(j));
                    }
                }
                //循环定位图片和位置
                for (int k = 0; k < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); k++) {
                    if (k < LearnSpeActivity.getImageViews(LearnSpeActivity.this).size()) {
                        ((ImageView) LearnSpeActivity.getImageViews(LearnSpeActivity.this).get(k)).setVisibility(View.VISIBLE);
                    }
                    // Images are loaded only when there are at least as many URLs as answers.
                    // Otherwise the views keep whatever they showed before.
                    if (LearnSpeActivity.getImageUrls(LearnSpeActivity.this).size()
                            >= LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size()
                            && k < LearnSpeActivity.getImageUrls(LearnSpeActivity.this).size()
                            && k < LearnSpeActivity.getImageViews(LearnSpeActivity.this).size()) {
                        Glide.with(MainApplication.instance).asBitmap().load((String) LearnSpeActivity.getImageUrls(LearnSpeActivity.this).get(k))
                                .into((ImageView) LearnSpeActivity.getImageViews(LearnSpeActivity.this).get(k));
                    }
                    int[] slotLocation = new int[2];
                    if (k < LearnSpeActivity.getImageSlots(LearnSpeActivity.this).size()) {
                        ((View) LearnSpeActivity.getImageSlots(LearnSpeActivity.this).get(k)).getLocationOnScreen(slotLocation);
                        // The image is placed the dp_20 dimension to the right of its slot's left
                        // edge, level with the slot's top.
                        int x = slotLocation[0] + DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_20));
                        int y = slotLocation[1];
                        int index = k;
                        LearnSpeActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < LearnSpeActivity.getImageViews(LearnSpeActivity.this).size()) {
                                    ((ImageView) LearnSpeActivity.getImageViews(LearnSpeActivity.this).get(index)).setX(x);
                                    ((ImageView) LearnSpeActivity.getImageViews(LearnSpeActivity.this).get(index)).setY(y);
                                }
                            }
                        }, 10L);
                    }
                }
                //正确的答案列表清空 重新拼接
                LearnSpeActivity.this.correctAnswers.clear();
                // For point 120-80 on a 400 by 300 source shown at 800 by 600 from screen position
                // (40, 200): 120*800/400 = 240 and 80*600/300 = 160, giving (280, 360). Integer
                // division drops fractions.
                for (int l = 0; l < LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).size(); l++) {
                    int sizeBefore = LearnSpeActivity.this.correctAnswers.size();
                    if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).get(l))) {
                        String[] point = ((String) LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).get(l)).split("-");
                        // Entries that are not two numeric parts joined by a dash are skipped.
                        if (point != null && point.length > 1 && NumberChecker.isNumeric(point[0]) && NumberChecker.isNumeric(point[1])) {
                            int pointX = StringUtil.toInt(point[0]);
                            int pointY = StringUtil.toInt(point[1]);
                            //设置的原图高度、宽度（px）
                            int imageH = StringUtil.toInt((String) LearnSpeActivity.getCurrentQuestion(LearnSpeActivity.this)
                                    .get("option_img_h"));
                            int imageW = StringUtil.toInt((String) LearnSpeActivity.getCurrentQuestion(LearnSpeActivity.this)
                                    .get("option_img_w"));
                            // A missing or zero size skips the point and avoids dividing by zero.
                            // A skipped point leaves a null entry, so indexes still match
                            // answerPoints.
                            if (imageW > 0 && imageH > 0) {
                                int scaledX = pointX * width / imageW;
                                int scaledY = pointY * height / imageH;
                                Integer[] item = {scaledX + startX, scaledY + startY};
                                LearnSpeActivity.this.correctAnswers.add(item);
                            }
                        }
                    }
                    if (LearnSpeActivity.this.correctAnswers.size() == sizeBefore) {
                        LearnSpeActivity.this.correctAnswers.add(null);
                    }
                }
                // Removing the listener stops later layouts from posting this runnable again.
                LearnSpeActivity.getImageDragLayout(LearnSpeActivity.this).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(LearnSpeActivity.this.imageLayoutListener);
            } catch (Exception e) {
                // An exception ends the pass where it happened, so correctAnswers may hold only
                // the entries built before it.
                ErrorLogger.log("runnableDragImage", e);
            }
        }
    };

    // 刷新播放时间
    public Runnable playTimeRunnable = new Runnable() {
        // Keeps the time label in step with mediaPlayer while it plays, and records the position
        // in playPosition.
        @Override
        public void run() {
            try {
                MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    LearnSpeActivity activity = LearnSpeActivity.this;
                    LearnSpeActivity.setPlayPosition(activity, activity.mediaPlayer.getCurrentPosition());
                    // Milliseconds are cut to whole seconds before formatting, so 65432 becomes
                    // 65.
                    String time = ClipboardUtil.formatTime((int) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this) / 1000);
                    LearnSpeActivity.getPlayTimeText(LearnSpeActivity.this).setText("播放 " + time);
                }
            } catch (Exception e) {
                ErrorLogger.warn("runnablePlayTime", e);
            }
            // Reposts every 10 ms whether or not the player is playing, and even after an
            // exception. It stops only when removed from playTimeHandler.
            LearnSpeActivity.getTimerHandler(LearnSpeActivity.this).postDelayed(this, 10L);
        }
    };

    // 每秒累加用时
    public Runnable timerRunnable = new Runnable() {
        // Adds one to elapsedSeconds per tick. The first tick is posted one second after onResume.
        @Override
        public void run() {
            LearnSpeActivity activity = LearnSpeActivity.this;
            LearnSpeActivity.setElapsedSeconds(activity, LearnSpeActivity.getElapsedSeconds(activity) + 1);
            // Counts scheduled ticks rather than wall time. It keeps running until this runnable
            // is removed from playTimeHandler, which it shares with playTimeRunnable.
            LearnSpeActivity.getTimerHandler(LearnSpeActivity.this).postDelayed(this, 1000L);
        }
    };

    // 跟唱进度：到达总时长后复位播放界面
    public Runnable playProgressRunnable = new Runnable() {
        // Created while the activity object is being constructed, so it is bound to the main
        // looper. Its handleMessage therefore runs on the UI thread, where views can be changed,
        // even though the messages come from midiThread.
        public Handler uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // The state is checked again because the loop can queue many copies of message 0.
                // The first one calls finishScoring, which changes currentMode, so the remaining
                // copies do nothing.
                if (message.what == 0 && LearnSpeActivity.getSingState() == LearnSpeActivity.getStateSinging()) {
                    try {
                        // After stop, the player must be prepared again before it can start;
                        // seekTo(0) then rewinds it for the next attempt.
                        LearnSpeActivity.this.mediaPlayer.stop();
                        LearnSpeActivity.this.mediaPlayer.prepare();
                        LearnSpeActivity.this.mediaPlayer.seekTo(0);
                        LearnSpeActivity.getPlayTimeText(LearnSpeActivity.this).setText("播放 " + ClipboardUtil.formatTime(0));
                        LearnSpeActivity.getPlayButton(LearnSpeActivity.this).setVisibility(View.VISIBLE);
                        LearnSpeActivity.getShareIcon(LearnSpeActivity.this).setVisibility(View.VISIBLE);
                        LearnSpeActivity.getSingButtonImage(LearnSpeActivity.this)
                                .setBackgroundResource(R.drawable.again_sing);
                        // finishScoring moves currentMode off STATE_SINGING, and that is what ends
                        // the loop in run.
                        LearnSpeActivity.this.finishScoring();
                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).visible = false;
                        LearnSpeActivity.getHorizontalScroll(LearnSpeActivity.this).smoothScrollTo(0, 0);
                        // The marker jumps to its reset position in 1 ms, and the two setters
                        // below store that position for the next animation.
                        ObjectAnimator.ofFloat(LearnSpeActivity.getPointerImage(LearnSpeActivity.this), "translationY",
                                LearnSpeActivity.getPointerOffset(LearnSpeActivity.this),
                                DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))).setDuration(1L).start();
                        LearnSpeActivity.setPointerTop(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                        LearnSpeActivity.setPointerOffset(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long seconds = (long) LearnSpeActivity.getCurrentSecond();
                    long minutes = seconds / 60L;
                    long remainder = seconds % 60L;
                    String.valueOf(minutes);
                    String.valueOf(remainder);
                    // Storing the sung length in both fields makes a later recording playback
                    // count from it.
                    LearnSpeActivity.setPlaySecond(LearnSpeActivity.getCurrentSecond());
                    LearnSpeActivity.setRecordedSecond(LearnSpeActivity.getCurrentSecond());
                }
            }
        };

        @Override
        public void run() {
            // Each thread start counts from zero.
            LearnSpeActivity.setCurrentSecond(0.0F);
            while (LearnSpeActivity.getSingState() == LearnSpeActivity.getStateSinging()) {
                // No sleep happens on this branch, so the loop spins and sends message 0 on every
                // pass until currentMode stops being STATE_SINGING. A totalSeconds of 0 turns off the
                // time limit, and the loop then counts up for as long as the singing lasts.
                if (LearnSpeActivity.getCurrentSecond() >= LearnSpeActivity.getTotalSeconds() && LearnSpeActivity.getTotalSeconds() != 0) {
                    uiHandler.sendEmptyMessage(0);
                    continue;
                }
                try {
                    // Each pass sleeps animDuration ms and adds animDuration/1000 s, so 300 passes
                    // add about 3.0 s. Time spent outside the sleep is not counted.
                    Thread.sleep(LearnSpeActivity.getAnimDuration(LearnSpeActivity.this));
                    LearnSpeActivity.setCurrentSecond((float) (LearnSpeActivity.getCurrentSecond()
                            + LearnSpeActivity.getAnimDuration(LearnSpeActivity.this) / 1000.0));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 播放时倒计时
    public Runnable playImageRunnable = new Runnable() {
        public Handler uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
            }
        };

        // Runs on audioThread during recording playback. While mediaPlayer reports playing, it
        // lowers playbackPosition by 0.1 every 100 ms, so 5.0 becomes 4.9, and sends message 1
        // each time. If mediaPlayer is not playing when the thread starts, the loop body never
        // runs.
        @Override
        public void run() {
            try {
                while (LearnSpeActivity.this.mediaPlayer.isPlaying()) {
                    try {
                        Thread.sleep(100L);
                        LearnSpeActivity.setPlaySecond((float) (LearnSpeActivity.getPlaySecond() - 0.1));
                        uiHandler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A null mediaPlayer, or a call in an illegal state, ends the thread here with a
                // warning.
                ErrorLogger.warn("playImageThread", e);
            }
        }
    };

    /**
     * Shows a toast for each of the three outcomes of a platform share action: cancelled,
     * completed and failed.
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.show(MainApplication.instance, "分享取消");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap map) {
            ToastUtil.show(MainApplication.instance, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtil.show(MainApplication.instance, "分享失败");
        }
    };

    /**
     * 监听类
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListenerA = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Posts layoutWordsRunnable 400 ms after every global layout of wordDragLayout, until that
        // runnable removes this listener.
        @Override
        public void onGlobalLayout() {
            LearnSpeActivity.getWordDragLayout(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.layoutWordsRunnable, 400L);
        }
    };

    public ViewTreeObserver.OnGlobalLayoutListener emptyListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {}
    };

    /**
     * Same scheme for ordering questions: layoutImagesRunnable is posted 500 ms after each layout
     * of imageDragLayout, and it removes this listener when it runs.
     */
    public ViewTreeObserver.OnGlobalLayoutListener imageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LearnSpeActivity.getImageDragLayout(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.layoutImagesRunnable, 500L);
        }
    };

    /**
     * The static accessors read or write one field each, so anonymous classes can reach it. Where
     * an accessor's name differs from its field, the pair is noted below.
     */
    public static long getPlayPosition(LearnSpeActivity activity) {
        return activity.playPosition;
    }

    public static void setValueScale(LearnSpeActivity activity, double valueScale) {
        activity.valueScale = valueScale;
    }

    /**
     * Returns midiNotes itself, not a copy, so the chart setup and IntonationView read the list
     * that loadMidiInfo fills.
     */
    public static List getNoteSegments(LearnSpeActivity activity) {
        return activity.midiNotes;
    }

    public static void setElapsedSeconds(LearnSpeActivity activity, int seconds) {
        activity.elapsedSeconds = seconds;
    }

    public static List getAnswerList(LearnSpeActivity activity) {
        return activity.answerList;
    }

    public static void setScoreIndex(LearnSpeActivity activity, int scoreIndex) {
        activity.scoreIndex = scoreIndex;
    }

    public static List getImageUrls(LearnSpeActivity activity) {
        return activity.imageUrls;
    }

    public static void setTimeScale(LearnSpeActivity activity, double timeScale) {
        activity.timeScale = timeScale;
    }

    /**
     * Returns itemContents, the option points, not the answers held in answerList.
     */
    public static List getAnswerPoints(LearnSpeActivity activity) {
        return activity.itemContents;
    }

    public static void setPointerTop(LearnSpeActivity activity, int pointerTop) {
        activity.pointerTop = pointerTop;
    }

    public static HashMap getCurrentQuestion(LearnSpeActivity activity) {
        return activity.currentQuestion;
    }

    /**
     * Writes currentTranslateY, the marker's stored position; getPointerOffset reads it.
     */
    public static void setPointerOffset(LearnSpeActivity activity, int pointerOffset) {
        activity.currentTranslateY = pointerOffset;
    }

    public static DecimalFormat getTwoDecimalFormat(LearnSpeActivity activity) {
        return activity.twoDecimalFormat;
    }

    public static void setCurrentIndex(LearnSpeActivity activity, int index) {
        activity.currentIndex = index;
    }

    public static double getPitchRange(LearnSpeActivity activity) {
        return activity.pitchRange;
    }

    public static void setAnswerOrderText(LearnSpeActivity activity, String answerOrderText) {
        activity.answerOrderText = answerOrderText;
    }

    public static double getValueScale(LearnSpeActivity activity) {
        return activity.valueScale;
    }

    public static void setTwoHandCorrectLog(LearnSpeActivity activity, String text) {
        activity.twoHandCorrectLog = text;
    }

    public static int getElapsedSeconds(LearnSpeActivity activity) {
        return activity.elapsedSeconds;
    }

    public static void setTwoHandScoreSummary(LearnSpeActivity activity, String text) {
        activity.twoHandScoreSummary = text;
    }

    /**
     * Returns playTimeHandler, which both the play-time and the elapsed-time runnables use.
     */
    public static Handler getTimerHandler(LearnSpeActivity activity) {
        return activity.playTimeHandler;
    }

    public static void setTwoHandCorrectCount(LearnSpeActivity activity, int count) {
        activity.twoHandCorrectCount = count;
    }

    public static HorizontalScrollView getHorizontalScroll(LearnSpeActivity activity) {
        return activity.horizontalScroll;
    }

    public static void setTwoHandWrongCount(LearnSpeActivity activity, int count) {
        activity.twoHandWrongCount = count;
    }

    public static ImageView getShareIcon(LearnSpeActivity activity) {
        return activity.shareIcon;
    }

    public static void setCorrectLog(LearnSpeActivity activity, String text) {
        activity.correctLog = text;
    }

    /**
     * Returns markerImage, the pitch marker moved by updateProgress.
     */
    public static ImageView getPointerImage(LearnSpeActivity activity) {
        return activity.markerImage;
    }

    public static void setScoreSummary(LearnSpeActivity activity, String summary) {
        activity.scoreSummary = summary;
    }

    /**
     * Returns actionIcon, whose background switches between the start, stop and sing-again images.
     */
    public static ImageView getSingButtonImage(LearnSpeActivity activity) {
        return activity.actionIcon;
    }

    public static void setCorrectCount(LearnSpeActivity activity, int count) {
        activity.correctCount = count;
    }

    /**
     * The returned path is used as a file: button_play_voice plays it, the share option sends it
     * and deleteRecordFile deletes it.
     */
    private static String getRecordDirectory() {
        return RecordService.getRecordFilePath();
    }

    /**
     * Wraps a fragment in a minimal page, so <p>x</p> becomes
     * <html><head></head><body><p>x</p></body></html>.
     */
    private String wrapHtml(String html) {
        return "<html><head></head><body>" + html + "</body></html>";
    }

    /**
     * Keeps link navigation inside the WebView by loading the URL itself and returning true. After
     * each page finishes, fitImages shrinks images that are too wide.
     */
    public class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fitImages(view);
        }
    }

    //适配web宽度，过宽随屏变小
    private void fitImages(WebView content) {
        // The javascript: URL runs inside the loaded page, which works because bindViews enables
        // JavaScript on every WebView. Each img gets max-width 100% and auto height, so a wide
        // image scales to the view width and keeps its proportions.
        content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Configures the shared recorder for 44100 Hz mono 16-bit PCM in WAV format and installs its
     * callbacks. Each changeRecordConfig call passes the config returned by the setter before it.
     * The int given to onVolume goes straight to updateProgress, which treats it as a 1-based
     * frame number. Only the volume and state callbacks act, and the state callback only logs.
     */
    private void initRecorder() {
        recorder.init(MainApplication.instance, false);
        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(44100));
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // 音量回调
        recorder.setVolumeCallback(new VolumeCallback() {
            @Override
            public void onVolume(int volume) {
                updateProgress(volume);
            }
        });
        // 音频数据回调
        recorder.setAudioDataCallback(new AudioDataCallback() {
            @Override
            public void onAudioData(byte[] data) {
            }
        });
        // 录音时间回调
        recorder.setTimeCallback(new RecordTimeCallback() {
            @Override
            public void onTime(int time) {

            }
        });
        // 录音文件回调
        recorder.setFileCallback(new RecordFileCallback() {
            @Override
            public void onFile(File file) {
            }
        });
        // 录音状态回调
        recorder.setStateCallback(new RecordStateCallback() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.info("Tag", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        Logger.info("Tag", "暂停中");
                        break;
                    case IDLE:
                        Logger.info("Tag", "空闲中");
                        break;
                    case RECORDING:
                        Logger.info("Tag", "录音中");
                        break;
                    case STOP:
                        Logger.info("Tag", "停止");
                        break;
                    case FINISH:
                        Logger.info("Tag", "录音结束");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.info("Tag", "onError %s", error);
            }
        });
        // A new KaraokeScore replaces the application's previous one each time this runs, and it
        // is initialised here. onCreate calls this before loadQuestions, whose response leads to
        // loadMidiInfo using the scorer.
        MainApplication.instance.karaokeScore = new KaraokeScore();
        MainApplication.instance.karaokeScore.initialize();
    }

    /**
     * Sends a file to a single chat through the WXAPI share request. The whole file is read into
     * memory as fileData, the path is set too, the title is the given name, and a 30 dp logo is
     * attached as the thumbnail. If the file cannot be read, fileData is null.
     */
    public static void shareFileToWeixin(IWXAPI iwxapi, String filePath, String contentFileName) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.fileData = readFileBytes(filePath);
        fileObject.filePath = filePath;
        WXMediaMessage message = new WXMediaMessage(fileObject);
        message.title = contentFileName;
        Bitmap thumb = ImageUtils.decodeResource(R.drawable.image_logo,
                DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30)), DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30)));
        message.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so calls made in different
        // milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // WXSceneSession sends the message to a chat rather than posting it to the timeline or to
        // favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Looks up every view, reads the intent extras, sets the header, and fills the ordered view
     * lists that the index-based code relies on. It also configures the three WebViews and
     * attaches the options adapter. It reads binding and selfActivity, so onCreate sets both
     * first.
     */
    private void bindViews() {
        analysisWebView  = (WebView) findViewById(R.id.webview_exam_title);
        answerWebView  = (WebView) findViewById(R.id.webview_questionselect);
        descWebView  = (WebView) findViewById(R.id.webview_questiondescribe);
        answerText2 = (TextView) findViewById(R.id.text_answer);
        analysisLayout = (LinearLayout) findViewById(R.id.ll_questiondescribe);
        questionText = (TextView) findViewById(R.id.tvSingTitle);
        durationText = (TextView) findViewById(R.id.webviewTest);

        answerPanel2 = (LinearLayout) findViewById(R.id.lyLearn);
        hintImage = (ImageView) findViewById(R.id.ivQuestionType);

        rootLayout  = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        titleText = (TextView) findViewById(R.id.tv_title);
        examTitleText = (TextView) findViewById(R.id.tv_exam_title);
        questionImage = (ImageView) findViewById(R.id.ll_exam_image);
        controlLayout = (LinearLayout) findViewById(R.id.ll_exam_8);
        wordDragLayout = (LinearLayout) findViewById(R.id.ll_exam_line);
        drumIcon = (ImageView) findViewById(R.id.image_exam_7);
        gridLayout = (LinearLayout) findViewById(R.id.ll_select);
        resultText2 = (TextView) findViewById(R.id.text_times);
        answerText = (TextView) findViewById(R.id.text_result_7_a);
        accuracyText = (TextView) findViewById(R.id.text_result_7_b);
        exam7Layout = (LinearLayout) findViewById(R.id.ll_exam_7);

        dragLineFive = (DragBarLineView) findViewById(R.id.view_line1);
        dragLineSix = (DragBarLineView) findViewById(R.id.view_line2);
        dragLineSeven = (DragBarLineView) findViewById(R.id.view_line3);
        dragLineEight = (DragBarLineView) findViewById(R.id.view_line4);
        dragLineOne = (DragBarLineView) findViewById(R.id.view_line5);
        dragLineTwo = (DragBarLineView) findViewById(R.id.view_line6);
        dragLineThree = (DragBarLineView) findViewById(R.id.view_line7);
        dragLineFour = (DragBarLineView) findViewById(R.id.view_line8);

        lineLayout1 = (LinearLayout) findViewById(R.id.ll_line1);
        lineLayout2 = (LinearLayout) findViewById(R.id.ll_line2);
        lineLayout3 = (LinearLayout) findViewById(R.id.ll_line3);
        lineLayout4 = (LinearLayout) findViewById(R.id.ll_line4);
        hintPanel  = (LinearLayout) findViewById(R.id.ll_line5);
        lineLayout6 = (LinearLayout) findViewById(R.id.ll_line6);
        lineLayout7 = (LinearLayout) findViewById(R.id.ll_line7);
        lineLayout8 = (LinearLayout) findViewById(R.id.ll_line8);

        answerView1 = (View) findViewById(R.id.view_answer1);
        answerView2 = (View) findViewById(R.id.view_answer2);
        answerView3 = (View) findViewById(R.id.view_answer3);
        answerView4 = (View) findViewById(R.id.view_answer4);
        answerView5 = (View) findViewById(R.id.view_answer5);
        answerBoard = (View) findViewById(R.id.view_answer6);
        answerView7 = (View) findViewById(R.id.view_answer7);
        answerView8 = (View) findViewById(R.id.view_answer8);

        answerLayout2 = (LinearLayout) findViewById(R.id.ll_exam_11);
        imageDragLayout = (LinearLayout) findViewById(R.id.ll_exam_11_image);
        dragImageOne = (DragBarImageView) findViewById(R.id.view_image1);
        dragImageTwo = (DragBarImageView) findViewById(R.id.view_image2);
        dragImageThree = (DragBarImageView) findViewById(R.id.view_image3);
        dragImageFour = (DragBarImageView) findViewById(R.id.view_image4);
        dragImageFive = (DragBarImageView) findViewById(R.id.view_image_test);
        answerPanel = (LinearLayout) findViewById(R.id.ll_image1);
        hintPanel2 = (LinearLayout) findViewById(R.id.ll_image2);
        answerLayout3 = (LinearLayout) findViewById(R.id.ll_image3);
        bottomPanel = (LinearLayout) findViewById(R.id.ll_image4);
        resultText = (TextView) findViewById(R.id.text_result_11);
        actionButton2 = (Button) findViewById(R.id.button_check_result_11);
        checkResult8Button = (Button) findViewById(R.id.button_check_result_8);
        prevButton = (Button) findViewById(R.id.button_pre_question);
        listenAgainButton = (Button) findViewById(R.id.button_listen_again);
        nextButton = (Button) findViewById(R.id.button_next_question);
        questionIndexText = (TextView) findViewById(R.id.text_question_no);
        middleLayout = (RelativeLayout) findViewById(R.id.rl_middle);
        contentScroll = (ScrollView) findViewById(R.id.scroll_learn);

        playTimeText = (TextView) findViewById(R.id.text_play_time);
        totalTimeText = (TextView) findViewById(R.id.text_total_time);
        answerLayout = (LinearLayout) findViewById(R.id.ll_sing_along_with);
        actionIcon = (ImageView) findViewById(R.id.image_start_sing);
        playButton = (Button) findViewById(R.id.button_play_voice);
        markerImage = (ImageView) findViewById(R.id.image_point_voice);

        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
        intonationView = (IntonationView) findViewById(R.id.intonationViewGroup);


        backIcon2 = (ImageView) findViewById(R.id.image_sing_option);
        shareIcon = (ImageView) findViewById(R.id.image_folder);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_question_order);
        bottomButton = (Button) findViewById(R.id.btn_post);
        examTypeText = (TextView) findViewById(R.id.tv_exam_type);
        actionButton = (Button) findViewById(R.id.button_sing);


        knows = getIntent().getStringExtra("knows");
        userId = getIntent().getStringExtra("user_id");
        loginStatus = getIntent().getStringExtra("login_status");
        sectionId = getIntent().getStringExtra("sectionid");
        knowsId = getIntent().getStringExtra("knowsid");
        section = getIntent().getStringExtra("section");
        questionType = getIntent().getStringExtra("questionType");
        titleText.setText(knows);
        // The exact knows text of the ear-training lesson selects its own header image and name
        // field. Any other value shows the section and the question type instead.
        if ("每天学习点练耳".equals(knows)){
            hintImage.setImageResource(R.drawable.lianer_bg);
            binding.tvTypeName1.setText(knows);
        }else {
            hintImage.setImageResource(R.drawable.learn_question_top_bg);
            binding.tvSectionName.setText(section);
            binding.tvTypeName.setText(questionType);
        }
        // Only the first word row is registered, and layoutWordsRunnable reads entry 0 of this
        // list.
        lineLayouts.add(lineLayout1);
        //连线
        Collections.addAll(dragViews, dragLineFive, dragLineSix, dragLineSeven, dragLineEight,
                dragLineOne, dragLineTwo, dragLineThree, dragLineFour);
        Collections.addAll(answerViews, answerView1, answerView2, answerView3, answerView4,
                answerView5, answerBoard, answerView7,  answerView8);

        // Order here sets each image slot's position in imageSlots: ll_image1 to ll_image4.
        imageSlots.add(answerPanel);
        imageSlots.add(hintPanel2);
        imageSlots.add(answerLayout3);
        imageSlots.add(bottomPanel);

        // dragImageFive (view_image_test) is left out, so only four images take part in ordering
        // questions.
        Collections.addAll(imageViews, dragImageOne, dragImageTwo, dragImageThree, dragImageFour);

        // All three WebViews get the same settings: JavaScript and DOM storage on, no wide
        // viewport, narrow-column layout and overview mode.
        WebSettings wsSettings = analysisWebView.getSettings();
        wsSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings.setDomStorageEnabled(true);
        wsSettings.setJavaScriptEnabled(true);
        wsSettings.setUseWideViewPort(false);
        wsSettings.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings.setLoadWithOverviewMode(true);

        analysisWebView.setWebViewClient(new ContentWebViewClient());

        WebSettings wsSettings1 = answerWebView.getSettings();
        wsSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings1.setDomStorageEnabled(true);
        wsSettings1.setJavaScriptEnabled(true);
        wsSettings1.setUseWideViewPort(false);
        wsSettings1.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings1.setLoadWithOverviewMode(true);

        answerWebView.setWebViewClient(new ContentWebViewClient());

        WebSettings wsSettings2 = descWebView.getSettings();
        wsSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings2.setDomStorageEnabled(true);
        wsSettings2.setJavaScriptEnabled(true);
        wsSettings2.setUseWideViewPort(false);
        wsSettings2.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings2.setLoadWithOverviewMode(true);

        descWebView.setWebViewClient(new ContentWebViewClient());

        // A one-column grid lists the options vertically.
        binding.recyclerViewSelection.setLayoutManager(new GridLayoutManager(selfActivity, 1));
        // The adapter starts with the initial empty itemBeans. Choice questions later pass their
        // own list through updateItems, because showQuestion replaces the itemBeans field.
        optionAdapter = new QuestionWebAdapter(selfActivity, itemBeans);
        binding.recyclerViewSelection.setAdapter(optionAdapter);
    }

    /**
     * Static read of wrongCount, used by the anonymous touch listeners below when building the
     * score message.
     */
    public static int getWrongCount(LearnSpeActivity t) {
        return t.wrongCount;
    }

    /**
     * Reads a whole file into a byte array, one byte per read call. Any exception, such as a
     * missing file, is printed and null is returned. try-with-resources closes the input stream.
     */
    public static byte[] readFileBytes(String str) {
        try (FileInputStream fileInputStream = new FileInputStream(str)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = fileInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return byteArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live list, so a caller that edits it changes the activity's questions.
     */
    public static List getQuestionList(LearnSpeActivity t) {
        return t.questionList;
    }

    public static ArrayList getQuestionSortList(LearnSpeActivity t) {
        return t.questionSortList;
    }

    /**
     * Makes this activity the click listener for the buttons handled in onClick and installs touch
     * listeners on the three drum pads: drumIcon for one-pad questions, and the left and right
     * pads for two-pad questions. It must run after bindViews, which sets the fields used here.
     */
    private void bindListeners() {
        this.rootLayout.setOnClickListener(this);
        this.actionButton2.setOnClickListener(this);
        this.checkResult8Button.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.listenAgainButton.setOnClickListener(this);
        this.actionIcon.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
        this.bottomButton.setOnClickListener(this);
        this.binding.btnCheckResult2.setOnClickListener(this);
        this.binding.llCollection.setOnClickListener(this);
        // On ACTION_DOWN the pad picks the first answer beat that is not yet hit and lies within
        // 150 ms either side of the press. It marks that beat 1 in the knock list so it cannot
        // score twice and adds a 对; any other press adds a 错. For answer 2.5, a press at 2380 ms
        // scores and one at 2660 ms does not.
        this.drumIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every action returns true, because a view that does not consume ACTION_DOWN
                // never receives the matching ACTION_UP, and the pad would stay drawn as pressed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.drum_up);
                    return true;
                } else if (motionEvent.getAction() != 0) {
                    // Moves and cancels are consumed and change nothing.
                    return true;
                } else {
                    view.setBackgroundResource(R.drawable.drum_down);
                    // The player position is handed to setPlayPosition before any matching, so it
                    // holds the press time whether the tap scores or not.
                    setPlayPosition(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    // With no answers, or no question beans, every press falls through to the miss
                    // branch.
                    if (LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentIndex(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); i++) {
                                // Entries that are empty, lie past the end of the knock list, or
                                // are already hit are skipped.
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    double hitTimeMs = StringUtil.parseDouble((String) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)) * 1000.0d;
                                    // A tap counts as a hit within 150 ms of the expected beat
                                    if (((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) < hitTimeMs + 150.0d) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        setCorrectCount(LearnSpeActivity.this, LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getCorrectLog(LearnSpeActivity.this))) {
                                            setCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getCorrectLog(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getCorrectLog(LearnSpeActivity.this) + "对");
                                        }
                                        // After three hits and one miss the message reads
                                        // 我的成绩：打对3个单位拍；多打或打错1个单位拍；加油！
                                        setScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getAnswerText(LearnSpeActivity.this).setText(LearnSpeActivity.getCorrectLog(LearnSpeActivity.this));
                                        LearnSpeActivity.getAccuracyText(LearnSpeActivity.this).setText(LearnSpeActivity.getScoreSummary(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // A press is a miss when no open beat is near it, and that includes a second
                    // press near a beat that is already hit.
                    setWrongCount(LearnSpeActivity.this, LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getCorrectLog(LearnSpeActivity.this))) {
                        setCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getCorrectLog(LearnSpeActivity.this) + ",错");
                    } else {
                        setCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getCorrectLog(LearnSpeActivity.this) + "错");
                    }
                    setScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getAnswerText(LearnSpeActivity.this).setText(LearnSpeActivity.getCorrectLog(LearnSpeActivity.this));
                    LearnSpeActivity.getAccuracyText(LearnSpeActivity.this).setText(LearnSpeActivity.getScoreSummary(LearnSpeActivity.this));
                    return true;
                }
            }
        });
        // Uses the same matching as the single drum, but each answer has the form time-pad and
        // this pad scores only entries whose pad part is 1. Its results go to the two-pad fields
        // it shares with the right pad.
        this.binding.imageExam12Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.drum_up);
                    return true;
                } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                } else {
                    v.setBackgroundResource(R.drawable.drum_down);
                    setPlayPosition(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    if (LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentIndex(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); i++) {
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    // Entries look like "<seconds>-<drum>"; this drum is "1"
                                    String[] split = ((String) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)).split("-");
                                    double hitTimeMs = StringUtil.parseDouble(split[0]) * 1000.0d;
                                    // An entry without a dash has split length 1 and can never
                                    // score on either pad. For 3.2-1, a press between 3050 and
                                    // 3349 ms scores here, and the same press on the right pad is
                                    // a miss.
                                    if (((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) < hitTimeMs + 150.0d && split.length > 1 && "1".equals(split[1].trim())) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        // The hit is counted before the message is built, so it
                                        // includes this press.
                                        setTwoHandCorrectCount(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this))) {
                                            setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + "对");
                                        }
                                        setTwoHandScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this));
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getTwoHandScoreSummary(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Misses on this pad are counted in twoHandWrongCount before the message is built.
                    setTwoHandWrongCount(LearnSpeActivity.this, LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this))) {
                        setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + ",错");
                    } else {
                        setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + "错");
                    }
                    setTwoHandScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this));
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getTwoHandScoreSummary(LearnSpeActivity.this));
                    return true;
                }
            }
        });
        // Mirror of the left pad for entries whose pad part is 2. It returns true for every action
        // from one place at the end, which has the same effect as the left pad's returns in each
        // branch.
        this.binding.imageExam12Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.drum_up);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.drum_down);
                    setPlayPosition(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    if (LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentIndex(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); i++) {
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    // Entries look like "<seconds>-<drum>"; this drum is "2"
                                    String[] split = ((String) LearnSpeActivity.getAnswerList(LearnSpeActivity.this).get(i)).split("-");
                                    double hitTimeMs = StringUtil.parseDouble(split[0]) * 1000.0d;
                                    if (((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this)) < hitTimeMs + 150.0d && split.length > 1 && "2".equals(split[1].trim())) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        setTwoHandCorrectCount(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this))) {
                                            setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + "对");
                                        }
                                        setTwoHandScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this));
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getTwoHandScoreSummary(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    setTwoHandWrongCount(LearnSpeActivity.this, LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this))) {
                        setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + ",错");
                    } else {
                        setTwoHandCorrectLog(LearnSpeActivity.this, LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this) + "错");
                    }
                    setTwoHandScoreSummary(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getTwoHandCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getTwoHandWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getTwoHandCorrectLog(LearnSpeActivity.this));
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getTwoHandScoreSummary(LearnSpeActivity.this));
                }
                return true;
            }
        });
    }

    public static TextView getResultText(LearnSpeActivity t) {
        return t.resultText;
    }

    // 按当前题号设置上一题/下一题按钮的可点击状态
    private void updateNavigationButtons(int index) {
        // Prev and next are enabled by position. With 5 questions, index 0 enables only next,
        // index 4 only prev, and indexes 1 to 3 both; with one question or none, both stay
        // disabled. The prev and next handlers disable their own button at once, and this call
        // after showQuestion turns it back on.
        if (questionList.size() > 1) {
            if (index == 0) {
                prevButton.setClickable(false);
                prevButton.setTextColor(Color.parseColor("#C0C0C0"));
                nextButton.setClickable(true);
                nextButton.setTextColor(Color.parseColor("#F83E06"));
            } else if (index == questionList.size() - 1) {
                prevButton.setClickable(true);
                prevButton.setTextColor(Color.parseColor("#F83E06"));
                nextButton.setClickable(false);
                nextButton.setTextColor(Color.parseColor("#C0C0C0"));
            } else {
                prevButton.setClickable(true);
                prevButton.setTextColor(Color.parseColor("#F83E06"));
                nextButton.setClickable(true);
                nextButton.setTextColor(Color.parseColor("#F83E06"));
            }
        } else {
            prevButton.setClickable(false);
            prevButton.setTextColor(Color.parseColor("#C0C0C0"));
            nextButton.setClickable(false);
            nextButton.setTextColor(Color.parseColor("#C0C0C0"));
        }
    }

    public static TextView getQuestionIndexText(LearnSpeActivity activity) {
        return activity.questionIndexText;
    }

    /**
     * Builds a pop-up grid of question numbers, one 35 dp square per questionSortList entry,
     * styled by its answered flag; tapping a number jumps to that question. The window is kept in
     * popupWindow3, which the score pop-up also uses, so an open one is dismissed first. A null
     * context does nothing.
     */
    private void showSortPopup(Context context) {
        if (context != null) {
            PopupWindow window = popupWindow3;
            if (window != null) {
                window.dismiss();
            }
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_question_sort, null, true);
            (popupWindow3 = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true)).setContentView(view);
            SQLFlowLayout flowLayout = (SQLFlowLayout) view.findViewById(R.id.flowlayout_question_sort);
            View sureButton = (Button) view.findViewById(R.id.btn_sure);
            View closeImage = (ImageView) view.findViewById(R.id.ivClose);
            flowLayout.horizontalSpacing = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_16));
            flowLayout.verticalSpacing = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_23));
            flowLayout.setDefaultDisplayMode(1);
            flowLayout.removeAllViews();
            for (int i = 0; i < questionSortList.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)));
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setLayoutParams(params);
                TextView sortText = new TextView(selfActivity);
                sortText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35))));
                // Both states use the same text colour and differ only in their background.
                if (((QuestionSortBean) questionSortList.get(i)).isAnswered()) {
                    sortText.setBackgroundResource(R.drawable.question_sort_selected);
                    sortText.setTextColor(Color.parseColor("#666666"));
                } else {
                    sortText.setBackgroundResource(R.drawable.question_sort_not_select);
                    sortText.setTextColor(Color.parseColor("#666666"));
                }
                sortText.setText("" + ((QuestionSortBean) questionSortList.get(i)).getSortNum());
                sortText.setGravity(Gravity.CENTER);
                final int index = i;
                sortText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentIndex is set before showQuestion is called, because showQuestion
                        // proceeds only when its argument equals currentIndex.
                        LearnSpeActivity.setCurrentIndex(LearnSpeActivity.this, index);
                        LearnSpeActivity.getPopupWindow(LearnSpeActivity.this).dismiss();
                        LearnSpeActivity activity = LearnSpeActivity.this;
                        activity.showQuestion(LearnSpeActivity.getCurrentIndex(activity));
                    }
                });
                itemLayout.addView(sortText);
                flowLayout.addView(itemLayout);
            }
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnSpeActivity.getPopupWindow(LearnSpeActivity.this).dismiss();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnSpeActivity.getPopupWindow(LearnSpeActivity.this).dismiss();
                }
            });
            // The window is as tall as the screen and not focusable, and touches outside it are
            // not handled as outside touches.
            popupWindow3.setHeight(ScreenUtils.getScreenHeight(selfActivity));
            popupWindow3.setOutsideTouchable(false);
            popupWindow3.setFocusable(false);
            popupWindow3.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow3.update();
        }
    }

    public static TextView getAccuracyText(LearnSpeActivity activity) {
        return activity.accuracyText;
    }

    public static TextView getAnswerText(LearnSpeActivity activity) {
        return activity.answerText;
    }

    public static float getMaxBarHeight(LearnSpeActivity activity) {
        return activity.maxBarHeight;
    }

    public static TextView getTotalTimeText(LearnSpeActivity activity) {
        return activity.totalTimeText;
    }

    public static int getAnimDuration(LearnSpeActivity activity) {
        return activity.animDuration;
    }

    public static List getAnswerViews(LearnSpeActivity activity) {
        return activity.answerViews;
    }

    /**
     * Sends an add-favourite request for the shown question, using the login token from shared
     * preferences. On code 1 it switches the icon and label to the favourite state and stores 1
     * under isFavour in the question map, so the next tap on ll_collection cancels instead. Code
     * 500 with Identity failure sends the user to login and finishes this screen; other codes show
     * code-message.
     */
    private void addFavourite() {
        RequestQuestionFav fav = new RequestQuestionFav();
        fav.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        fav.setSubjectId(StringUtil.toInt(sectionId));
        fav.setSrcType(0);
        fav.setSrcId(StringUtil.toInt(knowsId));
        String json = gson.toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().addQuestionFav(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {
                    // Not an Observer method: onNext casts each item to ResponseBaseInfo and
                    // forwards it here.
                    public void handleResponse(ResponseBaseInfo info) {
                        if ("1".equals(info.getCode())) {
                            ToastUtil.show(MainApplication.instance, "收藏成功");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).imageCollection
                                    .setBackgroundResource(R.drawable.favorite_icon);
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).textCollection.setText("已收藏");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).textCollection.setTextColor(Color.parseColor("#FDB016"));
                            LearnSpeActivity.getQuestionList(LearnSpeActivity.this).remove("isFavour");
                            ((HashMap) LearnSpeActivity.getQuestionList(LearnSpeActivity.this)
                                    .get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).put("isFavour", "1");
                        } else if ("500".equals(info.getCode())) {
                            String message = info.getMessage();
                            if ("Identity failure".equals(message)) {
                                ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), LoginActivity.class);
                                LearnSpeActivity.this.startActivity(intent);
                                LearnSpeActivity.this.finish();
                            } else {
                                ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + message);
                            }
                        } else {
                            ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + info.getMessage());
                        }
                    }

                    // A failed request is only logged, and the favourite display stays as it was.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("Tag", "请求失败");
                        ErrorLogger.log("Tag", e);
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

    public static IWXAPI getWxApi(LearnSpeActivity activity) {
        return activity.wxApi;
    }

    public static List getImageViews(LearnSpeActivity activity) {
        return activity.imageViews;
    }

    /**
     * Mirror of addFavourite that calls delQuestionFav. On success it shows the not-favourite
     * state and stores 0 under isFavour.
     */
    private void cancelFavourite() {
        RequestQuestionFav fav = new RequestQuestionFav();
        fav.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        fav.setSubjectId(StringUtil.toInt(sectionId));
        fav.setSrcType(0);
        fav.setSrcId(StringUtil.toInt(knowsId));
        String json = gson.toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().delQuestionFav(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {
                    public void handleResponse(ResponseBaseInfo info) {
                        if ("1".equals(info.getCode())) {
                            ToastUtil.show(MainApplication.instance, "取消成功");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).imageCollection
                                    .setBackgroundResource(R.drawable.favorite_not_icon);
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).textCollection.setText("收藏");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).textCollection.setTextColor(Color.parseColor("#555555"));
                            LearnSpeActivity.getQuestionList(LearnSpeActivity.this).remove("isFavour");
                            ((HashMap) LearnSpeActivity.getQuestionList(LearnSpeActivity.this)
                                    .get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).put("isFavour", "0");
                        } else if ("500".equals(info.getCode())) {
                            String message = info.getMessage();
                            if ("Identity failure".equals(message)) {
                                ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), LoginActivity.class);
                                LearnSpeActivity.this.startActivity(intent);
                                LearnSpeActivity.this.finish();
                            } else {
                                ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + message);
                            }
                        } else {
                            ToastUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + info.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("Tag", "请求失败");
                        ErrorLogger.log("Tag", e);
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

    public static ActivityLearnSpeBinding getBinding(LearnSpeActivity activity) {
        return activity.binding;
    }

    public static List getDragViews(LearnSpeActivity activity) {
        return activity.dragViews;
    }

    public static SizedDialog getDialog(LearnSpeActivity activity) {
        return activity.dialog;
    }

    public static void setMaxBarHeight(LearnSpeActivity activity, float maxBarHeight) {
        activity.maxBarHeight = maxBarHeight;
    }

    public static Button getPlayButton(LearnSpeActivity activity) {
        return activity.playButton;
    }

    public static void setPlayPosition(LearnSpeActivity activity, long playPosition) {
        activity.playPosition = playPosition;
    }

    public static String getQuestionType2(LearnSpeActivity activity) {
        return activity.questionType2;
    }

    /**
     * Handles one recorder callback. It queues pitch detection for frame progress, then uses the
     * scorer's latest note value to find the active MIDI note, moves the marker on every 30th
     * frame, and scrolls the chart to the frame's time.
     */
    public void updateProgress(int progress) {
        // The task copies frame progress out of the application's audio buffer and feeds it to the
        // scorer on backgroundExecutor. The rest of this method runs on the calling thread without
        // waiting for the task.
        Runnable runnableProgressAudio = new Runnable() {
            @Override
            public void run() {
                try {
                    // Step n reads bytes (n-1)*882 to n*882-1 of audioBuffer, e.g. step 3 reads
                    // 1764 to 2645. 882 matches the frame size passed to karaokeScore.initAudio in
                    // startRecording. For progress 0 the offset is negative, and the exception is
                    // logged by the catch below.
                    byte[] c = new byte[882];
                    for (int i = 0; i < c.length; i++) {
                        c[i] = MainApplication.instance.audioBuffer[(progress - 1) * 882 + i];
                    }
                    // Only notes above the chart's minValue are kept, stored as {progress, note}.
                    MainApplication.instance.karaokeScore.processAudio(c, c.length);
                    if (MainApplication.instance.karaokeScore.audioNoteValue() > intonationView.minValue) {
                        Integer[] newPointArray = new Integer[2];
                        newPointArray[0] = progress;
                        newPointArray[1] = MainApplication.instance.karaokeScore.audioNoteValue();
                        LearnSpeActivity.getPitchList(LearnSpeActivity.this).add(newPointArray);
                    }
                } catch (Exception ee) {
                    ErrorLogger.log("runnableProgressAudio", ee);
                }
            }
        };
        //脱机识音
        backgroundExecutor.execute(runnableProgressAudio);

        // The scorer's note value is read here, possibly before the queued task for this frame has
        // run, so it can come from an earlier frame. At or below minValue, the note of the last
        // kept point is used instead.
        int currentPitch = MainApplication.instance.karaokeScore.audioNoteValue();
        if (currentPitch <= intonationView.minValue && (pitchList != null && pitchList.size() > 0) && progress > 0) {
            currentPitch = ((Integer[]) pitchList.get(pitchList.size() - 1))[1];
        }
        // 882 bytes of 16-bit mono audio are 441 samples, 10 ms at 44100 Hz. Frame progress
        // therefore covers (progress-1)*10/1000 to progress*10/1000 seconds, so frame 150 looks up
        // 1.49 to 1.50 s.
        activePointIndex = findNoteIndex(((float) (progress - 1)) * 10 / 1000, ((float) (progress)) * 10 / 1000);

        // Every 30th frame, that is every 300 ms of audio, the marker is moved and a sung-note
        // highlight may be added.
        if (progress % 30 == 0) {
            int iTop = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
            int targetPitch;

            //当前音高接近目标音符时，标记吸附到该音符
            if (activePointIndex >= 0 && currentPitch > ((Float[]) midiNotes.get(activePointIndex))[2] - 2 && currentPitch < ((Float[]) midiNotes.get(activePointIndex))[2] + 2) {
                // For a note of pitch 60, sung values 59, 60 and 61 snap the marker to 60. Values
                // 58 and 62 leave it on the sung value.
                targetPitch = ((Float[]) midiNotes.get(activePointIndex))[2].intValue();
                if (progress >= 30) {
                    // The highlight spans from 0.3 s before the frame to 0.15 s after it, so frame
                    // 300 passes 2.70 and 3.15. It is added only from frame 30 on, so the start is
                    // never negative.
                    addPitchPoint(((float) (progress - 30)) * 10 / 1000, ((float) (progress + 15)) * 10 / 1000, currentPitch);
                }
            } else {
                targetPitch = currentPitch;
            }
            //修正最后一个音高点
            if ((pitchList != null && pitchList.size() > 0) && progress > 0 && currentPitch > 1) {
                ((Integer[]) pitchList.get(pitchList.size() - 1))[1] = currentPitch - 1;
            }
            // If the three dimensions convert to 480, 15 and 450 px, with minValue 54 and
            // valueScale 8, target 60 gives 480 - 48 - 15 = 417. The result is then held between 0
            // and 450.
            int y = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160)) - ((int) ((targetPitch - intonationView.minValue) * intonationView.valueScale)) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5));

            if (y < 0) y = 0;
            if (y > DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150)))
                y = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));

            // The animation runs from the stored position to the new one over animDuration * 40 =
            // 400 ms.
            ObjectAnimator.ofFloat(markerImage, "translationY", currentTranslateY, currentTranslateY + (y - currentTranslateY))
                    .setDuration(animDuration * 40).start();

            pointerTop = iTop;
            // Storing y makes it the start value of the next animation.
            currentTranslateY = y;
        }

        // timeScale acts as pixels per second of the chart: at timeScale 100 and progress 250
        // the scroll x is 250.
        horizontalScroll.scrollTo((int) (timeScale * progress * 10 / 1000), 0);
        // The chart is told its scroll offset and then redrawn.
        intonationView.padding = horizontalScroll.getScrollX();
        intonationView.invalidate();
    }

    /**
     * Switches between the two singing states. While singing, it stops and rewinds the question
     * audio, finishes scoring, and resets the chart and marker. Otherwise it clears old pitch
     * data, starts the audio and begins recording. Any exception, such as one from a null
     * mediaPlayer, is printed and the rest of that branch is skipped.
     */
    public void toggleSinging() {
        try {
            if (currentMode == STATE_SINGING) {
                mediaPlayer.stop();
                // After stop, prepare is needed before the player can start again on the next
                // attempt.
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));
                playButton.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                actionIcon.setBackgroundResource(R.drawable.again_sing);
                actionButton.setText("重唱");
                finishScoring();

                intonationView.visible = false;
                horizontalScroll.smoothScrollTo(0, 0);

                ObjectAnimator.ofFloat(markerImage, "translationY", currentTranslateY, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150)))
                        .setDuration(1L).start();

                pointerTop = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                currentTranslateY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
            } else {
                pitchList.clear();
                intonationView.highlights.clear();
                intonationView.visible = true;
                // showQuestion prepared this player for the sight-singing question without
                // starting it, so the accompaniment and the recording begin together here.
                mediaPlayer.start();
                playButton.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                actionIcon.setBackgroundResource(R.drawable.stop_sing);
                actionButton.setText("结束");
                startRecording();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * currentQuestion holds the correct answer under "questionanswer" as a JSONArray and the
     * description under "questiondescribe" as a String.
     */
    public void showAnswerResult(String userAnswer) {
        // Shows the correct answer beside the user's answer for choice questions, then loads the
        // description. Multiple choice joins all answer entries, so [A, C] shows AC; single choice
        // shows the first entry. Other types leave the answer text unchanged.
        analysisLayout.setVisibility(View.VISIBLE);
        if (currentQuestion.containsKey("questionanswer")) {//正确答案
            try {
                JSONArray answer = (JSONArray) currentQuestion.get("questionanswer");
                if ("2".equals(questionType2)) {
                    String answerString = "";
                    for (int i = 0; i < answer.length(); i++) {
                        // A non-string entry makes the cast fail, and the catch leaves the text as
                        // it was.
                        answerString += (String) answer.get(i);
                    }
                    String answerBuf = "正确答案：" + answerString + "，您的答案：" + userAnswer;
                    answerText2.setText(answerBuf);
                } else if ("1".equals(questionType2)) {
                    String answerBuf = "正确答案：" + answer.getString(0) + "，您的答案：" + userAnswer;
                    answerText2.setText(answerBuf);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (currentQuestion.containsKey("questiondescribe")) { //试题描述
            // The hidden div holds the current time, so each call loads different HTML.
            String description = "<div style='display:none'>" + System.currentTimeMillis() + "</div>" + (String) currentQuestion.get("questiondescribe");
            descWebView.loadDataWithBaseURL("", wrapHtml(description), "text/html; charset=utf-8", "utf-8", "");
        }
    }

    /**
     * Starts an attempt. The chart is cleared and currentMode is set to STATE_SINGING before
     * startPitchThread, because the timing loop runs only while that holds. The scorer gets its
     * audio format, is restarted and logs to a new file in the app's Documents folder, and then
     * the recorder starts.
     */
    public void startRecording() {
        try {
            horizontalScroll.scrollTo(0, 0);
            intonationView.visible = true;
            isRecording = false;
            // 重置音高检测状态
            resetPitchState();

            currentMode = STATE_SINGING;
            // 44100 Hz, one channel, 882-byte frames: the same chunk size updateProgress feeds to
            // processAudio().
            MainApplication.instance.karaokeScore.initAudio(882, 1, 44100);
            MainApplication.instance.karaokeScore.restart();
            // The log name is ScoreLog_ followed by the time in milliseconds and .pcm, one file
            // per attempt.
            scoreFileName = "ScoreLog_" + System.currentTimeMillis() + ".pcm";
            // If getExternalFilesDir returns null, the exception is printed and neither the
            // recorder nor the timing thread starts.
            MainApplication.instance.karaokeScore.writeLog(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + scoreFileName);
            recorder.start();
            //开启线程以接收识别到的音高点
            startPitchThread();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    // 重置音高检测状态：清空音高点和高亮，标记回到最低处
    private void resetPitchState() {
        pitchList.clear();
        intonationView.highlights.clear();
        activePointIndex = -1;
        ObjectAnimator.ofFloat(markerImage, "translationY", currentTranslateY, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150)))
                .setDuration(1L).start();
        pointerTop = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
        currentTranslateY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
    }

    /**
     * Ends the current attempt. Only the first call while singing does anything, because
     * currentMode changes at once; later calls from onDestroy, showQuestion or the timing thread
     * return without effect. It closes the scorer's log, reads the score, stores it as the shown
     * question's answer, shows the score pop-up, restarts the scorer and stops the recorder.
     */
    public void finishScoring() {
        if (LearnSpeActivity.currentMode == STATE_SINGING) {
            LearnSpeActivity.currentMode = scoreStateDone;

            try {
                MainApplication.instance.karaokeScore.endLog();
                // karaokeScore() gives the score as a float; a score of 76.5 is saved on the bean
                // as the text 76.5.
                float score = MainApplication.instance.karaokeScore.karaokeScore();
                Log.e("logDebug", "score_" + score);

                ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswered(true);
                ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswerContent("" + score);

                // Without MIDI notes, the pop-up shows 0 whatever the scorer returned.
                if (null != midiNotes && midiNotes.size() > 0) {
                    showScorePopup(selfActivity, score);
                } else {
                    showScorePopup(selfActivity, 0);
                }

                MainApplication.instance.karaokeScore.restart();


                if (null != recorder) {
                    recorder.stop();
                    accumulatedScore = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If less time was sung than totalSeconds, the mode goes back to playbackState instead of
            // staying at scoreStateDone.
            if (currentSecond < totalSeconds) {
                currentMode = playbackState;
            }
        }
    }

    /**
     * Called with an option position. Multiple choice toggles that option and rebuilds
     * checkedAnswer from every checked prefix in list order, so checking C then A gives AC; the
     * result is not shown until button_check_result_2. Single choice checks only that option and
     * shows the result at once. Both store the answer on the shown question's bean.
     */
    public void selectOption(int position) {
        if ("2".equals(questionType2)) {
            for (int index = 0; index < itemBeans.size(); index++) {
                if (position == index) {
                    if ("yes".equals(((QuestionItemBean) itemBeans.get(index)).getChecked())) {
                        ((QuestionItemBean) itemBeans.get(index)).setChecked("no");
                    } else {
                        ((QuestionItemBean) itemBeans.get(index)).setChecked("yes");
                    }
                    // Payload 1 asks the adapter for a partial rebind of this row only.
                    optionAdapter.notifyItemChanged(index, 1);
                    break;
                }
            }

            checkedAnswer = "";
            for (int index = 0; index < itemBeans.size(); index++) {
                if ("yes".equals(((QuestionItemBean) itemBeans.get(index)).getChecked())) {
                    checkedAnswer += ((QuestionItemBean) itemBeans.get(index)).getPrefix();
                }
            }

            ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswered(true);
            ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswerContent(checkedAnswer);

        } else if ("1".equals(questionType2)) {
            for (int index = 0; index < itemBeans.size(); index++) {
                if (position == index) {
                    ((QuestionItemBean) itemBeans.get(index)).setChecked("yes");
                } else {
                    ((QuestionItemBean) itemBeans.get(index)).setChecked("no");
                }
                optionAdapter.notifyItemChanged(index, 1);
            }
            showAnswerResult(((QuestionItemBean) itemBeans.get(position)).getPrefix());

            ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswered(true);
            ((QuestionSortBean) questionSortList.get(currentIndex)).setAnswerContent(((QuestionItemBean) itemBeans.get(position)).getPrefix());
        }
    }

    /**
     * Asks for confirmation before submission, replacing any earlier dialog. Confirming opens
     * ExamResultActivity with the whole questionSortList, the ids, the title and the elapsed time,
     * then finishes this screen; the other button closes the dialog. The selfActivity parameter
     * hides the field of the same name.
     */
    public void showSubmitDialog(Context selfActivity, String title, String content, String immediateCancel, String immediateSure) {
        if (dialog != null) {
            dialog.cancel();
        }
        View popupView = View.inflate(selfActivity, R.layout.dialog_bottom_two, null);

        TextView titleText = (TextView) popupView.findViewById(R.id.text_title);
        TextView contentText = (TextView) popupView.findViewById(R.id.text_content);
        TextView buttonSure = (TextView) popupView.findViewById(R.id.immediate_sure);
        TextView buttonCancel = (TextView) popupView.findViewById(R.id.immediate_cancel);
        titleText.setText(title);
        buttonCancel.setText(immediateCancel);
        buttonSure.setText(immediateSure);
        contentText.setText(content);

        dialog = new SizedDialog(selfActivity, 0, 0, popupView, R.style.dialog);

        dialog.setCanceledOnTouchOutside(false);// 点击外部无效
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnSpeActivity.getDialog(LearnSpeActivity.this).dismiss();

                Intent intent = new Intent();
                intent.setClass(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), ExamResultActivity.class);
                intent.putExtra("resultType", "exercise");
                intent.putExtra("questionType", LearnSpeActivity.getQuestionType(LearnSpeActivity.this));

                Bundle saveBundle = new Bundle();
                // The list is an ArrayList of QuestionSortBean stored with putSerializable, so
                // each bean's answered flag, answer text and hit lists travel with it.
                saveBundle.putSerializable("simulationAnswerList", LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this));
                intent.putExtra("bundleData", saveBundle);

                intent.putExtra("sectionid", LearnSpeActivity.getSectionId(LearnSpeActivity.this));
                intent.putExtra("knowsid", LearnSpeActivity.getKnowsId(LearnSpeActivity.this));
                intent.putExtra("title", LearnSpeActivity.getKnows(LearnSpeActivity.this));
                intent.putExtra("examTime", LearnSpeActivity.getElapsedSeconds(LearnSpeActivity.this));
                startActivity(intent);
                finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnSpeActivity.getDialog(LearnSpeActivity.this).cancel();
            }
        });
        dialog.show();
    }

    //权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Request code 2 is the one the sing button uses when it asks for the record permissions.
        // Singing starts only when this grant covers all of them.
        if (requestCode == 2 && list.size() == PermissionConstants.RECORD_PERMISSIONS.length) {
            toggleSinging();
        }
    }

    /**
     * Joins the denied permissions into text. For request code 2 it shows a toast and, if any
     * permission is permanently denied, a dialog leading to the app's settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb.append(str);
            sb.append("\n");
        }
        sb.replace(sb.length() - 2, sb.length(), "");

        if (requestCode == 2) {
            Toast.makeText(LearnSpeActivity.this, "已拒绝权限，此功能可能无法正常使用", Toast.LENGTH_LONG).show();

            //部分权限未被允许
            if (EasyPermissions.somePermissionPermanentlyDenied(LearnSpeActivity.this, list)) {
                new AppSettingsDialog.Builder(LearnSpeActivity.this).setRationale("此功能需要麦克风、存储权限，否则无法正常使用，是否打开设置").setPositiveButton("设置").setNegativeButton("禁止").build().show();
            }
        }
    }


    //读取MIDI文件的音符信息
    public int loadMidiInfo(String midi) {
        // Loads the note data of a MIDI file into midiNotes as {start, end, pitch}. It returns 0
        // on success or for an empty path, which clears the notes; -2 when the scorer rejects the
        // file; and -1 when there are no notes, a read fails or an exception is thrown. The early
        // returns leave midiNotes as it was.
        try {
            if (!TextUtils.isEmpty(midi)) {
                int ret = MainApplication.instance.karaokeScore.initMidi(midi, "KaraokePitch");
                Log.e("logDebug", "ret_" + ret);
                if (ret < 0) return -2;
                int num_midi = MainApplication.instance.karaokeScore.midiNoteCount();
                Log.e("logDebug", "num_midi_" + num_midi);

                if (num_midi < 1) return -1;

                // Times arrive as start-end pairs, so 3 notes fill 6 floats: s0, e0, s1, e1, s2,
                // e2.
                float[] midiTimeLine = new float[2 * num_midi];
                float[] midiNoteValues = new float[num_midi];
                ret = MainApplication.instance.karaokeScore.midiTimeLines(midiTimeLine, 2 * num_midi);
                if (ret < 0) {
                    Log.e("logDebug", "HgetMidiTimeLine_-1");
                    return -1;
                }
                ret = MainApplication.instance.karaokeScore.midiNoteValues(midiNoteValues, num_midi);
                if (ret < 0) {
                    Log.e("logDebug", "HgetMidiNoteValues_-1");
                    return -1;
                }
                //日志：
                for (int j = 0; j < num_midi; j++) {
                    Log.e("logDebug", midiTimeLine[2 * j + 0] + " " + midiTimeLine[2 * j + 1] + " " + midiNoteValues[j]);
                }
                //初始化midiNotes
                midiNotes.clear();
                for (int j = 0; j < num_midi; j++) {
                    float start = midiTimeLine[2 * j + 0];//开始时间
                    float end = midiTimeLine[2 * j + 1];//结束时间
                    float pitch = midiNoteValues[j];//音符音高
                    Float[] times = new Float[]{start, end, pitch};
                    midiNotes.add(times);
                }
            } else {
                midiNotes.clear();
            }
        } catch (Exception e) {
            ErrorLogger.log("getMidiInfo", e);
            return -1;
        }
        return 0;
    }

    //根据时间返回音符对应的下标
    public int findNoteIndex(float start, float end) {
        // Finds the note for the window start to end in seconds. It returns -1 when there are no
        // notes or the window lies outside the song, and the last note once start is past that
        // note's start. Otherwise it returns the first note strictly containing start, else the
        // first strictly containing end. With notes 0.5-1.0 and 1.0-1.5, window 0.99-1.00 gives 0
        // and window 1.00-1.01 gives 1.
        int index = -1;

        if (null != midiNotes && midiNotes.size() > 0) {
            //超出范围
            if (!(start < midiNotes.get(midiNotes.size() - 1)[1] && end > midiNotes.get(0)[0])) {
                return index;
            }

            //晚于最后一个音符的开始时间，取最后一个音符
            if (start > midiNotes.get(midiNotes.size() - 1)[0]) {
                return midiNotes.size() - 1;
            }

            for (int i = 0; i < midiNotes.size(); i++) {
                float iStart = midiNotes.get(i)[0];//开始时间
                float iEnd = midiNotes.get(i)[1];//结束时间

                // The comparisons are strict, so a start exactly on a boundary matches neither
                // note; the end is tried next. With notes 0.5-1.0 and 1.2-1.5, window 1.05-1.06
                // falls in the gap and gives -1.
                if (iStart < start && start < iEnd) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                for (int i = 0; i < midiNotes.size(); i++) {
                    float iStart = midiNotes.get(i)[0];//开始时间
                    float iEnd = midiNotes.get(i)[1];//结束时间

                    if (iStart < end && end < iEnd) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }


    //开启录音或者评分线程
    public void startScoreThread() {
        // Each call makes a new thread and keeps only the latest one in audioThread; an earlier
        // thread that is still running continues.
        audioThread = new Thread(playImageRunnable);
        audioThread.start();
    }

    /**
     * Starts the timing loop of playProgressRunnable on a new thread kept in midiThread.
     * startRecording calls this only after it has set currentMode.
     */
    public void startPitchThread() {
        midiThread = new Thread(playProgressRunnable);
        midiThread.start();
    }

    /**
     * Dispatches every click registered in bindListeners, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //===========================================【1】设置全局控件点击=====================================================
            case R.id.btn_post://交卷
                // Counts answered questions from the beans. With 10 questions and 7 answered, the
                // content starts 共有试题10题，已做7题 and then asks for confirmation.
                int answerNumber = 0;
                for (int j = 0; j < questionSortList.size(); j++) {
                    if (((QuestionSortBean) questionSortList.get(j)).isAnswered()) {
                        answerNumber++;
                    }
                }
                // The count comes from questionSortList, while the total comes from questionList.
                String content = "共有试题" + questionList.size() + "题，已做" + answerNumber + "题\n您确认要交卷吗";
                showSubmitDialog(LearnSpeActivity.this.selfActivity, "交卷", content, "再检查一下", "确定交卷");

                break;
            case R.id.rl_left_arrow:
                finish();
                break;
            case R.id.ll_question_order://用户选择哪一道题
                showSortPopup(LearnSpeActivity.this.selfActivity);
                break;
            case R.id.ll_collection: //收藏
                // Nothing happens when no questions are loaded or the shown question has no
                // isFavour key. A value of 1 cancels, and any other value adds.
                if (questionList.size() > 0 && ((HashMap) questionList.get(currentIndex)).containsKey("isFavour")) {
                    String isFavour = (String) ((HashMap) questionList.get(currentIndex)).get("isFavour");
                    if ("1".equals(isFavour)) {
                        cancelFavourite();
                    } else {
                        addFavourite();
                    }
                }
                break;
            case R.id.image_folder://弹出成绩发送选项
                // Opens the inherited share pop-up and sets a new item listener on its grid each
                // time. Only the 微信 entry acts: it sends the recording file, named after the
                // question.
                super.showPopupWindow("sing");
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            ObjectItem item = (ObjectItem) LearnSpeActivity.this.items.get(position);
                            String channel = item.getName();
                            // 发送至微信
                            if ("微信".equals(channel)) {
                                String questionContent;

                                String fileName = "MicRecord.wav", title = "";
                                HashMap dataMap = (HashMap) LearnSpeActivity.getQuestionList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this));
                                if (dataMap.containsKey("question")) {
                                    questionContent = (String) dataMap.get("question");
                                    if (!TextUtils.isEmpty(questionContent)) {
                                        // Tags and &nbsp; are removed and the title is cut to 18
                                        // characters. "<p>Sing&nbsp;the scale</p>" becomes
                                        // "Singthe scale.wav".
                                        questionContent = questionContent.replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                                        title = questionContent.length() > 18 ? questionContent.substring(0, 18) : questionContent;
                                        fileName = title + ".wav";
                                    }
                                }

                                String filePath = RecordService.getRecordFilePath();
                                LearnSpeActivity.shareFileToWeixin(LearnSpeActivity.getWxApi(LearnSpeActivity.this), filePath, fileName);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log("logDebug", e);
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
            //===========================================【2】设置唱歌题全局控件点击=====================================================
            case R.id.button_pre_question://上一题（唱歌题）
                // The button is disabled first, so repeated taps cannot move twice;
                // updateNavigationButtons enables it again after showQuestion. At index 0 nothing
                // else happens.
                prevButton.setClickable(false);
                prevButton.setTextColor(Color.parseColor("#C0C0C0"));
                if (currentIndex - 1 >= 0) {
                    currentIndex = currentIndex - 1;
                    try {
                        // A failed stop is ignored, because showQuestion resets the player anyway.
                        if (null != mediaPlayer) {
                            mediaPlayer.stop();
                        }
                    } catch (Exception e) {
                    }


                    // The runnable reads currentIndex when it runs, and showQuestion proceeds only
                    // for that index.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LearnSpeActivity activity = LearnSpeActivity.this;
                            activity.showQuestion(LearnSpeActivity.getCurrentIndex(activity));

                        }
                    }, 1);
                }
                break;
            case R.id.button_listen_again:
                // Plays the question's audio again from its start.
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button_next_question: //下一题（唱歌题）
                // Same scheme as the previous button: disable it, advance if there is a next
                // question, stop the audio, and show the new index 1 ms later.
                nextButton.setClickable(false);
                nextButton.setTextColor(Color.parseColor("#C0C0C0"));
                if (currentIndex + 1 < questionList.size()) {

                    currentIndex = currentIndex + 1;

                    try {
                        if (null != mediaPlayer) {
                            mediaPlayer.stop();
                        }
                    } catch (Exception e) {
                    }
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LearnSpeActivity activity = LearnSpeActivity.this;
                            activity.showQuestion(LearnSpeActivity.getCurrentIndex(activity));
                        }

                    }, 1);
                }
                break;
            //===========================================【3】操作：开始唱歌/停止唱歌=====================================================
            case R.id.image_start_sing:
            case R.id.button_sing:
                // Without the record permissions, EasyPermissions asks for them with request code
                // 2, and onPermissionsGranted starts singing once all are granted.
                String[] permissions = PermissionConstants.RECORD_PERMISSIONS;
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    toggleSinging();
                } else {
                    EasyPermissions.requestPermissions(this, "此功能需要获取麦克风、存储权限", 2, permissions);
                }
                break;
            //===========================================【4】操作：播放/停止播放录音=====================================================
            case R.id.button_play_voice:
                // isRecording decides whether this press starts or stops playback of the recorded
                // file.
                try {
                    // 播放
                    if (!LearnSpeActivity.isRecording) {
                        try {
                            if (null != recordPlayer) {
                                recordPlayer.stop();
                            } else {
                                // recordPlayer is created once and then reused. After stop, reset
                                // returns it to the idle state, so a new data source can be set.
                                recordPlayer = new MediaPlayer();
                            }
                            int streamType = AudioManager.STREAM_MUSIC;
                            recordPlayer.setAudioStreamType(streamType);
                            recordPlayer.reset();


                            String path = getRecordDirectory();
                            recordPlayer.setDataSource(path);
                            recordPlayer.prepare();
                            recordPlayer.start();

                            LearnSpeActivity.isRecording = true;
                            // Playback time starts from the last attempt's length, and
                            // startScoreThread begins counting it down.
                            LearnSpeActivity.playbackPosition = LearnSpeActivity.lastScoreSeconds;
                            startScoreThread();//播放录音（需要显示录音进度）
                            playButton.setText("停止播放");


                            //播放完成之后重置
                            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        // At the end of playback, and only while isRecording is
                                        // still true, the player is stopped and prepared for
                                        // another play, the label and flag are reset, and both
                                        // second counters take currentSecond.
                                        if (LearnSpeActivity.isRecording) {
                                            recordPlayer.stop();
                                            recordPlayer.prepare();
                                            LearnSpeActivity.getPlayButton(LearnSpeActivity.this).setText("播放录音");
                                            LearnSpeActivity.isRecording = false;
                                            LearnSpeActivity.setPlaySecond(LearnSpeActivity.getCurrentSecond());
                                            LearnSpeActivity.setRecordedSecond(LearnSpeActivity.getCurrentSecond());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {//停止录音播放
                        // A null recordPlayer throws here, and the outer catch prints it.
                        recordPlayer.stop();
                        recordPlayer.prepare();
                        playButton.setText("播放录音");
                        LearnSpeActivity.isRecording = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.button_check_result_8://查看答案（选择8句）
                // Recomputes targets and colours the markers, then shows up to eight markers.
                refreshDropTargets();
                // At most 8 answer views are shown, and never more than there are answers.
                for (int j = 0; j < answerList.size() && j < 8; j++) {
                    ((View) answerViews.get(j)).setVisibility(View.VISIBLE);
                }

                break;
            case R.id.button_check_result_11:
                // Recomputes the verdict from where the images now sit, then shows it.
                refreshCorrectAnswers();
                resultText.setVisibility(View.VISIBLE);

                break;

            //选择题 和 切换
            case R.id.button_check_result_2:
                // Each option is rebound with payload 1 before the correct and user answers are
                // shown.
                for (int j = 0; j < itemBeans.size(); j++) {
                    optionAdapter.notifyItemChanged(j, 1);
                }
                showAnswerResult(checkedAnswer);
                break;
            default:
                break;
        }
    }


    /**
     * Setup order matters. The binding and content view come first, selfActivity is set before
     * bindViews uses it, the views exist before bindListeners, and the scorer exists before
     * loadQuestions can lead to MIDI loading. The share API is created last and handles the
     * launching intent with this activity as the event handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fullScreen(false)
                .init();

        binding = ActivityLearnSpeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());

        MainApplication.addActivity(this);
        this.selfActivity = this;

        bindViews();
        initRecorder();
        bindListeners();
        this.loadQuestions(sectionId, knowsId);

        //微信分享
        wxApi = WXAPIFactory.createWXAPI(MainApplication.instance, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }


    /**
     * Releases the question player, ends any attempt still being scored, releases the recording
     * player, and clears the static isRecording, which would otherwise carry over into the next
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);

        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        finishScoring();
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
        isRecording = false;
    }

    /**
     * Removes both timers, so neither the time label nor elapsedSeconds advances while paused, and
     * pauses any playing audio.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.playTimeHandler.removeCallbacks(this.playTimeRunnable);
        this.playTimeHandler.removeCallbacks(this.timerRunnable);
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Hands the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        EasyPermissions.onRequestPermissionsResult(i, strings, ints, this);
    }

    /**
     * Share responses are ignored.
     */
    @Override
    public void onResp(BaseResp baseResp) {
    }

    /**
     * Posts the play-time updater at once and the elapsed-time counter after one second. It then
     * resumes the question audio if the question has audio and playback has not reached its end.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.playTimeHandler.postDelayed(this.playTimeRunnable, 0);//播放时间
        this.playTimeHandler.postDelayed(this.timerRunnable, 1000L);//用时
        if (null != mediaPlayer) {
            if (!TextUtils.isEmpty((String) ((HashMap) questionList.get(currentIndex)).get("option_audio"))) {
                if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
                    mediaPlayer.start();
                }

            }
        }
    }

    /**
     * Shows the score in popupWindow3 with one to three stars. The text cuts the score to an
     * integer while the stars use the float, so 79.9 shows 79分 with two stars; 80 shows three
     * stars, and anything under 60 shows one.
     */
    public final void showScorePopup(Context context, float score) {
        if (context == null)
            return;
        if (popupWindow3 != null) {
            popupWindow3.dismiss();
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_show_score, null,
                true);

        popupWindow3 = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow3.setContentView(view);

        TextView textScore = (TextView) view.findViewById(R.id.textScore);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        ImageView imageStar1 = (ImageView) view.findViewById(R.id.imageStar1);
        ImageView imageStar2 = (ImageView) view.findViewById(R.id.imageStar2);
        ImageView imageStar3 = (ImageView) view.findViewById(R.id.imageStar3);

        TextView textTips = (TextView) view.findViewById(R.id.textTips);
        textScore.setText((int)score+"分");
        if(score >= 80) {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.VISIBLE);
            imageStar3.setVisibility(View.VISIBLE);
            textTips.setText("唱的太棒了，完美！！！");
        }else if(score < 80 && score >= 60) {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.VISIBLE);
            imageStar3.setVisibility(View.GONE);
            textTips.setText("唱的非常好，再多唱几首吧！！！");
        }else {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.GONE);
            imageStar3.setVisibility(View.GONE);
            textTips.setText("唱的不错，还需要多多努力哦！！！");
        }

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow(LearnSpeActivity.this).dismiss();
            }
        });

        popupWindow3.setHeight(ScreenUtils.getScreenHeight(selfActivity));
        popupWindow3.setOutsideTouchable(false);
        popupWindow3.setFocusable(false);
        popupWindow3.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupWindow3.update();
    }


    /**
     * Gives the verdict for an ordering question. For each answer with a correct point, the first
     * image whose centre lies within the dp_5 dimension of that point on both axes is taken, and
     * it is right when the answer equals its image number, j + 1. With answers 2 and 1, point 0
     * must hold imageViews[1] and point 1 imageViews[0]. 【正确】 needs every answer right.
     */
    public void refreshCorrectAnswers() {

        int width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_105));
        int height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35));
        int counts = 0;
        for (int i = 0; i < answerList.size(); i++) {
            if (questionSortList.get(currentIndex).getDrag_answer_list()!=null) {
                // Each flag is cleared first and set to 1 only for a right answer, so the list
                // matches the current placement.
                questionSortList.get(currentIndex).getDrag_answer_list().set(i, 0);
            }
            if (correctAnswers!=null&&i<correctAnswers.size()&&correctAnswers.get(i)!=null) {
                Integer[] correctAnswer = correctAnswers.get(i);
                int x = correctAnswer[0];
                int y = correctAnswer[1];
                for (int j = 0; j < answerList.size() && j < imageViews.size(); j++) {
                    View answer = imageViews.get(j);
                    int[] answerCoor = new int[2];
                    answer.getLocationOnScreen(answerCoor);
                    int answerX = answerCoor[0];
                    int answerY = answerCoor[1];
                    // The centre is computed from a fixed dp_105 by dp_35 size rather than the
                    // image's measured size.
                    int disx = Math.abs(answerX + width / 2 - x);
                    int disy = Math.abs(answerY + height / 2 - y);
                    if (disx < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5)) && disy < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))) {
                        int index = j + 1;
                        if (StringUtil.toInt(answerList.get(i)) == index) {
                            counts++;
                            if (questionSortList.get(currentIndex).getDrag_answer_list()!=null) {
                                questionSortList.get(currentIndex).getDrag_answer_list().set(i, 1);
                            }
                        }
                        // Only the first image near a point is judged, whether it is right or
                        // wrong.
                        break;
                    }
                }
            }
        }

        // With no answers, 0 equals 0 and the verdict reads 【正确】.
        if (counts == answerList.size()) {
            resultText.setText("【正确】 " + answerOrderText);
        }else {
            resultText.setText("【错误】 " + answerOrderText);
        }

    }


    /**
     * Works out drag-question targets in three passes. It places answer marker i centred on answer
     * point i and records it in dropTargets, rebuilds correctAnswers from the option points, then
     * colours each marker by whether some bar's centre lies within the dp_5 dimension of its
     * target, setting the drag flags to match. Points are scaled from the source image to the
     * shown image as in layoutImagesRunnable.
     */
    public void refreshDropTargets() {
        try {
            int[] coor = new int[2];
            questionImage.getLocationOnScreen(coor);
            int actionIconX = coor[0];
            int actionIconY = coor[1];
            int actionIconWidth = questionImage.getWidth();
            int actionIconHeight = questionImage.getHeight();
            int width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10));
            int height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_14));
            dropTargets.clear();
            for (int i = 0; i < answerList.size() && i < answerViews.size(); i++) {
                String str[] = answerList.get(i).split("-");
                if (str != null && str.length > 1) {
                    int answerX = StringUtil.toInt(str[0]);
                    int answerY = StringUtil.toInt(str[1]);
                    int image_height = StringUtil.toInt((String) currentQuestion.get("option_img_h"));
                    int image_width = StringUtil.toInt((String) currentQuestion.get("option_img_w"));
                    if (image_height > 0 && image_width > 0) {
                        // For answer 200-150 with a 400 by 300 source shown at 600 by 450, x = 300
                        // and y = 225, then offset by the image's screen position.
                        int x = answerX * actionIconWidth / image_width;
                        int y = answerY * actionIconHeight / image_height;
                        final int index = i;
                        final int targetX = actionIconX + x;
                        final int targetY = actionIconY + y;
                        // Half of the dp_10 by dp_14 marker size is subtracted in the delayed
                        // runnable, so the marker is centred on the point.
                        final int left = width;
                        final int top = height;
                        // place the pitch marker centered on the scaled answer position
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getAnswerViews(LearnSpeActivity.this).size()) {
                                    ((View) getAnswerViews(LearnSpeActivity.this).get(index)).setX(targetX - left / 2);
                                    ((View) getAnswerViews(LearnSpeActivity.this).get(index)).setY(targetY - top / 2);
                                }
                            }
                        }, 10);
                        Integer[] answer = {targetX, targetY};
                        dropTargets.add(answer);
                    }
                }
            }

            // Unlike layoutImagesRunnable, a skipped option adds no null placeholder here, so
            // later entries move up one index.
            correctAnswers.clear();
            for (int i = 0; i < itemContents.size(); i++) {
                String str[] = itemContents.get(i).split("-");
                if (str != null && str.length > 1) {
                    if (!NumberChecker.isNumeric(str[0]) || !NumberChecker.isNumeric(str[1])) {
                        continue;
                    }
                    int answerX = StringUtil.toInt(str[0]);
                    int answerY = StringUtil.toInt(str[1]);
                    int image_height = StringUtil.toInt((String) currentQuestion.get("option_img_h"));
                    int image_width = StringUtil.toInt((String) currentQuestion.get("option_img_w"));
                    if (image_height > 0 && image_width > 0) {
                        int x = answerX * actionIconWidth / image_width;
                        int y = answerY * actionIconHeight / image_height;

                        Integer[] correctAnswer = {actionIconX + x, actionIconY + y};
                        correctAnswers.add(correctAnswer);
                    }
                }
            }
            // Each bar is treated as a dp_30 square when its centre is taken.
            int dragWidth = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));
            int dragHeight = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));
            for (int i = 0; i < answerList.size()&&i<dragViews.size(); i++) {
                if (questionSortList.get(currentIndex).getDrag_answer_list()!=null) {
                    questionSortList.get(currentIndex).getDrag_answer_list().set(i, 0);
                }
                if (dropTargets!=null&&dropTargets.size()>0) {
                    Integer[] correctAnswer = dropTargets.get(i);
                    int x = correctAnswer[0];
                    int y = correctAnswer[1];
                    for (int j = 0; j < answerList.size()&&j<dragViews.size(); j++) {
                        int[] location = new int[2];
                        dragViews.get(j).getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];
                        int disx = Math.abs(left + dragWidth / 2 - x);
                        int disy = Math.abs(top + dragHeight / 2 - y);
                        if (disx < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5)) && disy < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))) {
                            answerViews.get(i).setBackgroundColor(Color.parseColor("#cce6cc"));
                            if (questionSortList.get(currentIndex).getDrag_answer_list()!=null) {
                                questionSortList.get(currentIndex).getDrag_answer_list().set(i, 1);
                            }
                            break;
                        }
                        // A miss paints the marker red and the loop tries the next bar; a hit
                        // paints it green and stops. The final colour is green when any bar is
                        // close, and red otherwise.
                        answerViews.get(i).setBackgroundColor(Color.parseColor("#ffced0"));
                    }
                }
            }
        } catch (Exception e) {

            // Any exception ends the pass and is logged.
            ErrorLogger.log("refreshAnswer8",e);
        }
    }

    /**
     * Requests the question list for a section and knowledge id. On code 1 it rebuilds
     * questionList and questionSortList from the response, renaming fields into the map keys the
     * rest of the class reads, and shows the question at currentIndex. Code 500 with Identity
     * failure sends the user to login; any other code shows code-message.
     */
    public final void loadQuestions(String sectionId,String knowsId) {
        RequestGetAppQuestionList requestGetAppQuestionList=new RequestGetAppQuestionList();
        requestGetAppQuestionList.setSubjectId(StringUtil.toInt(sectionId));
        requestGetAppQuestionList.setKnowsId(StringUtil.toInt(knowsId));
        String params = gson.toJson(requestGetAppQuestionList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // The login token is read from shared preferences on every request. Results are delivered
        // on the main thread through applySchedulers.
        ApiClient.getService().getAppQuestionList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new Observer() {

                    public void onSuccess(JsonObject jsonObject) {
                        String result = jsonObject.toString();
                        // Both lists are cleared before parsing, so a JSON error leaves them
                        // empty.
                        LearnSpeActivity.getQuestionList(LearnSpeActivity.this).clear();
                        LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).clear();
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if(!responseJson.isNull("code")){
                                String code=responseJson.getString("code");
                                if("1".equals(code)){
                                    if(!responseJson.isNull("response")){
                                        JSONArray array=responseJson.getJSONArray("response");
                                        if(array!=null&&array.length()>0){
                                            // getString throws when the first item has no
                                            // questionType, and the catch then leaves both lists
                                            // empty.
                                            String tempquestiontype=array.getJSONObject(0).getString("questionType");
                                            for(int i=0;i<array.length();i++){
                                                HashMap<String, Object> qlist_map = new HashMap<String, Object>();
                                                JSONObject json = array.getJSONObject(i);

                                                Log.d("exercise_queslist", json.toString());
                                                if(!json.isNull("id")){
                                                    qlist_map.put("questionid",json.getString("id"));
                                                }
                                                if(!json.isNull("questionType")){
                                                    qlist_map.put("questiontype", json.getString("questionType"));
                                                }
                                                if(!json.isNull("analyze")){
                                                    qlist_map.put("questiondescribe", json.getString("analyze"));
                                                }
                                                if(!json.isNull("questionselectnumber")){
                                                    qlist_map.put("questionselectnumber", json.getString("questionselectnumber"));
                                                }
                                                if(!json.isNull("questionselect")){
                                                    // questionselect is stored as a JSONArray when its
                                                    // text starts with [, and as a string otherwise.
                                                    if(json.getString("questionselect").startsWith("[")){
                                                        qlist_map.put("questionselect", json.getJSONArray("questionselect"));
                                                    }else{
                                                        qlist_map.put("questionselect", json.getString("questionselect"));
                                                    }
                                                }
                                                if(!json.isNull("music")){
                                                    qlist_map.put("option_audio",json.getString("music"));
                                                }
                                                if(!json.isNull("titleImg")){
                                                    qlist_map.put("option_img",json.getString("titleImg"));
                                                }
                                                if (!json.isNull("imageHeight")) {
                                                    qlist_map.put("option_img_h", json.getString("imageHeight"));
                                                }
                                                if (!json.isNull("imageWidth")) {
                                                    qlist_map.put("option_img_w", json.getString("imageWidth"));
                                                }
                                                if(!json.isNull("titleSimple")){
                                                    qlist_map.put("titleSimple", json.getString("titleSimple"));
                                                }
                                                if(!json.isNull("titleContent")){
                                                    qlist_map.put("question", json.getString("titleContent"));
                                                }
                                                if(!json.isNull("answers")){
                                                    qlist_map.put("questionanswer",json.getJSONArray("answers"));
                                                }
                                                if(!json.isNull("midi")){
                                                    qlist_map.put("midi",json.getString("midi"));
                                                }
                                                if(!json.isNull("questionItemObjects")){
                                                    qlist_map.put("questionItemObjects",json.getString("questionItemObjects"));
                                                }
                                                // has, unlike the isNull checks above, also accepts
                                                // a JSON null value.
                                                if(json.has("isFavour")){
                                                    qlist_map.put("isFavour",json.getString("isFavour"));
                                                }
                                                LearnSpeActivity.getQuestionList(LearnSpeActivity.this).add(qlist_map);

                                                QuestionSortBean sortBean = new QuestionSortBean();
                                                sortBean.setQuestionid(json.getString("id"));
                                                sortBean.setSortNum(i+1);
                                                sortBean.setQuestiontype(json.getString("questionType"));
                                                sortBean.setAnswered(false);
                                                sortBean.setGetData(true);
                                                List<Integer> knock_answer_list = new ArrayList<Integer>();
                                                List<Integer> drag_answer_list = new ArrayList<Integer>();
                                                // one zero entry per answer, for both answer modes
                                                if (qlist_map.containsKey("questionanswer")) {
                                                    JSONArray answers = (JSONArray) qlist_map.get("questionanswer");
                                                    if (answers != null && answers.length() > 0) {
                                                        for (int j = 0; j < answers.length(); j++) {
                                                            knock_answer_list.add(0);
                                                            drag_answer_list.add(0);
                                                        }
                                                    }
                                                }
                                                // showQuestion later replaces whichever list its
                                                // question type uses with a fresh one.
                                                sortBean.setKnock_answer_list(knock_answer_list);
                                                sortBean.setDrag_answer_list(drag_answer_list);
                                                LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).add(sortBean);

                                            }

                                            // currentIndex is 0 at first load, so the first
                                            // question appears.
                                            showQuestion(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this));
                                        }
                                    }
                                }else if("500".equals(code)){
                                    if(!responseJson.isNull("msg")){
                                        String msg=responseJson.getString("msg");
                                        if ("Identity failure".equals(msg)){
                                            Context context ;
                                            context = getSelfActivity(LearnSpeActivity.this);
                                            ToastUtil.showLong(context, "登录失效，请重新登录");
                                            Intent intent = new Intent();
                                            intent.setClass(getSelfActivity(LearnSpeActivity.this), LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            Context context ;
                                            context = getSelfActivity(LearnSpeActivity.this);
                                            ToastUtil.showLong(context, code+"-"+msg);
                                        }
                                    }
                                } else{
                                    String msg="";
                                    if(!responseJson.isNull("msg")){
                                        msg=responseJson.getString("msg");
                                    }
                                    Context context ;
                                    context = getSelfActivity(LearnSpeActivity.this);
                                    ToastUtil.showLong(context, code+"-"+msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("Tag", "请求失败");
                        ErrorLogger.log("Tag",e);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the recorder's output file if it exists. The result of delete is ignored.
     */
    public void deleteRecordFile() {
        String path = getRecordDirectory();
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Renders question index, which must equal currentIndex. It sets the question number and
     * favourite state, sizes and loads the image, hides every drag widget, then runs the branch
     * for questionType2. The wait dialog is shown at the start, and it is hidden and the
     * navigation buttons updated at the end, on both the normal and the failure path.
     */
    public void showQuestion(int index) {
        try {
            if (index != currentIndex) {
                return;
            }
            showWaitDialog();
            if (questionList != null && questionList.size() > 0) {
                // Index 2 shows 第3题.
                questionIndexText.setText("第" + (index + 1) + "题");
                final HashMap question = (HashMap) questionList.get(index);
                currentQuestion = question;
                if (question != null) {
                    if (question.containsKey("isFavour")) {
                        if ("1".equals((String) question.get("isFavour"))) {
                            binding.imageCollection.setBackgroundResource(R.drawable.favorite_icon);
                            binding.textCollection.setText("已收藏");
                            binding.textCollection.setTextColor(Color.parseColor("#FDB016"));
                        } else {
                            binding.imageCollection.setBackgroundResource(R.drawable.favorite_not_icon);
                            binding.textCollection.setText("收藏");
                            binding.textCollection.setTextColor(Color.parseColor("#555555"));
                        }
                    }
                    if (question.containsKey("questiontype")) {
                        questionType2 = (String) question.get("questiontype");
                        if (question.containsKey("titleSimple") && !TextUtils.isEmpty((String) question.get("titleSimple"))) {
                            examTitleText.setText((String) question.get("titleSimple"));
                        } else {
                            examTitleText.setText("");
                        }
                        if (question.containsKey("option_img") && !TextUtils.isEmpty((String) question.get("option_img"))) {
                            questionImage.setVisibility(View.VISIBLE);
                            backIcon2.setVisibility(View.VISIBLE);
                            String img = (String) question.get("option_img");
                            int option_img_h = StringUtil.toInt((String) currentQuestion.get("option_img_h"));
                            int option_img_w = StringUtil.toInt((String) currentQuestion.get("option_img_w"));
                            Log.e("logDebug", "option_img_" + option_img_w + "_" + option_img_h);
                            // With a 1080 px screen and the dp_56 dimension at 168 px,
                            // maxImageWidth is 912, and a 400 by 300 image gets height 684.
                            if (option_img_h > 0 && option_img_w > 0) {
                                maxImageWidth = ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_56));
                                imageHeightPx = (ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_56))) * option_img_h / option_img_w;
                                try {
                                    // The dp size is looked up as a dimen resource named after the
                                    // width or height, such as "dp_400". The result is used only
                                    // if it fits within maxImageWidth. If there is no such
                                    // resource, the exception falls back to the width-fitted size.
                                    int option_img_w_id = getResources().getIdentifier("dp_" + option_img_w, "dimen", getPackageName());
                                    int option_img_h_id = getResources().getIdentifier("dp_" + option_img_h, "dimen", getPackageName());
                                    int option_img_w_px = DensityUtils.dpToPx(DensityUtils.getDimen(option_img_w_id));
                                    int option_img_h_px = DensityUtils.dpToPx(DensityUtils.getDimen(option_img_h_id));
                                    if (option_img_w_px > maxImageWidth) {
                                        questionImage.getLayoutParams().width = maxImageWidth;
                                        questionImage.getLayoutParams().height = imageHeightPx;
                                    } else {
                                        questionImage.getLayoutParams().width = option_img_w_px;
                                        questionImage.getLayoutParams().height = option_img_h_px;
                                    }

                                } catch (Exception e) {
                                    questionImage.getLayoutParams().width = maxImageWidth;
                                    questionImage.getLayoutParams().height = imageHeightPx;
                                }

                                // The second image spans the screen width minus the dp_30
                                // dimension and keeps the same ratio.
                                backIcon2.getLayoutParams().width = ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));
                                backIcon2.getLayoutParams().height = (ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30))) * option_img_h / option_img_w;
                                // Choice questions cap the image at the dp_200 dimension in
                                // height, then at the dp_330 dimension in width, keeping the ratio
                                // each time.
                                if ("1".equals(questionType2) || "2".equals(questionType2)) {
                                    if (questionImage.getLayoutParams().height > DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200))) {
                                        questionImage.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200));
                                        questionImage.getLayoutParams().width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200)) * option_img_w / option_img_h;
                                    }
                                    if (questionImage.getLayoutParams().width > DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330))) {
                                        questionImage.getLayoutParams().width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330));
                                        questionImage.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330)) * option_img_h / option_img_w;
                                    }
                                }
                            }
                            Glide.with(MainApplication.instance).asBitmap().load(img).into(questionImage);
                            ImageLoader.load(img, backIcon2);
                        } else {
                            questionImage.setVisibility(View.GONE);
                            backIcon2.setVisibility(View.GONE);
                        }
                        // Everything from every drag type is hidden here; the branches below show
                        // only what their type needs.
                        if (lineLayouts != null && lineLayouts.size() > 0) {
                            for (int i = 0; i < lineLayouts.size(); i++) {
                                ((View) lineLayouts.get(i)).setVisibility(View.GONE);
                            }
                        }
                        if (dragViews != null && dragViews.size() > 0) {
                            for (int i = 0; i < dragViews.size(); i++) {
                                ((View) dragViews.get(i)).setVisibility(View.GONE);
                            }
                        }
                        if (answerViews != null && answerViews.size() > 0) {
                            for (int i = 0; i < answerViews.size(); i++) {
                                ((View) answerViews.get(i)).setVisibility(View.GONE);
                            }
                        }
                        if (imageViews != null && imageViews.size() > 0) {
                            for (int i = 0; i < imageViews.size(); i++) {
                                ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
                            }
                        }
                        // Type "9" is sight-singing and takes the else branch. Every other type
                        // shows answerPanel2 and hides the singing controls.
                        if (!"9".equals(questionType2)) {
                            answerPanel2.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.GONE);
                            actionButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            if ("7".equals(questionType2)) {
                                // Rhythm, drag, ordering, single-choice and singing questions are
                                // marked answered as soon as they are shown; multiple choice is
                                // marked only by selectOption.
                                examTypeText.setText("敲击");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.VISIBLE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);
                                // The knock tallies start again for each question. scoreSummary was
                                // just cleared, so the next setText clears the accuracy text.
                                correctLog = "";
                                scoreSummary = "";
                                correctCount = 0;
                                wrongCount = 0;
                                answerText.setText("");
                                accuracyText.setText(scoreSummary);
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.reset();
                                    String audio = (String) question.get("option_audio");
                                    if (!TextUtils.isEmpty(audio)) {
                                        mediaPlayer.setDataSource(audio);
                                        mediaPlayer.prepare();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                    // The beat times replace those of the previous question, and a
                                    // fresh all-zero knock list of the same length replaces the
                                    // bean's.
                                    answerList.clear();
                                    //  每个答案对应一个敲击状态
                                    List<Integer> answerBlankIndex = new ArrayList<>();
                                    if (question.containsKey("questionanswer")) {
                                        JSONArray jsonArray = (JSONArray) question.get("questionanswer");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                answerList.add(jsonArray.getString(i));
                                                answerBlankIndex.add(0);
                                            }
                                        }
                                    }
                                    ((QuestionSortBean) questionSortList.get(index)).setKnock_answer_list(answerBlankIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("12".equals(questionType2)) {
                                examTypeText.setText("双手敲击");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.VISIBLE);
                                gridLayout.setVisibility(View.GONE);
                                // The two-pad tallies start from zero for this question.
                                twoHandCorrectLog = "";
                                twoHandScoreSummary = "";
                                twoHandCorrectCount = 0;
                                twoHandWrongCount = 0;
                                binding.textResult12A.setText("");
                                binding.textResult12B.setText(twoHandScoreSummary);
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.reset();
                                    String audio = (String) question.get("option_audio");
                                    if (!TextUtils.isEmpty(audio)) {
                                        mediaPlayer.setDataSource(audio);
                                        mediaPlayer.prepare();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                    answerList.clear();
                                    List<Integer> answerBlankIndex = new ArrayList<>();
                                    if (question.containsKey("questionanswer")) {
                                        JSONArray jsonArray = (JSONArray) question.get("questionanswer");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                answerList.add(jsonArray.getString(i));
                                                answerBlankIndex.add(0);
                                            }
                                        }
                                    }
                                    ((QuestionSortBean) questionSortList.get(index)).setKnock_answer_list(answerBlankIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("8".equals(questionType2)) {
                                examTypeText.setText("拖动");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.VISIBLE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);
                                if (imageViews != null && imageViews.size() > 0) {
                                    for (int i = 0; i < imageViews.size(); i++) {
                                        ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
                                    }
                                }
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.reset();
                                    String audio = (String) question.get("option_audio");
                                    if (!TextUtils.isEmpty(audio)) {
                                        mediaPlayer.setDataSource(audio);
                                        mediaPlayer.prepare();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                    currentPosition = StringUtil.toInt((String) question.get("questionselectnumber"));
                                    answerList.clear();
                                    List<Integer> answerBlankIndex = new ArrayList<>();
                                    if (question.containsKey("questionanswer")) {
                                        JSONArray jsonArray = (JSONArray) question.get("questionanswer");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                answerList.add(jsonArray.getString(i));
                                                answerBlankIndex.add(0);
                                            }
                                        }
                                    }
                                    ((QuestionSortBean) questionSortList.get(index)).setDrag_answer_list(answerBlankIndex);
                                    // For a drag question, each option's content is taken as its
                                    // x-y point. With no options, both lists end up empty.
                                    itemContents.clear();
                                    if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                        itemBeans = (ArrayList) gson.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                        }.getType());
                                        for (int i = 0; i < itemBeans.size(); i++) {
                                            itemContents.add(((QuestionItemBean) itemBeans.get(i)).getContent());
                                        }
                                    } else {
                                        itemBeans = new ArrayList<>();
                                    }
                                    ((View) lineLayouts.get(0)).setVisibility(View.VISIBLE);
                                    // layoutWordsRunnable is posted 400 ms after each global layout
                                    // of wordDragLayout, so it runs once the row has been laid out.
                                    // Each call through this branch adds the listener again.
                                    wordDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListenerA);
                                    questionImage.getViewTreeObserver().addOnGlobalLayoutListener(emptyListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLogger.log("drag", e);
                                }
                            } else if ("11".equals(questionType2)) {
                                examTypeText.setText("排序");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.VISIBLE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.reset();
                                    String audio = (String) question.get("option_audio");
                                    if (!TextUtils.isEmpty(audio)) {
                                        mediaPlayer.setDataSource(audio);
                                        mediaPlayer.prepare();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                    currentPosition = StringUtil.toInt((String) question.get("questionselectnumber"));
                                    answerList.clear();
                                    List<Integer> answerBlankIndex = new ArrayList<>();
                                    if (question.containsKey("questionanswer")) {
                                        JSONArray jsonArray = (JSONArray) question.get("questionanswer");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                answerList.add(jsonArray.getString(i));
                                                answerBlankIndex.add(0);
                                            }
                                        }
                                    }
                                    ((QuestionSortBean) questionSortList.get(index)).setDrag_answer_list(answerBlankIndex);
                                    // Ordering questions read each option's position as its point
                                    // and its img as the image to show.
                                    itemContents.clear();
                                    imageUrls.clear();
                                    if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                        itemBeans = (ArrayList) gson.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                        }.getType());
                                        for (int i = 0; i < itemBeans.size(); i++) {
                                            itemContents.add(((QuestionItemBean) itemBeans.get(i)).getPosition());
                                            imageUrls.add(((QuestionItemBean) itemBeans.get(i)).getImg());
                                        }
                                    } else {
                                        itemBeans = new ArrayList<>();
                                    }
                                    // layoutImagesRunnable is posted 500 ms after each global layout
                                    // of imageDragLayout.
                                    imageDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.imageLayoutListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLogger.log("drag", e);
                                }
                            } else if ("2".equals(questionType2)) {
                                // Multiple choice restores an earlier answer: for a stored AC, the
                                // options with prefixes A and C are checked, checkedAnswer is
                                // rebuilt and the result is shown. With no stored answer the
                                // analysis is hidden.
                                examTypeText.setText("多选");
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.VISIBLE);

                                if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                    itemBeans = (ArrayList) gson.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                    }.getType());
                                } else {
                                    itemBeans = new ArrayList<>();
                                }
                                optionAdapter.updateItems(itemBeans);
                                // The check button appears only for multiple choice.
                                binding.btnCheckResult2.setVisibility(View.VISIBLE);
                                checkedAnswer = "";
                                String answerContent2 = ((QuestionSortBean) questionSortList.get(index)).getAnswerContent();
                                if (!TextUtils.isEmpty(answerContent2)) {
                                    for (int j = 0; j < answerContent2.length(); j++) {
                                        String afterText = String.valueOf(answerContent2.charAt(j));
                                        for (int h = 0; h < itemBeans.size(); h++) {
                                            if (afterText.equals(((QuestionItemBean) itemBeans.get(h)).getPrefix())) {
                                                checkedAnswer = checkedAnswer + afterText;
                                                ((QuestionItemBean) itemBeans.get(h)).setChecked("yes");
                                            }

                                        }
                                    }
                                    optionAdapter.updateItems(itemBeans);
                                    showAnswerResult(checkedAnswer);
                                } else {
                                    analysisLayout.setVisibility(View.GONE);
                                }
                                // The old track is stopped, then the new one is loaded and
                                // prepared, or playback just stops when this question has no
                                // audio.
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                } else {
                                    mediaPlayer = new MediaPlayer();
                                }
                                if (question.containsKey("option_audio") && !TextUtils.isEmpty((String) question.get("option_audio"))) {
                                    try {
                                        String audio = (String) question.get("option_audio");
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                        } else {
                                            mediaPlayer = new MediaPlayer();
                                        }
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        mediaPlayer.reset();
                                        if (!TextUtils.isEmpty(audio)) {
                                            mediaPlayer.setDataSource(audio);
                                            mediaPlayer.prepare();
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    mp.start();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ErrorLogger.log("mediaplay", e);
                                    }

                                } else {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    }
                                }
                            } else if ("1".equals(questionType2) && index == currentIndex) {
                                examTypeText.setText("单选");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.VISIBLE);
                                if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                    itemBeans = (ArrayList) gson.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                    }.getType());
                                } else {
                                    itemBeans = new ArrayList<>();
                                }
                                optionAdapter.updateItems(itemBeans);
                                binding.btnCheckResult2.setVisibility(View.GONE);
                                // A stored single answer checks the option with that prefix and
                                // unchecks the rest, then the result is shown.
                                String answerContent2 = ((QuestionSortBean) questionSortList.get(index)).getAnswerContent();
                                if (!TextUtils.isEmpty(answerContent2)) {
                                    for (int j = 0; j < itemBeans.size(); j++) {
                                        if (answerContent2.equals(((QuestionItemBean) itemBeans.get(j)).getPrefix())) {
                                            ((QuestionItemBean) itemBeans.get(j)).setChecked("yes");
                                        } else {
                                            ((QuestionItemBean) itemBeans.get(j)).setChecked("no");
                                        }
                                    }
                                    optionAdapter.updateItems(itemBeans);
                                    showAnswerResult(answerContent2);
                                } else {
                                    analysisLayout.setVisibility(View.GONE);
                                }
                                if (index == currentIndex) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    if (question.containsKey("option_audio") && !TextUtils.isEmpty((String) question.get("option_audio"))) {
                                        try {
                                            String audio = (String) question.get("option_audio");
                                            if (mediaPlayer != null) {
                                                mediaPlayer.stop();
                                            } else {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            mediaPlayer.reset();
                                            if (!TextUtils.isEmpty(audio)) {
                                                mediaPlayer.setDataSource(audio);
                                                mediaPlayer.prepare();
                                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        mp.start();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ErrorLogger.log("mediaplay", e);
                                        }

                                    } else {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                        }
                                    }
                                }
                            }

                        } else {
                            //  视唱题
                            String questionType = knows;
                            // HTML tags are removed with a non-greedy match and "&nbsp;" is
                            // deleted rather than turned into a space. Example:
                            // "<p>Sing&nbsp;it</p>" becomes "Singit". Without a question text,
                            // knows is shown.
                            if (question.containsKey("question") && !TextUtils.isEmpty((String) question.get("question"))) {
                                // When present, the question text replaces knows as the title
                                // after its tags are removed.
                                questionType = (String) question.get("question");
                                questionType = questionType.replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                            }
                            questionText.setText(questionType);
                            examTypeText.setText("视唱");
                            ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                            answerPanel2.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setText("开始");
                            // An attempt still running from the previous question is finished
                            // first.
                            if (currentMode == LearnSpeActivity.STATE_SINGING) {
                                finishScoring();
                            }
                            playButton.setVisibility(View.VISIBLE);
                            playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));
                            playButton.setVisibility(View.GONE);
                            shareIcon.setVisibility(View.GONE);
                            actionIcon.setBackgroundResource(R.drawable.start_sing);
                            //  下载 midi 后计算音准图的范围与宽度
                            new Thread() {
                                @Override
                                public void run() {
                                    // With a MIDI URL this thread only queues the download. OkHttp
                                    // calls onResponse on its own thread, which saves the file as
                                    // MyMusic.mid in the app's Downloads folder, waits one second,
                                    // loads the notes, and then sets up the chart on the UI
                                    // thread.
                                    try {
                                        if (question.containsKey("midi") && !TextUtils.isEmpty((String) question.get("midi"))) {
                                            Request request = new Request.Builder().url((String) question.get("midi")).build();
                                            new OkHttpClient().newCall(request).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) {
                                                    InputStream inputStream = null;
                                                    try {
                                                        inputStream = response.body().byteStream();
                                                        File downloadedFile = new File(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator, "MyMusic.mid");
                                                        FileOutputStream outputStream = new FileOutputStream(downloadedFile);
                                                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                                                        byte[] buffer = new byte[1024];
                                                        int bytesRead;
                                                        while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                                                            outputStream.write(buffer, 0, bytesRead);
                                                        }
                                                        outputStream.close();
                                                        bufferedInputStream.close();
                                                        inputStream.close();
                                                        Thread.sleep(1000L);
                                                        LearnSpeActivity.this.loadMidiInfo(downloadedFile.getPath());
                                                        LearnSpeActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                                                                    if (player != null) {
                                                                        // For 83456 ms, score is 83.46 and the label shows
                                                                        // 83 whole seconds, formatted.
                                                                        int duration = player.getDuration();
                                                                        double score = StringUtil.parseDouble(LearnSpeActivity.getTwoDecimalFormat(LearnSpeActivity.this).format(duration / 1000.0));
                                                                        LearnSpeActivity.getTotalTimeText(LearnSpeActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                                        LearnSpeActivity.setMaxBarHeight(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160)));
                                                                        Log.e("logDebug", "size_" + LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).size());
                                                                        // An empty midiNotes makes get(0) throw; the catch
                                                                        // logs it and the chart keeps its previous scale.
                                                                        float maxNote = ((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(0))[2];
                                                                        float minNote = ((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(0))[2];
                                                                        for (int i = 0; i < LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).size(); i++) {
                                                                            if (((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(i))[2] > maxNote) {
                                                                                maxNote = ((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(i))[2];
                                                                            }
                                                                            if (((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(i))[2] < minNote) {
                                                                                minNote = ((Float[]) LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).get(i))[2];
                                                                            }
                                                                        }
                                                                        // The range is widened by 10% each way: notes from
                                                                        // 60 to 72 give 54.0 to 79.2, a pitchRange of 25.2,
                                                                        // and with a 480 px bar height a valueScale of about
                                                                        // 19.05.
                                                                        float maxValue = (float) (maxNote * 1.1);
                                                                        float minValue = (float) (minNote * 0.9);
                                                                        Log.e("logDebug", "maxNote_" + maxValue);
                                                                        Log.e("logDebug", "minNote_" + minValue);
                                                                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueRange = maxValue;
                                                                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).minValue = minValue;
                                                                        LearnSpeActivity.setPitchRange(LearnSpeActivity.this, maxValue - minValue);
                                                                        if (LearnSpeActivity.getPitchRange(LearnSpeActivity.this) > 0.0F) {
                                                                            LearnSpeActivity.setValueScale(LearnSpeActivity.this,
                                                                                    LearnSpeActivity.getMaxBarHeight(LearnSpeActivity.this) / LearnSpeActivity.getPitchRange(LearnSpeActivity.this));
                                                                            LearnSpeActivity.setTimeScale(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).currentTime = score;
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueScale = LearnSpeActivity.getValueScale(LearnSpeActivity.this);
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).timeScale = LearnSpeActivity.getTimeScale(LearnSpeActivity.this);
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).segments = LearnSpeActivity.getNoteSegments(LearnSpeActivity.this);
                                                                            // With a timeScale of 120 px and 83.46 s, the song
                                                                            // part is 10015 px long; the screen width minus the
                                                                            // dp_119 dimension is then added to give the view
                                                                            // width.
                                                                            LearnSpeActivity.this.pitchPointCount = (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * score);
                                                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams();
                                                                            params.width = LearnSpeActivity.this.pitchPointCount
                                                                                    + (ScreenUtils.getScreenWidth(LearnSpeActivity.this.activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).setLayoutParams(params);
                                                                            int width2 = LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams().width;
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).invalidate();
                                                                            // scoreIndex (the record count) is timeScale times getSecondsPerPage,
                                                                            // divided by 1000.
                                                                            LearnSpeActivity.setScoreIndex(LearnSpeActivity.this,
                                                                                    (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * LearnSpeActivity.getSecondsPerPage(LearnSpeActivity.this) / 1000.0));
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    ErrorLogger.log("medai_operate", e);
                                                                }
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        ErrorLogger.log("downLoadApk", e);
                                                    } finally {
                                                        if (inputStream != null) {
                                                            try {
                                                                inputStream.close();
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            // Without a MIDI URL the notes are cleared and the
                                            // chart uses a fixed range of 0 to 110, so with a 480
                                            // px bar height valueScale is about 4.36.
                                            LearnSpeActivity.this.loadMidiInfo("");
                                            // Views are changed only on the UI thread; by then showQuestion has
                                            // prepared this question's audio, so its duration is read.
                                            LearnSpeActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                                                        if (player != null) {
                                                            int duration = player.getDuration();
                                                            double score = StringUtil.parseDouble(LearnSpeActivity.getTwoDecimalFormat(LearnSpeActivity.this).format(duration / 1000.0));
                                                            LearnSpeActivity.getTotalTimeText(LearnSpeActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                            LearnSpeActivity.setMaxBarHeight(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160)));
                                                            float maxValue = (float) (100.0F * 1.1);
                                                            float minValue = (float) (0.0F * 0.9);
                                                            Log.e("logDebug", "maxNote_" + maxValue);
                                                            Log.e("logDebug", "minNote_" + minValue);
                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueRange = maxValue;
                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).minValue = minValue;
                                                            LearnSpeActivity.setPitchRange(LearnSpeActivity.this, maxValue - minValue);
                                                            if (LearnSpeActivity.getPitchRange(LearnSpeActivity.this) > 0.0F) {
                                                                LearnSpeActivity.setValueScale(LearnSpeActivity.this,
                                                                        LearnSpeActivity.getMaxBarHeight(LearnSpeActivity.this) / LearnSpeActivity.getPitchRange(LearnSpeActivity.this));
                                                                LearnSpeActivity.setTimeScale(LearnSpeActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).currentTime = score;
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueScale = LearnSpeActivity.getValueScale(LearnSpeActivity.this);
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).timeScale = LearnSpeActivity.getTimeScale(LearnSpeActivity.this);
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).segments = LearnSpeActivity.getNoteSegments(LearnSpeActivity.this);
                                                                LearnSpeActivity.this.pitchPointCount = (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * score);
                                                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams();
                                                                params.width = LearnSpeActivity.this.pitchPointCount
                                                                        + (ScreenUtils.getScreenWidth(LearnSpeActivity.this.activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).setLayoutParams(params);
                                                                int width2 = LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams().width;
                                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).invalidate();
                                                                LearnSpeActivity.setScoreIndex(LearnSpeActivity.this,
                                                                        (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * LearnSpeActivity.getSecondsPerPage(LearnSpeActivity.this) / 1000.0));
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        ErrorLogger.log("medai_operate", e);
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Log.e("logError", "operateMidi_" + e.getMessage());
                                    }
                                }
                            }.start();
                            try {
                                // Before the new question is set up, any attempt is finished, both
                                // helper threads are interrupted and recording playback is
                                // stopped.
                                finishScoring();
                                if (midiThread != null) {
                                    midiThread.interrupt();
                                }
                                if (audioThread != null) {
                                    audioThread.interrupt();
                                }
                                if (recordPlayer != null) {
                                    recordPlayer.stop();
                                    recordPlayer.prepare();
                                    playButton.setText("播放录音");
                                    isRecording = false;
                                }
                                // After the label, the marker is animated from 0, rather than from
                                // currentTranslateY, to its reset position, and the stored
                                // positions are set to match.
                                playButton.setText("播放录音");
                                //  还原音准标记位置
                                ObjectAnimator.ofFloat(markerImage, "translationY", 0.0F,
                                        DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))).setDuration(1L).start();
                                pointerTop = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                                currentTranslateY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
                                intonationView.highlights.clear();
                                intonationView.visible = true;
                                horizontalScroll.smoothScrollTo(0, 0);
                                pitchList.clear();
                                // answerList is reloaded with this question's answers.
                                answerList.clear();
                                if (question.containsKey("questionanswer")) {
                                    JSONArray jsonArray = (JSONArray) question.get("questionanswer");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            answerList.add(jsonArray.getString(i));
                                        }
                                    }
                                }
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                } else {
                                    mediaPlayer = new MediaPlayer();
                                }
                                // The audio is prepared but not started; toggleSinging starts it
                                // when singing begins.
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.reset();
                                String audio = (String) question.get("option_audio");
                                if (!TextUtils.isEmpty(audio)) {
                                    mediaPlayer.setDataSource(audio);
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                        }
                                    });
                                    mediaPlayer.prepare();
                                    // At the end of the track, the label shows the track's full
                                    // length.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            try {
                                                LearnSpeActivity.getPlayTimeText(LearnSpeActivity.this)
                                                        .setText("播放 " + ClipboardUtil.formatTime(mp.getDuration() / 1000));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                                // Removing first means only one copy of the time updater keeps
                                // running.
                                playTimeHandler.removeCallbacks(playTimeRunnable);
                                playTimeHandler.postDelayed(playTimeRunnable, 0L);
                            } catch (Exception e) {
                                ErrorLogger.log("setData9", e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // On failure the dialog is still hidden and the navigation updated before the method
            // returns.
            hideWaitDialog();
            updateNavigationButtons(index);
            ErrorLogger.log("setData", e1);
            return;
        }
        try {
            hideWaitDialog();
            updateNavigationButtons(index);
        } catch (Exception e1) {
            hideWaitDialog();
            updateNavigationButtons(index);
            ErrorLogger.log("setData", e1);
        }
    }

    /**
     * Adds highlight segments when the sung pitch matches the active note within 1 either side,
     * clipped to the note. A window ending after the note covers x to the note's end, plus the
     * next note's start to y if that note starts before y. A window starting before the note
     * covers the note's start to y; otherwise x to y. Notes 2.0-2.5 at 60 and 2.6-3.0 at 62, with
     * x 2.3 and y 2.75, give 2.3-2.5 at 60 and 2.6-2.75 at 62. It returns activePointIndex.
     */
    public int addPitchPoint(float x, float y, int pitchIndex) {
        int pointIndex = activePointIndex;
        if (pointIndex >= 0) {
            int currentPitch = ((Float[]) this.midiNotes.get(pointIndex))[2].intValue();
            //  与音符相差不到 2 视为唱准
            if ((pitchIndex > currentPitch - 2 && pitchIndex < currentPitch + 2 ? currentPitch : pitchIndex) == currentPitch) {
                if (y > ((Float[]) this.midiNotes.get(pointIndex))[1]) {
                    Float[] dotNote1 = {x, ((Float[]) this.midiNotes.get(pointIndex))[1], ((Float[]) this.midiNotes.get(pointIndex))[2]};
                    this.intonationView.highlights.add(dotNote1);
                    if (pointIndex < this.midiNotes.size() - 1) {
                        int nextIndex = pointIndex + 1;
                        if (y > ((Float[]) this.midiNotes.get(nextIndex))[0]) {
                            Float[] midiNote2 = {((Float[]) this.midiNotes.get(nextIndex))[0], y, ((Float[]) this.midiNotes.get(nextIndex))[2]};
                            this.intonationView.highlights.add(midiNote2);
                        }
                    }
                } else if (x < ((Float[]) this.midiNotes.get(pointIndex))[0]) {
                    Float[] dotNote = {((Float[]) this.midiNotes.get(pointIndex))[0], y, ((Float[]) this.midiNotes.get(pointIndex))[2]};
                    this.intonationView.highlights.add(dotNote);
                } else {
                    Float[] dotNote = {x, y, ((Float[]) this.midiNotes.get(pointIndex))[2]};
                    this.intonationView.highlights.add(dotNote);
                }
                float flatSize = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                float flatMax = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160));
                float notePitch = ((Float[]) this.midiNotes.get(pointIndex))[2].floatValue();
                IntonationView view = this.intonationView;
                float minValue = view.minValue;
                double valueScale = view.valueScale;
            }
        }
        return pointIndex;
    }

    /**
     * Incoming share requests are ignored.
     */
    @Override
    public void onReq(BaseReq req) {}

    /**
     * The question index, currentIndex. (The currentPosition field holds questionselectnumber.)
     */
    public static int getCurrentIndex(LearnSpeActivity activity) {
        return activity.currentIndex;
    }

    public static LearnSpeActivity getSelfActivity(LearnSpeActivity activity) {
        return activity.selfActivity;
    }

    public static PopupWindow getPopupWindow(LearnSpeActivity activity) {
        return activity.popupWindow3;
    }

    public static IntonationView getIntonationView(LearnSpeActivity activity) {
        return activity.intonationView;
    }

    public static TextView getPlayTimeText(LearnSpeActivity activity) {
        return activity.playTimeText;
    }

    public static String getAnswerOrderText(LearnSpeActivity activity) {
        return activity.answerOrderText;
    }

    /**
     * Returns lineLayouts, the word rows that drag bars start from.
     */
    public static List getWordSlots(LearnSpeActivity activity) {
        return activity.lineLayouts;
    }

    public static List getImageSlots(LearnSpeActivity activity) {
        return activity.imageSlots;
    }

    public static ImageView getQuestionImage(LearnSpeActivity activity) {
        return activity.questionImage;
    }

    public static LinearLayout getWordDragLayout(LearnSpeActivity activity) {
        return activity.wordDragLayout;
    }

    public static LinearLayout getImageDragLayout(LearnSpeActivity activity) {
        return activity.imageDragLayout;
    }

    /**
     * Reads currentTranslateY, the marker's stored position.
     */
    public static int getPointerOffset(LearnSpeActivity activity) {
        return activity.currentTranslateY;
    }

    /**
     * Static reads of the shared singing state, used by the timing thread's loop.
     */
    public static int getSingState() {
        return currentMode;
    }

    public static int getStateSinging() {
        return STATE_SINGING;
    }

    /**
     * currentSecond is written by the timing thread and read on the UI thread through these
     * accessors.
     */
    public static float getCurrentSecond() {
        return currentSecond;
    }

    public static void setCurrentSecond(float second) {
        currentSecond = second;
    }

    public static int getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * getPlaySecond and setPlaySecond use playbackPosition, while setRecordedSecond writes
     * lastScoreSeconds.
     */
    public static float getPlaySecond() {
        return playbackPosition;
    }

    public static void setPlaySecond(float second) {
        playbackPosition = second;
    }

    public static void setRecordedSecond(float second) {
        lastScoreSeconds = second;
    }

    public static String getCorrectLog(LearnSpeActivity activity) {
        return activity.correctLog;
    }

    public static String getScoreSummary(LearnSpeActivity activity) {
        return activity.scoreSummary;
    }

    public static int getCorrectCount(LearnSpeActivity activity) {
        return activity.correctCount;
    }

    public static void setWrongCount(LearnSpeActivity activity, int count) {
        activity.wrongCount = count;
    }

    public static String getTwoHandCorrectLog(LearnSpeActivity activity) {
        return activity.twoHandCorrectLog;
    }

    public static String getTwoHandScoreSummary(LearnSpeActivity activity) {
        return activity.twoHandScoreSummary;
    }

    public static int getTwoHandCorrectCount(LearnSpeActivity activity) {
        return activity.twoHandCorrectCount;
    }

    public static int getTwoHandWrongCount(LearnSpeActivity activity) {
        return activity.twoHandWrongCount;
    }

    public static List getPitchList(LearnSpeActivity activity) {
        return activity.pitchList;
    }

    public static void setPitchRange(LearnSpeActivity activity, double pitchRange) {
        activity.pitchRange = pitchRange;
    }

    public static double getTimeScale(LearnSpeActivity activity) {
        return activity.timeScale;
    }

    public static int getSecondsPerPage(LearnSpeActivity activity) {
        return activity.secondsPerPage;
    }

    public static String getQuestionType(LearnSpeActivity activity) {
        return activity.questionType;
    }

    public static String getSectionId(LearnSpeActivity activity) {
        return activity.sectionId;
    }

    public static String getKnowsId(LearnSpeActivity activity) {
        return activity.knowsId;
    }

    public static String getKnows(LearnSpeActivity activity) {
        return activity.knows;
    }
}
