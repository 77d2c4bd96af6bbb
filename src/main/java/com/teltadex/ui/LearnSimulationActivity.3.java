package com.teltadex.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.ui.binding.ActivityLearnSimulationBinding;
import com.common.BaseActivity;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.ui.SizedDialog;
import display.DensityUtils;
import image.ImageLoader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in public fields, and the static methods below take the instance as an
 * explicit argument. The class implements IWXAPIEventHandler so that it can receive WeChat SDK
 * request and response callbacks.
 */
public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener,
        pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {
    public IWXAPI wxApi;
    public WebView commentWeb;
    public WebView contentWebView;
    public WebView examTitleWebView;
    public LinearLayout headerLayout;
    public ImageView backImage;
    public TextView answerInfoText;
    public TextView playTimeText;
    public ImageView answerIcon;
    public TextView countdownText;
    public TextView hintLabel;
    public ImageView hintImage;
    public LinearLayout footerLayout;
    public LinearLayout answerRowG;
    public LinearLayout answerRowH;
    public LinearLayout answerRowI;
    public LinearLayout answerRowJ;
    public LinearLayout answerRowK;
    public LinearLayout answerRowL;
    public LinearLayout dragContainer;
    public LinearLayout bottomPanel;
    public LinearLayout bottomBar2;
    public LinearLayout bottomLayout2;
    public TextView examTitleText;
    public TextView examTimeText;
    public TextView examTypeText;
    public TextView collectionText;
    public ImageView examImage;
    public ImageView avatarImage;
    public TextView resultText;
    public LinearLayout answerLayout;
    public TextView answerText2;
    public IntonationView intonationView;
    public LinearLayout listLayout;
    public RelativeLayout contentLayout;
    public ScrollView contentScroll;
    public ImageView markerImage;
    /**
     * These lists are raw types, so element types are not checked at compile time and every read
     * needs a cast.
     */
    public List questionList = new ArrayList();
    public List choiceList = new ArrayList();
    public List dragBarLineList = new ArrayList();
    public List answerViewList = new ArrayList();
    public int currentIndex = 0;
    public List answerList = new ArrayList();
    public List optionLabels = new ArrayList();
    public HashMap answerMap = new HashMap();
    public List answerCoords = new ArrayList();
    public List dragPositions = new ArrayList();
    public DragBarLineView dragBar;
    public MediaPlayer audioPlayer;
    public String audioName = "";
    public String examTitle = "";
    public int knockCountLeft = 0;
    public int knockCountRight = 0;
    public String correctText = "";
    public String doubleKnockRight = "";
    public int doubleCountLeft = 0;
    public int doubleCountRight = 0;
    /**
     * lastScore, playStartPosition and isCountdownRunning are static. They are shared by every
     * instance and keep their values after the activity is finished, until the process ends or a
     * setter overwrites them.
     */
    public static float lastScore;
    public static float playStartPosition;
    public static boolean isCountdownRunning;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread. Runnables posted to mainHandler, delayHandler and mainHandler2
     * therefore run on the UI thread and may touch views.
     */
    public Handler mainHandler = new Handler();
    public long playStartMillis = 0;
    public int elapsedMs = 0;
    public String examType = "";
    /**
     * This format gives two fixed decimals and at least one integer digit, for example 3.14159
     * becomes "3.14" and 0.5 becomes "0.50".
     */
    public DecimalFormat scoreFormat = new DecimalFormat("#0.00");
    public Handler delayHandler = new Handler();
    public int currentQuestion = 0;
    public int currentY = 0;
    public double avgPitch = 0.0d;
    public TextView accuracyLabel;
    public int displayMode = 1;
    public int animDuration = 10;
    public float defaultPitch = 80.0f;
    public double meanPitch = 0.0d;
    public double endOffset = 0.0d;
    public double dragOffset = 0.0d;
    public List midiNotes = new ArrayList();
    public int hitCount = 0;
    public int missCount = 0;
    public String examId = "";
    public List examPaperBeans = new ArrayList();
    public ArrayList questionSorts = new ArrayList();
    public int currentPosition3 = 0;
    /**
     * currentPosition2 is static as well and is written only through setVolumeGain.
     */
    public static float currentPosition2;
    /**
     * These static fields are not final. getPitchOffset, getSpeedFactor and getMaxPitch return
     * whatever they hold at call time, which is 0, 1 and 100 unless reassigned.
     */
    public static int SEGMENT_INDEX = 0;
    public static int STATE_PLAYING = 1;
    public static int MAX_PROGRESS = 100;
    public int attemptCount = 0;
    public Handler mainHandler2 = new Handler();
    public boolean isAnswerVisible = false;
    public List imageLayoutList = new ArrayList();
    public SizedDialog bottomDialog;
    public PopupWindow popupWindow2;
    public View answerView1;
    public View answerView2;
    public View answerView3;
    public View answerView4;
    public View answerView5;
    public View answerView6;
    public View answerView7;
    public View answerView8;
    public Button checkButton1;
    public Button checkButton2;
    public Button checkButton3;
    public Button checkButton4;
    public Button checkButton5;
    public Button checkButton6;
    public Button checkButton7;
    public Thread playThread;
    public ImageView imageCursor;
    public Thread imageThread;
    public MediaPlayer recordPlayer;
    public HorizontalScrollView hScroll;
    public String gradeText = "";
    public List resultList = new ArrayList();
    public ActivityLearnSimulationBinding binding;
    public LearnSimulationActivity parentActivity;

    /**
     * These accessors read and write the instance's fields directly. Lists, views and handlers are
     * returned as the same objects the activity holds, so changes made through them show up in
     * this activity.
     */
    public static DecimalFormat getScoreFormat(LearnSimulationActivity activity) {
        return activity.scoreFormat;
    }

    public static void setMeanPitch(LearnSimulationActivity activity, double meanPitch) {
        activity.meanPitch = meanPitch;
    }

    public static double getMeanPitch(LearnSimulationActivity activity) {
        return activity.meanPitch;
    }

    public static void setEndOffset(LearnSimulationActivity activity, double endOffset) {
        activity.endOffset = endOffset;
    }

    public static double getEndOffset(LearnSimulationActivity activity) {
        return activity.endOffset;
    }

    public static void setExamPaperBeans(LearnSimulationActivity activity, List examPaperBeans) {
        activity.examPaperBeans = examPaperBeans;
    }

    public static List getExamPaperBeans(LearnSimulationActivity activity) {
        return activity.examPaperBeans;
    }

    public static void setCurrentPosition3(LearnSimulationActivity activity, int currentPosition3) {
        activity.currentPosition3 = currentPosition3;
    }

    public static int getCurrentPosition3(LearnSimulationActivity activity) {
        return activity.currentPosition3;
    }

    public static void setHitCount(LearnSimulationActivity activity, int hitCount) {
        activity.hitCount = hitCount;
    }

    public static String getExamId(LearnSimulationActivity activity) {
        return activity.examId;
    }

    public static void setDragOffset(LearnSimulationActivity activity, double dragOffset) {
        activity.dragOffset = dragOffset;
    }

    public static Handler getDelayHandler(LearnSimulationActivity activity) {
        return activity.delayHandler;
    }

    public static void setAnswerVisible(LearnSimulationActivity activity, boolean answerVisible) {
        activity.isAnswerVisible = answerVisible;
    }

    public static Handler getMainHandler2(LearnSimulationActivity activity) {
        return activity.mainHandler2;
    }

    public static void setCurrentQuestion(LearnSimulationActivity activity, int currentQuestion) {
        activity.currentQuestion = currentQuestion;
    }

    public static HorizontalScrollView getHScroll(LearnSimulationActivity activity) {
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

    public static ImageView getAvatarImage(LearnSimulationActivity activity) {
        return activity.avatarImage;
    }

    public static void setCorrectText(LearnSimulationActivity activity, String correctText) {
        activity.correctText = correctText;
    }

    public static ImageView getExamImage(LearnSimulationActivity activity) {
        return activity.examImage;
    }

    public static void setDoubleKnockRight(LearnSimulationActivity activity, String doubleKnockRight) {
        activity.doubleKnockRight = doubleKnockRight;
    }

    /**
     * parentActivity is another instance of this same class and is returned as-is.
     */
    public static LearnSimulationActivity getParentActivity(LearnSimulationActivity activity) {
        return activity.parentActivity;
    }

    public static void setDoubleCountLeft(LearnSimulationActivity activity, int doubleCountLeft) {
        activity.doubleCountLeft = doubleCountLeft;
    }

    public static IntonationView getIntonationView(LearnSimulationActivity activity) {
        return activity.intonationView;
    }

    public static void setDoubleCountRight(LearnSimulationActivity activity, int doubleCountRight) {
        activity.doubleCountRight = doubleCountRight;
    }

    public static double getDragOffset(LearnSimulationActivity activity) {
        return activity.dragOffset;
    }

    public static void setAudioName(LearnSimulationActivity activity, String audioName) {
        activity.audioName = audioName;
    }

    public static boolean isAnswerVisible(LearnSimulationActivity activity) {
        return activity.isAnswerVisible;
    }

    public static void setExamTitle(LearnSimulationActivity activity, String examTitle) {
        activity.examTitle = examTitle;
    }

    public static int getCurrentY(LearnSimulationActivity activity) {
        return activity.currentY;
    }

    public static void setKnockCountLeft(LearnSimulationActivity activity, int knockCountLeft) {
        activity.knockCountLeft = knockCountLeft;
    }

    public static LinearLayout getBottomBar2(LearnSimulationActivity activity) {
        return activity.bottomBar2;
    }

    public static void setKnockCountRight(LearnSimulationActivity activity, int knockCountRight) {
        activity.knockCountRight = knockCountRight;
    }

    public static ImageView getBackImage(LearnSimulationActivity activity) {
        return activity.backImage;
    }

    public static void setAttemptCount(LearnSimulationActivity activity, int attemptCount) {
        activity.attemptCount = attemptCount;
    }

    public static LinearLayout getHeaderLayout(LearnSimulationActivity activity) {
        return activity.headerLayout;
    }

    /**
     * This static entry point lets code outside the class run the private fitImagesInWebView on a
     * given WebView.
     */
    public static void fitImages(LearnSimulationActivity activity, WebView webView) {
        activity.fitImagesInWebView(webView);
    }

    public static List getImageLayoutList(LearnSimulationActivity activity) {
        return activity.imageLayoutList;
    }

    /**
     * Static entry point for updatePageButtons with the given index.
     */
    public static void callUpdatePageButtons(LearnSimulationActivity activity, int index) {
        activity.updatePageButtons(index);
    }

    public static List getChoiceList(LearnSimulationActivity activity) {
        return activity.choiceList;
    }

    /**
     * Static entry point for loadQuestionDetail with the given index.
     */
    public static void callLoadQuestionDetail(LearnSimulationActivity activity, int index) {
        activity.loadQuestionDetail(index);
    }

    public static List getResultList(LearnSimulationActivity activity) {
        return activity.resultList;
    }

    /**
     * Returns the static MAX_PROGRESS, not a per-instance value.
     */
    public static int getMaxPitch() {
        return MAX_PROGRESS;
    }

    public static PopupWindow getPopupWindow2(LearnSimulationActivity activity) {
        return activity.popupWindow2;
    }

    /**
     * Returns the static SEGMENT_INDEX.
     */
    public static int getPitchOffset() {
        return SEGMENT_INDEX;
    }

    public static int getCurrentIndex(LearnSimulationActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Returns the static STATE_PLAYING.
     */
    public static int getSpeedFactor() {
        return STATE_PLAYING;
    }

    public static String getGradeText(LearnSimulationActivity activity) {
        return activity.gradeText;
    }

    /**
     * Reads the static isCountdownRunning, which setUseHeadset writes.
     */
    public static boolean isUseHeadset() {
        return isCountdownRunning;
    }

    public static String getCorrectText(LearnSimulationActivity activity) {
        return activity.correctText;
    }

    /**
     * Returns the static lastScore, which setVolumeLeft writes.
     */
    public static float getVolumeLeft() {
        return lastScore;
    }

    public static String getDoubleKnockRight(LearnSimulationActivity activity) {
        return activity.doubleKnockRight;
    }

    /**
     * Returns the static playStartPosition, which setVolumeRight writes.
     */
    public static float getVolumeRight() {
        return playStartPosition;
    }

    public static int getDoubleCountLeft(LearnSimulationActivity activity) {
        return activity.doubleCountLeft;
    }

    /**
     * Writes the static currentPosition2. The new value is seen by every instance.
     */
    public static void setVolumeGain(float gain) {
        currentPosition2 = gain;
    }

    public static int getDoubleCountRight(LearnSimulationActivity activity) {
        return activity.doubleCountRight;
    }

    /**
     * Writes the static isCountdownRunning, which isUseHeadset reads.
     */
    public static void setUseHeadset(boolean useHeadset) {
        isCountdownRunning = useHeadset;
    }

    public static String getAudioName(LearnSimulationActivity activity) {
        return activity.audioName;
    }

    /**
     * Writes the static lastScore. The value outlives this activity instance.
     */
    public static void setVolumeLeft(float volume) {
        lastScore = volume;
    }

    public static String getExamTitle(LearnSimulationActivity activity) {
        return activity.examTitle;
    }

    /**
     * Writes the static playStartPosition. The value outlives this activity instance.
     */
    public static void setVolumeRight(float volume) {
        playStartPosition = volume;
    }

    public static int getKnockCountLeft(LearnSimulationActivity activity) {
        return activity.knockCountLeft;
    }

    // Sends the file to a WeChat chat session (scene 0).
    public static void shareAudioToWeixin(IWXAPI api, String filePath, String title) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.fileData = readFileBytes(filePath);
        fileObject.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        // The thumbnail is square because the same dp_30 value is used for both width and height.
        msg.setThumbImage(ImageLoader.loadBitmap(R.drawable.image_logo, DensityUtils.dpToPx(DensityUtils.getDimension(R.dimen.dp_30)), DensityUtils.dpToPx(DensityUtils.getDimension(R.dimen.dp_30))));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so two shares started within the
        // same millisecond carry the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        // The boolean that sendReq returns is dropped, so the caller gets no result here. Any
        // outcome arrives only through the IWXAPIEventHandler callbacks.
        api.sendReq(req);
    }

    public static int getKnockCountRight(LearnSimulationActivity activity) {
        return activity.knockCountRight;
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

    public static float getDefaultPitch(LearnSimulationActivity activity) {
        return activity.defaultPitch;
    }

    public static TextView getResultText(LearnSimulationActivity activity) {
        return activity.resultText;
    }

    public static int getAnimDuration(LearnSimulationActivity activity) {
        return activity.animDuration;
    }

    public static TextView getAccuracyLabel(LearnSimulationActivity activity) {
        return activity.accuracyLabel;
    }

    // Scales every image in the loaded page down to the width of the WebView.
    private void fitImagesInWebView(WebView webView) {
        // This runs as a javascript: URL against whatever page is loaded at call time. It must
        // therefore come after the page finishes loading and be repeated after every reload.
        // maxWidth only shrinks wider images and leaves narrower ones at their size, and height
        // auto keeps each image's aspect ratio.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    public static IWXAPI getWxApi(LearnSimulationActivity activity) {
        return activity.wxApi;
    }

    public static TextView getAnswerInfoText(LearnSimulationActivity activity) {
        return activity.answerInfoText;
    }

    public static ActivityLearnSimulationBinding getBinding(LearnSimulationActivity activity) {
        return activity.binding;
    }

    public static TextView getPlayTimeText(LearnSimulationActivity activity) {
        return activity.playTimeText;
    }
}
