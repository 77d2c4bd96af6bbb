/*
 * Runs a timed practice exam. onCreate binds the views, starts the elapsed-seconds clock and
 * fetches the paper's question list; loadQuestionDetail then fetches each question when it is
 * needed, and showQuestion renders it according to its questiontype. Three lists share one index,
 * currentIndex: examPaperBeans holds the server's list, questionList holds one HashMap per
 * question, and questionSorts holds the answer state that is handed to ExamResultActivity on
 * submit. Answers come from drum-pad touches (types 7 and 12), drag checks after layout (types 8
 * and 11), option taps in selectOption (types 1 and 2), and a recorded take for type 9, whose
 * recorder callbacks drive updateScoreAt. Static fields such as SEGMENT_INDEX carry the recording
 * state between threads.
 */
package com.teltadex.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.QuestionWebAdapter;
import api.ApiClient;
import api.SharedPrefsUtil;
import app.toast.ToastUtil;
import app.ui.SizedDialog;
import app.ui.binding.ActivityLearnSimulationBinding;
import callback.AudioDataCallback;
import callback.RecordFileCallback;
import callback.RecordStateCallback;
import callback.RecordTimeCallback;
import callback.VolumeCallback;
import com.bumptech.glide.Glide;
import com.common.BaseActivity;
import com.example.libkaraokescore.KaraokeScore;
import com.fft.recorder.utils.Logger;
import com.fft.recorder.wav.RecordConfig;
import com.fft.recorder.wav.RecordHelper;
import com.fft.recorder.wav.RecordService;
import com.gyf.immersionbar.ImmersionBar;
import com.jalmeTra.network.request.RequestGetExamPaperQuestionList;
import com.jalmeTra.network.request.RequestGetQuestionDetail;
import com.jalmeTra.network.request.RequestQuestionFav;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseNewExamPaperDetail;
import com.jalmeTra.network.response.ResponseNewExamPaperList;
import com.teltadex.ui.bean.NewEntityQuestion;
import com.teltadex.ui.bean.NewExamPaperBean;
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
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.NumberChecker;
import util.PermissionConstants;
import display.ScreenUtils;
import display.StringUtil;
import image.ImageLoader;
import image.ImageUtils;
import io.reactivex.disposables.Disposable;
import observer.ResponseObserver;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import record.RecordManager;
import rx.RxSchedulers;
import com.nineoldandroids.view.ViewHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen for a simulated listening exercise; it also receives permission results and share-SDK
 * callbacks. Its static fields are shared by every instance and outlive a single screen.
 *
 * Exam screen where the learner taps drum pads along with the playing audio. Each press is scored
 * against the expected knock times for the current question.
 *
 * Screen state lives in public fields, and the static methods below take the instance as an
 * explicit argument. The class implements IWXAPIEventHandler so that it can receive WeChat SDK
 * request and response callbacks.
 *
 * Exam practice screen. Besides clicks it receives permission callbacks and WeChat SDK responses
 * through the implemented interfaces.
 *
 * Simulation exam screen. It loads the paper's question list and each question's detail, places
 * answer markers over the question image, checks drag answers, and toggles favourites.
 */
