package com.teltadex.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.common.BaseActivity;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import d4.DensityUtils;
import d4.ErrorLogger;
import d4.NumberChecker;
import d4.StringUtil;
import d4.TimeUtil;
import app.toast.ToastUtil;
import adapter.ShareManager;
import f4.RecordManager;
import app.ui.binding.LearnSpeHelper;
import app.ui.WaitDialog;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lesson screen covering word dragging, image dragging and sung answers with intonation display,
 * plus sharing. The runnables below reach its fields through the static accessors.
 */
public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        IWXAPIEventHandler {

    //region 静态变量
    public static int defaultRequestCode = 100;
    /**
     * Static, like the fields below. Values set by one instance are seen by the next one.
     */
    public static int totalSeconds;
    /**
     * These fields are static, so they are shared by every instance. Left at 0, stateIdle is the
     * default singState.
     */
    public static int stateIdle;
    public static int stateSinging = 1;
    public static int stateFinished = 2;
    public static int singState;
    public static float currentSecond;
    public static double scoreInterval;
    public static float playSecond;
    public static float recordedSecond;
    public static boolean isRecording;
    //endregion

    //region 控件变量
    public DragBarLineView dragLine5;
    public TextView levelText;
    public PopupWindow speedPopup;
    public DragBarLineView dragLine6;
    public LinearLayout levelLayout;
    public DragBarLineView dragLine7;
    public ImageView levelImage;
    public WaitDialog waitDialog;
    public DragBarLineView dragLine8;
    public LinearLayout optionLayoutA;
    public LinearLayout shareLayout;
    public LinearLayout optionLayoutB;
    public Button shareButton;
    public LinearLayout optionLayoutC;
    public TextView shareText;
    public LinearLayout optionLayoutD;
    public LinearLayout optionLayoutE;
    public LinearLayout optionLayoutF;
    public LinearLayout optionLayoutG;
    public LinearLayout optionLayoutH;
    public View answerView1;
    public String recordPath;
    public View answerView2;
    public String scorePath;
    public View answerView3;
    public View answerView4;
    public LearnSpeActivity selfActivity;
    public View answerView5;
    public IWXAPI wxApi;
    public LearnSpeHelper learnHelper;
    public View answerView6;
    public RelativeLayout rootLayout;
    public View answerView7;
    public ShareManager shareManager;
    public TextView titleText;
    public View answerView8;
    public TextView subtitleText;
    public MediaPlayer mediaPlayer;
    public ImageView backImage;
    public ImageView menuImage;
    public LinearLayout backLayout;
    public Button optionButtonA;
    public LinearLayout menuLayout;
    public Button optionButtonB;
    public Button optionButtonC;
    public RelativeLayout intonationLayout;
    public Button optionButtonD;
    public ScrollView contentScroll;
    public TextView answerText;
    public LinearLayout singLayout;
    public Button submitButton;
    public TextView songTitleText;
    public TextView singerNameText;
    public LinearLayout dragLineLayout;
    public ImageView singButtonImage;
    public LinearLayout dragImageLayout;
    public Button singButton;
    public DragBarImageView dragImage1;
    public ImageView pointerImage;
    public DragBarImageView dragImage2;
    public HorizontalScrollView horizontalScroll;
    public DragBarImageView dragImage3;
    public IntonationView intonationView;
    public DragBarImageView dragImage4;
    public ImageView playImage;
    public DragBarImageView dragImage5;
    public ImageView resultIcon;
    public LinearLayout answerRowA;
    public LinearLayout answerRowB;
    public Thread playThread;
    public LinearLayout answerRowC;
    public Thread timeThread;
    public LinearLayout answerRowD;
    public MediaPlayer standardPlayer;
    public LinearLayout questionLayout;
    public TextView hintText;
    public TextView questionText;
    public Button nextButton;
    public TextView questionTypeText;
    public TextView questionIndexText;
    public WebView questionWeb;
    public LinearLayout optionLayout;
    public WebView analysisWeb;
    public DragBarLineView dragLine1;
    public WebView answerWeb;
    public DragBarLineView dragLine2;
    public TextView scoreText;
    public DragBarLineView dragLine3;
    public LinearLayout scoreLayout;
    public DragBarLineView dragLine4;
    public TextView remarkText;
    //endregion

    //region 成员变量
    public String questionId = "";
    public String lessonId = "";
    public String questionType = "";
    public String audioUrl = "";
    public String analysisText = "";
    public List questionList = new ArrayList<>();
    public List wordViews = new ArrayList<>();
    public List optionViews = new ArrayList<>();
    public List dragViews = new ArrayList<>();
    /**
     * A shared instance from getInstance(), not owned by this activity.
     */
    public final RecordManager recordManager = RecordManager.getInstance();
    public List webViews = new ArrayList<>();
    public List optionButtons = new ArrayList<>();
    public String answerOrderText = "";
    public int currentIndex = 0;
    public List answerList = new ArrayList<>();
    /**
     * Holds "x-y" strings in the original image's pixels.
     */
    public List answerPoints = new ArrayList<>();
    /**
     * Holds the original image width and height as strings under "option_img_w" and
     * "option_img_h".
     */
    public HashMap optionSizes = new HashMap<>();
    public List checkedAnswers = new ArrayList<>();
    /**
     * Rebuilt on every image layout pass from answerPoints.
     */
    public List correctAnswers = new ArrayList<>();
    public List imageUrls = new ArrayList<>();
    public String correctLog = "";
    public String imageUrl = "";
    public int correctCount = 0;
    public int answerIndex = 0;
    public String answerTitle = "";
    public String dragAnswerRaw = "";
    public int selectedCount = 0;
    public int selectedIndex = 0;
    public Handler delayHandler = new Handler();
    public long playPosition = 0L;
    public int currentPosition = 0;
    public String accompanimentUrl = "";
    /**
     * Always keeps two decimals. For example, 85.456 becomes "85.46".
     */
    public DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
    /**
     * Rounds to a whole number. For example, 85.456 becomes "85".
     */
    public DecimalFormat integerFormat = new DecimalFormat("#0");
    public Handler timerHandler = new Handler();
    public int pointerTop = 0;
    public int pointerOffset = 0;
    public int minSampleCount = 1;
    public int sampleInterval = 10;
    public float passScore = 80.0F;
    public double totalScore = 0.0;
    public double averageScore = 0.0;
    public double lastScore = 0.0;
    public List scoreList = new ArrayList<>();
    public int scoreIndex = 0;
    public int scoreCount = 0;
    public ArrayList questionSortList = new ArrayList<>();
    public int elapsedSeconds = 0;
    public int lastTapIndex = 0;
    public List pitchList = new ArrayList<>();
    public int activePointIndex = -1;
    public String scoreFileName = "KaraokeScoreLog.pcm";
    /**
     * Runs one task at a time, in the order submitted.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public int recordState = 0;
    public int playState = 0;
    public String shareTitle = "";
    public ArrayList shareItems = new ArrayList<>();
    public boolean isScoring = false;
    //endregion

    // 单词拖拽：把选项块显示出来并移到起始位置
    public Runnable layoutWordsRunnable = new Runnable() {
        @Override
        public void run() {
            // Hide every chip first, so chips beyond the number of answers stay hidden.
            for (int i = 0; i < LearnSpeActivity.getWordChips(LearnSpeActivity.this).size(); i++) {
                ((View) LearnSpeActivity.getWordChips(LearnSpeActivity.this).get(i)).setVisibility(View.GONE);
            }
            for (int i = 0; i < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size()
                    && i < LearnSpeActivity.getWordChips(LearnSpeActivity.this).size(); i++) {
                if (i < LearnSpeActivity.getWordChips(LearnSpeActivity.this).size()) {
                    ((View) LearnSpeActivity.getWordChips(LearnSpeActivity.this).get(i)).setVisibility(View.VISIBLE);
                }
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                int[] location = new int[2];
                ((View) LearnSpeActivity.getWordSlots(LearnSpeActivity.this).get(0)).getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int index = i;
                // As with the images, the position is applied after the current pass, with a fresh
                // bounds check.
                LearnSpeActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index < LearnSpeActivity.getWordChips(LearnSpeActivity.this).size()) {
                            ((View) LearnSpeActivity.getWordChips(LearnSpeActivity.this).get(index)).setX(x);
                            ((View) LearnSpeActivity.getWordChips(LearnSpeActivity.this).get(index)).setY(y);
                        }
                    }
                }, 10L);
            }
            // The listener is removed after the first run. Without this, every later layout pass
            // would post another repositioning.
            LearnSpeActivity.getWordDragLayout(LearnSpeActivity.this).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(LearnSpeActivity.this.layoutListenerA);
        }
    };

    // 图片拖拽：定位图片，并把答案坐标换算成屏幕坐标
    public Runnable layoutImagesRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int[] location = new int[2];
                LearnSpeActivity.getDragBackgroundImage(LearnSpeActivity.this).getLocationOnScreen(location);
                int startX = location[0];
                int startY = location[1];
                int width = LearnSpeActivity.getDragBackgroundImage(LearnSpeActivity.this).getWidth();
                int height = LearnSpeActivity.getDragBackgroundImage(LearnSpeActivity.this).getHeight();
                DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_10));
                DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_14));
                //默认全部不显示
                for (int i = 0; i < LearnSpeActivity.getDragImages(LearnSpeActivity.this).size(); i++) {
                    ((ImageView) LearnSpeActivity.getDragImages(LearnSpeActivity.this).get(i)).setVisibility(View.GONE);
                }
                LearnSpeActivity.getOptionTipText(LearnSpeActivity.this).setVisibility(View.INVISIBLE);
                LearnSpeActivity.setAnswerOrderText(LearnSpeActivity.this, "答案顺序：");
                //循环拼接答案，如a,b,c
                for (int j = 0; j < LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size(); j++) {
                    // Commas go between items only. Answers a, b, c give "答案顺序：a,b,c". An empty
                    // answer list leaves just the prefix.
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
                    if (k < LearnSpeActivity.getDragImages(LearnSpeActivity.this).size()) {
                        ((ImageView) LearnSpeActivity.getDragImages(LearnSpeActivity.this).get(k)).setVisibility(View.VISIBLE);
                    }
                    // Images are loaded only when there are at least as many URLs as answers.
                    // Otherwise the images are shown without a picture.
                    if (LearnSpeActivity.getImageUrls(LearnSpeActivity.this).size()
                            >= LearnSpeActivity.getAnswerList(LearnSpeActivity.this).size()
                            && k < LearnSpeActivity.getImageUrls(LearnSpeActivity.this).size()
                            && k < LearnSpeActivity.getDragImages(LearnSpeActivity.this).size()) {
                        a3.c_2.u(MainApplication.instance).j().u0((String) LearnSpeActivity.getImageUrls(LearnSpeActivity.this).get(k))
                                .p0((ImageView) LearnSpeActivity.getDragImages(LearnSpeActivity.this).get(k));
                    }
                    int[] slotLocation = new int[2];
                    if (k < LearnSpeActivity.getImageSlots(LearnSpeActivity.this).size()) {
                        ((View) LearnSpeActivity.getImageSlots(LearnSpeActivity.this).get(k)).getLocationOnScreen(slotLocation);
                        // The image is placed dp_20 to the right of its slot's left edge, level
                        // with the slot's top.
                        int x = slotLocation[0] + DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_20));
                        int y = slotLocation[1];
                        int index = k;
                        // The position is applied 10 ms later, after the current pass. The index
                        // is checked again because the list may have changed by then.
                        LearnSpeActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < LearnSpeActivity.getDragImages(LearnSpeActivity.this).size()) {
                                    ((ImageView) LearnSpeActivity.getDragImages(LearnSpeActivity.this).get(index)).setX(x);
                                    ((ImageView) LearnSpeActivity.getDragImages(LearnSpeActivity.this).get(index)).setY(y);
                                }
                            }
                        }, 10L);
                    }
                }
                //正确的答案列表清空 重新拼接
                LearnSpeActivity.this.correctAnswers.clear();
                for (int l = 0; l < LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).size(); l++) {
                    if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).get(l))) {
                        // Each point has the form "x-y". Empty entries, entries with one part and
                        // entries that are not numeric are skipped.
                        String[] point = ((String) LearnSpeActivity.getAnswerPoints(LearnSpeActivity.this).get(l)).split("-");
                        if (point != null && point.length > 1 && NumberChecker.isNumeric(point[0]) && NumberChecker.isNumeric(point[1])) {
                            int pointX = StringUtil.toInt(point[0]);
                            int pointY = StringUtil.toInt(point[1]);
                            //设置的原图高度、宽度（px）
                            int imageH = StringUtil.toInt((String) LearnSpeActivity.getOptionSizes(LearnSpeActivity.this)
                                    .get("option_img_h"));
                            int imageW = StringUtil.toInt((String) LearnSpeActivity.getOptionSizes(LearnSpeActivity.this)
                                    .get("option_img_w"));
                            // A missing or zero size skips the point and avoids dividing by zero.
                            // So correctAnswers can end up shorter than answerPoints, and its
                            // indexes need not match.
                            if (imageW > 0 && imageH > 0) {
                                // The multiply comes before the integer divide so precision is
                                // kept. For example, x = 300 on an original 600 px wide, shown 900
                                // px wide, gives 450. startX then turns it into a screen
                                // coordinate.
                                int scaledX = pointX * width / imageW;
                                int scaledY = pointY * height / imageH;
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);
                                // Each entry is an Integer[] {screenX, screenY} in absolute screen
                                // pixels.
                                Integer[] item = {scaledX + startX, scaledY + startY};
                                LearnSpeActivity.this.correctAnswers.add(item);
                            }
                        }
                    }
                }
                // This sits inside the try. If anything above throws, the listener stays
                // registered and the next layout pass posts this runnable again.
                LearnSpeActivity.getImageDragLayout(LearnSpeActivity.this).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(LearnSpeActivity.this.imageLayoutListener);
            } catch (Exception e) {
                ErrorLogger.error("runnableDragImage", e);
            }
        }
    };

    // 刷新播放时间
    public Runnable playTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    LearnSpeActivity activity = LearnSpeActivity.this;
                    LearnSpeActivity.setPlayPosition(activity, activity.mediaPlayer.getCurrentPosition());
                    // The position is truncated to whole seconds. For example, 65432 ms shows as
                    // 65 s.
                    String time = TimeUtil.formatSeconds((int) LearnSpeActivity.getPlayPosition(LearnSpeActivity.this) / 1000);
                    LearnSpeActivity.getPlayTimeText(LearnSpeActivity.this).setText("播放 " + time);
                }
            } catch (Exception e) {
                ErrorLogger.warn("runnablePlayTime", e);
            }
            // Reposts every 10 ms whether or not the player is playing, and even after an
            // exception. It stops only when removed from timerHandler.
            LearnSpeActivity.getTimerHandler(LearnSpeActivity.this).postDelayed(this, 10L);
        }
    };

    // 每秒累加用时
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            LearnSpeActivity activity = LearnSpeActivity.this;
            LearnSpeActivity.setElapsedSeconds(activity, LearnSpeActivity.getElapsedSeconds(activity) + 1);
            // Counts scheduled ticks rather than wall time. It keeps running until this runnable
            // is removed from timerHandler, which it shares with playTimeRunnable.
            LearnSpeActivity.getTimerHandler(LearnSpeActivity.this).postDelayed(this, 1000L);
        }
    };

    // 跟唱进度：到达总时长后复位播放界面
    public Runnable playProgressRunnable = new Runnable() {
        // This Handler is built without a Looper while the runnable field initialises, so it binds
        // to the thread that constructs the activity, which is the main thread. Messages sent from
        // the worker loop are therefore handled on the UI thread.
        public Handler uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Only message 0 is handled, and only while the state is still singing. The spin
                // above can queue many messages, and any that arrive after the state has changed
                // are dropped here.
                if (message.what == 0 && LearnSpeActivity.getSingState() == LearnSpeActivity.getStateSinging()) {
                    try {
                        // MediaPlayer cannot seek or restart after stop() until it has been
                        // prepared again, so this order must stay: stop, then prepare, then
                        // seekTo(0).
                        LearnSpeActivity.this.mediaPlayer.stop();
                        LearnSpeActivity.this.mediaPlayer.prepare();
                        LearnSpeActivity.this.mediaPlayer.seekTo(0);
                        LearnSpeActivity.getPlayTimeText(LearnSpeActivity.this).setText("播放 " + TimeUtil.formatSeconds(0));
                        LearnSpeActivity.getReplayButton(LearnSpeActivity.this).setVisibility(View.VISIBLE);
                        LearnSpeActivity.getResultIcon(LearnSpeActivity.this).setVisibility(View.VISIBLE);
                        LearnSpeActivity.getSingButtonImage(LearnSpeActivity.this)
                                .setBackgroundResource(R.drawable.again_sing);
                        LearnSpeActivity.this.onSingFinished();
                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).playing = false;
                        LearnSpeActivity.getHorizontalScroll(LearnSpeActivity.this).smoothScrollTo(0, 0);
                        j5.g_2.B(LearnSpeActivity.getPointerImage(LearnSpeActivity.this), "translationY",
                                LearnSpeActivity.getPointerOffset(LearnSpeActivity.this),
                                DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_150))).C(1L).x();
                        // The stored offset matches the dp_150 target passed to the call above, so
                        // later pointer moves start from there.
                        LearnSpeActivity.setPointerTop(LearnSpeActivity.this, DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_119)));
                        LearnSpeActivity.setPointerOffset(LearnSpeActivity.this, DensityUtils.round(DensityUtils.getDimen(R.dimen.dp_150)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long seconds = (long) LearnSpeActivity.getCurrentSecond();
                    long minutes = seconds / 60L;
                    long remainder = seconds % 60L;
                    String.valueOf(minutes);
                    String.valueOf(remainder);
                    // Both values take the length that was actually sung. The playback countdown
                    // starts from playSecond.
                    LearnSpeActivity.setPlaySecond(LearnSpeActivity.getCurrentSecond());
                    LearnSpeActivity.setRecordedSecond(LearnSpeActivity.getCurrentSecond());
                }
            }
        };

        @Override
        public void run() {
            // Reset on every run, so each round of singing is timed from zero.
            LearnSpeActivity.setCurrentSecond(0.0F);
            while (LearnSpeActivity.getSingState() == LearnSpeActivity.getStateSinging()) {
                // No sleep happens on this branch, so the loop spins and sends message 0 on every
                // pass until singState stops being stateSinging. A totalSeconds of 0 turns off the
                // time limit, and the loop then counts up for as long as the singing lasts.
                if (LearnSpeActivity.getCurrentSecond() >= LearnSpeActivity.getTotalSeconds() && LearnSpeActivity.getTotalSeconds() != 0) {
                    uiHandler.sendEmptyMessage(0);
                    continue;
                }
                try {
                    Thread.sleep(LearnSpeActivity.getTickMillis(LearnSpeActivity.this));
                    // Elapsed time grows by one tick per pass. For example, a 100 ms tick adds 0.1
                    // s each time.
                    LearnSpeActivity.setCurrentSecond((float) (LearnSpeActivity.getCurrentSecond()
                            + LearnSpeActivity.getTickMillis(LearnSpeActivity.this) / 1000.0));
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

        @Override
        public void run() {
            try {
                // isPlaying() throws once the player is released. The outer catch ends the loop in
                // that case.
                while (LearnSpeActivity.this.mediaPlayer.isPlaying()) {
                    try {
                        Thread.sleep(100L);
                        // Counts playSecond down by 0.1 every 100 ms while audio plays. Playing
                        // longer than playSecond takes it below zero.
                        LearnSpeActivity.setPlaySecond((float) (LearnSpeActivity.getPlaySecond() - 0.1));
                        uiHandler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.warn("playImageThread", e);
            }
        }
    };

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
        @Override
        public void onGlobalLayout() {
            // Every layout pass posts another run after 400 ms, until the runnable itself removes
            // this listener.
            LearnSpeActivity.getWordDragLayout(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.layoutWordsRunnable, 400L);
        }
    };

    public ViewTreeObserver.OnGlobalLayoutListener emptyLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {}
    };

    public ViewTreeObserver.OnGlobalLayoutListener imageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Every layout pass posts another run after 500 ms, until the runnable removes this
            // listener.
            LearnSpeActivity.getImageDragLayout(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.layoutImagesRunnable, 500L);
        }
    };

    public static long getPlayPosition(LearnSpeActivity activity) {
        return activity.playPosition;
    }

    public static void setAverageScore(LearnSpeActivity activity, double averageScore) {
        activity.averageScore = averageScore;
    }

    public static List getScoreList(LearnSpeActivity activity) {
        return activity.scoreList;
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

    public static void setLastScore(LearnSpeActivity activity, double lastScore) {
        activity.lastScore = lastScore;
    }

    public static List getAnswerPoints(LearnSpeActivity activity) {
        return activity.answerPoints;
    }

    public static void setPointerTop(LearnSpeActivity activity, int pointerTop) {
        activity.pointerTop = pointerTop;
    }

    public static HashMap getOptionSizes(LearnSpeActivity activity) {
        return activity.optionSizes;
    }

    public static void setPointerOffset(LearnSpeActivity activity, int pointerOffset) {
        activity.pointerOffset = pointerOffset;
    }

    public static DecimalFormat getTwoDecimalFormat(LearnSpeActivity activity) {
        return activity.twoDecimalFormat;
    }

    public static void setCurrentIndex(LearnSpeActivity activity, int index) {
        activity.currentIndex = index;
    }

    public static double getTotalScore(LearnSpeActivity activity) {
        return activity.totalScore;
    }

    public static void setAnswerOrderText(LearnSpeActivity activity, String answerOrderText) {
        activity.answerOrderText = answerOrderText;
    }

    public static double getAverageScore(LearnSpeActivity activity) {
        return activity.averageScore;
    }

    public static void setAnswerTitle(LearnSpeActivity activity, String text) {
        activity.answerTitle = text;
    }

    public static int getElapsedSeconds(LearnSpeActivity activity) {
        return activity.elapsedSeconds;
    }

    public static void setDragAnswerRaw(LearnSpeActivity activity, String text) {
        activity.dragAnswerRaw = text;
    }

    public static Handler getTimerHandler(LearnSpeActivity activity) {
        return activity.timerHandler;
    }

    public static void setSelectedCount(LearnSpeActivity activity, int count) {
        activity.selectedCount = count;
    }

    public static HorizontalScrollView getHorizontalScroll(LearnSpeActivity activity) {
        return activity.horizontalScroll;
    }

    public static void setSelectedIndex(LearnSpeActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static ImageView getResultIcon(LearnSpeActivity activity) {
        return activity.resultIcon;
    }

    public static void setCorrectLog(LearnSpeActivity activity, String text) {
        activity.correctLog = text;
    }

    public static ImageView getPointerImage(LearnSpeActivity activity) {
        return activity.pointerImage;
    }

    public static void setImageUrl(LearnSpeActivity activity, String url) {
        activity.imageUrl = url;
    }

    public static ImageView getSingButtonImage(LearnSpeActivity activity) {
        return activity.singButtonImage;
    }

    public static void setCorrectCount(LearnSpeActivity activity, int count) {
        activity.correctCount = count;
    }
}
