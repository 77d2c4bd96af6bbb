package com.teltadex.ui;

import adapter.QuestionWebAdapter;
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
import animation.ViewAnimator;
import com.common.BaseActivity;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.ui.SizedDialog;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.NumberChecker;
import display.StringUtil;
import imageloader.ImageLoader;
import popup.PopupHelper;
import pub.devrel.easypermissions.EasyPermissions;
import record.RecordManager;
import viewhelper.ViewPositionAccessor;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen for a simulated listening exercise; it also receives permission results and share-SDK
 * callbacks. Its static fields are shared by every instance and outlive a single screen.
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
    public MediaPlayer audioPlayer;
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
    public LinearLayout listLayout;
    public Button submitButton;
    public View answerView4;
    public TextView gradeText;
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
    public ImageView backImage;
    public IntonationView intonationView;
    public QuestionWebAdapter questionWebAdapter;
    public ImageView menuImage;
    public ImageView micImage;
    public LinearLayout headerLayout;
    public Button answerButton1;
    public ImageView wxShareImage;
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
    public PopupWindow popupWindow;
    public TextView lineLabel2;
    public TextView lineLabel3;
    public PopupHelper popupHelper;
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
    public List questionList = new ArrayList<>();
    public List choiceList = new ArrayList<>();
    public List dragBarLineList = new ArrayList<>();
    public List answerViewList = new ArrayList<>();
    public int currentIndex = 0;
    public List answerList = new ArrayList<>();
    public List optionLabels = new ArrayList<>();
    public HashMap answerMap = new HashMap<>();
    public List answerCoords = new ArrayList<>();
    public List dragPositions = new ArrayList<>();
    public List dropZones = new ArrayList<>();
    public String audioName = "";
    public String examTitle = "";
    public int knockCountRight = 0;
    public int knockCountLeft = 0;
    public String correctText = "";
    public String answerInfoText = "";
    public int doubleCountLeft = 0;
    public int doubleCountRight = 0;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so this and the other
     * field-initialised handlers post to the main thread.
     */
    public Handler mainHandler = new Handler();
    public long playStartMillis = 0L;
    public int elapsedMs = 0;
    public String examType = "";
    /**
     * Always two decimals and at least one integer digit, e.g. 0.5 becomes "0.50" and 87 becomes
     * "87.00".
     */
    public DecimalFormat scoreFormat = new DecimalFormat("#0.00");
    public Handler delayHandler = new Handler();
    public int recordState = 0;
    public int playState = 0;
    public double avgPitch = 0.0;
    public int displayMode = 1;
    public int animDuration = 10;
    public float defaultPitch = 80.0F;
    public double meanPitch = 0.0;
    public double endOffset = 0.0;
    public double dragOffset = 0.0;
    public List midiNotes = new ArrayList<>();
    public int hitCount = 0;
    public int missCount = 0;
    public int currentPosition = 0;
    public String currentNoteText = "";
    public String examId = "";
    public List examPaperBeans = new ArrayList<>();
    public ArrayList questionSorts = new ArrayList<>();
    public int currentPosition3 = 0;
    public int countDownTime = 0;
    public Handler mainHandler2 = new Handler();
    public boolean recording = false;
    public final RecordManager recorder = RecordManager.getInstance();
    public List imageLayoutList = new ArrayList<>();
    public List answerImages = new ArrayList<>();
    public String lessonId = "";
    public List noteList = new ArrayList<>();
    public int currentNoteIndex = -1;
    /**
     * Tasks submitted here run one at a time, in submission order.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public ArrayList questionItems = new ArrayList<>();
    // Moves the answer markers onto the first word once the layout is done.
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            int[] location = new int[2];
            getContentContainerView(LearnSimulationActivity.this).getLocationOnScreen(location);
            getContentContainerView(LearnSimulationActivity.this).getWidth();
            getContentContainerView(LearnSimulationActivity.this).getHeight();
            DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_10));
            DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_14));

            // 8 is View.GONE; every marker is hidden first so only the first
            // getKnockTimes().size() markers end up visible.
            for (int i = 0; i < getRightList(LearnSimulationActivity.this).size(); ++i) {
                ((View) getRightList(LearnSimulationActivity.this).get(i)).setVisibility(8);
            }

            LearnSimulationActivity.this.answerCoords.clear();

            for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                // The knock list may be longer than the marker list, so markers beyond the end are
                // skipped.
                if (i < getRightList(LearnSimulationActivity.this).size()) {
                    ((View) getRightList(LearnSimulationActivity.this).get(i)).setVisibility(View.VISIBLE);
                }

                new RelativeLayout.LayoutParams(-1, -1);
                int[] wordLocation = new int[2];
                ((View) getWordList(LearnSimulationActivity.this).get(0)).getLocationOnScreen(wordLocation);
                int x = wordLocation[0];
                int y = wordLocation[1];
                // The loop variable changes, so the inner Runnable captures this fixed copy.
                int index = i;
                LearnSimulationActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the list may shrink before the delayed post runs.
                        if (index < getRightList(LearnSimulationActivity.this).size()) {
                            ((View) getRightList(LearnSimulationActivity.this).get(index)).setX((float) x);
                            ((View) getRightList(LearnSimulationActivity.this).get(index)).setY((float) y);
                        }

                    }
                }, 10L);
            }

            // Without this, every later layout pass would post this runnable again 300 ms later.
            getToolLayout(LearnSimulationActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(LearnSimulationActivity.this.layoutListener);
        }
    };
    // Shows the answer images in order and converts the "x-y" option points to screen positions.
    public Runnable dragRunnable = new Runnable() {
        @Override
        public void run() {
            // An exception anywhere skips the listener removal at the end, so the next layout pass
            // runs this again.
            try {
                int[] location = new int[2];
                getContentContainerView(LearnSimulationActivity.this).getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int width = getContentContainerView(LearnSimulationActivity.this).getWidth();
                int height = getContentContainerView(LearnSimulationActivity.this).getHeight();
                DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_10));
                DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_14));

                int i;
                for (i = 0; i < getResultList(LearnSimulationActivity.this).size(); ++i) {
                    ((ImageView) getResultList(LearnSimulationActivity.this).get(i)).setVisibility(8);
                }

                // INVISIBLE keeps the view's space in the layout, unlike GONE.
                getAnswerView8(LearnSimulationActivity.this).setVisibility(View.INVISIBLE);
                setShareFilePath(LearnSimulationActivity.this, "答案顺序：");

                for (i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                    // A comma follows every entry but the last, e.g. ["2","1","3"] gives the
                    // prefix followed by "2,1,3".
                    if (i < getKnockTimes(LearnSimulationActivity.this).size() - 1) {
                        setShareFilePath(LearnSimulationActivity.this, getShareFilePath(LearnSimulationActivity.this) + (String) getKnockTimes(LearnSimulationActivity.this).get(i) + ",");
                    } else {
                        setShareFilePath(LearnSimulationActivity.this, getShareFilePath(LearnSimulationActivity.this) + (String) getKnockTimes(LearnSimulationActivity.this).get(i));
                    }
                }

                for (i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); ++i) {
                    if (i < getResultList(LearnSimulationActivity.this).size()) {
                        ((ImageView) getResultList(LearnSimulationActivity.this).get(i)).setVisibility(View.VISIBLE);
                    }

                    // An image is loaded only when there are at least as many wrong-list URLs as
                    // knock entries; otherwise the view keeps whatever it showed before.
                    if (getWrongList(LearnSimulationActivity.this).size() >= getKnockTimes(LearnSimulationActivity.this).size() && i < getWrongList(LearnSimulationActivity.this).size() && i < getResultList(LearnSimulationActivity.this).size()) {
                        ImageLoader.with(MainApplication.instance).asBitmap().load((String) getWrongList(LearnSimulationActivity.this).get(i)).into((ImageView) getResultList(LearnSimulationActivity.this).get(i));
                    }

                    int[] tipLocation = new int[2];
                    if (i < getTipList(LearnSimulationActivity.this).size()) {
                        ((View) getTipList(LearnSimulationActivity.this).get(i)).getLocationOnScreen(tipLocation);
                        // Each result image sits dp_20 to the right of its tip view, on the same
                        // top edge.
                        int x = tipLocation[0] + DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_20));
                        int y = tipLocation[1];
                        int index = i;
                        LearnSimulationActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getResultList(LearnSimulationActivity.this).size()) {
                                    ViewPositionAccessor.setX((View) getResultList(LearnSimulationActivity.this).get(index), (float) x);
                                    ViewPositionAccessor.setY((View) getResultList(LearnSimulationActivity.this).get(index), (float) y);
                                }

                            }
                        }, 10L);
                    }
                }

                // Rebuilt from scratch on every run, not appended to.
                LearnSimulationActivity.this.dragPositions.clear();

                for (i = 0; i < getTimeStamps(LearnSimulationActivity.this).size(); ++i) {
                    if (!TextUtils.isEmpty((CharSequence) getTimeStamps(LearnSimulationActivity.this).get(i))) {
                        String[] parts = ((String) getTimeStamps(LearnSimulationActivity.this).get(i)).split("-");
                        // "120-45" splits into ["120","45"]; only the first two parts are used,
                        // and entries that do not split or are not numeric are dropped.
                        if (parts != null && parts.length > 1 && NumberChecker.isNumeric(parts[0]) && NumberChecker.isNumeric(parts[1])) {
                            int pointX = StringUtil.toInt(parts[0]);
                            int pointY = StringUtil.toInt(parts[1]);
                            int imageHeight = StringUtil.toInt((String) getAnswerMap(LearnSimulationActivity.this).get("option_img_h"));
                            int imageWidth = StringUtil.toInt((String) getAnswerMap(LearnSimulationActivity.this).get("option_img_w"));
                            // Both option image sizes must be positive, which also keeps the
                            // divisions below from dividing by zero.
                            if (imageWidth > 0 && imageHeight > 0) {
                                // Maps a point from option-image pixels to the container: with x
                                // 150 in a 300-wide image and a 900-wide container, scaledX is
                                // 450. Multiplying before dividing keeps integer precision.
                                int scaledX = pointX * width / imageWidth;
                                int scaledY = pointY * height / imageHeight;
                                new RelativeLayout.LayoutParams(-1, -1);
                                // These are absolute screen coordinates. Skipped entries leave no
                                // gap, so an index here need not match the same index in the
                                // timestamp list.
                                Integer[] position = new Integer[]{scaledX + left, scaledY + top};
                                LearnSimulationActivity.this.dragPositions.add(position);
                            }
                        }
                    }
                }

                getBottomLayout(LearnSimulationActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(LearnSimulationActivity.this.dragLayoutListener);
            } catch (Exception e) {
                ErrorLogger.logError("runnableDragImage", e);
            }

        }
    };

    /**
     * Re-posts itself every 10 ms whether or not playback is running, even after an exception,
     * until it is removed from the play handler.
     */
    public Runnable playTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MediaPlayer player = LearnSimulationActivity.this.audioPlayer;
                if (player != null && player.isPlaying()) {
                    setPlaybackPosition(LearnSimulationActivity.this, LearnSimulationActivity.this.audioPlayer.getCurrentPosition());
                    String time = ClipboardUtil.formatTime((int) getPlayStartMillis(LearnSimulationActivity.this) / 1000);
                    getTimeText(LearnSimulationActivity.this).setText("播放 " + time);
                }
            } catch (Exception e) {
                ErrorLogger.logWarning("runnablePlayTime", e);
            }

            getPlayHandler(LearnSimulationActivity.this).postDelayed(this, 10L);
        }
    };

    /**
     * The current value is shown before it is incremented, so the first tick shows the starting
     * value. The runnable re-posts every second until removed.
     */
    public Runnable secondsRunnable = new Runnable() {
        @Override
        public void run() {
            getTipText(LearnSimulationActivity.this).setText(ClipboardUtil.formatTime(getSelectedIndex(LearnSimulationActivity.this)));
            setSelectedIndex(LearnSimulationActivity.this, getSelectedIndex(LearnSimulationActivity.this) + 1);
            getPlayHandler(LearnSimulationActivity.this).postDelayed(this, 1000L);
        }
    };
    /**
     * While recording, counts down once per second through 0 inclusive, then hides the view and
     * clicks the next button. A delay of 3 shows 3, 2, 1, 0, and the click follows on the fifth
     * tick. If recording has stopped, it ends without re-posting and leaves the view as it is.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording(LearnSimulationActivity.this)) {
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
    public Runnable progressRunnable = new Runnable() {
        // This handler is created with the Runnable during field initialisation, so its messages
        // are handled on the main thread while run() sleeps on a worker thread.
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The loop condition is checked again here because it may have changed
                        // between the send and the handling of the message.
                        if (LearnSimulationActivity.getPitchOffset() == LearnSimulationActivity.getSpeedFactor()) {
                            try {
                                // After stop() a MediaPlayer must be prepared again before seekTo
                                // or start are allowed.
                                LearnSimulationActivity.this.audioPlayer.stop();
                                LearnSimulationActivity.this.audioPlayer.prepare();
                                LearnSimulationActivity.this.audioPlayer.seekTo(0);
                                getTimeText(LearnSimulationActivity.this).setText("播放 " + ClipboardUtil.formatTime(0));
                                getReplayButton(LearnSimulationActivity.this).setVisibility(View.VISIBLE);
                                getShareIcon(LearnSimulationActivity.this).setVisibility(View.VISIBLE);
                                getVoiceImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.again_sing);
                                LearnSimulationActivity.this.stopRecording();
                                getIntonationView(LearnSimulationActivity.this).visible = false;
                                getWaveScroll(LearnSimulationActivity.this).smoothScrollTo(0, 0);
                                // A 1 ms animation moves the record image from its stored offset
                                // to dp_150 almost at once. The two setters below then store the
                                // new offsets.
                                ViewAnimator.animateProperty(getRecordImage(LearnSimulationActivity.this), "translationY", new float[]{getPlayState(LearnSimulationActivity.this), (float) DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_150))}).setDuration(1L).start();
                                setRecordState(LearnSimulationActivity.this, DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_119)));
                                setPlayState(LearnSimulationActivity.this, DensityUtils.toPixels(DensityUtils.getDimenValue(R.dimen.dp_150)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Whole seconds, truncated: 125.4 gives 2 minutes and 5 seconds.
                            long totalSeconds = (long) getVolumeLeft();
                            long minutes = totalSeconds / 60L;
                            long seconds = totalSeconds % 60L;
                            String.valueOf(minutes);
                            String.valueOf(seconds);
                            setVolumeRight((float) getVolumeLeft());
                            setVolumeGain((float) getVolumeLeft());
                        }
                }

            }
        };

        @Override
        public void run() {
            // volumeLeft is reset here and then grows by pitchStep/1000 after each sleep of
            // pitchStep ms, so it tracks elapsed seconds. For example, a 100 ms step adds 0.1 each
            // time.
            setVolumeLeft(0.0F);

            // The loop runs only while getPitchOffset() equals getSpeedFactor(). An interrupt is
            // caught and the loop continues, so interrupting the thread does not end it.
            while (LearnSimulationActivity.getPitchOffset() == LearnSimulationActivity.getSpeedFactor()) {
                // A maxPitch of 0 never counts as reached. Once the limit is reached, message 0 is
                // sent on every pass until the loop condition changes.
                if (getVolumeLeft() >= LearnSimulationActivity.getMaxPitch() && LearnSimulationActivity.getMaxPitch() != 0) {
                    this.handler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep((long) getPitchStep(LearnSimulationActivity.this));
                        setVolumeLeft((float) ((double) getVolumeLeft() + (double) getPitchStep(LearnSimulationActivity.this) / 1000.0D));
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
     * While the player is playing, volumeRight drops by 0.1 every 100 ms, i.e. it counts down in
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
                while (LearnSimulationActivity.this.audioPlayer.isPlaying()) {
                    try {
                        Thread.sleep(100L);
                        setVolumeRight((float) ((double) getVolumeRight() - 0.1D));
                        this.handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logWarning("playImageThread", e);
            }

        }
    };
    /**
     * Every global layout schedules another run 300 ms later; several layouts inside that window
     * queue several runs until layoutRunnable removes this listener.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getToolLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.layoutRunnable, 300L);
        }
    };
    public ViewTreeObserver.OnGlobalLayoutListener dragLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getBottomLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.dragRunnable, 300L);
        }
    };

    /**
     * Static accessors let the anonymous inner classes read instance state.
     */
    public static long getPlayStartMillis(LearnSimulationActivity activity) {
        return activity.playStartMillis;
    }

    public static TextView getCountdownView(LearnSimulationActivity activity) {
        return activity.countdownText;
    }
}