public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, IWXAPIEventHandler {
    public static int maxProgress = 100;
    public static int maxPitch;
    public static int pitchLevel;
    public static int speedFactor = 1;
    public static int doubleSpeedFactor = 2;
    public static int pitchOffset;
    public static float volumeLeft;
    public static double volumeScale;
    public static float volumeRight;
    public static float volumeGain;
    public static boolean isPlaybackActive;
    /**
     * recordSeconds, playbackSecondsLeft and recordPlaying are static. They are shared by every
     * instance and keep their values after the activity is finished, until the process ends or a
     * setter overwrites them.
     */
    public static float recordSeconds;
    public static float playbackSecondsLeft;
    public static boolean recordPlaying;
    /**
     * recordLength is static as well and is written only through setRecordLength.
     */
    public static float recordLength;
    /**
     * These static fields are not final. getPitchOffset, getSpeedFactor and getMaxProgress return
     * whatever they hold at call time, which is 0, 1 and 100 unless reassigned.
     */
    public static int SEGMENT_INDEX = 0;
    /**
     * The only test for a take in progress is SEGMENT_INDEX equal to STATE_PLAYING. startRecording
     * sets that value; stopRecording and onDestroy move it to STATE_PAUSED; progressRunnable loops
     * only while the two match, through getPitchOffset and getSpeedFactor. toggleRecording and
     * showQuestion read the same comparison to decide whether a take has to be ended first.
     */
    public static int STATE_PLAYING = 1;
    public static int MAX_PROGRESS = 100;
    /**
     * stopRecording compares the static recordSeconds with RECORD_COUNT and, when recordSeconds is
     * lower, sets SEGMENT_INDEX to SCORE_TOTAL after the take has been scored. Both counts start
     * at 0 and nothing in this class assigns them.
     */
    public static int RECORD_COUNT;
    public static int SCORE_TOTAL;
    public static int STATE_PAUSED = 2;
    /**
     * stopRecording sets this back to 0 each time it stops the recorder, so it never carries a
     * value from one take into the next.
     */
    public static double durationSeconds;
    public static int index=0;
    public DragBarLineView dragBarLine5;
    public LinearLayout dragImageLayout1;
    public DragBarLineView dragBarLine6;
    public LinearLayout dragImageLayout2;
    public DragBarLineView dragBarLine7;
    public DragBarImageView dragBarImage1;
    public DragBarLineView dragBarLine8;
    public DragBarImageView dragBarImage2;
    public LinearLayout answerRow1;
    public DragBarImageView dragBarImage3;
    public LinearLayout answerRow2;
    public DragBarImageView dragBarImage4;
    public LinearLayout answerRow3;
    public DragBarImageView dragBarImage5;
    public LinearLayout answerRow4;
    public LinearLayout dragImageLayout3;
    public LinearLayout answerRow5;
    public MediaPlayer mediaPlayer;
    public LinearLayout dragImageLayout4;
    public LinearLayout answerRow6;
    public LinearLayout dragImageLayout5;
    public LinearLayout answerRow7;
    public LinearLayout dragImageLayout6;
    public LinearLayout answerRow8;
    public View answerView1;
    public RelativeLayout recordLayout;
    public View answerView2;
    public ScrollView learnScrollView;
    public TextView scoreText;
    public View answerView3;
    /**
     * The sing-along panel. showQuestion shows it only for type 9 and hides it for every other
     * type, in which case fore_out is shown instead.
     */
    public LinearLayout ll_original;
    public Button submitButton;
    public View answerView4;
    /**
     * dragRunnable builds this as 答案顺序： followed by the expected answers joined by commas, for
     * example 答案顺序：2,1,3. checkDragAnswers appends it to the 【正确】 or 【错误】 verdict, so the learner
     * sees the right order next to the result.
     */
    public String gradeText = "";
    /**
     * onCreate sets this to the activity itself before initViews runs, because initViews passes it
     * to the grid layout manager and the option adapter. The popup, the submit dialog and the
     * toasts in the response handlers also use it as their Context.
     */
    public LearnSimulationActivity parentActivity;
    public View answerView5;
    public TextView questionText;
    public SizedDialog sizedDialog;
    public View answerView6;
    public ImageView recordingWaveImageView;
    public RelativeLayout titleLayout;
    public View answerView7;
    public Button startButton;
    public TextView titleText;
    public View answerView8;
    public ImageView playIcon;
    public String shareTitle;
    public TextView subtitleText;
    public HorizontalScrollView waveScroll;
    public String shareContent;
    public ImageView iv_music1_back;
    public IntonationView intonationView;
    public QuestionWebAdapter questionWebAdapter;
    public ImageView menuImage;
    public ImageView micImage;
    public RelativeLayout headerLayout;
    public Button answerButton1;
    public ImageView wxShareImage;
    /**
     * onCreate creates this through WXAPIFactory. shareAudioToWeixin sends its file requests
     * through it, and handleIntent routes SDK callbacks in the launch intent to onReq and onResp.
     */
    public IWXAPI wxApi;
    public LinearLayout contentLayout;
    public Button answerButton2;
    public Button answerButton3;
    public Thread progressThread;
    public Button answerButton4;
    public Thread playImageThread;
    public Button answerButton5;
    public MediaPlayer audioPlayer3;
    public TextView analysisText;
    public LinearLayout analysisLayout;
    public Button confirmButton;
    public TextView questionIndexText;
    public TextView questionTypeText;
    public WebView questionWebView;
    public WebView optionWebView;
    public WebView analysisWebView;
    public ImageView questionImage;
    public TextView countText;
    public LinearLayout timeLayout;
    public TextView countdownText;
    public TextView durationText;
    public LinearLayout playLayout;
    public ImageView playImage;
    public LinearLayout dragLineLayout;
    public TextView lineLabel1;
    public TextView lineLabel2;
    public TextView lineLabel3;
    public LinearLayout lineLayout;
    public DragBarLineView dragBarLine1;
    public DragBarLineView dragBarLine2;
    public DragBarLineView dragBarLine3;
    public DragBarLineView dragBarLine4;
    public String sectionName = "";
    public String defaultQuestion = "";
    public String audioPath = "";
    public String imagePath = "";
    public String answerText = "";
    /**
     * One HashMap per question, indexed like examPaperBeans and questionSorts.
     * loadExamPaperQuestions appends an empty map for each question, and loadQuestionDetail
     * replaces the map at an index with fields such as questiontype, option_audio, option_img_w,
     * questionanswer and isFavour.
     */
    public List questionList = new ArrayList<>();
    /**
     * Holds only the ll_line1 row. layoutRunnable reads element 0 as the on-screen point where
     * every type-8 marker is first placed, so the markers start stacked on that one spot.
     */
    public List checkBoxLists = new ArrayList<>();
    /**
     * The eight type-8 DragBarLineView markers, in view_line1 to view_line8 order. Marker i stands
     * for answer i, and refreshAnswers reads their screen positions to decide whether each answer
     * point is covered.
     */
    public List dragBarLineList = new ArrayList<>();
    /**
     * Eight view_answer spots, one per type-8 answer. refreshAnswers centres spot j on answer j's
     * scaled point and paints it green #cce6cc when some marker sits there, or red #ffced0 when
     * none does.
     */
    public List answerViewList = new ArrayList<>();
    /**
     * Position of the shown question in the three parallel lists. The previous and next buttons,
     * the question-grid popup and the countdown's automatic click move it, and loadQuestionDetail
     * compares it with the requested index before it applies a response.
     */
    public int currentIndex = 0;
    /**
     * The current question's answers as strings, rebuilt by showQuestion. What they mean depends
     * on the type: knock times in seconds for type 7, time-side pairs such as 3.0-1 for type 12,
     * x-y points on the source image for type 8, and for type 11 the 1-based number of the image
     * expected at each target.
     */
    public List answerList = new ArrayList<>();
    /**
     * x-y strings measured on the source image: each item's content for type 8 and each item's
     * position for type 11. dragRunnable and refreshAnswers scale them into screen points in
     * dragPositions.
     */
    public List dragAnswerIndex = new ArrayList<>();
    /**
     * The map of the question on screen, which showQuestion assigns. The drag code reads
     * option_img_w and option_img_h from it to scale source-image points onto the displayed image.
     */
    public HashMap hashMaps = new HashMap<>();
    /**
     * Screen points of the type-8 answers, one for each answer that parsed, rebuilt by
     * refreshAnswers. layoutRunnable clears it whenever the markers are laid out again for a new
     * showing.
     */
    public List answerCoords = new ArrayList<>();
    /**
     * Screen points of the drop targets. dragRunnable keeps one entry per timestamp and stores
     * null for unusable ones, while refreshAnswers adds only the ones that parse. checkDragAnswers
     * reads entry i as the target of answer i.
     */
    public List dragPositions = new ArrayList<>();
    /**
     * Type-11 image URLs, one per item, in item order. dragRunnable loads them into the result
     * images only when there are at least as many URLs as answers.
     */
    public List dragAnswerData = new ArrayList<>();
    /**
     * Type-7 result trail such as 对,错,对, shown in beatMarksView next to the summary text.
     * showQuestion clears the trail and both counters below each time a type-7 question is shown.
     */
    public String beatMarks = "";
    public String beatScoreText = "";
    public int wrongBeats = 0;
    public int correctBeats = 0;
    /**
     * Type-12 counterparts of the type-7 fields above. Both pads share them, and they are shown in
     * textResult12A and textResult12B.
     */
    public String twoPadMarks = "";
    public TextView beatScoreView;
    public int twoPadCorrectBeats = 0;
    public int twoPadWrongBeats = 0;
    /**
     * Runs secondsRunnable, the exam clock, from onCreate until onDestroy removes it.
     */
    public Handler mainHandler = new Handler();
    /**
     * Milliseconds into the question audio. playTimeRunnable samples it from mediaPlayer on every
     * tick, and each drum-pad press samples it again just before the hit test.
     */
    public long playbackPosition = 0L;
    public int elapsedMs = 0;
    public String questionType = "";
    public DecimalFormat scoreFormat = new DecimalFormat("#0.00");
    /**
     * Returned by getPlayHandler. It runs playTimeRunnable, which showQuestion for type 9 and
     * onResume post, and which onPause removes.
     */
    public Handler delayHandler = new Handler();
    public int recordState = 0;
    public int playState = 0;
    /**
     * Intonation chart height in px, set from the dp_160 dimension when the MIDI chart is sized.
     * valueScale is this height divided by noteRange.
     */
    public double chartHeight = 0.0;
    public int displayMode = 1;
    /**
     * Serves two roles. getLatencyMs returns it as a 10 ms latency when latencyOffset is computed,
     * and updateScoreAt runs the pitch-cursor animation for animDuration × 40, which is 400 ms.
     */
    public int animDuration = 10;
    /**
     * Stays 80.0f until replaced through setNoteRange.
     */
    public float noteRange = 80.0F;
    /**
     * Pixels per note unit on the chart, chartHeight / noteRange. It is copied to the intonation
     * view, and updateScoreAt and addOverlapSegment use that copy to turn note values into y
     * positions.
     */
    public double valueScale = 0.0;
    /**
     * Pixels per second of audio, set from the dp_40 dimension. It sets the chart width and the
     * scroll in updateScoreAt, and progressRunnable also sleeps this many milliseconds per step.
     */
    public double timeScale = 0.0;
    /**
     * Equal to timeScale × 10 / 1000, truncated to an int: with 120 px per second it is 1.
     */
    public double latencyOffset = 0.0;
    /**
     * One Float[]{start s, end s, note value} per MIDI note, in the order loadMidiInfo reads them.
     * findPitchIndex searches it, and the intonation view draws it as its segments.
     */
    public List<Float[]> midiNotes = new ArrayList<>();
    public int hitCount = 0;
    public int missCount = 0;
    public int currentPosition = 0;
    /**
     * 标题
     */
    public String currentNoteText = "";
    /**
     * 题库id
     */
    public String examId = "";
    /**
     * The paper's questions from the list request. Its size bounds the next button, the countdown
     * and the count shown in the submit summary.
     */
    public List examPaperBeans = new ArrayList<>();
    /**
     * 题目顺序
     */
    public ArrayList<QuestionSortBean> questionSorts = new ArrayList<>();
    /**
     * Seconds since onCreate, advanced once a second by secondsRunnable and passed to
     * ExamResultActivity as examTime.
     */
    public int examSeconds = 0;
    public int countDownTime = 0;
    public Handler mainHandler2 = new Handler();
    public boolean recording = false;
    /**
     * The recorder from RecordManager.getInstance(), configured in initRecord. startRecording
     * starts it; stopRecording and onDestroy stop it.
     */
    public final RecordManager recorder = RecordManager.getInstance();
    /**
     * The four ll_image containers that serve as type-11 slots. dragRunnable places result image i
     * at slot i, offset to the right by the dp_20 value.
     */
    public List imageLayoutList = new ArrayList<>();
    /**
     * The four type-11 DragBarImageView images. checkDragAnswers counts image j as number j + 1
     * when it compares placements with the answers.
     */
    public List images = new ArrayList<>();
    public String lessonId = "";
    public List noteList = new ArrayList<>();
    /**
     * Index into midiNotes of the note under the current recording frame, or -1 when
     * findPitchIndex finds none. addOverlapSegment reads it to decide which note to highlight.
     */
    public int currentNoteIndex = -1;
    /**
     * Runs on a single worker thread, so updateScoreAt's frames reach the scorer one at a time, in
     * the order they were submitted.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public ArrayList questionItems = new ArrayList<>();
    public ActivityLearnSimulationBinding binding;
    public DragBarLineView dragBar;
    public RelativeLayout bottomBar;
    public ImageView hintImage;
    public Button replayButton;
    public Button buttonSing;
    public Button pauseButton;
    public Button backButton2;
    public Button backButton;
    public ImageView shareIcon;
    /**
     * ll_collection 收藏项外层
     */
    public LinearLayout bottomPanel;
    public TextView accuracyLabel;
    public TextView tv_melody_structure;
    public ImageView favoriteImage;
    public WebView examTitleWebView;
    public TextView question_type;
    public WebView commentWeb;
    public LinearLayout bottomBar2;
    /**
     * The type-7 pad, image_exam_7. Its touch listener scores presses and swaps between the
     * drum_down and drum_up drawables.
     */
    public ImageView drumPadLeft;
    public HorizontalScrollView hScroll;
    /**
     * The pitch cursor. Its translationY follows the sung note in updateScoreAt and is reset to
     * the dp_150 position whenever a take ends or a question changes.
     */
    public ImageView imageCursor;
    public LinearLayout answerRowE;
    public LinearLayout answerRowF;
    public LinearLayout ll_sort;
    public Button resetButton;
    public Button checkButton8;
    public ImageView answerIcon;
    public WebView contentWebView;
    public String twoPadScoreText = "";
    public TextView playTimeText;
    public TextView hintLabel;
    public LinearLayout fore_out;
    public LinearLayout answerRowG;
    public LinearLayout answerRowH;
    public LinearLayout answerRowI;
    public LinearLayout answerRowJ;
    public LinearLayout answerRowK;
    public LinearLayout answerRowL;
    public LinearLayout ll_drag_content;
    public LinearLayout ll_sort_content;
    public TextView examTitleText;
    public TextView examTimeText;
    public ImageView iv_music1;
    public TextView resultText;
    public LinearLayout answerLayout;
    public TextView beatMarksView;
    public ScrollView contentScroll;
    public ImageView markerImage;
    /**
     * The pitch cursor's last target. currentX is reset to the dp_119 offset, and currentY is its
     * translationY in px, kept between 0 and the dp_150 value that every reset uses.
     */
    public int currentX = 0;
    public int currentY = 0;
    /**
     * Seconds left on the automatic-advance countdown. scheduleNextQuestion sets it to 10,
     * countdownRunnable counts it down, and the next button sets it to -1 to end it.
     */
    public int pendingDelay = 0;
    /**
     * Set when the question audio completes and cleared by showQuestion. countdownRunnable counts
     * only while it is set.
     */
    public boolean trackEnded = false;
    public SizedDialog bottomDialog;
    public PopupWindow popupWindow2;
    public Button checkButton1;
    public Button checkButton2;
    public Button checkButton3;
    public Button checkButton4;
    public Button checkButton5;
    public Button checkButton6;
    public Button checkButton7;
    public Thread thread;
    public Thread imageThread;
    /**
     * Plays back the recorded take for button_play_voice. It is created on first use, reused
     * afterwards, and released in onDestroy.
     */
    public MediaPlayer recordPlayer;
    public String hintText = "";
    /**
     * Holds the questionType intent extra, which initViews shows in tvTypeName.
     */
    public String lastAnswer;
    public TextView sub_title;
    public TextView timeText;
    public QuestionWebAdapter optionAdapter;
    public TextView answerLabel;
    public TextView statusText;
    public LinearLayout contentContainer;
    public DragBarImageView dragBarImageTest;
    public LinearLayout ll_drag;
    public LinearLayout imageLayout3;
    public LinearLayout ll_options;
    public LinearLayout ll_exam_7;
    public int dragCountRight = 0;
    public TextView favoriteText;
    public TextView progressText;
    public ImageView iconImage;
    public LinearLayout containerLayout1;
    public LinearLayout containerLayout2;
    public LinearLayout containerLayout3;
    public LinearLayout containerLayout4;
    public LinearLayout optionsLayout;
    public DragBarLineView dragBarLineView;
    public LinearLayout ll_top;
    public LinearLayout ll_center;
    public LinearLayout ll_bottom;
    public LinearLayout ll_extra;
    public RelativeLayout rl_container;
    public Button btn_confirm;
    public LinearLayout ll_options_5;
    public String defaultAudioPath = "";
    public Handler knockHandler = new Handler();
    public long startTime = 0L;
    /**
     * Set from questionselectnumber for types 8 and 11.
     */
    public int score = 0;
    public DecimalFormat df = new DecimalFormat("#0.00");
    public int flag = 1;
    public double duration = 0.0;
    public int pitchWidth = 0;
    public int playIndex = 0;
    public String downPath2 = "";
    /**
     * One Integer[]{frame position, note value} for each sung frame whose note lies above the
     * chart minimum. updateScoreAt's background task fills it, and it is cleared at every new take
     * and every new question.
     */
    public List sungPitches = new ArrayList<>();
    /**
     * The current question's option or item beans taken from questionItemObjects, or an empty list
     * when the key is absent. The adapter shows it, and selectOption edits the checked flags in
     * it.
     */
    public ArrayList<QuestionItemBean> lists2 = new ArrayList<>();
    public LinearLayout hintLayout;
    public LinearLayout pitchLayout;
    public LinearLayout questionLayout;
    public int stepCount = 0;
    public int playCount = 0;
    public List gradeLevels = new ArrayList<>();
    public List pipelineNotes = new ArrayList<>();
    public int mode=1;
    public double avgScore=0;
    public String scoringText="";
    public String examid="";
    public int currentIndex3=0;
    public List answer=new ArrayList<>();
    public WebView webView;
    public LinearLayout llWebviewDialog;
    public LinearLayout llToolbar;
    public View rootView;
    public DragBarLineView dragBarLine;
    public ImageView iv_answer;
    public TextView tv_hint;
    public TextView tv_examType;
    public Button btn_submit;
    // Moves the answer markers onto the first word once the layout is done.
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            int[] location = new int[2];
            getContentContainerView(LearnSimulationActivity.this).getLocationOnScreen(location);

            // Every marker is hidden first so only the first getKnockTimes().size() markers end
            // up visible.
            for (int i = 0; i < getRightList(LearnSimulationActivity.this).size(); ++i) {
                ((View) getRightList(LearnSimulationActivity.this).get(i)).setVisibility(View.GONE);
            }

            // The stored answer points belong to an earlier placement, so they are dropped here.
            // refreshAnswers recomputes them when the result is checked.
            LearnSimulationActivity.this.answerCoords.clear();

            // Every expected answer gets a visible marker, and all the markers are sent to the
            // same point, the screen corner of row 0, so they start stacked there. With three
            // answers, markers 0 to 2 are shown and markers 3 to 7 stay hidden.
            for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                if (i < getRightList(LearnSimulationActivity.this).size()) {
                    ((View) getRightList(LearnSimulationActivity.this).get(i)).setVisibility(View.VISIBLE);
                }

                int[] wordLocation = new int[2];
                ((View) getWordList(LearnSimulationActivity.this).get(0)).getLocationOnScreen(wordLocation);
                int x = wordLocation[0];
                int y = wordLocation[1];
                // A copy of i for each pass, since the inner runnable needs an effectively final
                // value.
                int index = i;
                // The move runs 10 ms later on the inherited handler. The bound check is repeated
                // inside because the list is read again when the move runs.
                LearnSimulationActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index < getRightList(LearnSimulationActivity.this).size()) {
                            ((View) getRightList(LearnSimulationActivity.this).get(index)).setX((float) x);
                            ((View) getRightList(LearnSimulationActivity.this).get(index)).setY((float) y);
                        }

                    }
                }, 10L);
            }

            // Unregistering means each showQuestion registration places the markers once. While
            // the listener stays registered, every later global layout of ll_drag_content posts
            // this runnable again.
            getToolLayout(LearnSimulationActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(LearnSimulationActivity.this.layoutListener);
        }
    };
    // Shows the answer images in order and converts the "x-y" option points to screen positions.
    public Runnable dragRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int[] location = new int[2];
                getContentContainerView(LearnSimulationActivity.this).getLocationOnScreen(location);
                // The screen rectangle of iv_music1 is the frame for all item points. A point on
                // the source image is scaled by width / option_img_w and height / option_img_h and
                // then offset by left and top.
                int left = location[0];
                int top = location[1];
                int width = getContentContainerView(LearnSimulationActivity.this).getWidth();
                int height = getContentContainerView(LearnSimulationActivity.this).getHeight();

                int i;
                for (i = 0; i < getResultList(LearnSimulationActivity.this).size(); ++i) {
                    ((ImageView) getResultList(LearnSimulationActivity.this).get(i)).setVisibility(View.GONE);
                }

                // INVISIBLE, not GONE, so the view keeps its space in the layout.
                getAnswerView8(LearnSimulationActivity.this).setVisibility(View.INVISIBLE);
                // The answer-order text is rebuilt from scratch on each run. With answers 2, 1 and
                // 3 it ends as 答案顺序：2,1,3, and checkDragAnswers later appends it to the verdict.
                setGradeText(LearnSimulationActivity.this, "答案顺序：");

                for (i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                    if (i < getKnockTimes(LearnSimulationActivity.this).size() - 1) {
                        setGradeText(LearnSimulationActivity.this, getGradeText(LearnSimulationActivity.this) + (String) getKnockTimes(LearnSimulationActivity.this).get(i) + ",");
                    } else {
                        setGradeText(LearnSimulationActivity.this, getGradeText(LearnSimulationActivity.this) + (String) getKnockTimes(LearnSimulationActivity.this).get(i));
                    }
                }

                for (i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                    if (i < getResultList(LearnSimulationActivity.this).size()) {
                        ((ImageView) getResultList(LearnSimulationActivity.this).get(i)).setVisibility(View.VISIBLE);
                    }

                    // Images are filled from the URL list only when that list holds at least one
                    // URL per answer. With fewer URLs, each result image keeps whatever it showed
                    // before.
                    if (getWrongList(LearnSimulationActivity.this).size() >= getKnockTimes(LearnSimulationActivity.this).size() && i < getWrongList(LearnSimulationActivity.this).size() && i < getResultList(LearnSimulationActivity.this).size()) {
                        Glide.with(MainApplication.instance).asBitmap().load((String) getWrongList(LearnSimulationActivity.this).get(i)).into((ImageView) getResultList(LearnSimulationActivity.this).get(i));
                    }

                    int[] tipLocation = new int[2];
                    if (i < getImageLayoutList(LearnSimulationActivity.this).size()) {
                        ((View) getImageLayoutList(LearnSimulationActivity.this).get(i)).getLocationOnScreen(tipLocation);
                        // Result image i goes to slot i's screen position, shifted right by the
                        // dp_20 value, after 10 ms. This happens once for each answer that has a
                        // slot, so answers after the fourth get no image.
                        int x = tipLocation[0] + DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_20));
                        int y = tipLocation[1];
                        int index = i;
                        LearnSimulationActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getResultList(LearnSimulationActivity.this).size()) {
                                    ViewHelper.setX((View) getResultList(LearnSimulationActivity.this).get(index), (float) x);
                                    ViewHelper.setY((View) getResultList(LearnSimulationActivity.this).get(index), (float) y);
                                }

                            }
                        }, 10L);
                    }
                }

                LearnSimulationActivity.this.dragPositions.clear();

                // Example: item 150-80 on a 300 × 200 source image that is shown at 600 × 400 px
                // with its corner at (20, 100) becomes (150·600/300 + 20, 80·400/200 + 100) =
                // (320, 260). A non-numeric part or a zero image size adds no point.
                for (i = 0; i < getTimeStamps(LearnSimulationActivity.this).size(); ++i) {
                    int sizeBefore = LearnSimulationActivity.this.dragPositions.size();
                    if (!TextUtils.isEmpty((CharSequence) getTimeStamps(LearnSimulationActivity.this).get(i))) {
                        String[] parts = ((String) getTimeStamps(LearnSimulationActivity.this).get(i)).split("-");
                        if (parts != null && parts.length > 1 && NumberChecker.isNumeric(parts[0]) && NumberChecker.isNumeric(parts[1])) {
                            int pointX = StringUtil.toInt(parts[0]);
                            int pointY = StringUtil.toInt(parts[1]);
                            int imageHeight = StringUtil.toInt((String) getAnswerMap(LearnSimulationActivity.this).get("option_img_h"));
                            int imageWidth = StringUtil.toInt((String) getAnswerMap(LearnSimulationActivity.this).get("option_img_w"));
                            if (imageWidth > 0 && imageHeight > 0) {
                                int scaledX = pointX * width / imageWidth;
                                int scaledY = pointY * height / imageHeight;
                                // These are absolute screen coordinates. A skipped entry leaves a
                                // null, so indexes still match the timestamp list.
                                Integer[] position = new Integer[]{scaledX + left, scaledY + top};
                                LearnSimulationActivity.this.dragPositions.add(position);
                            }
                        }
                    }
                    if (LearnSimulationActivity.this.dragPositions.size() == sizeBefore) {
                        LearnSimulationActivity.this.dragPositions.add(null);
                    }
                }

                // As in layoutRunnable, removing the listener stops later layouts of
                // ll_sort_content from posting this runnable again.
                getBottomLayout(LearnSimulationActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(LearnSimulationActivity.this.dragLayoutListener);
            } catch (Exception e) {
                ErrorLogger.log("runnableDragImage", e);
            }

        }
    };
    /**
     * Refreshes the 播放 label every 10 ms from mediaPlayer's position while it plays. It re-posts
     * itself whether or not audio is playing, so it keeps running until onPause removes it from
     * delayHandler.
     */
    public Runnable playTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MediaPlayer player = LearnSimulationActivity.this.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    setPlaybackPosition(LearnSimulationActivity.this, LearnSimulationActivity.this.mediaPlayer.getCurrentPosition());
                    // Integer division drops the fraction, so 83,450 ms is shown as 83 seconds.
                    String time = ClipboardUtil.formatTime((int) getPlaybackPosition(LearnSimulationActivity.this) / 1000);
                    getPlayTimeText(LearnSimulationActivity.this).setText("播放 " + time);
                }
            } catch (Exception e) {
                ErrorLogger.warn("runnablePlayTime", e);
            }

            // The re-post sits outside the try, so the ticker keeps running even if the player
            // throws, for example after it has been released.
            getPlayHandler(LearnSimulationActivity.this).postDelayed(this, 10L);
        }
    };
    /**
     * Shows the current examSeconds and then adds one, so the label reads 0 at onCreate and N
     * after N seconds. onPause does not remove it; only onDestroy does, so the clock keeps
     * counting while the screen is in the background.
     */
    public Runnable secondsRunnable = new Runnable() {
        @Override
        public void run() {
            getExamTimeText(LearnSimulationActivity.this).setText(ClipboardUtil.formatTime(getExamSeconds(LearnSimulationActivity.this)));
            setExamSeconds(LearnSimulationActivity.this, getExamSeconds(LearnSimulationActivity.this) + 1);
            LearnSimulationActivity.this.mainHandler.postDelayed(this, 1000L);
        }
    };
    /**
     * Once the track has ended, counts down once per second through 0 inclusive, then hides the view and
     * clicks the next button. A delay of 3 shows 3, 2, 1, 0, and the click follows on the fifth
     * tick. If the track-ended flag is cleared, it ends without re-posting and leaves the view as it is.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (isTrackEnded(LearnSimulationActivity.this)) {
                if (getPendingDelay(LearnSimulationActivity.this) >= 0) {
                    getCountdownView(LearnSimulationActivity.this).setVisibility(View.VISIBLE);
                    getCountdownView(LearnSimulationActivity.this).setText("" + getPendingDelay(LearnSimulationActivity.this));
                    setPendingDelay(LearnSimulationActivity.this, getPendingDelay(LearnSimulationActivity.this) - 1);
                    getMainHandler(LearnSimulationActivity.this).postDelayed(this, 1000L);
                } else {
                    getCountdownView(LearnSimulationActivity.this).setVisibility(View.GONE);
                    getNextButton(LearnSimulationActivity.this).performClick();
                }

            }
        }
    };
    /**
     * Background timer for a take. Its loop advances recordSeconds while a take runs. The inner
     * handler is created when the activity is constructed, so it is bound to the main looper, and
     * it ends the take on the main thread once the limit is reached.
     */
    public Runnable progressRunnable = new Runnable() {
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The loop can queue several 0 messages. Only the first one still finds
                        // SEGMENT_INDEX equal to STATE_PLAYING, because stopRecording below moves
                        // it to STATE_PAUSED.
                        if (LearnSimulationActivity.getPitchOffset() == LearnSimulationActivity.getSpeedFactor()) {
                            try {
                                // Like the stop branch of toggleRecording: the audio is stopped
                                // and prepared again at 0 so the next take starts from the
                                // beginning, the replay and share controls appear, and the chart
                                // is hidden and scrolled back.
                                LearnSimulationActivity.this.mediaPlayer.stop();
                                LearnSimulationActivity.this.mediaPlayer.prepare();
                                LearnSimulationActivity.this.mediaPlayer.seekTo(0);
                                getPlayTimeText(LearnSimulationActivity.this).setText("播放 " + ClipboardUtil.formatTime(0));
                                getReplayButton(LearnSimulationActivity.this).setVisibility(View.VISIBLE);
                                getShareIcon(LearnSimulationActivity.this).setVisibility(View.VISIBLE);
                                getVoiceImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.again_sing);
                                LearnSimulationActivity.this.stopRecording();
                                getIntonationView(LearnSimulationActivity.this).visible = false;
                                getWaveScroll(LearnSimulationActivity.this).smoothScrollTo(0, 0);
                                // A 1 ms animation moves the cursor straight to the dp_150 resting
                                // position, and currentX and currentY are set to match so the next
                                // move starts from there.
                                ObjectAnimator.ofFloat(getImageCursor(LearnSimulationActivity.this), "translationY", new float[]{getCurrentY(LearnSimulationActivity.this), (float) DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))}).setDuration(1L).start();
                                setCurrentX(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                setCurrentY(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            long totalSeconds = (long) getRecordSeconds();
                            long minutes = totalSeconds / 60L;
                            long seconds = totalSeconds % 60L;
                            String.valueOf(minutes);
                            String.valueOf(seconds);
                            // The measured take length becomes both the playback countdown and
                            // recordLength. button_play_voice copies recordLength back into
                            // playbackSecondsLeft when playback starts.
                            setPlaybackSecondsLeft((float) getRecordSeconds());
                            setRecordLength((float) getRecordSeconds());
                        }
                }

            }
        };

        @Override
        public void run() {
            // recordSeconds is reset here and then grows by timeScale/1000 after each sleep of
            // timeScale ms, so it tracks elapsed seconds. For example, a 100 ms step adds 0.1 each
            // time.
            setRecordSeconds(0.0F);

            while (LearnSimulationActivity.getPitchOffset() == LearnSimulationActivity.getSpeedFactor()) {
                // A maximum of 0 never counts as reached. Once the limit is reached, message 0 is
                // sent on every pass until the loop condition changes.
                if (getRecordSeconds() >= LearnSimulationActivity.getMaxProgress() && LearnSimulationActivity.getMaxProgress() != 0) {
                    this.handler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep((long) getTimeScale(LearnSimulationActivity.this));
                        setRecordSeconds((float) ((double) getRecordSeconds() + (double) getTimeScale(LearnSimulationActivity.this) / 1000.0D));
                        LearnSimulationActivity.getPitchOffset();
                        LearnSimulationActivity.getSpeedFactor();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };
    /**
     * While the player is playing, playbackSecondsLeft drops by 0.1 every 100 ms, i.e. it counts down in
     * seconds. Any exception, such as the player being released, ends the loop. The handler
     * ignores the messages it receives.
     */
    public Runnable playImageRunnable = new Runnable() {
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
            }
        };

        @Override
        public void run() {
            try {
                while (LearnSimulationActivity.this.mediaPlayer.isPlaying()) {
                    try {
                        Thread.sleep(100L);
                        setPlaybackSecondsLeft((float) ((double) getPlaybackSecondsLeft() - 0.1D));
                        this.handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.warn("playImageThread", e);
            }

        }
    };
    /**
     * Fires on every global layout of ll_drag_content while it is registered and posts
     * layoutRunnable 300 ms later, so the screen positions are read after that delay.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getToolLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.layoutRunnable, 300L);
        }
    };
    // Runs the sort question setup once its container has been laid out
    public ViewTreeObserver.OnGlobalLayoutListener dragLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getBottomLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.dragRunnable, 300L);
        }
    };

    public static long getPlaybackPosition(LearnSimulationActivity activity) {
        return activity.playbackPosition;
    }

    /**
     * Returns countdownText, the tv_time_down label that countdownRunnable shows, updates and
     * hides.
     */
    public static TextView getCountdownView(LearnSimulationActivity activity) {
        return activity.countdownText;
    }

    // The container the type-8 layout listener is registered on.
    public static LinearLayout getToolLayout(LearnSimulationActivity activity) {
        return activity.ll_drag_content;
    }

    // The container the type-11 layout listener is registered on.
    public static LinearLayout getBottomLayout(LearnSimulationActivity activity) {
        return activity.ll_sort_content;
    }

    public static View getAnswerView8(LearnSimulationActivity activity) {
        return activity.answerView8;
    }

    public static ImageView getShareIcon(LearnSimulationActivity activity) {
        return activity.shareIcon;
    }

    /**
     * Returns hintImage, the image_start_sing button. Its background switches between the
     * start_sing, stop_sing and again_sing drawables as takes start and end.
     */
    public static ImageView getVoiceImage(LearnSimulationActivity activity) {
        return activity.hintImage;
    }

    public static TextView getBeatMarksView(LearnSimulationActivity activity) {
        return activity.beatMarksView;
    }

    // The favourite label (text_collection); sub_title is the question's short title.
    public static TextView getDurationLabel(LearnSimulationActivity activity) {
        return activity.tv_melody_structure;
    }

    // The intonation chart's height in px.
    public static void setChartHeight(LearnSimulationActivity activity, int chartHeight) {
        activity.chartHeight = chartHeight;
    }

    public static double getChartHeight(LearnSimulationActivity activity) {
        return activity.chartHeight;
    }

    // The {frame, pitch} points recorded while singing.
    public static List getSungPitches(LearnSimulationActivity activity) {
        return activity.sungPitches;
    }

    /**
     * Must run after initViews, which assigns every view used here. Thirteen views send their
     * clicks to onClick, and the three drum pads get touch listeners that score each press against
     * the current question's knock times.
     */
    private void bindClickListeners() {

        bottomBar.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        checkButton8.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        backButton.setOnClickListener(this);
        buttonSing.setOnClickListener(this);
        hintImage.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        bottomBar2.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        // Type-7 pad. On a press, the audio position is compared with each knock not yet hit, and
        // the first one within 150 ms on either side is marked 1 and counted as right. A press
        // that matches none counts as wrong. Example: knock 2.5 gives the window 2350 to 2650 ms;
        // a press at 2600 hits it, and a second press at 2620 finds it already hit, so it counts
        // as wrong unless another window covers it.
        drumPadLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        // mediaPlayer must exist here. showQuestion creates it for each question
                        // type that shows a pad.
                        setPlaybackPosition(LearnSimulationActivity.this, mediaPlayer.getCurrentPosition());
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getQuestionSorts(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getQuestionSorts(LearnSimulationActivity.this).size()) {
                                    // The bean's knock list must be set, because its size is read
                                    // before the later null check. showQuestion and
                                    // loadQuestionDetail both give it one zero per answer.
                                    if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                double time = StringUtil.parseDouble((String) getKnockTimes(LearnSimulationActivity.this).get(i)) * 1000.0;
                                                // a hit counts when it lands within 150 ms of the expected knock time
                                                if (getPlaybackPosition(LearnSimulationActivity.this) >= (time - 150) && getPlaybackPosition(LearnSimulationActivity.this) < (time + 150)) {//敲正确
                                                    if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                        ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                    }

                                                    setCorrectBeats(LearnSimulationActivity.this, getCorrectBeats(LearnSimulationActivity.this) + 1);
                                                    if (!TextUtils.isEmpty(getBeatMarks(LearnSimulationActivity.this))) {
                                                        setBeatMarks(LearnSimulationActivity.this, getBeatMarks(LearnSimulationActivity.this) + ",对");
                                                    } else {
                                                        setBeatMarks(LearnSimulationActivity.this, getBeatMarks(LearnSimulationActivity.this) + "对");
                                                    }
                                                    setBeatScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                    getBeatMarksView(LearnSimulationActivity.this).setText(getBeatMarks(LearnSimulationActivity.this));
                                                    getBeatScoreView(LearnSimulationActivity.this).setText(getBeatScoreText(LearnSimulationActivity.this));
                                                    // Returning at once ends the press at its first hit,
                                                    // so one press never marks two knocks.
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when no open knock window matched, which includes presses made
                        // before the question's data has loaded.
                        setWrongBeats(LearnSimulationActivity.this, getWrongBeats(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getBeatMarks(LearnSimulationActivity.this))) {
                            setBeatMarks(LearnSimulationActivity.this, getBeatMarks(LearnSimulationActivity.this) + ",错");
                        } else {
                            setBeatMarks(LearnSimulationActivity.this, getBeatMarks(LearnSimulationActivity.this) + "错");
                        }
                        setBeatScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getBeatMarksView(LearnSimulationActivity.this).setText(getBeatMarks(LearnSimulationActivity.this));
                        getBeatScoreView(LearnSimulationActivity.this).setText(getBeatScoreText(LearnSimulationActivity.this));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.drum_up);
                        break;
                }
                // Returning true consumes the press, which lets the pad also receive the matching
                // ACTION_UP that restores its drawable.
                return true;
            }
        });

        // Left pad for type 12. Entries read time-side, so 3.0-1 expects the left pad between 2850
        // and 3150 ms. A left press in a window whose entry has side 2 counts as wrong, and so
        // does a press outside every open window.
        binding.imageExam12Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        setPlaybackPosition(LearnSimulationActivity.this, mediaPlayer.getCurrentPosition());
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getQuestionSorts(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getQuestionSorts(LearnSimulationActivity.this).size()) {
                                    if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                // entries read "time-side"; side 1 belongs to the left pad
                                                String[] lc = ((String) getKnockTimes(LearnSimulationActivity.this).get(i)).split("-");
                                                // Only the part before the dash is the time. An
                                                // entry with no side part can never be matched by
                                                // either pad.
                                                double time = StringUtil.parseDouble(lc[0]) * 1000.0;
                                                if (getPlaybackPosition(LearnSimulationActivity.this) >= (time - 150) && getPlaybackPosition(LearnSimulationActivity.this) < (time + 150)) {
                                                    if (lc.length > 1 && "1".equals(lc[1].trim())) {//敲打正确
                                                        if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                            ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                        }

                                                        setTwoPadCorrectBeats(LearnSimulationActivity.this, getTwoPadCorrectBeats(LearnSimulationActivity.this) + 1);
                                                        if (!TextUtils.isEmpty(getTwoPadMarks(LearnSimulationActivity.this))) {
                                                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + ",对");
                                                        } else {
                                                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + "对");
                                                        }
                                                        setTwoPadScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getTwoPadCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getTwoPadWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                        getBinding(LearnSimulationActivity.this).textResult12A.setText(getTwoPadMarks(LearnSimulationActivity.this));
                                                        getBinding(LearnSimulationActivity.this).textResult12B.setText(getTwoPadScoreText(LearnSimulationActivity.this));
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        setTwoPadWrongBeats(LearnSimulationActivity.this, getTwoPadWrongBeats(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getTwoPadMarks(LearnSimulationActivity.this))) {
                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + ",错");
                        } else {
                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + "错");
                        }
                        setTwoPadScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getTwoPadCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getTwoPadWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getBinding(LearnSimulationActivity.this).textResult12A.setText(getTwoPadMarks(LearnSimulationActivity.this));
                        getBinding(LearnSimulationActivity.this).textResult12B.setText(getTwoPadScoreText(LearnSimulationActivity.this));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.drum_up);
                        break;
                }
                return true;
            }
        });
        // Right pad: the same test with side 2. Both pads share one knock list and the two-pad
        // counters, so a knock hit from either side is not counted again.
        binding.imageExam12Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        setPlaybackPosition(LearnSimulationActivity.this, mediaPlayer.getCurrentPosition());
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getQuestionSorts(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getQuestionSorts(LearnSimulationActivity.this).size()) {
                                    if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                // side 2 belongs to the right pad
                                                String[] rc = ((String) getKnockTimes(LearnSimulationActivity.this).get(i)).split("-");
                                                double time = StringUtil.parseDouble(rc[0]) * 1000.0;
                                                if (getPlaybackPosition(LearnSimulationActivity.this) >= (time - 150) && getPlaybackPosition(LearnSimulationActivity.this) < (time + 150)) {
                                                    if (rc.length > 1 && "2".equals(rc[1].trim())) {//敲打正确
                                                        if (((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                            ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                        }

                                                        setTwoPadCorrectBeats(LearnSimulationActivity.this, getTwoPadCorrectBeats(LearnSimulationActivity.this) + 1);
                                                        if (!TextUtils.isEmpty(getTwoPadMarks(LearnSimulationActivity.this))) {
                                                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + ",对");
                                                        } else {
                                                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + "对");
                                                        }
                                                        setTwoPadScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getTwoPadCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getTwoPadWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                        getBinding(LearnSimulationActivity.this).textResult12A.setText(getTwoPadMarks(LearnSimulationActivity.this));
                                                        getBinding(LearnSimulationActivity.this).textResult12B.setText(getTwoPadScoreText(LearnSimulationActivity.this));
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        setTwoPadWrongBeats(LearnSimulationActivity.this, getTwoPadWrongBeats(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getTwoPadMarks(LearnSimulationActivity.this))) {
                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + ",错");
                        } else {
                            setTwoPadMarks(LearnSimulationActivity.this, getTwoPadMarks(LearnSimulationActivity.this) + "错");
                        }
                        setTwoPadScoreText(LearnSimulationActivity.this, "我的成绩：打对" + getTwoPadCorrectBeats(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getTwoPadWrongBeats(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getBinding(LearnSimulationActivity.this).textResult12A.setText(getTwoPadMarks(LearnSimulationActivity.this));
                        getBinding(LearnSimulationActivity.this).textResult12B.setText(getTwoPadScoreText(LearnSimulationActivity.this));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.drum_up);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns midiNotes, the parsed Float[]{start, end, note} triples.
     */
    public static List getPitchSegments(LearnSimulationActivity activity) {
        return activity.midiNotes;
    }

    /**
     * Returns images, the four type-11 result images.
     */
    public static List getResultList(LearnSimulationActivity activity) {

        return activity.images;
    }

    /**
     * Returns dragAnswerData, the type-11 image URLs in item order.
     */
    public static List getWrongList(LearnSimulationActivity activity) {

        return activity.dragAnswerData;
    }

    /**
     * Returns dragBarLineList, the eight type-8 markers.
     */
    public static List getRightList(LearnSimulationActivity activity) {

        return activity.dragBarLineList;
    }

    public static void setNoteRange(LearnSimulationActivity activity, float noteRange) {

        activity.noteRange = noteRange;
    }

    /**
     * Returns hashMaps, the map of the question on screen, which each showQuestion replaces.
     */
    public static HashMap getAnswerMap(LearnSimulationActivity activity) {

        return activity.hashMaps;
    }

    /**
     * Returns dragAnswerIndex, the x-y item strings that are scaled into drop targets.
     */
    public static List getTimeStamps(LearnSimulationActivity activity) {

        return activity.dragAnswerIndex;
    }

    public static void setPlaybackPosition(LearnSimulationActivity activity, long playbackPosition) {

        activity.playbackPosition = playbackPosition;
    }

    /**
     * Returns answerList, the current question's answers, which the drum pads read as knock times.
     */
    public static List getKnockTimes(LearnSimulationActivity activity) {

        return activity.answerList;
    }

    /**
     * Returns answerViewList, the eight type-8 answer spots.
     */
    public static List getMarkerViews(LearnSimulationActivity activity) {

        return activity.answerViewList;
    }

    public static DecimalFormat getDecimalFormat(LearnSimulationActivity activity) {
        return activity.scoreFormat;
    }

    public static void setValueScale(LearnSimulationActivity activity, double valueScale) {
        activity.valueScale = valueScale;
    }

    public static double getValueScale(LearnSimulationActivity activity) {
        return activity.valueScale;
    }

    public static void setTimeScale(LearnSimulationActivity activity, double timeScale) {
        activity.timeScale = timeScale;
    }

    public static double getTimeScale(LearnSimulationActivity activity) {
        return activity.timeScale;
    }

    public static void setExamPaperBeans(LearnSimulationActivity activity, List examPaperBeans) {
        activity.examPaperBeans = examPaperBeans;
    }

    public static List getExamPaperBeans(LearnSimulationActivity activity) {
        return activity.examPaperBeans;
    }

    public static void setExamSeconds(LearnSimulationActivity activity, int examSeconds) {
        activity.examSeconds = examSeconds;
    }

    public static int getExamSeconds(LearnSimulationActivity activity) {
        return activity.examSeconds;
    }

    public static void setHitCount(LearnSimulationActivity activity, int hitCount) {
        activity.hitCount = hitCount;
    }

    public static String getExamId(LearnSimulationActivity activity) {
        return activity.examId;
    }

    public static void setLatencyOffset(LearnSimulationActivity activity, double latencyOffset) {
        activity.latencyOffset = latencyOffset;
    }

    /**
     * Returns delayHandler, which runs playTimeRunnable.
     */
    public static Handler getPlayHandler(LearnSimulationActivity activity) {
        return activity.delayHandler;
    }

    public static void setTrackEnded(LearnSimulationActivity activity, boolean trackEnded) {
        activity.trackEnded = trackEnded;
    }

    /**
     * Returns mainHandler2, not mainHandler: countdownRunnable runs on this handler, and
     * scheduleNextQuestion, onPause and the next button add or remove it here.
     */
    public static Handler getMainHandler(LearnSimulationActivity activity) {
        return activity.mainHandler2;
    }

    public static void setCurrentX(LearnSimulationActivity activity, int currentX) {
        activity.currentX = currentX;
    }

    public static HorizontalScrollView getWaveScroll(LearnSimulationActivity activity) {
        return activity.hScroll;
    }

    public static void setCurrentY(LearnSimulationActivity activity, int currentY) {
        activity.currentY = currentY;
    }

    public static ImageView getAnswerIcon(LearnSimulationActivity activity) {
        return activity.answerIcon;
    }

    public static void setCurrentIndex(LearnSimulationActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
    }

    public static ImageView getImageCursor(LearnSimulationActivity activity) {
        return activity.imageCursor;
    }

    public static void setGradeText(LearnSimulationActivity activity, String gradeText) {
        activity.gradeText = gradeText;
    }

    public static ImageView getFavoriteImage(LearnSimulationActivity activity) {
        return activity.favoriteImage;
    }

    public static void setTwoPadMarks(LearnSimulationActivity activity, String twoPadMarks) {
        activity.twoPadMarks = twoPadMarks;
    }

    /**
     * Returns iv_music1, the question image whose screen rectangle is the coordinate frame for
     * both drag types.
     */
    public static ImageView getContentContainerView(LearnSimulationActivity activity) {
        return activity.iv_music1;
    }

    public static void setTwoPadScoreText(LearnSimulationActivity activity, String twoPadScoreText) {
        activity.twoPadScoreText = twoPadScoreText;
    }

    /**
     * Returns parentActivity, which onCreate sets to this activity.
     */
    public static LearnSimulationActivity getActivityRef(LearnSimulationActivity activity) {
        return activity.parentActivity;
    }

    public static void setTwoPadCorrectBeats(LearnSimulationActivity activity, int twoPadCorrectBeats) {
        activity.twoPadCorrectBeats = twoPadCorrectBeats;
    }

    public static IntonationView getIntonationView(LearnSimulationActivity activity) {
        return activity.intonationView;
    }

    public static void setTwoPadWrongBeats(LearnSimulationActivity activity, int twoPadWrongBeats) {
        activity.twoPadWrongBeats = twoPadWrongBeats;
    }

    public static double getLatencyOffset(LearnSimulationActivity activity) {
        return activity.latencyOffset;
    }

    public static void setBeatMarks(LearnSimulationActivity activity, String beatMarks) {
        activity.beatMarks = beatMarks;
    }

    public static boolean isTrackEnded(LearnSimulationActivity activity) {
        return activity.trackEnded;
    }

    public static void setBeatScoreText(LearnSimulationActivity activity, String beatScoreText) {
        activity.beatScoreText = beatScoreText;
    }

    public static int getCurrentY(LearnSimulationActivity activity) {
        return activity.currentY;
    }

    public static void setCorrectBeats(LearnSimulationActivity activity, int correctBeats) {
        activity.correctBeats = correctBeats;
    }

    public static LinearLayout getBottomBar2(LearnSimulationActivity activity) {
        return activity.bottomBar2;
    }

    public static void setWrongBeats(LearnSimulationActivity activity, int wrongBeats) {
        activity.wrongBeats = wrongBeats;
    }

    public static ImageView getBackImage(LearnSimulationActivity activity) {
        return activity.iv_music1_back;
    }

    public static void setPendingDelay(LearnSimulationActivity activity, int pendingDelay) {
        activity.pendingDelay = pendingDelay;
    }

    public static RelativeLayout getHeaderLayout(LearnSimulationActivity activity) {
        return activity.headerLayout;
    }

    /**
     * Called from ExamWebViewClient.onPageFinished, so each loaded question page gets its images
     * fitted.
     */
    public static void onWebPageFinished(LearnSimulationActivity activity, WebView webView) {
        activity.fitImagesInWebView(webView);
    }

    public static List getImageLayoutList(LearnSimulationActivity activity) {
        return activity.imageLayoutList;
    }

    public static void updateProgress(LearnSimulationActivity activity, int index) {
        activity.updatePageButtons(index);
    }

    /**
     * Returns checkBoxLists, whose first row anchors the type-8 markers.
     */
    public static List getWordList(LearnSimulationActivity activity) {
        return activity.checkBoxLists;
    }

    public static void requestQuestionData(LearnSimulationActivity activity, int index) {
        activity.loadQuestionDetail(index);
    }

    /**
     * Reads MAX_PROGRESS, which is 100: the take length in seconds at which progressRunnable ends
     * a take. The lower-case maxProgress field is a different field.
     */
    public static int getMaxProgress() {
        return MAX_PROGRESS;
    }

    public static PopupWindow getSortPopupWindow(LearnSimulationActivity activity) {
        return activity.popupWindow2;
    }

    /**
     * Returns SEGMENT_INDEX, the recording state. Comparing it with getSpeedFactor() is the test
     * for a take in progress.
     */
    public static int getPitchOffset() {
        return SEGMENT_INDEX;
    }

    public static int getCurrentIndex(LearnSimulationActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Returns STATE_PLAYING, the recording-state value that means a take is in progress.
     */
    public static int getSpeedFactor() {
        return STATE_PLAYING;
    }

    public static String getGradeText(LearnSimulationActivity activity) {
        return activity.gradeText;
    }

    /**
     * Reads the static recordPlaying, which setRecordPlaying writes.
     */
    public static boolean isRecordPlaying() {
        return recordPlaying;
    }

    public static String getTwoPadMarks(LearnSimulationActivity activity) {
        return activity.twoPadMarks;
    }

    /**
     * Returns the static recordSeconds, which setRecordSeconds writes.
     */
    public static float getRecordSeconds() {
        return recordSeconds;
    }

    public static String getTwoPadScoreText(LearnSimulationActivity activity) {
        return activity.twoPadScoreText;
    }

    /**
     * Returns the static playbackSecondsLeft, which setPlaybackSecondsLeft writes.
     */
    public static float getPlaybackSecondsLeft() {
        return playbackSecondsLeft;
    }

    public static int getTwoPadCorrectBeats(LearnSimulationActivity activity) {
        return activity.twoPadCorrectBeats;
    }

    /**
     * Writes the static recordLength. The new value is seen by every instance.
     */
    public static void setRecordLength(float seconds) {
        recordLength = seconds;
    }

    public static int getTwoPadWrongBeats(LearnSimulationActivity activity) {
        return activity.twoPadWrongBeats;
    }

    /**
     * Writes the static recordPlaying, which isRecordPlaying reads.
     */
    public static void setRecordPlaying(boolean playing) {
        recordPlaying = playing;
    }

    // The type-7 marks ("对,错,…"); the audioPath field holds the "user_id" extra.
    public static String getBeatMarks(LearnSimulationActivity activity) {
        return activity.beatMarks;
    }

    /**
     * Writes the static recordSeconds. The value outlives this activity instance.
     */
    public static void setRecordSeconds(float seconds) {
        recordSeconds = seconds;
    }

    public static String getBeatScoreText(LearnSimulationActivity activity) {
        return activity.beatScoreText;
    }

    /**
     * Writes the static playbackSecondsLeft. The value outlives this activity instance.
     */
    public static void setPlaybackSecondsLeft(float seconds) {
        playbackSecondsLeft = seconds;
    }

    public static int getCorrectBeats(LearnSimulationActivity activity) {
        return activity.correctBeats;
    }

    // Sends the file to a WeChat chat session (scene 0).
    public static void shareAudioToWeixin(IWXAPI api, String filePath, String title) {
        WXFileObject fileObject = new WXFileObject();
        // The whole file is read into memory as the payload. If reading fails, readFileBytes
        // returns null while the path is still set on the object.
        fileObject.fileData = readFileBytes(filePath);
        fileObject.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        // The thumbnail is image_logo decoded to a square of the dp_30 size.
        msg.setThumbImage(ImageUtils.decodeResource(R.drawable.image_logo, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30)), DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30))));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    public static int getWrongBeats(LearnSimulationActivity activity) {
        return activity.wrongBeats;
    }

    public static List getQuestionList(LearnSimulationActivity activity) {
        return activity.questionList;
    }

    public static ArrayList getQuestionSorts(LearnSimulationActivity activity) {
        return activity.questionSorts;
    }

    public static TextView getExamTimeText(LearnSimulationActivity activity) {
        return activity.examTimeText;
    }

    public static TextView getExamTitleText(LearnSimulationActivity activity) {
        return activity.examTitleText;
    }

    public static float getNoteRange(LearnSimulationActivity activity) {
        return activity.noteRange;
    }

    public static TextView getResultText(LearnSimulationActivity activity) {
        return activity.resultText;
    }

    /**
     * Returns animDuration, which serves as a 10 ms latency when latencyOffset is computed.
     */
    public static int getLatencyMs(LearnSimulationActivity activity) {
        return activity.animDuration;
    }

    public static TextView getAccuracyLabel(LearnSimulationActivity activity) {
        return activity.accuracyLabel;
    }

    // A page around an HTML fragment of the question data; a missing fragment gives an empty page.
    private String wrapHtml(Object html) {
        return "<html><head></head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    // Scales every image in the loaded page down to the width of the WebView.
    private void fitImagesInWebView(WebView webView) {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    public static IWXAPI getWxApi(LearnSimulationActivity activity) {
        return activity.wxApi;
    }

    public static TextView getBeatScoreView(LearnSimulationActivity activity) {
        return activity.beatScoreView;
    }

    public static ActivityLearnSimulationBinding getBinding(LearnSimulationActivity activity) {
        return activity.binding;
    }

    // The play-time label (text_play_time); the timeText field is the page title.
    public static TextView getPlayTimeText(LearnSimulationActivity activity) {
        return activity.playTimeText;
    }

    /**
     * WebView client shared by the three question WebViews. After each page loads it scales the
     * page's images to the view width, and it loads every followed link in the same view,
     * returning true so the link is not handed elsewhere.
     */
    public class ExamWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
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
        // Must run after setContentView, since every lookup below searches the inflated layout;
        // onCreate keeps that order.
        examTimeText = findViewById(R.id.text_exam_time);
        examTitleWebView = findViewById(R.id.webview_exam_title);
        contentWebView = findViewById(R.id.webview_questionselect);
        commentWeb = findViewById(R.id.webview_questiondescribe);
        favoriteImage = findViewById(R.id.image_collection);
        tv_melody_structure = findViewById(R.id.text_collection);
        bottomPanel = findViewById(R.id.ll_collection);
        countdownText = findViewById(R.id.tv_time_down);
        accuracyLabel = findViewById(R.id.tvSingTitle);
        // fore_out is the answer area for every type except 9; showQuestion swaps it with
        // ll_original.
        fore_out = findViewById(R.id.lyLearn);
        answerIcon = findViewById(R.id.ivQuestionType);
        bottomBar = findViewById(R.id.rl_left_arrow);
        timeText = findViewById(R.id.tv_title);
        sub_title = findViewById(R.id.tv_exam_title);
        iv_music1 = findViewById(R.id.ll_exam_image);
        ll_drag = findViewById(R.id.ll_exam_8);
        ll_drag_content = findViewById(R.id.ll_exam_line);
        drumPadLeft = findViewById(R.id.image_exam_7);
        ll_options = findViewById(R.id.ll_select);
        statusText = findViewById(R.id.text_times);
        beatMarksView = findViewById(R.id.text_result_7_a);
        beatScoreView = findViewById(R.id.text_result_7_b);
        ll_exam_7 = findViewById(R.id.ll_exam_7);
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
        ll_sort = findViewById(R.id.ll_exam_11);
        ll_sort_content = findViewById(R.id.ll_exam_11_image);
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
        ll_original = findViewById(R.id.ll_sing_along_with);
        hintImage = findViewById(R.id.image_start_sing);
        replayButton = findViewById(R.id.button_play_voice);
        imageCursor = findViewById(R.id.image_point_voice);
        hScroll = findViewById(R.id.horizontalscrollview);
        intonationView = findViewById(R.id.intonationViewGroup);
        iv_music1_back = findViewById(R.id.image_sing_option);
        shareIcon = findViewById(R.id.image_folder);
        bottomBar2 = findViewById(R.id.ll_question_order);
        submitButton = findViewById(R.id.btn_post);
        question_type = findViewById(R.id.tv_exam_type);
        // ll_options_5 and ll_options are both bound to R.id.ll_select, so the two names refer to
        // one view and the last visibility set on either one wins.
        ll_options_5 = findViewById(R.id.ll_select);

        //获取上一页面数据
        defaultQuestion = getIntent().getStringExtra("knows");

        audioPath = getIntent().getStringExtra("user_id");

        imagePath = getIntent().getStringExtra("login_status");

        // answerText carries the sectionid extra. The favourite requests send it as the subject
        // id.
        answerText = getIntent().getStringExtra("sectionid");

        hintText = getIntent().getStringExtra("knowsid");

        //题库id
        examId = getIntent().getStringExtra("examid");

        currentNoteText = getIntent().getStringExtra("title");

        sectionName = getIntent().getStringExtra("section");
        // lastAnswer takes the questionType extra, and sectionName the section extra; both are
        // only shown in the header below.
        lastAnswer = getIntent().getStringExtra("questionType");

        timeText.setText(currentNoteText);
        binding.tvSectionName.setText(sectionName);
        binding.tvTypeName.setText(lastAnswer);

        //region webView
        WebSettings webSettings = examTitleWebView.getSettings();
        // The title and option WebViews get the same settings: no saved passwords or form data,
        // DOM storage on, JavaScript on (which fitImagesInWebView needs), narrow columns, overview
        // mode and no cache.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true); //摘自安卓api——如果当前页面的缩放级别小于100%，则使用WebView加载整个页面的时候要放大适配屏幕的宽度(顾名思义就是设置WebView是放大还是缩小模式)，通常用于缩小模式。这里设置为true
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
        // The description WebView only turns on JavaScript, which fitImagesInWebView needs, and
        // keeps its other default settings.
        commentWeb.getSettings().setJavaScriptEnabled(true);
        commentWeb.setWebViewClient(new ExamWebViewClient());
        //endregion

        checkBoxLists.add(answerRowE);

        // List order is index order: marker i in dragBarLineList, spot i in answerViewList, slot i
        // in imageLayoutList and image i in images. The placement and checking code all depend on
        // this order.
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
        images.add(dragBarImage1);
        images.add(dragBarImage2);
        images.add(dragBarImage3);
        images.add(dragBarImage4);

        //显示xml中的recycle控件
        binding.recyclerViewSelection.setLayoutManager(new GridLayoutManager(parentActivity, 1));
        // Created with parentActivity, which onCreate assigns before it calls initViews.
        // questionItems starts empty, and showQuestion later passes the question's items through
        // updateItems.
        optionAdapter = new QuestionWebAdapter(parentActivity, questionItems);
        binding.recyclerViewSelection.setAdapter(optionAdapter);
    }

    public static SizedDialog bottomDialogOf(LearnSimulationActivity activity) {
        return activity.bottomDialog;
    }

    public static TextView getRecordDurationView(LearnSimulationActivity activity) {
        return activity.answerLabel;
    }

    /**
     * 读取文件的全部字节，失败时返回null
     */
    public static byte[] readFileBytes(String path) {
        // Copies one byte per read call into a growing buffer, so the whole file ends up in
        // memory. Any exception is printed and gives null, which shareAudioToWeixin then sets as
        // the payload.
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

    public static Button getNextButton(LearnSimulationActivity activity) {
        return activity.backButton2;
    }

    public static int getPendingDelay(LearnSimulationActivity activity) {
        return activity.pendingDelay;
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
    public final void updatePageButtons(int index) {
        // Clickable buttons are orange #F83E06 and disabled ones are grey #C0C0C0. With five
        // questions, index 0 disables only the previous button, index 4 disables only the next
        // button, and indexes 1 to 3 enable both. With zero or one question, both stay disabled.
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
        // A null context shows nothing.
        if (context != null) {
            // Any earlier popup is dismissed first, so only one question grid is open at a time.
            PopupWindow oldPopup = this.popupWindow2;
            if (oldPopup != null) {
                oldPopup.dismiss();
            }
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_question_sort, null, true);
            // The height is later replaced by the full screen height.
            this.popupWindow2 = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow2.setContentView(view);
            SQLFlowLayout flowLayout = view.findViewById(R.id.flowlayout_question_sort);
            Button sureButton = view.findViewById(R.id.btn_sure);
            ImageView closeImage = view.findViewById(R.id.ivClose);
            flowLayout.horizontalSpacing = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_16));
            flowLayout.verticalSpacing = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_23));
            flowLayout.setDefaultDisplayMode(1);
            flowLayout.removeAllViews();
            // One square of the dp_35 size per question, labelled with its sortNum; answered
            // questions use the selected drawable. Tapping a square jumps to that question: it is
            // shown at once if its detail is loaded, otherwise it is requested. The tap also
            // closes the popup.
            for (int i = 0; i < questionSorts.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)));
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setLayoutParams(params);
                TextView sortText = new TextView(parentActivity);
                sortText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35))));
                if (((QuestionSortBean) questionSorts.get(i)).isAnswered()) {
                    sortText.setBackgroundResource(R.drawable.question_sort_selected);
                    sortText.setTextColor(Color.parseColor("#666666"));
                } else {
                    sortText.setBackgroundResource(R.drawable.question_sort_not_select);
                    sortText.setTextColor(Color.parseColor("#666666"));
                }
                sortText.setText("" + ((QuestionSortBean) questionSorts.get(i)).getSortNum());
                sortText.setGravity(Gravity.CENTER);
                final int position = i;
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
            // The height becomes the full screen height before the popup is shown. Outside touches
            // do not close it and it does not take focus; the sure button, the close image and the
            // squares each dismiss it.
            this.popupWindow2.setHeight(ScreenUtils.getScreenHeight(parentActivity));
            this.popupWindow2.setOutsideTouchable(false);
            this.popupWindow2.setFocusable(false);
            // update() pushes the settings changed above onto the window now showing.
            this.popupWindow2.showAtLocation(view, Gravity.CENTER, 0, 0);
            this.popupWindow2.update();
        }
    }

    // Counts answers whose image was dropped on the target matching its expected position.
    public void checkDragAnswers() {
        // Items are treated as boxes of the dp_105 by dp_35 size. An image counts as on a target
        // when its centre is closer than the dp_5 distance to the target on both axes.
        int itemWidth = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_105));
        int itemHeight = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35));
        int correctDragCount = 0;
        // For each answer i, its drag flag is first reset to 0, and then the first image whose
        // centre is near target i decides the result: the answer is right only when answer i
        // equals that image's number, j + 1. Example: answer 3 at target (320, 260) is right if
        // images[2], at 210 × 70 px, has its corner at (215, 225).
        for (int i = 0; i < answerList.size(); i++) {
            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(i, 0);
            }
            // A null or missing target leaves the answer counted as wrong.
            if (dragPositions != null && i < dragPositions.size() && dragPositions.get(i) != null) {
                // Reads target i directly; an answer with no target point stays unmarked.
                Integer[] position = (Integer[]) dragPositions.get(i);
                int posX = position[0];
                int posY = position[1];

                for (int j = 0; j < answerList.size() && j < images.size(); j++) {
                    int[] location = new int[2];
                    ((ImageView) images.get(j)).getLocationOnScreen(location);
                    int currentX = location[0];
                    int currentY = location[1];
                    int xDiff = Math.abs(currentX + itemWidth / 2 - posX);
                    int yDiff = Math.abs(currentY + itemHeight / 2 - posY);
                    if (xDiff < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))
                            && yDiff < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))) {
                        if (StringUtil.toInt((String) answerList.get(i)) == j + 1) {
                            correctDragCount++;
                            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(i, 1);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // An empty answer list gives 0 == 0, so the verdict is 【正确】.
        if (correctDragCount == answerList.size()) {
            resultText.setText("【正确】 " + gradeText);
        } else {
            resultText.setText("【错误】 " + gradeText);
        }
    }

    // Maps answer coordinates from the source image size onto the displayed image.
    public void refreshAnswers() {
        // Works in three passes: it places the answer spots on their scaled points, rebuilds the
        // drop targets, and then colours each spot by whether a marker lies within the dp_5
        // distance of it. Any exception, such as a list shorter than the answers, is logged as
        // refreshAnswer8 and stops the remaining work.
        try {
            int[] imageLocation = new int[2];
            iv_music1.getLocationOnScreen(imageLocation);
            int imageX = imageLocation[0];
            int imageY = imageLocation[1];
            int imageWidth = iv_music1.getWidth();
            int imageHeight = iv_music1.getHeight();
            int dotWidth = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10));
            int dotHeight = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_14));
            answerCoords.clear();

            for (int i = 0; i < answerList.size(); i++) {
                if (i >= answerViewList.size()) {
                    break;
                }

                // An answer without a dash, or a zero image size, adds no point, and answerCoords
                // then holds fewer entries than there are answers.
                String[] coords = ((String) answerList.get(i)).split("-");
                if (coords != null && coords.length > 1) {
                    int x = StringUtil.toInt(coords[0]);
                    int y = StringUtil.toInt(coords[1]);

                    int imgHeight = StringUtil.toInt((String) hashMaps.get("option_img_h"));
                    int imgWidth = StringUtil.toInt((String) hashMaps.get("option_img_w"));

                    if (imgHeight > 0 && imgWidth > 0) {
                        int scaledX = x * imageWidth / imgWidth;
                        int scaledY = y * imageHeight / imgHeight;
                        int finalX = imageX + scaledX;
                        int finalY = imageY + scaledY;
                        final int index = i;
                        // After 10 ms, the spot is centred on the point by subtracting half of the
                        // dp_10 × dp_14 dot size.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getMarkerViews(LearnSimulationActivity.this).size()) {
                                    ((View) getMarkerViews(LearnSimulationActivity.this).get(index))
                                            .setX(finalX - dotWidth / 2);
                                    ((View) getMarkerViews(LearnSimulationActivity.this).get(index))
                                            .setY(finalY - dotHeight / 2);
                                }
                            }
                        }, 10);
                        Integer[] coordinate = new Integer[]{finalX, finalY};
                        answerCoords.add(coordinate);
                    }
                }
            }

            // Drop targets are rebuilt from dragAnswerIndex. Both parts of a label must be numeric,
            // or that label adds no target.
            dragPositions.clear();
            for (int i = 0; i < dragAnswerIndex.size(); i++) {
                String[] labels = ((String) dragAnswerIndex.get(i)).split("-");
                if (labels != null && labels.length > 1 && NumberChecker.isNumeric(labels[0]) && NumberChecker.isNumeric(labels[1])) {
                    int x = StringUtil.toInt(labels[0]);
                    int y = StringUtil.toInt(labels[1]);

                    int imgHeight = StringUtil.toInt((String) hashMaps.get("option_img_h"));
                    int imgWidth = StringUtil.toInt((String) hashMaps.get("option_img_w"));

                    if (imgWidth > 0 && imgHeight > 0) {
                        int scaledX = x * imageWidth / imgWidth;
                        int scaledY = y * imageHeight / imgHeight;
                        Integer[] position = new Integer[]{scaledX + imageX, scaledY + imageY};
                        dragPositions.add(position);
                    }
                }
            }
            int boxSize = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));

            // Marker centres use the dp_30 box size. For answer j, each marker k below the answer
            // count is checked; at the first marker that is close, the spot turns green and the
            // flag becomes 1. If no marker is close, the spot stays red.
            for (int j = 0; j < answerList.size(); j++) {
                if (j >= dragBarLineList.size()) {
                    break;
                }
                if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                    ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(j, 0);
                }
                if (answerCoords != null && answerCoords.size() > 0) {
                    // Point j is read directly, so a point must exist for each answer reached
                    // here. A shorter answerCoords throws into the catch below.
                    Integer[] position = (Integer[]) answerCoords.get(j);
                    int targetX = position[0];
                    int targetY = position[1];

                    for (int k = 0; k < answerList.size(); k++) {
                        if (k >= dragBarLineList.size()) {
                            break;
                        }

                        int[] viewLocation = new int[2];
                        ((View) dragBarLineList.get(k)).getLocationOnScreen(viewLocation);
                        int viewX = viewLocation[0];
                        int viewY = viewLocation[1];
                        int distanceX = Math.abs(viewX + boxSize / 2 - targetX);
                        int distanceY = Math.abs(viewY + boxSize / 2 - targetY);
                        if (distanceX < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))
                                && distanceY < DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5))) {
                            ((View) answerViewList.get(j)).setBackgroundColor(Color.parseColor("#cce6cc"));
                            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(j, 1);
                            }
                            break;
                        } else {
                            ((View) answerViewList.get(j)).setBackgroundColor(Color.parseColor("#ffced0"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("refreshAnswer8", e);
        }
    }

    /**
     * Asks the server to favourite the current question, identified by its questionid, with the
     * sectionid extra as subject, source type 1 and the exam id. On code 1, the icon and label
     * switch to 已收藏 and isFavour becomes 1 in the question's map, so the next tap on ll_collection
     * calls removeFavorite.
     */
    public final void addFavorite() {
        RequestQuestionFav favReq = new RequestQuestionFav();
        favReq.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        favReq.setSubjectId(StringUtil.toInt(answerText));
        favReq.setSrcType(1);
        favReq.setSrcId(StringUtil.toInt(examId));
        String favReqString = gson.toJson(favReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), favReqString);
        // The saved login token goes with each request. A 500 reply whose message is Identity
        // failure opens LoginActivity and closes this screen; any other code is shown as
        // code-message in a toast.
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().addQuestionFav(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseBaseInfo) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseBaseInfo responseBaseInfo) {
                        if ("1".equals(responseBaseInfo.getCode())) {
                            ToastUtil.show(MainApplication.instance, "收藏成功");
                            getFavoriteImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.favorite_icon);
                            getDurationLabel(LearnSimulationActivity.this).setText("已收藏");
                            getDurationLabel(LearnSimulationActivity.this).setTextColor(Color.parseColor("#FDB016"));
                            getQuestionList(LearnSimulationActivity.this).remove("isFavour");
                            ((HashMap) getQuestionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).put("isFavour", "1");
                        } else if ("500".equals(responseBaseInfo.getCode())) {
                            String msg = responseBaseInfo.getMessage();
                            if ("Identity failure".equals(msg)) {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + msg);
                            }
                        } else {
                            ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + responseBaseInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * The reverse of addFavorite, sent to delQuestionFav. On code 1, the icon and label return to
     * 收藏 and isFavour becomes 0, so the next tap favourites the question again.
     */
    public final void removeFavorite() {
        RequestQuestionFav favReq = new RequestQuestionFav();
        favReq.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        favReq.setSubjectId(StringUtil.toInt(answerText));
        favReq.setSrcType(1);
        favReq.setSrcId(StringUtil.toInt(examId));
        String favReqString = gson.toJson(favReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), favReqString);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().delQuestionFav(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseBaseInfo) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseBaseInfo responseBaseInfo) {
                        if ("1".equals(responseBaseInfo.getCode())) {
                            ToastUtil.show(MainApplication.instance, "取消成功");
                            getFavoriteImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.favorite_not_icon);
                            getDurationLabel(LearnSimulationActivity.this).setText("收藏");
                            getDurationLabel(LearnSimulationActivity.this).setTextColor(Color.parseColor("#555555"));
                            getQuestionList(LearnSimulationActivity.this).remove("isFavour");
                            ((HashMap) getQuestionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).put("isFavour", "0");
                        } else if ("500".equals(responseBaseInfo.getCode())) {
                            String msg = responseBaseInfo.getMessage();
                            if ("Identity failure".equals(msg)) {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + msg);
                            }
                        } else {
                            ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + responseBaseInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the detail of the question at currentIndex, using its paper id, while a wait dialog
     * is shown. onComplete or onError hides the dialog and refreshes the page buttons for that
     * index. On success, the detail becomes that index's map, the bean is flagged as loaded and
     * given zeroed knock and drag lists, and showQuestion runs.
     */
    public final void loadQuestionDetail(final int currentIndex) {
        RequestGetQuestionDetail detailReq = new RequestGetQuestionDetail();
        detailReq.setId(StringUtil.toInt(((NewExamPaperBean) examPaperBeans.get(currentIndex)).getId()));
        String detailReqString = gson.toJson(detailReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), detailReqString);
        showWaitDialog();
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().getQuestionDetail(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseNewExamPaperDetail) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.log("exam_paper_detail", e);
                        hideWaitDialog();
                        updateProgress(LearnSimulationActivity.this, currentIndex);
                    }

                    @Override
                    public void onComplete() {
                        hideWaitDialog();
                        updateProgress(LearnSimulationActivity.this, currentIndex);
                    }

                    public void onSuccess(ResponseNewExamPaperDetail detailResponse) {
                        if ("1".equals(detailResponse.getCode())) {
                            try {
                                // A response is applied only if the learner is still on the
                                // requested question. Example: tapping question 2 and then 3
                                // before 2's reply arrives drops 2's reply, and because its loaded
                                // flag stays false, it is fetched again when the learner returns
                                // to it.
                                if (currentIndex == getCurrentIndex(getActivityRef(LearnSimulationActivity.this))) {
                                    NewEntityQuestion question = detailResponse.getResponse();
                                    com.google.gson.Gson parameters = new com.google.gson.Gson();
                                    HashMap dataMap = new HashMap();
                                    dataMap.put("questionid", question.getId());
                                    dataMap.put("questiontype", question.getQuestionType());
                                    dataMap.put("questiondescribe", question.getAnalyze());
                                    dataMap.put("questionselectnumber", question.getQuestionselectnumber());
                                    dataMap.put("questionselect", question.getQuestionselect());
                                    dataMap.put("option_audio", question.getMusic());
                                    dataMap.put("option_img", question.getTitleImg());
                                    dataMap.put("option_img_h", question.getImageHeight());
                                    dataMap.put("option_img_w", question.getImageWidth());
                                    dataMap.put("titleSimple", question.getTitleSimple());
                                    dataMap.put("question", question.getTitleContent());
                                    dataMap.put("questionanswer", question.getAnswers());
                                    dataMap.put("isFavour", question.getIsFavour());
                                    Log.e("logDebug", "midi_" + question.getMidi());
                                    dataMap.put("midi", question.getMidi());
                                    dataMap.put("questionItemObjects", question.getQuestionItemObjects());
                                    getQuestionList(LearnSimulationActivity.this).set(currentIndex, dataMap);
                                    ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(currentIndex)).setGetData(true);
                                    // One zero per answer in both lists: with answers 1.0, 2.5 and
                                    // 4.0, each list starts as [0, 0, 0].
                                    List knockAnswerList = new ArrayList();
                                    List dragAnswerList = new ArrayList();
                                    List answers = question.getAnswers();
                                    if (answers != null && answers.size() > 0) {
                                        for (int i = 0; i < answers.size(); i++) {
                                            knockAnswerList.add(0);
                                            dragAnswerList.add(0);
                                        }
                                    }
                                    ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(currentIndex)).setKnock_answer_list(knockAnswerList);
                                    ((QuestionSortBean) getQuestionSorts(LearnSimulationActivity.this).get(currentIndex)).setDrag_answer_list(dragAnswerList);
                                    showQuestion(currentIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("500".equals(detailResponse.getCode())) {
                            String msg = detailResponse.getMessage();
                            if ("Identity failure".equals(msg)) {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), detailResponse.getCode() + "-" + msg);
                            }
                        } else {
                            ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), detailResponse.getCode() + "-" + detailResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the paper's question list for examId. On success it replaces examPaperBeans,
     * rebuilds questionSorts with sort numbers 1 to n (all unanswered and unloaded), appends one
     * empty map per question to questionList, and requests the detail of currentIndex, which is 0
     * on the first load. questionList is only appended to here.
     */
    public final void loadExamPaperQuestions() {
        RequestGetExamPaperQuestionList examPaperReq = new RequestGetExamPaperQuestionList();
        examPaperReq.setId(StringUtil.toInt(examId));
        String examPaperReqString = gson.toJson(examPaperReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), examPaperReqString);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().getExamPaperQuestionList(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseNewExamPaperList) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseNewExamPaperList examPaperResponse) {
                        if ("1".equals(examPaperResponse.getCode())) {
                            getExamPaperBeans(LearnSimulationActivity.this).clear();
                            setExamPaperBeans(LearnSimulationActivity.this, examPaperResponse.getResponse());
                            getQuestionSorts(LearnSimulationActivity.this).clear();
                            // An empty or null list leaves the screen with no questions, and
                            // showQuestion returns early while examPaperBeans is empty.
                            if (getExamPaperBeans(LearnSimulationActivity.this) != null && getExamPaperBeans(LearnSimulationActivity.this).size() > 0) {
                                for (int i = 0; i < getExamPaperBeans(LearnSimulationActivity.this).size(); i++) {
                                    QuestionSortBean sortBean = new QuestionSortBean();
                                    sortBean.setQuestionid(((NewExamPaperBean) getExamPaperBeans(LearnSimulationActivity.this).get(i)).getId());
                                    sortBean.setSortNum(i + 1);
                                    sortBean.setQuestiontype(((NewExamPaperBean) getExamPaperBeans(LearnSimulationActivity.this).get(i)).getQuestionType());
                                    sortBean.setAnswered(false);
                                    sortBean.setGetData(false);
                                    getQuestionSorts(LearnSimulationActivity.this).add(sortBean);
                                    HashMap questionMap = new HashMap();
                                    getQuestionList(LearnSimulationActivity.this).add(questionMap);
                                }
                                requestQuestionData(LearnSimulationActivity.this, getCurrentIndex(LearnSimulationActivity.this));
                            }
                        } else if ("500".equals(examPaperResponse.getCode())) {
                            String msg = examPaperResponse.getMessage();
                            if ("Identity failure".equals(msg)) {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), examPaperResponse.getCode() + "-" + msg);
                            }
                        } else {
                            ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), examPaperResponse.getCode() + "-" + examPaperResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Deletes the previous take before a new one starts. A path whose file does not exist is left
     * alone.
     */
    public void deleteRecordFile() {
        // Before the first take the recorder names no file (null), and startRecording would stop here.
        if (getRecordFilePath() == null) {
            return;
        }
        File file = new File(getRecordFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Shows the question at position. questionList, and for types 1, 2, 7, 8, 11 and 12 also
     * questionSorts, are indexed by the same position and must line up. The early return checks only
     * examPaperBeans. Any exception is logged under "setData", and the views stay as far as they
     * had been updated.
     */
    public void showQuestion(int position) {
        try {
            if (null == examPaperBeans || examPaperBeans.size() <= 0) {
                return;
            }

            // A countdown still running for the previous question finds trackEnded false on its
            // next tick and stops without advancing.
            trackEnded = false;
            // Numbered from 1, so position 0 shows 第1题.
            hintLabel.setText("第" + (position + 1) + "题");

            updatePageButtons(position);

            // The map is held in a local as well as in hashMaps, so the background MIDI thread
            // below keeps reading this question's entry even if a later showQuestion call replaces
            // hashMaps.
            HashMap item = (HashMap) questionList.get(position);
            hashMaps = item;
            if (null == hashMaps) {
                return;
            }
            // The favourite icon changes only when the map has isFavour; otherwise it keeps the
            // previous question's state.
            if (hashMaps.containsKey("isFavour")) {
                String isFavour = (String) hashMaps.get("isFavour");
                if ("1".equals(isFavour)) {
                    favoriteImage.setBackgroundResource(R.drawable.favorite_icon);
                    tv_melody_structure.setText("已收藏");
                    tv_melody_structure.setTextColor(Color.parseColor("#FDB016"));

                } else {
                    favoriteImage.setBackgroundResource(R.drawable.favorite_not_icon);
                    tv_melody_structure.setText("收藏");
                    tv_melody_structure.setTextColor(Color.parseColor("#555555"));

                }
            }
            // Cookies in the WebView store are cleared before the question pages load. The option
            // types clear them again at the end of their setup.
            CookieSyncManager.createInstance(activity);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            if (hashMaps.containsKey("questiontype")) {
                questionType = (String) hashMaps.get("questiontype");

                if (hashMaps.containsKey("titleSimple") && !TextUtils.isEmpty((String) hashMaps.get("titleSimple"))) {
                    sub_title.setText((String) hashMaps.get("titleSimple"));
                } else {
                    sub_title.setText("");
                }
                // Both pages load wrapped HTML with an empty base URL, and ExamWebViewClient then
                // fits their images.
                examTitleWebView.loadDataWithBaseURL("", wrapHtml(hashMaps.get("question")), "text/html; charset=utf-8", "utf-8", "");
                commentWeb.loadDataWithBaseURL("", wrapHtml(hashMaps.get("questiondescribe")), "text/html; charset=utf-8", "utf-8", "");
                // Only a non-empty option_img shows the two question images; otherwise both are
                // hidden.
                if (hashMaps.containsKey("option_img") && !TextUtils.isEmpty((String) hashMaps.get("option_img"))) {
                    iv_music1.setVisibility(View.VISIBLE);
                    iv_music1_back.setVisibility(View.VISIBLE);
                    String downPath = (String) hashMaps.get("option_img");
                    int heightImg = StringUtil.toInt((String) hashMaps.get("option_img_h"));
                    int widthImg = StringUtil.toInt((String) hashMaps.get("option_img_w"));
                    Log.e("logDebug","option_img_"+widthImg+"_"+heightImg);
                    // The size comes from the dimension resources named dp_ plus the image's width
                    // and height. If that lookup throws, the width becomes the screen width less
                    // dp_56 and the height keeps the aspect ratio. Example: a 1080 px screen, a
                    // dp_56 of 168 px and a 600 × 400 image give 912 × 608.
                    if (heightImg > 0 && widthImg > 0) {
                        try {
                            int dpWidth = getResources().getIdentifier("dp_" + widthImg, "dimen", getPackageName());
                            int dpHeight = getResources().getIdentifier("dp_" + heightImg, "dimen", getPackageName());
                            iv_music1.getLayoutParams().width = DensityUtils.dpToPx(DensityUtils.getDimen(dpWidth));
                            iv_music1.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(dpHeight));
                        } catch (Exception e) {
                            iv_music1.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_56));
                            iv_music1.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_56))) * heightImg / widthImg;
                        }
                        // The back image spans the screen width less dp_30, with the same aspect
                        // ratio.
                        iv_music1_back.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));
                        iv_music1_back.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30))) * heightImg / widthImg;


                        // For option types 1 and 2 the image is capped: first its height to the
                        // dp_200 value, with the width scaled to match, and then its width to the
                        // dp_330 value, with the height scaled. Example: with dp_200 at 600 px,
                        // 912 × 608 becomes 600 high and 600·600/400 = 900 wide.
                        if("1".equals(questionType)||"2".equals(questionType)){
                            if(iv_music1.getLayoutParams().height>DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200))){
                                iv_music1.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200));
                                iv_music1.getLayoutParams().width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_200))*widthImg/heightImg;
                            }
                            if(iv_music1.getLayoutParams().width>DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330))){
                                iv_music1.getLayoutParams().width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330));
                                iv_music1.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_330))*heightImg/widthImg;
                            }
                        }
                    }
                    ImageLoader.load(downPath, iv_music1);
                    ImageLoader.load(downPath, iv_music1_back);
                } else {
                    iv_music1.setVisibility(View.GONE);
                    iv_music1_back.setVisibility(View.GONE);

                }

                // Every marker, answer spot and result image from the previous question is hidden
                // before the type-specific setup shows the ones it needs.
                if (null != checkBoxLists && checkBoxLists.size() > 0) {
                    for (int i = 0; i < checkBoxLists.size(); i++) {
                        View view = (View) checkBoxLists.get(i);
                        view.setVisibility(View.GONE);
                    }
                }
                if (null != dragBarLineList && dragBarLineList.size() > 0) {
                    for (int i = 0; i < dragBarLineList.size(); i++) {
                        View view = (View) dragBarLineList.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                if (null != answerViewList && answerViewList.size() > 0) {
                    for (int i = 0; i < answerViewList.size(); i++) {
                        View view = (View) answerViewList.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                if (null != images && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageView view = (ImageView) images.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                // Type 9 singing: shows the sing-along panel, sizes the chart from the MIDI on a
                // background thread, resets the take state, and prepares the question audio
                // without starting it. Playback starts together with the take in toggleRecording.
                if ("9".equals(questionType)) {
                    // The knows extra is the fallback text when the question has none.
                    String question = defaultQuestion;


                    if (hashMaps.containsKey("question") && !TextUtils.isEmpty((String) hashMaps.get("question"))) {
                        // The non-greedy pattern strips each HTML tag separately and then removes
                        // "&nbsp;". Other entities stay in the text.
                        question = ((String) hashMaps.get("question")).replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                    }
                    accuracyLabel.setText(question);
                    question_type.setText("视唱");

                    fore_out.setVisibility(View.GONE);
                    ll_original.setVisibility(View.VISIBLE);
                    buttonSing.setVisibility(View.VISIBLE);
                    if (hashMaps.containsKey("option_img") && !TextUtils.isEmpty((String) hashMaps.get("option_img"))) {
                        iv_music1_back.setVisibility(View.VISIBLE);
                        String imgPath = (String) hashMaps.get("option_img");
                        int heightImg = StringUtil.toInt((String) hashMaps.get("option_img_h"));
                        int widthImg = StringUtil.toInt((String) hashMaps.get("option_img_w"));
                        Log.e("logDebug","option_img_"+widthImg+"_"+heightImg);
                        if (heightImg > 0 && widthImg > 0) {
                            iv_music1_back.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30));
                            iv_music1_back.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_30))) * heightImg / widthImg;
                        }
                        ImageLoader.load(imgPath, iv_music1_back);
                    } else {
                        iv_music1_back.setVisibility(View.GONE);
                    }
                    buttonSing.setText("开始");
                    // A take still running from the previous question is ended and scored first.
                    if (SEGMENT_INDEX == STATE_PLAYING) {
                        stopRecording();
                    }
                    replayButton.setVisibility(View.VISIBLE);
                    playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));
                    replayButton.setVisibility(View.GONE);
                    shareIcon.setVisibility(View.GONE);
                    hintImage.setBackgroundResource(R.drawable.start_sing);

                    // Fetch the melody's MIDI file and size the intonation chart to its note range
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The MIDI URL is read from the local item, not from hashMaps. An
                                // empty or missing URL takes the fixed-range branch below.
                                if (item.containsKey("midi") && !TextUtils.isEmpty((String) item.get("midi"))) {
                                    Request request = new Request.Builder()
                                            .url((String) item.get("midi"))
                                            .build();
                                    OkHttpClient client = new OkHttpClient();
                                    // The download is queued on OkHttp's own threads, so
                                    // onResponse runs off the main thread. A failure reaches the
                                    // empty onFailure and leaves the chart as it was.
                                    client.newCall(request).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            InputStream inputStream = null;
                                            try {

                                                inputStream = response.body().byteStream();
                                                // Each download overwrites MyMusic.mid in the app's
                                                // external Downloads directory, and loadMidiInfo
                                                // then parses it.
                                                File file = new File(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator, "MyMusic.mid");
                                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                                BufferedInputStream bis = new BufferedInputStream(inputStream);
                                                byte[] buffer = new byte[1024];
                                                int len;
                                                while ((len = bis.read(buffer)) != -1) {
                                                    fileOutputStream.write(buffer, 0, len);
                                                }
                                                fileOutputStream.close();
                                                bis.close();
                                                inputStream.close();
                                                Thread.sleep(1000L);
                                                LearnSimulationActivity.this.loadMidiInfo(file.getPath());
                                                // The chart is sized only when at least one note was
                                                // parsed.
                                                if (null != LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this)
                                                        && LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).size() > 0) {
                                                    LearnSimulationActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // runOnUiThread posts this block from the OkHttp
                                                            // callback thread to the main queue. It therefore
                                                            // runs only after showQuestion returns, by which time
                                                            // mediaPlayer has been prepared with this question's
                                                            // audio at the prepare() call further down.
                                                            MediaPlayer player = LearnSimulationActivity.this.mediaPlayer;
                                                            if (null != player) {

                                                                // d is the audio length in seconds, rounded to two
                                                                // places by scoreFormat: 83,456 ms gives 83.46. The
                                                                // label uses whole seconds, 83.
                                                                int duration = player.getDuration();
                                                                double d = StringUtil.parseDouble(LearnSimulationActivity.getDecimalFormat(LearnSimulationActivity.this).format(duration / 1000.0));
                                                                LearnSimulationActivity.getRecordDurationView(LearnSimulationActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                                LearnSimulationActivity.setChartHeight(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160)));
                                                                Log.e("logDebug","size_"+LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).size());
                                                                float max = ((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(0))[2];
                                                                float min = ((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(0))[2];
                                                                for (int i = 0; i < LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).size(); i++) {
                                                                    if (((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(i))[2] > max) {
                                                                        max = ((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(i))[2];
                                                                    }
                                                                    if (((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(i))[2] < min) {
                                                                        min = ((Float[]) LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).get(i))[2];
                                                                    }
                                                                }

                                                                // Pads the range by 10% above the highest value and
                                                                // 10% below the lowest. Example: min 60 and max 72
                                                                // give minNote 54 and maxNote 79.2, so the note range
                                                                // is 25.2. A 480 px chart then gets a valueScale of
                                                                // 480 / 25.2 ≈ 19.05 px per unit.
                                                                float maxNote = (float) (max * 1.1);
                                                                float minNote = (float) (min * 0.9);
                                                                Log.e("logDebug", "maxNote_" + maxNote);
                                                                Log.e("logDebug", "minNote_" + minNote);
                                                                LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueRange = maxNote;
                                                                LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).minValue = minNote;
                                                                LearnSimulationActivity.setNoteRange(LearnSimulationActivity.this, maxNote - minNote);
                                                                if (LearnSimulationActivity.getNoteRange(LearnSimulationActivity.this) > 0.0F) {
                                                                    LearnSimulationActivity.setValueScale(LearnSimulationActivity.this,
                                                                            LearnSimulationActivity.getChartHeight(LearnSimulationActivity.this) / LearnSimulationActivity.getNoteRange(LearnSimulationActivity.this));
                                                                    LearnSimulationActivity.setTimeScale(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).currentTime = d;
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueScale = LearnSimulationActivity.getValueScale(LearnSimulationActivity.this);
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).timeScale = LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this);
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).segments = LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this);
                                                                    // The chart's drawn length is timeScale × d, so 120
                                                                    // px per second and 83.46 s give 10015 px. The view
                                                                    // is then widened by the screen width less dp_119,
                                                                    // the same offset that currentX is reset to.
                                                                    LearnSimulationActivity.this.pitchWidth = (int) (LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this) * d);
                                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams();
                                                                    layoutParams.width = LearnSimulationActivity.this.pitchWidth + (ScreenUtils.getScreenWidth(LearnSimulationActivity.this.activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setLayoutParams(layoutParams);
                                                                    int width = LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams().width;
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).invalidate();
                                                                    // latencyOffset is timeScale × animDuration / 1000,
                                                                    // truncated: 120 × 10 / 1000 gives 1.
                                                                    LearnSimulationActivity.setLatencyOffset(LearnSimulationActivity.this,
                                                                            (int) (LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this) * LearnSimulationActivity.getLatencyMs(LearnSimulationActivity.this) / 1000.0));

                                                                }


                                                            }

                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                ErrorLogger.log("downLoadApk", e);
                                            } finally {
                                                try {
                                                    if (inputStream != null) {
                                                        inputStream.close();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }


                                        }
                                    });
                                } else {
                                    // Without a MIDI URL, the chart is parsed from an empty path
                                    // and given a fixed range of 0 to 110. That is 100 × 1.1 and 0
                                    // × 0.9, so the note range is 110 and a 480 px chart gets about
                                    // 4.36 px per unit.
                                    LearnSimulationActivity.this.loadMidiInfo("");

                                    LearnSimulationActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                    MediaPlayer player = LearnSimulationActivity.this.mediaPlayer;
                                    if (null != player) {

                                        int duration = player.getDuration();
                                        double d = StringUtil.parseDouble(LearnSimulationActivity.getDecimalFormat(LearnSimulationActivity.this).format(duration / 1000.0));
                                        LearnSimulationActivity.getRecordDurationView(LearnSimulationActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                        LearnSimulationActivity.setChartHeight(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160)));

                                        float maxNote = (float) (100.0F * 1.1);
                                        float minNote = (float) (0.0F * 0.9);
                                        Log.e("logDebug", "maxNote_" + maxNote);
                                        Log.e("logDebug", "minNote_" + minNote);
                                        LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueRange = maxNote;
                                        LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).minValue = minNote;
                                        LearnSimulationActivity.setNoteRange(LearnSimulationActivity.this, maxNote - minNote);
                                        if (LearnSimulationActivity.getNoteRange(LearnSimulationActivity.this) > 0.0F) {
                                            LearnSimulationActivity.setValueScale(LearnSimulationActivity.this,
                                                    LearnSimulationActivity.getChartHeight(LearnSimulationActivity.this) / LearnSimulationActivity.getNoteRange(LearnSimulationActivity.this));
                                            LearnSimulationActivity.setTimeScale(LearnSimulationActivity.this, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).currentTime = d;
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueScale = LearnSimulationActivity.getValueScale(LearnSimulationActivity.this);
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).timeScale = LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this);
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).segments = LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this);
                                            LearnSimulationActivity.this.pitchWidth = (int) (LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this) * d);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams();
                                            layoutParams.width = LearnSimulationActivity.this.pitchWidth + (ScreenUtils.getScreenWidth(LearnSimulationActivity.this.activity) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setLayoutParams(layoutParams);
                                            int width = LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams().width;
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).invalidate();
                                            LearnSimulationActivity.setLatencyOffset(LearnSimulationActivity.this,
                                                    (int) (LearnSimulationActivity.getTimeScale(LearnSimulationActivity.this) * LearnSimulationActivity.getLatencyMs(LearnSimulationActivity.this) / 1000.0));

                                        }
                                    }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                Log.e("logError", "operateMidi_" + e.getMessage());
                            }
                        }
                    }.start();

                    // Resets the singing state for the new question. It ends any take, interrupts
                    // the progress and playback-count threads, stops any playback of the
                    // recording, drops the cursor to the dp_150 position, and clears the
                    // highlights and sung pitches.
                    try {
                        stopRecording();
                        if (thread != null) {
                            thread.interrupt();
                        }
                        if (imageThread != null) {
                            imageThread.interrupt();
                        }
                        if (recordPlayer != null) {
                            recordPlayer.stop();
                            recordPlayer.prepare();
                            replayButton.setText("播放录音");
                            recordPlaying = false;
                        }
                        replayButton.setText("播放录音");

                        // The cursor animation starts from 0 and lasts 1 ms, so the cursor jumps
                        // to the resting position.
                        ObjectAnimator.ofFloat(imageCursor, "translationY", 0f, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))).setDuration(1L).start();
                        currentX = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                        currentY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
                        intonationView.highlights.clear();
                        intonationView.visible = true;
                        hScroll.smoothScrollTo(0, 0);

                        sungPitches.clear();
                        // answerList is refilled with String.valueOf of each answer, so numeric
                        // answers become strings.
                        answerList.clear();
                        if (hashMaps.containsKey("questionanswer")) {
                            List answerList = (List) hashMaps.get("questionanswer");

                            if (null != answerList && answerList.size() > 0) {
                                for (int i = 0; i < answerList.size(); i++) {
                                    this.answerList.add(String.valueOf(answerList.get(i)));
                                }
                            }

                        }


                        // The single question player is reused: it is stopped if it exists,
                        // otherwise created, and then reset and given the new source. prepare()
                        // runs synchronously, and this type sets no start() in its prepared
                        // listener.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        } else {
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.reset();
                        String audioPath = (String) hashMaps.get("option_audio");
                        mediaPlayer.setDataSource(audioPath);

                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                            }
                        });
                        //给MediaPlayer类设置播放结束的监听器

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    LearnSimulationActivity.getPlayTimeText(LearnSimulationActivity.this).setText("播放 " + ClipboardUtil.formatTime(mp.getDuration() / 1000));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The play-time ticker is removed before it is posted, so only one copy
                        // runs.
                        delayHandler.removeCallbacks(playTimeRunnable);
                        delayHandler.postDelayed(playTimeRunnable, 0L);
                    } catch (Exception e) {
                        ErrorLogger.log("setData9", e);
                    }

                } else {
                    fore_out.setVisibility(View.VISIBLE);
                    ll_original.setVisibility(View.GONE);
                    buttonSing.setVisibility(View.GONE);
                    replayButton.setVisibility(View.GONE);
                    shareIcon.setVisibility(View.GONE);

                    // Type 7, one-pad tapping: shows the pad panel, clears the previous results
                    // and prepares the audio, whose prepared listener calls start(). Completion
                    // sets trackEnded and starts the automatic-advance countdown.
                    if ("7".equals(questionType)) {
                        question_type.setText("敲击");
                        // questionSorts must hold a QuestionSortBean at this position. It is marked
                        // answered as soon as the question is shown.
                        QuestionSortBean submitBean = (QuestionSortBean) questionSorts.get(position);
                        submitBean.setAnswered(true);

                        ll_options.setVisibility(View.GONE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.VISIBLE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.GONE);

                        // The counters and the trail start empty each time the question is shown,
                        // so revisiting a question starts its score over.
                        beatMarks = "";
                        beatScoreText = "";
                        correctBeats = 0;
                        wrongBeats = 0;
                        beatMarksView.setText("");
                        beatScoreView.setText(beatScoreText);

                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            } else {
                                mediaPlayer = new MediaPlayer();
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.reset();
                            String audioPath = (String) hashMaps.get("option_audio");
                            mediaPlayer.setDataSource(audioPath);

                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();

                                }
                            });
                            //给MediaPlayer类设置播放结束的监听器

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        // The track-ended flag is set before scheduleNextQuestion,
                                        // so that call already sees it set.
                                        LearnSimulationActivity.setTrackEnded(LearnSimulationActivity.this, true);
                                        LearnSimulationActivity.this.scheduleNextQuestion();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The knock list is rebuilt here with one zero per answer and set on
                            // the bean, which replaces any hits from an earlier visit.
                            answerList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");

                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        this.answerList.add(String.valueOf(answerList.get(i)));
                                        list.add(0);
                                    }
                                }

                            }
                            submitBean.setKnock_answer_list(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("12".equals(questionType)) {
                        // Type 12, two-pad tapping: the same flow as type 7, with its own panel
                        // and counters. Answers are cast to String here, so a non-string answer
                        // throws, and the catch below prints it.
                        question_type.setText("双手敲击");
                        QuestionSortBean submitBean = (QuestionSortBean) questionSorts.get(position);
                        submitBean.setAnswered(true);

                        ll_options.setVisibility(View.GONE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.VISIBLE);
                        ll_options_5.setVisibility(View.GONE);

                        twoPadMarks = "";
                        twoPadScoreText = "";
                        twoPadCorrectBeats = 0;
                        twoPadWrongBeats = 0;
                        binding.textResult12A.setText("");
                        binding.textResult12B.setText(twoPadScoreText);

                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            } else {
                                mediaPlayer = new MediaPlayer();
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.reset();
                            String audioPath = (String) hashMaps.get("option_audio");
                            mediaPlayer.setDataSource(audioPath);

                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();

                                }
                            });

                            answerList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");

                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        this.answerList.add((String) answerList.get(i));
                                        list.add(0);
                                    }
                                }

                            }
                            submitBean.setKnock_answer_list(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("8".equals(questionType)) {
                        // Type 8: the markers are stacked at the first row once ll_drag_content
                        // has been laid out, and button_check_result_8 judges their placement
                        // through refreshAnswers.
                        question_type.setText("拖动");

                        QuestionSortBean submitBean = (QuestionSortBean) questionSorts.get(position);
                        submitBean.setAnswered(true);

                        ll_options.setVisibility(View.GONE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.VISIBLE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.GONE);

                        if (null != images && images.size() > 0) {
                            for (int i = 0; i < images.size(); i++) {
                                ImageView view = (ImageView) images.get(i);
                                view.setVisibility(View.GONE);
                            }
                        }

                        try {
                            // score takes questionselectnumber; the same assignment is made for
                            // type 11.
                            score = StringUtil.toInt((String) hashMaps.get("questionselectnumber"));
                            answerList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");
                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        this.answerList.add(String.valueOf(answerList.get(i)));
                                        list.add(0);
                                    }
                                }
                            }
                            submitBean.setDrag_answer_list(list);

                            // Each item's content is its x-y point on the source image, and these
                            // become the drop targets in refreshAnswers.
                            dragAnswerIndex.clear();
                            if (hashMaps.containsKey("questionItemObjects")) {
                                lists2 = (ArrayList) hashMaps.get("questionItemObjects");
                                for (int i = 0; i < lists2.size(); i++) {
                                    dragAnswerIndex.add(((QuestionItemBean) lists2.get(i)).getContent());
                                }
                            }else {
                                lists2 = new ArrayList<>();
                            }

                            // Row 0 is made visible because layoutRunnable reads its screen corner
                            // as the starting point for every marker.
                            View view = (View) checkBoxLists.get(0);
                            view.setVisibility(View.VISIBLE);

                            // The listener posts layoutRunnable 300 ms after layout, and
                            // layoutRunnable removes it, so each showing places the markers once.
                            ll_drag_content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            } else {
                                mediaPlayer = new MediaPlayer();
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.reset();
                            String audioPath = (String) hashMaps.get("option_audio");
                            mediaPlayer.setDataSource(audioPath);

                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();

                                }
                            });
                            //给MediaPlayer类设置播放结束的监听器

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        LearnSimulationActivity.setTrackEnded(LearnSimulationActivity.this, true);
                                        LearnSimulationActivity.this.scheduleNextQuestion();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.log("drag", e);
                        }

                    } else if ("11".equals(questionType)) {
                        // Type 11 sorting: the images are placed in their slots after
                        // ll_sort_content has been laid out, and button_check_result_11 judges
                        // them through checkDragAnswers.
                        question_type.setText("排序");
                        QuestionSortBean submitBean = (QuestionSortBean) questionSorts.get(position);
                        submitBean.setAnswered(true);

                        ll_options.setVisibility(View.GONE);
                        ll_sort.setVisibility(View.VISIBLE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.GONE);

                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            } else {
                                mediaPlayer = new MediaPlayer();
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.reset();
                            String audioPath = (String) hashMaps.get("option_audio");
                            // Audio is optional for this type. Without a path, the player stays
                            // reset and nothing plays.
                            if (!TextUtils.isEmpty(audioPath)) {
                                mediaPlayer.setDataSource(audioPath);

                                mediaPlayer.prepare();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();

                                    }
                                });
                            }


                            score = StringUtil.toInt((String) hashMaps.get("questionselectnumber"));
                            answerList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");
                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        this.answerList.add((String) answerList.get(i));
                                        list.add(0);
                                    }
                                }
                            }
                            submitBean.setDrag_answer_list(list);

                            // Both lists are rebuilt in item order: the positions become drop
                            // targets, and the images become the result images' URLs.
                            dragAnswerIndex.clear();
                            dragAnswerData.clear();
                            if (hashMaps.containsKey("questionItemObjects")) {
                                lists2 = (ArrayList) hashMaps.get("questionItemObjects");
                                for (int i = 0; i < lists2.size(); i++) {
                                    dragAnswerIndex.add(((QuestionItemBean) lists2.get(i)).getPosition());
                                    dragAnswerData.add(((QuestionItemBean) lists2.get(i)).getImg());
                                }
                            }else {
                                lists2 = new ArrayList<>();
                            }

                            for (int i = 0; i < images.size(); i++) {
                                ImageView view = (ImageView) images.get(i);
                                view.setVisibility(View.GONE);
                            }

                            ll_sort_content.getViewTreeObserver().addOnGlobalLayoutListener(dragLayoutListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.log("drag", e);
                        }

                    } else if ("2".equals(questionType)) {

                        // Type 2, multiple choice: the adapter shows the items. A saved answer
                        // such as AC re-checks A and C and sets canClick to no on every item, so
                        // an answered question is shown locked.
                        question_type.setText("多选");
                        ll_options.setVisibility(View.VISIBLE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.VISIBLE);

                        if (hashMaps.containsKey("questionItemObjects")) {
                            lists2 = (ArrayList) hashMaps.get("questionItemObjects");

                        }else {
                            lists2 = new ArrayList<>();
                        }

                        optionAdapter.updateItems(lists2);
                        String checkedItems = ((QuestionSortBean) questionSorts.get(position)).getAnswerContent();
                        // 遍历勾选的选项
                        if (!TextUtils.isEmpty(checkedItems)) {
                            for (int i = 0; i < checkedItems.length(); i++) {
                                String option = String.valueOf(checkedItems.charAt(i));
                                for (int j = 0; j < lists2.size(); j++) {
                                    ((QuestionItemBean) lists2.get(j)).setCanClick("no");
                                    if (option.equals(((QuestionItemBean) lists2.get(j)).getPrefix())) {
                                        ((QuestionItemBean) lists2.get(j)).setChecked("yes");
                                    }
                                }
                            }
                            optionAdapter.updateItems(lists2);
                        }

                        // Audio plays only when option_audio is set; otherwise the player from the
                        // previous question is stopped.
                        if (hashMaps.containsKey("option_audio") && !TextUtils.isEmpty((String) hashMaps.get("option_audio"))) {
                            try {
                                String downPath = (String) hashMaps.get("option_audio");

                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                } else {
                                    mediaPlayer = new MediaPlayer();
                                }
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(downPath);

                                mediaPlayer.prepare();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();

                                    }
                                });
                                //给MediaPlayer类设置播放结束的监听器
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        try {
                                            LearnSimulationActivity.setTrackEnded(LearnSimulationActivity.this, true);
                                            LearnSimulationActivity.this.scheduleNextQuestion();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorLogger.log("mediaplay", e);
                            }

                        } else {
                            if (null != mediaPlayer) mediaPlayer.stop();
                        }
                        CookieSyncManager.createInstance(activity);
                        CookieManager.getInstance().removeAllCookie();
                        CookieSyncManager.getInstance().sync();

                    } else if ("1".equals(questionType)) {

                        // Type 1, single choice: the same flow as type 2, but the saved answer is
                        // a single prefix, so B checks only B and unchecks the rest.
                        question_type.setText("单选");

                        ll_options.setVisibility(View.VISIBLE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.VISIBLE);

                        if (hashMaps.containsKey("questionItemObjects")) {
                            lists2 = (ArrayList) hashMaps.get("questionItemObjects");

                        }else {
                            lists2 = new ArrayList<>();
                        }

                        optionAdapter.updateItems(lists2);
                        String checkedItems = ((QuestionSortBean) questionSorts.get(position)).getAnswerContent();
                        if (!TextUtils.isEmpty(checkedItems)) {
                            for (int i = 0; i < lists2.size(); i++) {
                                ((QuestionItemBean) lists2.get(i)).setCanClick("no");
                                if (checkedItems.equals(((QuestionItemBean) lists2.get(i)).getPrefix())) {
                                    ((QuestionItemBean) lists2.get(i)).setChecked("yes");
                                } else {
                                    ((QuestionItemBean) lists2.get(i)).setChecked("no");
                                }

                            }
                            optionAdapter.updateItems(lists2);
                        }


                        if (hashMaps.containsKey("option_audio") && !TextUtils.isEmpty((String) hashMaps.get("option_audio"))) {
                            try {
                                String downPath = (String) hashMaps.get("option_audio");

                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                } else {
                                    mediaPlayer = new MediaPlayer();
                                }
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(downPath);

                                mediaPlayer.prepare();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();

                                    }
                                });
                                //给MediaPlayer类设置播放结束的监听器
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        try {
                                            LearnSimulationActivity.setTrackEnded(LearnSimulationActivity.this, true);
                                            LearnSimulationActivity.this.scheduleNextQuestion();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorLogger.log("mediaplay", e);
                            }


                        } else {
                            if (null != mediaPlayer) mediaPlayer.stop();
                        }
                        CookieSyncManager.createInstance(activity);
                        CookieManager.getInstance().removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                    }

                }
            }


        } catch (Exception e) {
            ErrorLogger.log("setData", e);
        }

    }

    // 音高与当前音符相差不到 2 时视为唱准，记录填色区间；返回当前音符下标
    public int addOverlapSegment(float start, float end, int newPitch) {
        // Returns currentNoteIndex unchanged; the actual work is adding highlight ranges. A pitch
        // within 2 of the note snaps to it, so note 60 takes 59, 60 or 61 but not 62.
        int res = currentNoteIndex;
        if (currentNoteIndex >= 0 && midiNotes.size() > currentNoteIndex) {
            // The note value is truncated to an int, so a stored 60.7 compares as 60.
            int noteValue = (int) ((Float[]) midiNotes.get(currentNoteIndex))[2].floatValue();
            if (newPitch > noteValue - 2 && newPitch < noteValue + 2) {
                newPitch = noteValue;
            }
            if (newPitch == noteValue) {

                // A segment that runs past the note's end is split. Note [1.0, 2.0] with value 60
                // and a segment from 1.7 to 2.15 adds {1.7, 2.0, 60}; if the next note starts at
                // 2.0 with value 62, it also adds {2.0, 2.15, 62}.
                if (end > ((Float[]) midiNotes.get(currentNoteIndex))[1]) {
                    //填色逻辑
                    Float[] list = new Float[]{start, ((Float[]) midiNotes.get(currentNoteIndex))[1], ((Float[]) midiNotes.get(currentNoteIndex))[2]};
                    intonationView.highlights.add(list);
                    // 下一个音符的填色逻辑
                    if (currentNoteIndex < midiNotes.size() - 1 && end > ((Float[]) midiNotes.get(currentNoteIndex + 1))[0]) {
                        list = new Float[]{((Float[]) midiNotes.get(currentNoteIndex + 1))[0], end, ((Float[]) midiNotes.get(currentNoteIndex + 1))[2]};
                        intonationView.highlights.add(list);
                    }
                } else {
                    // A segment that ends inside the note is clipped so that it starts no earlier
                    // than the note's start.
                    if (start < ((Float[]) midiNotes.get(currentNoteIndex))[0]) {
                        Float[] list = new Float[]{((Float[]) midiNotes.get(currentNoteIndex))[0], end, ((Float[]) midiNotes.get(currentNoteIndex))[2]};
                        intonationView.highlights.add(list);
                    } else {
                        Float[] list = new Float[]{start, end, ((Float[]) midiNotes.get(currentNoteIndex))[2]};
                        intonationView.highlights.add(list);
                    }

                }

                int initY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                int initY2 = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160));
                int currentY = initY2 - (int) ((((Float[]) midiNotes.get(currentNoteIndex))[2] - intonationView.minValue) * intonationView.valueScale) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5));


            }
        }
        return res;
    }

    /**
     * Called with the int from the recorder's volume callback, used here as a frame number. Each
     * frame is 882 bytes of 44.1 kHz 16-bit mono audio, which is 441 samples or 10 ms, so frame
     * 250 covers 2.49 to 2.50 s. The background task scores the frame, and the rest moves the
     * cursor and scrolls the chart.
     */
    public void updateScoreAt(int position) {
        backgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // 取出第 position 帧（882 字节）的录音数据
                    byte[] buffer = new byte[882];

                    for (int i = 0; i < 882; i++) {
                        // Frame position reads bytes from (position − 1) × 882 onward, so frame 1
                        // is the first 882 bytes. Position 0 would index before the buffer and end
                        // in the catch.
                        buffer[i] = MainApplication.instance.audioBuffer[(position - 1) * 882 + i];
                    }
                    MainApplication.instance.karaokeScore.processAudio(buffer, 882);

                    // Only notes above the chart's minimum are recorded as sung.
                    if (MainApplication.instance.karaokeScore.audioNoteValue() > getIntonationView(LearnSimulationActivity.this).minValue) {
                        Integer[] j = {position, MainApplication.instance.karaokeScore.audioNoteValue()};
                        getSungPitches(LearnSimulationActivity.this).add(j);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("runnableProgressAudio", e);
                }
            }
        });

        // Read right after execute without waiting for the task, so it can still be the value from
        // an earlier frame.
        final int pitch = MainApplication.instance.karaokeScore.audioNoteValue();

        int newPitch = pitch;
        // A pitch at or below the view's minimum counts as silence. The last stored pitch in
        // sungPitches is reused so the cursor does not drop.
        if (newPitch <= intonationView.minValue) {
            if (sungPitches != null && sungPitches.size() > 0 && position > 0) {
                newPitch = ((Integer[]) sungPitches.get(sungPitches.size() - 1))[1];
            }
        }
        // The frame's bounds in seconds: (position − 1) × 0.01 to position × 0.01.
        currentNoteIndex = findPitchIndex((position - 1) * 10f / 1000, position * 10f / 1000);

        int noteValueInt = newPitch;

        // 每 30 帧移动一次音高游标
        if (position % 30 == 0) {
            // Thirty frames are 300 ms. When the pitch is within 2 of the note, the cursor snaps
            // to the note, and frames position − 30 to position + 15 are highlighted; at frame 300
            // that is 2.7 s to 3.15 s.
            int newPosition2 = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
            if (currentNoteIndex >= 0 && midiNotes.size() > currentNoteIndex) {
                if (newPitch > ((Float[]) midiNotes.get(currentNoteIndex))[2] - 2.0F && newPitch < ((Float[]) midiNotes.get(currentNoteIndex))[2] + 2.0F) {
                    // 音符差不多，填色
                    noteValueInt = ((Float[]) midiNotes.get(currentNoteIndex))[2].intValue();
                    if (position >= 30) {
                        addOverlapSegment((position - 30) * 10f / 1000, (position + 15) * 10f / 1000, newPitch);
                    }
                }
                Log.e("logDebug", "soundNoteJump_" + position + "_" + newPitch);
            }

            // On these frames, the last stored sung pitch is lowered to newPitch − 1.
            if (sungPitches != null && sungPitches.size() > 0 && position > 0 && newPitch > 1) {
                ((Integer[]) sungPitches.get(sungPitches.size() - 1))[1] = newPitch - 1;
            }

            int newPosition = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_160));

            // Cursor y = dp_160 − (note − minValue) × valueScale − dp_5, clamped to the range 0 to
            // dp_150. Example: a 480 px chart, minValue 54, valueScale 19.05, dp_5 of 15 px and
            // note 60 give 480 − 114 − 15 = 351.
            int newPosition5 = newPosition - (int) ((noteValueInt - intonationView.minValue) * intonationView.valueScale) - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5));
            if (newPosition5 < 0) {
                newPosition5 = 0;
            }
            if (newPosition5 > DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))) {
                newPosition5 = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
            }
            // The animation runs from currentY to the new value over animDuration × 40, which is
            // 400 ms.
            ObjectAnimator.ofFloat(imageCursor, "translationY", currentY, currentY + (newPosition5 - currentY)).setDuration(animDuration * 40).start();
            currentX = newPosition2;
            currentY = newPosition5;
        }
        // The scroll is the elapsed seconds times timeScale. With timeScale 100 and position 250
        // (2.5 s), it scrolls to 250 px.
        hScroll.scrollTo((int) (timeScale * position * 10 / 1000), 0);
        // The view is told the scroll offset through padding and then redrawn.
        intonationView.padding = hScroll.getScrollX();
        // 重绘视图
        intonationView.invalidate();
    }

    public void toggleRecording() {

        // Switches between ending and starting a take. Ending prepares the audio again at 0, shows
        // replay and share, relabels the button 重唱, scores the take, and resets the cursor and
        // scroll. Starting clears the sung data, plays the question audio and starts the recorder.
        // mediaPlayer must already have been prepared by showQuestion, and any exception is only
        // printed.
        try {
            if (SEGMENT_INDEX == STATE_PLAYING) {
                Log.e("logDebug", "RECORD_ING");
                mediaPlayer.stop();
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);

                playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));

                replayButton.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                hintImage.setBackgroundResource(R.drawable.again_sing);
                buttonSing.setText("重唱");
                stopRecording();
                hScroll.smoothScrollTo(0, 0);
                ObjectAnimator.ofFloat(imageCursor, "translationY", currentY, DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150))).setDuration(1).start();
                currentX = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_119));
                currentY = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_150));
            } else {
                Log.e("logDebug", "RECORD_start");

                sungPitches.clear();
                intonationView.highlights.clear();
                intonationView.visible = true;
                mediaPlayer.start();
                replayButton.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                hintImage.setBackgroundResource(R.drawable.stop_sing);
                buttonSing.setText("结束");
                startRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // Order matters: the old take is deleted first, and SEGMENT_INDEX is set to STATE_PLAYING
        // before the progress thread starts, because that loop exits at once otherwise. The scorer
        // is set up for 882-byte frames of one channel at 44100 Hz, matching the recorder settings
        // in initRecord.
        try {
            hScroll.scrollTo(0, 0);
            intonationView.visible = true;

            recordPlaying = false;
            deleteRecordFile();

            SEGMENT_INDEX = STATE_PLAYING;//设置录音的标识
            MainApplication.instance.karaokeScore.initAudio(882, 1, 44100);
            MainApplication.instance.karaokeScore.restart();
            MainApplication.instance.karaokeScore.writeLog(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "KaraokeScoreLog.txt");//设置日志输出文件

            recorder.start();
            startRecordThread();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        // Does nothing unless a take is running.
        if (SEGMENT_INDEX == STATE_PLAYING) {
            // The state changes first, which ends the progress loop and turns any queued stop
            // messages into no-ops.
            SEGMENT_INDEX = STATE_PAUSED;
            try {

                if (recorder != null) {
                    recorder.stop();
                    durationSeconds = 0;


                }
                // The karaoke score, for example 87.5, is saved on the current question as its
                // answer text 87.5, and the question counts as answered.
                float newScore = MainApplication.instance.karaokeScore.karaokeScore();
                Log.e("logDebug", "stoprecord");
                Log.e("logDebug", "score_" + MainApplication.instance.karaokeScore.karaokeScore());

                ((QuestionSortBean) questionSorts.get(currentIndex)).setAnswered(true);
                ((QuestionSortBean) questionSorts.get(currentIndex)).setAnswerContent(newScore + "");
            } catch (Exception e) {
                ErrorLogger.log("stopRecord", e);
                e.printStackTrace();

            }

            if (recordSeconds < RECORD_COUNT) {
                SEGMENT_INDEX = SCORE_TOTAL;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Request code 2 is the recording request from onClick. A toast warns that the feature may
        // not work, and if any permission is permanently denied, a settings dialog offers to open
        // the app's settings.
        Log.e("logDebug", "onPermissionsDenied_" + requestCode);
        StringBuffer permission = new StringBuffer();
        for (String p : perms) {
            permission.append(p);
            permission.append("\n");
        }
        permission.replace(permission.length() - 2, permission.length(), "");
        if (requestCode == 2) {
            Toast.makeText(this, "已拒绝权限，此功能可能无法正常使用", Toast.LENGTH_LONG).show();

            // 用户勾选了“不再询问”时，引导到应用设置页开启权限
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("此功能需要麦克风、存储权限，否则无法正常使用，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("禁止")
                        .build()
                        .show();
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("logDebug", "onPermissionsGranted_" + requestCode);
        // EasyPermissions can report a partial grant, so the take starts only when every
        // permission in RECORD_PERMISSIONS is part of this grant.
        if (requestCode == 2 && perms.size() == PermissionConstants.RECORD_PERMISSIONS.length) {
            toggleRecording();
        }

    }

    public void scheduleNextQuestion() {
        // Runs only before the last question. Any running countdown is removed before a new one
        // starts at 10; it shows 10 down to 0 over ten seconds and clicks next one second later.
        if (currentIndex < examPaperBeans.size() - 1) {
            mainHandler2.removeCallbacks(countdownRunnable);
            pendingDelay = 10;
            mainHandler2.post(countdownRunnable);
        }
    }

    @Override
    public void onClick(View view) {

        // Handles the clicks registered in bindClickListeners, chosen by view id.
        switch (view.getId()) {
            case R.id.ll_question_order:

                showQuestionSortPopup(parentActivity);

                break;
            case R.id.rl_left_arrow:
                finish();
                break;
            case R.id.btn_post:
                // 统计已回答的题数
                int answeredCount = 0;

                // A question counts as answered once it is shown for types 7, 8, 11 and 12, after
                // a tap for types 1 and 2, and after a take ends for type 9. Example: 20 questions
                // with 15 answered gives 共有试题20题，已做15题.
                for (int i = 0; i < questionSorts.size(); i++) {
                    if (((QuestionSortBean) questionSorts.get(i)).isAnswered()) {
                        answeredCount++;

                    }
                }
                String text = "共有试题" + examPaperBeans.size() + "题，已做" + answeredCount + "题\n您确认要交卷吗";
                showSubmitDialog(parentActivity, "交卷", text, "再检查一下", "确定交卷");
                break;
            case R.id.ll_collection:
                // Only a loaded question, whose map has isFavour, can be toggled.
                if (questionList.size() > 0 && ((HashMap) questionList.get(currentIndex)).containsKey("isFavour")) {
                    if ("1".equals((String) ((HashMap) questionList.get(currentIndex)).get("isFavour"))) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                }
                break;
            case R.id.button_check_result_8:
                refreshAnswers();
                // answerList must have no more entries than answerViewList's eight spots.
                for (int index = 0; index < answerList.size(); index++) {
                    ((View) answerViewList.get(index)).setVisibility(View.VISIBLE);
                }

                break;
            case R.id.button_check_result_11:

                checkDragAnswers();
                resultText.setVisibility(View.VISIBLE);
                break;
            case R.id.button_sing:
            case R.id.image_start_sing:
                // Recording needs the permissions in RECORD_PERMISSIONS. Without them, they are
                // requested with code 2, and onPermissionsGranted starts the take once all are
                // granted.
                String[] perms = PermissionConstants.RECORD_PERMISSIONS;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    toggleRecording();
                } else {
                    EasyPermissions.requestPermissions(this, "此功能需要获取麦克风、存储权限",
                            2, perms);
                }
                break;
            case R.id.image_folder:
                // showPopupWindow and gridView come from BaseActivity. Only the 微信 item is handled
                // here, and every tap on an item dismisses the popup.
                super.showPopupWindow("sing");
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        try {
                            if ("微信".equals(((ObjectItem) LearnSimulationActivity.this.items.get(position)).getName())) {
                                String fileName = "MicRecord.wav";
                                HashMap currentQuestion = (HashMap) getQuestionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this));
                                if (currentQuestion.containsKey("question") && !TextUtils.isEmpty((String) currentQuestion.get("question"))) {
                                    // The share name is the question text with HTML tags and
                                    // &nbsp; removed, cut to 18 characters. Without question text
                                    // it stays MicRecord.wav.
                                    String questionWithoutHtml = ((String) currentQuestion.get("question")).replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                                    if (questionWithoutHtml.length() > 18) {
                                        questionWithoutHtml = questionWithoutHtml.substring(0, 18);
                                    }
                                    fileName = questionWithoutHtml + ".wav";
                                }
                                String audioFilePath = RecordService.getRecordFilePath();

                                // 调用分享录音文件的方法
                                shareAudioToWeixin(getWxApi(LearnSimulationActivity.this), audioFilePath, fileName);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log("logDebug", e);
                        }
                        LearnSimulationActivity.this.popupWindow.dismiss();
                    }
                });

                break;
            case R.id.button_pre_question:
                // The next button is disabled at once and re-enabled by updatePageButtons, which
                // showQuestion and the detail request's completion both call.
                backButton2.setClickable(false);
                backButton2.setTextColor(Color.parseColor("#C0C0C0"));
                // At the first question nothing is loaded.
                if (currentIndex - 1 >= 0) {
                    currentIndex--;
                    if (((QuestionSortBean) questionSorts.get(currentIndex)).isGetData()) {
                        showQuestion(currentIndex);
                    } else {
                        loadQuestionDetail(currentIndex);
                    }


                }
                break;
            case R.id.button_play_voice:
                try {
                    // recordPlaying tells whether the recording is playing back.
                    if (!recordPlaying) {
                        try {
                            if (recordPlayer != null) {
                                recordPlayer.stop();
                            } else {
                                recordPlayer = new MediaPlayer();
                            }

                            recordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            recordPlayer.reset();
                            // The take is read from the recorder service's file path.
                            String path = getRecordFilePath();
                            recordPlayer.setDataSource(path);
                            recordPlayer.prepare();
                            recordPlayer.start();
                            recordPlaying = true;
                            // The playback countdown starts from the recorded length.
                            playbackSecondsLeft = recordLength;

                            startScoreThread();
                            replayButton.setText("停止播放");

                            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                // On completion, the button, flag and lengths are reset only if
                                // the button has not already stopped playback.
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    try {
                                        if (isRecordPlaying()) {
                                            recordPlayer.stop();
                                            recordPlayer.prepare();
                                            getReplayButton(LearnSimulationActivity.this).setText("播放录音");
                                            setRecordPlaying(false);
                                            setPlaybackSecondsLeft(getRecordSeconds());
                                            setRecordLength(getRecordSeconds());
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

                    } else {
                        // Calling stop and then prepare leaves recordPlayer ready for the next
                        // start.
                        recordPlayer.stop();
                        recordPlayer.prepare();
                        replayButton.setText("播放录音");
                        recordPlaying = false;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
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
            case R.id.button_next_question:
                // Runs both for the button and for the countdown's performClick. The countdown is
                // cancelled and hidden before moving on, so it cannot click again.
                pauseButton.setClickable(false);
                pauseButton.setTextColor(Color.parseColor("#C0C0C0"));
                pendingDelay = -1;
                countdownText.setVisibility(View.GONE);
                mainHandler2.removeCallbacks(countdownRunnable);

                // At the last question nothing changes apart from the cancelled countdown.
                if (currentIndex+1<examPaperBeans.size()) {
                    currentIndex++;

                    if (currentIndex < questionSorts.size()) {
                        try {
                            // The current audio is stopped before switching, since showQuestion
                            // reuses the same player.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                        } catch (Exception e) {
                        }
                        if (((QuestionSortBean) questionSorts.get(currentIndex)).isGetData()) {
                            showQuestion(currentIndex);
                        } else {
                            loadQuestionDetail(currentIndex);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面布局
        binding = ActivityLearnSimulationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .navigationBarColor(R.color.white) //底部导航栏颜色
                .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
                .fullScreen(false)
                .init();
        MainApplication.addActivity(this);
        parentActivity = this;
        initViews();
        initRecord();
        bindClickListeners();

        // Starts the exam clock immediately, before the question list arrives.
        mainHandler.post(secondsRunnable);

        loadExamPaperQuestions();


        // handleIntent passes any SDK callbacks in the launch intent to onReq and onResp, whose
        // bodies are empty.
        wxApi = WXAPIFactory.createWXAPI(MainApplication.instance, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onDestroy() {
        // Removes only the exam clock, because onPause has already removed the countdown and
        // play-time runnables. A running take is stopped without being scored, and both players
        // are released.
        super.onDestroy();
        //界面移除销毁
        MainApplication.removeActivity(this);
        mainHandler.removeCallbacks(secondsRunnable);
        // Ends a running take; the progress loop exits once the state leaves STATE_PLAYING.
        if (SEGMENT_INDEX == STATE_PLAYING) {
            SEGMENT_INDEX = STATE_PAUSED;
            recorder.stop();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
        recordPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        // Stops the play-time ticker and the countdown and pauses the question audio; onResume
        // restarts all three.
        super.onPause();
        delayHandler.removeCallbacks(playTimeRunnable);
        mainHandler2.removeCallbacks(countdownRunnable);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    @Override
    public void onResume() {
        // Re-posts the ticker and the countdown; the countdown continues only if trackEnded is
        // still set. mediaPlayer is null until the first showQuestion, which skips the audio check
        // on the first resume, before questionList has entries. Later resumes restart the audio
        // when the question has audio and it has not reached its end.
        super.onResume();
        delayHandler.postDelayed(playTimeRunnable, 0);
        mainHandler2.post(countdownRunnable);

        if (mediaPlayer != null && !TextUtils.isEmpty((String)((HashMap) questionList.get(currentIndex)).get("option_audio"))
                && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Applies a tap at position to the current question's answer. questionType "2" toggles one option,
     * "1" checks only the tapped one, and any other type is ignored. currentIndex must be valid in
     * questionSorts.
     */
    public void selectOption(int position) {
        if ("2".equals(questionType)) {

            // Type 2: the tapped item toggles and only its row is rebound. The answer is then
            // rebuilt from all checked prefixes in item order, so checking C and then A saves AC.
            for (int i=0;i<lists2.size();i++){
                if (position==i){
                    if ("yes".equals(lists2.get(i).getChecked())){
                        lists2.get(i).setChecked("no");
                    }else {
                        lists2.get(i).setChecked("yes");
                    }
                    optionAdapter.notifyItemChanged(i,1);
                    break;
                }
            }

            String answerStr = "";
            for (int i = 0; i < lists2.size(); i++) {
                if ("yes".equals(lists2.get(i).getChecked())) {
                    answerStr += lists2.get(i).getPrefix();
                }
            }
            questionSorts.get(currentIndex).setAnswered(true);
            questionSorts.get(currentIndex).setAnswerContent(answerStr);
        } else if ("1".equals(questionType)) {
            // Type 1: every row is rebound, with the tapped one checked and all others unchecked.
            // The answer is the tapped item's prefix, so position must be a valid index into
            // lists2.
            for (int i=0;i<lists2.size();i++){
                if (position==i){
                    lists2.get(i).setChecked("yes");
                }else {
                    lists2.get(i).setChecked("no");
                }
                optionAdapter.notifyItemChanged(i,1);
            }
            questionSorts.get(currentIndex).setAnswered(true);
            questionSorts.get(currentIndex).setAnswerContent(lists2.get(position).getPrefix());
        }

    }

    public void showSubmitDialog(Context mContext, String hint, String tip, String cancelBtn, String sureBtn) {
        // Any dialog still open is cancelled before a new one is built.
        if (bottomDialog != null) bottomDialog.cancel();
        View view2 = View.inflate(mContext, R.layout.dialog_bottom_two, null);

        //获取dialog中的控件
        TextView immediateSure = view2.findViewById(R.id.immediate_sure);
        TextView immediateCancel = view2.findViewById(R.id.immediate_cancel);
        TextView tvTitle=view2.findViewById(R.id.text_title);
        TextView tvContent=view2.findViewById(R.id.text_content);
        immediateSure.setText(sureBtn);
        immediateCancel.setText(cancelBtn);
        tvTitle.setText(hint);
        tvContent.setText(tip);

        // Touching outside the dialog does not close it; its two buttons do.
        bottomDialog = new SizedDialog(mContext, 0, 0, view2, R.style.dialog);
        //设置dialog点其它地方不会消失
        bottomDialog.setCanceledOnTouchOutside(false);

        //按钮监听
        immediateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming dismisses the dialog and opens ExamResultActivity with resultType
                // exampaper, the serialized questionSorts under simulationAnswerList, the exam id,
                // the title and the elapsed seconds. It then finishes this screen.
                bottomDialogOf(LearnSimulationActivity.this).dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivityRef(LearnSimulationActivity.this), ExamResultActivity.class);
                intent.putExtra("resultType", "exampaper");
                Bundle bundle = new Bundle();
                bundle.putSerializable("simulationAnswerList", getQuestionSorts(LearnSimulationActivity.this));
                intent.putExtra("bundleData", bundle);
                intent.putExtra("examid", getExamId(LearnSimulationActivity.this));
                intent.putExtra("title", getCurrentNoteText(getActivityRef(LearnSimulationActivity.this)));
                intent.putExtra("examTime", getExamSeconds(LearnSimulationActivity.this));
                startActivity(intent);
                finish();

            }
        });
        immediateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogOf(LearnSimulationActivity.this).cancel();
            }
        });

        bottomDialog.show();
    }

    /**
     * Returns the recorder service's file path, which deleteRecordFile, take playback and WeChat
     * sharing all read.
     */
    public final String getRecordFilePath() {
        return RecordService.getRecordFilePath();
    }

    /**
     * 音频监听
     */
    public final void initRecord() {
        // Configures the recorder for WAV, mono, 44100 Hz and 16-bit PCM. The volume callback
        // passes its int to updateScoreAt; the other callbacks only log or do nothing.
        recorder.init(MainApplication.instance, false);
        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(44100));
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.setVolumeCallback(new VolumeCallback() {
            @Override
            public void onVolume(int volume) {
                updateScoreAt(volume);
            }
        });
        recorder.setAudioDataCallback(new AudioDataCallback() {
            @Override
            public void onAudioData(byte[] data) {

            }
        });
        recorder.setTimeCallback(new RecordTimeCallback() {
            @Override
            public void onTime(int millis) {

            }
        });
        recorder.setFileCallback(new RecordFileCallback() {
            @Override
            public void onFile(File file) {
            }
        });
        recorder.setStateCallback(new RecordStateCallback() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.info("ContentValues", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        Logger.info("ContentValues", "暂停中");
                        break;
                    case IDLE:
                        Logger.info("ContentValues", "空闲中");
                        break;
                    case RECORDING:
                        Logger.info("ContentValues", "录音中");
                        break;
                    case STOP:
                        Logger.info("ContentValues", "停止");
                        break;
                    case FINISH:
                        Logger.info("ContentValues", "录音结束");
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.info("ContentValues", "onError %s", error);
            }
        });

        // A new scorer replaces the application's karaokeScore. The recording, MIDI and scoring
        // code all reach it through MainApplication.instance.
        MainApplication.instance.karaokeScore = new KaraokeScore();

        MainApplication.instance.karaokeScore.initialize();

    }

    // 查找时间落在哪个音符区间内，找不到返回 -1
    public int findPitchIndex(float val, float averageScore) {
        // val and averageScore are a frame's start and end in seconds. The result is -1 when the
        // frame lies wholly before the first note or after the last note's end, and the last index
        // when val is past the last note's start. Otherwise it is the first note that strictly
        // contains val, then the first that strictly contains the end.
        int index = -1;
        if (midiNotes != null && midiNotes.size() > 0) {

            if (val < midiNotes.get(midiNotes.size() - 1)[1] && averageScore > midiNotes.get(0)[0]) {
                if (val > midiNotes.get(midiNotes.size() - 1)[0]) {
                    index = midiNotes.size() - 1;
                } else {
                    // The bounds are strict: with notes [0.5, 1.0] and [1.2, 1.8], the frame 1.19
                    // to 1.20 matches neither note and gives -1, while 1.20 to 1.21 gives 1.
                    for (int i = 0; i < midiNotes.size(); i++) {
                        if (midiNotes.get(i)[0] < val && val < midiNotes.get(i)[1]) {
                            index = i;
                            break;
                        }
                    }
                    if (index < 0) {
                        for (int i = 0; i < midiNotes.size(); i++) {
                            if (midiNotes.get(i)[0] < averageScore && averageScore < midiNotes.get(i)[1]) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Returns 0 on success, and also for an empty path, which only clears the notes. It returns -2
     * when the scorer cannot open the MIDI, and -1 when there are no notes, a read fails or an
     * exception occurs. midiNotes is cleared first, so a parse that returns early leaves it empty.
     */
    public int loadMidiInfo(String midiResourceName) {
        try {
            if (!TextUtils.isEmpty(midiResourceName)) {
                midiNotes.clear();

                int ret = MainApplication.instance.karaokeScore.initMidi(midiResourceName, "KaraokePitch");
                String path = MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                int logRet = MainApplication.instance.karaokeScore.writeLog(path + File.separator + "KaraokeScoreLog.txt");
                Log.e("logDebug", "ret_" + ret);
                Log.e("logDebug", "setlogs_" + logRet);
                if (ret < 0) {
                    return -2;
                }
                int num_solfa = MainApplication.instance.karaokeScore.midiNoteCount();
                Log.e("logDebug", "num_midi_" + num_solfa);
                if (num_solfa < 1) {
                    return -1;
                }
                // Time lines come back as start and end pairs: note i starts at index 2i and ends
                // at 2i + 1, so three notes need six floats.
                float[] fMidiTimeLines = new float[2 * num_solfa];  // 两倍midi个数
                float[] fMidiNoteScores = new float[num_solfa];  // midi个数

                if (MainApplication.instance.karaokeScore.midiTimeLines(fMidiTimeLines, 2 * num_solfa) < 0) {
                    Log.e("logDebug", "HgetMidiTimeLine_-1");

                    return -1;
                }
                if (MainApplication.instance.karaokeScore.midiNoteValues(fMidiNoteScores, num_solfa) < 0) {
                    Log.e("logDebug", "HgetMidiNoteValues_-1");
                    return -1;
                }

                for (int i = 0; i < num_solfa; i++) {

                    Log.e("logDebug", fMidiTimeLines[i * 2] + " " + fMidiTimeLines[i * 2 + 1] + " "
                            + fMidiNoteScores[i]);
                }
                for (int i = 0; i < num_solfa; i++) {
                    Float[] pitch = {fMidiTimeLines[i * 2], fMidiTimeLines[i * 2 + 1], fMidiNoteScores[i]};
                    midiNotes.add(pitch);
                }
            } else {
                midiNotes.clear();
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.log("getMidiInfo", e);
            return -1;
        }
    }

    public void startRecordThread() {
        // Starts a new thread for each take and replaces the stored reference; showQuestion
        // interrupts whichever thread it holds.
        thread=new Thread(progressRunnable);
        thread.start();
    }

    public void startScoreThread(){
        // Starts playImageRunnable on a new thread each time the take is played back, replacing
        // the stored reference.
        imageThread=new Thread(playImageRunnable);
        imageThread.start();
    }
}
