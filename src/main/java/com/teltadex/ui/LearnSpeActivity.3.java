package com.teltadex.ui;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ui.binding.ActivityLearnSpeBinding;
import com.common.BaseActivity;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import record.RecordManager;
import util.StringUtil;

/**
 * Drum-tapping exercise screen. Each pad press is timed against the play position and scored as a
 * hit on one expected beat, or else as an extra or wrong tap.
 */
public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {
    public DragBarLineView dragLineTwo;
    public DragBarLineView dragLineThree;
    public LinearLayout bottomLayout;
    public Button bottomButton;
    public ActivityLearnSpeBinding binding;
    public RelativeLayout rootLayout;
    public MediaPlayer mediaPlayer;
    public ImageView drumIcon;
    public Button checkResult8Button;
    public Button prevButton;
    public Button listenAgainButton;
    public Button nextButton;
    public Button actionButton;
    public TextView resultText;
    public LinearLayout answerLayout;
    public ImageView actionIcon;
    public LinearLayout hintLayout;
    public Button playButton;
    public DragBarImageView dragImageOne;
    public DragBarImageView dragImageTwo;
    public DragBarImageView dragImageThree;
    public DragBarImageView dragImageFour;
    public DragBarImageView dragImageFive;
    public ImageView replayIcon;
    public LinearLayout dragLayoutOne;
    public LinearLayout dragLayoutTwo;
    public LinearLayout dragLayoutThree;
    public LinearLayout dragLayoutFour;
    public MediaPlayer recordPlayer;
    public TextView scoreText;
    public Button submitButton;
    public DragBarLineView dragLineOne;
    public LinearLayout analysisLayout;
    public String questionTitle = "";
    public String questionContent = "";
    public List questionList = new ArrayList<>();
    /**
     * Fetched once when the activity is constructed; final, so every method here shares the same
     * RecordManager instance.
     */
    public final RecordManager recordManager = RecordManager.getInstance();
    public List imageUrls = new ArrayList<>();
    public List correctAnswers = new ArrayList<>();
    public List answerList = new ArrayList<>();
    public String answerText = "";
    public String scoreMessage = "";
    public int correctCount = 0;
    public int answerIndex = 0;
    public String resultMessage = "";
    public String recordMessage = "";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();
    public ArrayList questionSortList = new ArrayList<>();

    /**
     * Static read of answerIndex, used by the anonymous touch listeners below when building the
     * score message.
     */
    public static int getAnswerIndex(LearnSpeActivity t) {
        return t.answerIndex;
    }

    /**
     * Reads the whole file into memory. An empty file gives a zero-length array. Any exception,
     * including a missing file, is printed and turns into null, so callers must check for null.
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

    public static String getQuestionContent(LearnSpeActivity t) {
        return t.questionContent;
    }

    public static List getQuestionList(LearnSpeActivity t) {
        return t.questionList;
    }

    public static ArrayList getQuestionSortList(LearnSpeActivity t) {
        return t.questionSortList;
    }

    /**
     * Plain taps route to this activity's onClick. The drum pads use touch listeners instead, so
     * the moment of pressing down is scored rather than the release.
     */
    private void bindListeners() {
        this.rootLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.checkResult8Button.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.listenAgainButton.setOnClickListener(this);
        this.actionIcon.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.replayIcon.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
        this.bottomButton.setOnClickListener(this);
        this.binding.btnCheckResult2.setOnClickListener(this);
        this.binding.llCollection.setOnClickListener(this);
        // The centre drum matches on timing alone. Any entry in the beat list can be hit, whatever
        // drum tag it carries.
        this.drumIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 1 is ACTION_UP and 0 is ACTION_DOWN. Every action returns true, because a
                // view that does not consume ACTION_DOWN never receives the matching ACTION_UP,
                // and the pad would stay drawn as pressed.
                if (motionEvent.getAction() == 1) {
                    view.setBackgroundResource(R.drawable.drum_up);
                    return true;
                } else if (motionEvent.getAction() != 0) {
                    return true;
                } else {
                    view.setBackgroundResource(R.drawable.drum_down);
                    // The player position is handed to setStartTime before any matching, so it
                    // holds the press time whether the tap scores or not.
                    setStartTime(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    LearnSpeActivity.this.mediaPlayer.getDuration();
                    // With no beats, no question entries, a position past the end, or an empty
                    // flag list, no matching is tried and the tap is scored as a miss below.
                    if (LearnSpeActivity.getTextList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentPosition(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getTextList(LearnSpeActivity.this).size(); i++) {
                                // An entry is skipped if its text is empty, if it has no slot in
                                // the knock flag list, or if its flag is already 1. Each expected
                                // beat can therefore be scored only once, and beats beyond the
                                // flag list can never be hit.
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    // If parseTime yields 2.5, the beat sits at 2500 ms and
                                    // presses from 2350 ms up to, but not including, 2650 ms
                                    // count.
                                    double hitTimeMs = StringUtil.parseTime((String) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)) * 1000.0d;
                                    // A tap counts as a hit within 150 ms of the expected beat
                                    if (((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) < hitTimeMs + 150.0d) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        // The first matching beat wins and the listener returns at
                                        // once, so one press never scores two beats that lie close
                                        // together.
                                        setSelectedIndex(LearnSpeActivity.this, LearnSpeActivity.getQuestionIndex(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getExamTitle(LearnSpeActivity.this))) {
                                            // The comma is added only once the label already holds
                                            // text, so the marks read like "对,错,对" with no leading
                                            // comma.
                                            setRecordFilePath(LearnSpeActivity.this, LearnSpeActivity.getExamTitle(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setRecordFilePath(LearnSpeActivity.this, LearnSpeActivity.getExamTitle(LearnSpeActivity.this) + "对");
                                        }
                                        // The summary is built after the hit counter is updated,
                                        // so it shows the count that includes this press.
                                        setPcmFilePath(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getQuestionIndex(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getAnswerIndex(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getScoreText(LearnSpeActivity.this).setText(LearnSpeActivity.getExamTitle(LearnSpeActivity.this));
                                        LearnSpeActivity.getAccuracyText(LearnSpeActivity.this).setText(LearnSpeActivity.getImageUrl(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Any press that reaches here, because it fell outside every window or found
                    // nothing left to match, counts as an extra or wrong beat.
                    setAnswerIndex(LearnSpeActivity.this, LearnSpeActivity.getAnswerIndex(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getExamTitle(LearnSpeActivity.this))) {
                        setRecordFilePath(LearnSpeActivity.this, LearnSpeActivity.getExamTitle(LearnSpeActivity.this) + ",错");
                    } else {
                        setRecordFilePath(LearnSpeActivity.this, LearnSpeActivity.getExamTitle(LearnSpeActivity.this) + "错");
                    }
                    setPcmFilePath(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getQuestionIndex(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getAnswerIndex(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getScoreText(LearnSpeActivity.this).setText(LearnSpeActivity.getExamTitle(LearnSpeActivity.this));
                    LearnSpeActivity.getAccuracyText(LearnSpeActivity.this).setText(LearnSpeActivity.getImageUrl(LearnSpeActivity.this));
                    return true;
                }
            }
        });
        // The left pad only scores beats whose entry is tagged "1". It keeps its own counters and
        // labels and writes to textResult12A and textResult12B.
        this.binding.imageExam12Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 1) {
                    v.setBackgroundResource(R.drawable.drum_up);
                    return true;
                } else if (event.getAction() != 0) {
                    return true;
                } else {
                    v.setBackgroundResource(R.drawable.drum_down);
                    setStartTime(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    LearnSpeActivity.this.mediaPlayer.getDuration();
                    if (LearnSpeActivity.getTextList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentPosition(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getTextList(LearnSpeActivity.this).size(); i++) {
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    // Entries look like "<seconds>-<drum>"; this drum is "1"
                                    String[] split = ((String) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)).split("-");
                                    // split[0] is the time part. An entry without "-" gives a
                                    // one-element array, fails the tag check below and is never
                                    // hit from this pad.
                                    double hitTimeMs = StringUtil.parseTime(split[0]) * 1000.0d;
                                    // A press on the wrong pad inside the time window does not
                                    // match, so it is scored as a miss even when the timing is
                                    // right.
                                    if (((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) < hitTimeMs + 150.0d && split.length > 1 && "1".equals(split[1].trim())) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        // Hits go through setWordIndex, while the message reads
                                        // getCorrectCount. The update happens first so the message
                                        // includes this press.
                                        setWordIndex(LearnSpeActivity.this, LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this))) {
                                            setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + "对");
                                        }
                                        setRecordFileName(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this));
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getPlayPath(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Misses on this pad go through setEndTime, while the message reads
                    // getWrongCount.
                    setEndTime(LearnSpeActivity.this, LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this))) {
                        setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + ",错");
                    } else {
                        setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + "错");
                    }
                    setRecordFileName(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this));
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getPlayPath(LearnSpeActivity.this));
                    return true;
                }
            }
        });
        // Same scoring as the left pad, but only for entries tagged "2". Every action falls
        // through to the single return true at the end.
        this.binding.imageExam12Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 1) {
                    v.setBackgroundResource(R.drawable.drum_up);
                } else if (event.getAction() == 0) {
                    v.setBackgroundResource(R.drawable.drum_down);
                    setStartTime(LearnSpeActivity.this, LearnSpeActivity.this.mediaPlayer.getCurrentPosition());
                    LearnSpeActivity.this.mediaPlayer.getDuration();
                    if (LearnSpeActivity.getTextList(LearnSpeActivity.this).size() > 0 && LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() > 0) {
                        LearnSpeActivity learnSpeActivity = LearnSpeActivity.this;
                        if (LearnSpeActivity.getCurrentPosition(learnSpeActivity) < LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).size() && ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() > 0) {
                            for (int i = 0; i < LearnSpeActivity.getTextList(LearnSpeActivity.this).size(); i++) {
                                if (!TextUtils.isEmpty((CharSequence) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)) && i < ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().size() && ((Integer) ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().get(i)).intValue() != 1) {
                                    // Entries look like "<seconds>-<drum>"; this drum is "2"
                                    String[] split = ((String) LearnSpeActivity.getTextList(LearnSpeActivity.this).get(i)).split("-");
                                    double hitTimeMs = StringUtil.parseTime(split[0]) * 1000.0d;
                                    // The drum tag is trimmed, so an entry such as "3.0- 2" still
                                    // matches this pad.
                                    if (((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) >= hitTimeMs - 150.0d && ((double) LearnSpeActivity.getPlayTimeMs(LearnSpeActivity.this)) < hitTimeMs + 150.0d && split.length > 1 && "2".equals(split[1].trim())) {
                                        if (((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list() != null) {
                                            ((QuestionSortBean) LearnSpeActivity.getQuestionSortList(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this))).getKnock_answer_list().set(i, 1);
                                        }
                                        setWordIndex(LearnSpeActivity.this, LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + 1);
                                        if (!TextUtils.isEmpty(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this))) {
                                            setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + ",对");
                                        } else {
                                            setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + "对");
                                        }
                                        setRecordFileName(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this));
                                        LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getPlayPath(LearnSpeActivity.this));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    setEndTime(LearnSpeActivity.this, LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + 1);
                    if (!TextUtils.isEmpty(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this))) {
                        setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + ",错");
                    } else {
                        setPlayLabelText(LearnSpeActivity.this, LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this) + "错");
                    }
                    setRecordFileName(LearnSpeActivity.this, "我的成绩：打对" + LearnSpeActivity.getCorrectCount(LearnSpeActivity.this) + "个单位拍；多打或打错" + LearnSpeActivity.getWrongCount(LearnSpeActivity.this) + "个单位拍；加油！");
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12A.setText(LearnSpeActivity.getAnswerTitle(LearnSpeActivity.this));
                    LearnSpeActivity.getBinding(LearnSpeActivity.this).textResult12B.setText(LearnSpeActivity.getPlayPath(LearnSpeActivity.this));
                }
                // Moves and other actions are consumed with no change, which keeps the ACTION_UP
                // for this press coming to this pad.
                return true;
            }
        });
    }

    public static TextView getResultText(LearnSpeActivity t) {
        return t.resultText;
    }
}
