package com.teltadex.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ui.binding.ActivityLearnSimulationBinding;
import com.common.BaseActivity;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import display.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Exam screen where the learner taps drum pads along with the playing audio. Each press is scored
 * against the expected knock times for the current question.
 */
public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener,
        pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {
 
    public MediaPlayer audioPlayer;
    public ActivityLearnSimulationBinding binding;
 
    public DragBarLineView dragBar;
    public List dragBarLineList = new ArrayList();
    public List answerViewList = new ArrayList();
    public List answerList = new ArrayList();
    public RelativeLayout bottomBar;
    public ImageView hintImage;
    public Button replayButton;
    public ImageView backImage;
    public Button buttonSing;
    public Button pauseButton;
    public Button backButton2;
    public Button backButton;
    public ImageView stopIcon;
    public LinearLayout bottomPanel;
    public TextView accuracyLabel;
    public TextView collectionText;
    public ImageView avatarImage;
    public Button submitButton;
    public WebView examTitleWebView;
    public TextView examTypeText;
    public WebView commentWeb;
    public LinearLayout bottomBar2;
    public TextView countdownText;
    public IntonationView intonationView;
    public ImageView drumPadLeft;
    public HorizontalScrollView hScroll;
    public ImageView imageCursor;
    public DragBarLineView dragBarLine2;

    public DragBarLineView dragBarLine3;

    public DragBarLineView dragBarLine4;

    public DragBarLineView dragBarLine5;
    public LinearLayout answerRowE;
    public LinearLayout answerRowF;
    /**
     * Starts empty so the first mark appended gets no leading comma.
     */
    public String audioPath = "";
    public LinearLayout bottomLayout;
    public Button resetButton;
    public Button checkButton8;
    public ImageView answerIcon;
    public List answerCoords = new ArrayList();
    public List dragPositions = new ArrayList();
    public List dropZones = new ArrayList();
    public int knockCountRight = 0;
    public String correctText = "";
    public WebView contentWebView;
    public String doubleKnockRight = "";
    public int doubleCountLeft = 0;
    public int doubleCountRight = 0;
    /**
     * Holds the player position in ms captured at the last pad press.
     */
    public long playStartMillis = 0;
    public Handler delayHandler = new Handler();
    /**
     * Stays 80.0f until replaced through setThreshold.
     */
    public float defaultPitch = 80.0f;
    public List midiNotes = new ArrayList();
    public List answerImages = new ArrayList();
    public HashMap answerMap = new HashMap();
    public List optionLabels = new ArrayList();


    /**
     * Wires the click handlers and the drum-pad touch listeners. Every view used here must already
     * be bound, since a null view throws on the listener call.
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
        stopIcon.setOnClickListener(this);
        bottomBar2.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        // Single-pad mode: each knock-time entry is parsed whole as a time in seconds, with no
        // side suffix.
        drumPadLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        // The player position at the moment of the press is what gets compared
                        // against the knock times.
                        setPlaybackPosition(LearnSimulationActivity.this, audioPlayer.getCurrentPosition());
                        audioPlayer.getDuration();
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getPitchCurve(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getPitchCurve(LearnSimulationActivity.this).size()) {
                                    if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            // Only entries not yet marked 1 in the answer list are
                                            // tried, so each expected knock can be claimed once. A
                                            // second tap in the same window finds nothing and is
                                            // scored as a miss. Empty time strings, and times
                                            // beyond the end of the answer list, are skipped.
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                // The window is half-open. For a knock at 2.5 s
                                                // (2500 ms), a press from 2350 ms up to, but not
                                                // including, 2650 ms counts.
                                                double time = StringUtil.parseSeconds((String) getKnockTimes(LearnSimulationActivity.this).get(i)) * 1000.0;
                                                // a hit counts when it lands within 150 ms of the expected knock time
                                                if (getPlayStartMillis(LearnSimulationActivity.this) >= (time - 150) && getPlayStartMillis(LearnSimulationActivity.this) < (time + 150)) {//敲正确
                                                    if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                        ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                    }

                                                    setSampleIndex(LearnSimulationActivity.this, getSampleIndex(LearnSimulationActivity.this) + 1);
                                                    if (!TextUtils.isEmpty(getAudioPath(LearnSimulationActivity.this))) {
                                                        // The comma is added only when the text is already
                                                        // non-empty, so marks read "对,错,对" with no leading
                                                        // comma.
                                                        setAudioPath(LearnSimulationActivity.this, getAudioPath(LearnSimulationActivity.this) + ",对");
                                                    } else {
                                                        setAudioPath(LearnSimulationActivity.this, getAudioPath(LearnSimulationActivity.this) + "对");
                                                    }
                                                    // The score text is rebuilt from both counters on
                                                    // every press. For example, two hits and one miss
                                                    // give "我的成绩：打对2个单位拍；多打或打错1个单位拍；加油！".
                                                    setRecordPath(LearnSimulationActivity.this, "我的成绩：打对" + getSampleIndex(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getSampleOffset(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                    getNameText(LearnSimulationActivity.this).setText(getAudioPath(LearnSimulationActivity.this));
                                                    getLevelText(LearnSimulationActivity.this).setText(getRecordPath(LearnSimulationActivity.this));
                                                    // Returning here skips the miss branch below. The
                                                    // first unclaimed knock whose window holds the press
                                                    // wins, even if a later one would also fit.
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when any guard above fails or no unclaimed knock matches. That
                        // covers empty lists, a current index past the end of the question list,
                        // an empty answer list, or a press outside every window. Each such press
                        // adds one to the miss count.
                        setSampleOffset(LearnSimulationActivity.this, getSampleOffset(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getAudioPath(LearnSimulationActivity.this))) {
                            setAudioPath(LearnSimulationActivity.this, getAudioPath(LearnSimulationActivity.this) + ",错");
                        } else {
                            setAudioPath(LearnSimulationActivity.this, getAudioPath(LearnSimulationActivity.this) + "错");
                        }
                        setRecordPath(LearnSimulationActivity.this, "我的成绩：打对" + getSampleIndex(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getSampleOffset(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getNameText(LearnSimulationActivity.this).setText(getAudioPath(LearnSimulationActivity.this));
                        getLevelText(LearnSimulationActivity.this).setText(getRecordPath(LearnSimulationActivity.this));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.drum_up);
                        break;
                }
                // Returning true consumes ACTION_DOWN. Android needs that for this view to keep
                // receiving ACTION_UP and restore the drum_up image.
                return true;
            }
        });

        // Two-pad mode: entries carry a side after a dash, and a hit needs both the time window
        // and the matching pad.
        binding.imageExam12Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        setPlaybackPosition(LearnSimulationActivity.this, audioPlayer.getCurrentPosition());
                        audioPlayer.getDuration();
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getPitchCurve(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getPitchCurve(LearnSimulationActivity.this).size()) {
                                    if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                // entries read "time-side"; side 1 belongs to the left pad
                                                String[] lc = ((String) getKnockTimes(LearnSimulationActivity.this).get(i)).split("-");
                                                // Only the part before the dash is parsed as the
                                                // time. The side is trimmed before comparing, so
                                                // "3.0- 1" still matches.
                                                double time = StringUtil.parseSeconds(lc[0]) * 1000.0;
                                                if (getPlayStartMillis(LearnSimulationActivity.this) >= (time - 150) && getPlayStartMillis(LearnSimulationActivity.this) < (time + 150)) {
                                                    // A press inside the window but with the wrong side,
                                                    // or with nothing after the dash, does not end the
                                                    // loop. Later entries are still tried, and if none
                                                    // fits the press counts as a miss. For example,
                                                    // "3.0-2" pressed on this pad at 3000 ms is a miss.
                                                    if (lc.length > 1 && "1".equals(lc[1].trim())) {//敲打正确
                                                        if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                            ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                        }

                                                        // The left and right pads share these counters and
                                                        // texts, so the score covers both pads together. The
                                                        // single pad at drumPadLeft keeps its own counters.
                                                        setScrollX(LearnSimulationActivity.this, getScrollX(LearnSimulationActivity.this) + 1);
                                                        if (!TextUtils.isEmpty(getLessonTitle(LearnSimulationActivity.this))) {
                                                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + ",对");
                                                        } else {
                                                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + "对");
                                                        }
                                                        setLessonUrl(LearnSimulationActivity.this, "我的成绩：打对" + getScrollX(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getScrollY(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                        getDataSource(LearnSimulationActivity.this).textResult12A.setText(getLessonTitle(LearnSimulationActivity.this));
                                                        getDataSource(LearnSimulationActivity.this).textResult12B.setText(getLessonUrl(LearnSimulationActivity.this));
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        setScrollY(LearnSimulationActivity.this, getScrollY(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getLessonTitle(LearnSimulationActivity.this))) {
                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + ",错");
                        } else {
                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + "错");
                        }
                        setLessonUrl(LearnSimulationActivity.this, "我的成绩：打对" + getScrollX(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getScrollY(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getDataSource(LearnSimulationActivity.this).textResult12A.setText(getLessonTitle(LearnSimulationActivity.this));
                        getDataSource(LearnSimulationActivity.this).textResult12B.setText(getLessonUrl(LearnSimulationActivity.this));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.drum_up);
                        break;
                }
                return true;
            }
        });
        binding.imageExam12Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.drum_down);
                        setPlaybackPosition(LearnSimulationActivity.this, audioPlayer.getCurrentPosition());
                        audioPlayer.getDuration();
                        if (getKnockTimes(LearnSimulationActivity.this).size() > 0) {
                            if (getPitchCurve(LearnSimulationActivity.this).size() > 0) {
                                if (getCurrentIndex(LearnSimulationActivity.this) < getPitchCurve(LearnSimulationActivity.this).size()) {
                                    if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() > 0) {
                                        for (int i = 0; i < getKnockTimes(LearnSimulationActivity.this).size(); i++) {
                                            if (!TextUtils.isEmpty((CharSequence) getKnockTimes(LearnSimulationActivity.this).get(i)) && i < ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                                // side 2 belongs to the right pad
                                                String[] rc = ((String) getKnockTimes(LearnSimulationActivity.this).get(i)).split("-");
                                                double time = StringUtil.parseSeconds(rc[0]) * 1000.0;
                                                if (getPlayStartMillis(LearnSimulationActivity.this) >= (time - 150) && getPlayStartMillis(LearnSimulationActivity.this) < (time + 150)) {
                                                    // Same rule as the left pad, but with side 2.
                                                    // "3.0-1" pressed here at 3000 ms is a miss.
                                                    if (rc.length > 1 && "2".equals(rc[1].trim())) {//敲打正确
                                                        if (((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list() != null) {
                                                            ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).getKnock_answer_list().set(i, 1);//打中
                                                        }

                                                        setScrollX(LearnSimulationActivity.this, getScrollX(LearnSimulationActivity.this) + 1);
                                                        if (!TextUtils.isEmpty(getLessonTitle(LearnSimulationActivity.this))) {
                                                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + ",对");
                                                        } else {
                                                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + "对");
                                                        }
                                                        setLessonUrl(LearnSimulationActivity.this, "我的成绩：打对" + getScrollX(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getScrollY(LearnSimulationActivity.this) + "个单位拍；加油！");
                                                        getDataSource(LearnSimulationActivity.this).textResult12A.setText(getLessonTitle(LearnSimulationActivity.this));
                                                        getDataSource(LearnSimulationActivity.this).textResult12B.setText(getLessonUrl(LearnSimulationActivity.this));
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        setScrollY(LearnSimulationActivity.this, getScrollY(LearnSimulationActivity.this) + 1);
                        if (!TextUtils.isEmpty(getLessonTitle(LearnSimulationActivity.this))) {
                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + ",错");
                        } else {
                            setLessonTitle(LearnSimulationActivity.this, getLessonTitle(LearnSimulationActivity.this) + "错");
                        }
                        setLessonUrl(LearnSimulationActivity.this, "我的成绩：打对" + getScrollX(LearnSimulationActivity.this) + "个单位拍；多打或打错" + getScrollY(LearnSimulationActivity.this) + "个单位拍；加油！");
                        getDataSource(LearnSimulationActivity.this).textResult12A.setText(getLessonTitle(LearnSimulationActivity.this));
                        getDataSource(LearnSimulationActivity.this).textResult12B.setText(getLessonUrl(LearnSimulationActivity.this));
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
     * These static accessors hand back the activity's own collections, not copies. Callers that
     * add or clear entries change the activity's state directly.
     */
    public static List getPendingAnswers(LearnSimulationActivity activity) {
        return activity.midiNotes;
    }

    public static List getResultList(LearnSimulationActivity activity) {

        return activity.answerImages;
    }

    public static List getWrongList(LearnSimulationActivity activity) {

        return activity.dropZones;
    }

    public static List getRightList(LearnSimulationActivity activity) {

        return activity.dragBarLineList;
    }

    public static void setThreshold(LearnSimulationActivity activity, float defaultPitch) {

        activity.defaultPitch = defaultPitch;
    }

    public static HashMap getAnswerMap(LearnSimulationActivity activity) {

        return activity.answerMap;
    }

    public static List getTimeStamps(LearnSimulationActivity activity) {

        return activity.optionLabels;
    }

    public static void setPlaybackPosition(LearnSimulationActivity activity, long playStartMillis) {

        activity.playStartMillis = playStartMillis;
    }

    /**
     * Knock times are held in answerList. Index i lines up with slot i of the current question's
     * knock answer list.
     */
    public static List getKnockTimes(LearnSimulationActivity activity) {

        return activity.answerList;
    }

    public static List getQuestionList(LearnSimulationActivity activity) {

        return activity.answerViewList;
    }
}
