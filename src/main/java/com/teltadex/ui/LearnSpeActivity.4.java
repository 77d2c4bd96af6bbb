package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import api.ApiClient;
import api.SharedPrefsUtil;
import com.jalmeTra.network.request.RequestQuestionFav;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.teltadex.ui.myview.SQLFlowLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.ScreenUtils;
import display.StringUtil;
import display.ToastUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import m6.r_2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONArray;
import pub.devrel.easypermissions.EasyPermissions;
import record.RecordManager;
import rx.RxSchedulers;
import support.ActivityDelegate;
import tips.TipsUtil;
import app.ui.binding.ActivityLearnSpeBinding;

public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, IWXAPIEventHandler {
    // 演唱中状态
    public static int STATE_SINGING = 1;
    /**
     * Static, so shared by every instance of this activity.
     */
    public static int currentMode;
    public static boolean isRecording;
    public PopupWindow popupWindow3;
    public ActivityDelegate activityDelegate;
    public LinearLayout bottomPanel;
    public View answerView4;
    public LearnSpeActivity selfActivity;
    public View answerView5;
    public IWXAPI wxApi;
    public ActivityLearnSpeBinding binding;
    public MediaPlayer mediaPlayer;
    public Button prevButton;
    public Button nextButton;
    public ScrollView contentScroll;
    public TextView contentTitle2;
    public Button actionButton;
    public TextView playTimeText;
    public TextView totalTimeText;
    public LinearLayout controlLayout2;
    public ImageView actionIcon;
    public LinearLayout answerLayout2;
    public Button playButton;
    public ImageView markerImage;
    public HorizontalScrollView horizontalScroll;
    public DragBarImageView dragImageThree;
    public IntonationView intonationView;
    public ImageView replayIcon;
    public LinearLayout exam7Layout;
    public Thread audioThread;
    public LinearLayout bottomLayout;
    public TextView questionIndexText;
    public Button btnAnswer;
    public TextView answerTitle2;
    public TextView answerText;
    public WebView questionWebView;
    public LinearLayout bottomLayout2;
    public WebView answerWebView;
    public DragBarLineView dragLineFive;
    public WebView descWebView;
    public DragBarLineView dragLineSix;
    public TextView answerText2;
    public DragBarLineView dragLineSeven;
    public LinearLayout analysisLayout;
    public DragBarLineView dragLineEight;
    public TextView resultText;
    public String subjectId = "";
    public String sourceId = "";
    public List questionList = new ArrayList<>();
    public List dragViews = new ArrayList<>();
    public List answerViews = new ArrayList<>();
    public final RecordManager recorder = RecordManager.getInstance();
    public List imageViews = new ArrayList<>();
    public String answerOrderText = "";
    public int currentIndex = 0;
    public HashMap optionSizes = new HashMap<>();
    public long startTime = 0L;
    public String questionType2 = "";
    public int highlightPos = 0;
    public int currentTranslateY = 0;
    public int animDuration = 10;
    public float maxBarHeight = 80.0F;
    public double averageScore = 0.0;
    public double countPitch = 0.0;
    // MIDI音符数据：[音符开始时间, 音符结束时间, midi音符]
    public List midiNotes = new ArrayList<>();
    public int totalTimeInSeconds = 0;
    public ArrayList questionSortList = new ArrayList<>();
    public int sortCount = 0;
    /**
     * Entries are Integer[2] {progress step, pitch}, added from backgroundExecutor.
     */
    public List pitchList = new ArrayList<>();
    public int activePointIndex = -1;
    /**
     * Default name, replaced by a timestamped one each time startRecording runs.
     */
    public String scoreFileName = "KaraokeScoreLog.pcm";
    /**
     * Single thread, so queued steps are processed one at a time in the order updateProgress
     * submitted them.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    // 按当前题号设置上一题/下一题按钮的可点击状态
    private void updateNavigationButtons(int index) {
        // With one question or none, both buttons are disabled. Otherwise the first question
        // disables previous and the last disables next. Grey #C0C0C0 always pairs with not
        // clickable, and orange #F83E06 with clickable.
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
     * Shows a full-screen grid of question numbers, and tapping one jumps to that question. A null
     * context does nothing.
     */
    private void showSortPopup(Context context) {
        if (context != null) {
            // Any earlier popup is dismissed first, since popupWindow3 is replaced and all the
            // listeners dismiss through that field.
            PopupWindow window = popupWindow3;
            if (window != null) {
                window.dismiss();
            }
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_question_sort, null, true);
            (popupWindow3 = new PopupWindow(view, -1, -2, true)).setContentView(view);
            SQLFlowLayout flowLayout = (SQLFlowLayout) view.findViewById(R.id.flowlayout_question_sort);
            View sureButton = (Button) view.findViewById(R.id.btn_sure);
            View closeImage = (ImageView) view.findViewById(R.id.ivClose);
            flowLayout.horizontalSpacing = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_16));
            flowLayout.verticalSpacing = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_23));
            flowLayout.setDefaultDisplayMode(1);
            flowLayout.removeAllViews();
            for (int i = 0; i < questionSortList.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_35)));
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setLayoutParams(params);
                TextView sortText = new TextView(selfActivity);
                sortText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_35)),
                        DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_35))));
                // Answered items use the selected background. The text color is the same either
                // way.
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
                        // index is the position in questionSortList, while the label shows
                        // getSortNum.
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
            // The popup is built with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), then
            // its height is set to the full screen.
            popupWindow3.setHeight(ScreenUtils.getScreenHeight(selfActivity));
            popupWindow3.setOutsideTouchable(false);
            popupWindow3.setFocusable(false);
            popupWindow3.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow3.update();
        }
    }

    public static TextView getAnswerTitle2(LearnSpeActivity activity) {
        return activity.answerTitle2;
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
     * Marks the current question as a favourite on the server and, on success, updates the
     * favourite icon and text.
     */
    private void addFavourite() {
        RequestQuestionFav fav = new RequestQuestionFav();
        fav.setQuestionId(StringUtil.parseNumber((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        fav.setSubjectId(StringUtil.parseNumber(subjectId));
        fav.setSrcType(0);
        fav.setSrcId(StringUtil.parseNumber(sourceId));
        String json = jsonConverter.toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The token is read from the "login" preferences under "token".
        ApiClient.getService().addQuestionFav(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new r_2() {
                    public void handleResponse(ResponseBaseInfo info) {
                        // Code "1" is success. Code "500" with "Identity failure" sends the user
                        // to LoginActivity and closes this screen. Any other code is shown as
                        // "code-message". Network errors are only logged, and the UI stays as it
                        // was.
                        if ("1".equals(info.getCode())) {
                            ToastUtil.show(MainApplication.instance, "收藏成功");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteIcon
                                    .setBackgroundResource(R.drawable.favorite_icon);
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteText.setText("已收藏");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteText.setTextColor(Color.parseColor("#FDB016"));
                            // The isFavour flag is written to the question at currentIndex when
                            // the response arrives, not when the request was sent.
                            LearnSpeActivity.getQuestionList(LearnSpeActivity.this).remove("isFavour");
                            ((HashMap) LearnSpeActivity.getQuestionList(LearnSpeActivity.this)
                                    .get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).put("isFavour", "1");
                        } else if ("500".equals(info.getCode())) {
                            String message = info.getMessage();
                            if ("Identity failure".equals(message)) {
                                TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), LoginActivity.class);
                                LearnSpeActivity.this.startActivity(intent);
                                LearnSpeActivity.this.finish();
                            } else {
                                TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + message);
                            }
                        } else {
                            TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + info.getMessage());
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
                    public void onSubscribe(p6.b_2 d) {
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
     * Mirrors addFavourite but calls delQuestionFav. On success it resets the icon and text and
     * sets isFavour to "0".
     */
    private void cancelFavourite() {
        RequestQuestionFav fav = new RequestQuestionFav();
        fav.setQuestionId(StringUtil.parseNumber((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        fav.setSubjectId(StringUtil.parseNumber(subjectId));
        fav.setSrcType(0);
        fav.setSrcId(StringUtil.parseNumber(sourceId));
        String json = jsonConverter.toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getService().delQuestionFav(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new r_2() {
                    public void handleResponse(ResponseBaseInfo info) {
                        if ("1".equals(info.getCode())) {
                            ToastUtil.show(MainApplication.instance, "取消成功");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteIcon
                                    .setBackgroundResource(R.drawable.favorite_not_icon);
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteText.setText("收藏");
                            LearnSpeActivity.getBinding(LearnSpeActivity.this).favoriteText.setTextColor(Color.parseColor("#555555"));
                            LearnSpeActivity.getQuestionList(LearnSpeActivity.this).remove("isFavour");
                            ((HashMap) LearnSpeActivity.getQuestionList(LearnSpeActivity.this)
                                    .get(LearnSpeActivity.getCurrentIndex(LearnSpeActivity.this))).put("isFavour", "0");
                        } else if ("500".equals(info.getCode())) {
                            String message = info.getMessage();
                            if ("Identity failure".equals(message)) {
                                TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), LoginActivity.class);
                                LearnSpeActivity.this.startActivity(intent);
                                LearnSpeActivity.this.finish();
                            } else {
                                TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + message);
                            }
                        } else {
                            TipsUtil.show(LearnSpeActivity.getSelfActivity(LearnSpeActivity.this), info.getCode() + "-" + info.getMessage());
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
                    public void onSubscribe(p6.b_2 d) {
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

    public static ActivityDelegate getActivityDelegate(LearnSpeActivity activity) {
        return activity.activityDelegate;
    }

    public static void setMaxBarHeight(LearnSpeActivity activity, float maxBarHeight) {
        activity.maxBarHeight = maxBarHeight;
    }

    public static Button getPlayButton(LearnSpeActivity activity) {
        return activity.playButton;
    }

    public static void setStartTime(LearnSpeActivity activity, long startTime) {
        activity.startTime = startTime;
    }

    public static String getQuestionType2(LearnSpeActivity activity) {
        return activity.questionType2;
    }

    public static void setAverageScore(LearnSpeActivity activity, double averageScore) {
        activity.averageScore = averageScore;
    }

    /**
     * Handles one recording step. Each step is 10 ms, so progress n covers (n-1)*10 to n*10 ms.
     * Pitch detection for the step is queued on backgroundExecutor, while the marker, snapping and
     * scrolling below run on the calling thread using whatever pitch karaokeScore last reported.
     */
    public void updateProgress(int progress) {
        Runnable runnableProgressAudio = new Runnable() {
            @Override
            public void run() {
                try {
                    // Step n reads bytes (n-1)*882 to n*882-1 of audioBuffer, e.g. step 3 reads
                    // 1764 to 2645. 882 matches the frame size passed to karaokeScore.init in
                    // startRecording. For progress 0 the offset is negative, and the exception is
                    // logged by the catch below.
                    byte[] c = new byte[882];
                    for (int i = 0; i < c.length; i++) {
                        c[i] = MainApplication.instance.audioBuffer[(progress - 1) * 882 + i];
                    }
                    MainApplication.instance.karaokeScore.process(c, c.length);
                    // Only pitches above intonationView.minValue are stored. Each pitchList entry
                    // is {progress, pitch}.
                    if (MainApplication.instance.karaokeScore.getPitch() > intonationView.minValue) {
                        Integer[] newPointArray = new Integer[2];
                        newPointArray[0] = progress;
                        newPointArray[1] = MainApplication.instance.karaokeScore.getPitch();
                        LearnSpeActivity.getPitchList(LearnSpeActivity.this).add(newPointArray);
                    }
                } catch (Exception ee) {
                    ErrorLogger.log("runnableProgressAudio", ee);
                }
            }
        };
        //脱机识音
        backgroundExecutor.execute(runnableProgressAudio);

        // When no pitch above minValue is detected, the last stored point is reused, so the marker
        // keeps its height instead of dropping.
        int currentPitch = MainApplication.instance.karaokeScore.getPitch();
        if (currentPitch <= intonationView.minValue && (pitchList != null && pitchList.size() > 0) && progress > 0) {
            currentPitch = ((Integer[]) pitchList.get(pitchList.size() - 1))[1];
        }
        // These are the seconds covered by this step, e.g. progress 250 gives 2.49 to 2.50. A
        // negative index means no note, and snapping below is skipped.
        activePointIndex = findNoteIndex(((float) (progress - 1)) * 10 / 1000, ((float) (progress)) * 10 / 1000);

        // The marker is repositioned only every 30 steps, that is every 300 ms.
        if (progress % 30 == 0) {
            int iTop = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_119));
            int targetPitch;

            //当前音高接近目标音符时，标记吸附到该音符
            if (activePointIndex >= 0 && currentPitch > ((Float[]) midiNotes.get(activePointIndex))[2] - 2 && currentPitch < ((Float[]) midiNotes.get(activePointIndex))[2] + 2) {
                // Snapping needs the pitch strictly within 2 of the note's value, e.g. note 60
                // accepts only 59, 60 and 61.
                targetPitch = ((Float[]) midiNotes.get(activePointIndex))[2].intValue();
                // Marks the window from 30 steps back to 15 ahead, e.g. at progress 300 from 2.70
                // s to 3.15 s. It is skipped before step 30 so the start never goes negative.
                if (progress >= 30) {
                    addPitchPoint(((float) (progress - 30)) * 10 / 1000, ((float) (progress + 15)) * 10 / 1000, currentPitch);
                }
            } else {
                targetPitch = currentPitch;
            }
            //修正最后一个音高点
            if ((pitchList != null && pitchList.size() > 0) && progress > 0 && currentPitch > 1) {
                ((Integer[]) pitchList.get(pitchList.size() - 1))[1] = currentPitch - 1;
            }
            // A higher pitch gives a smaller y, so the marker sits higher: y = dp_160 - (pitch -
            // minValue) * valueScale - dp_5, then clamped to 0..dp_150.
            int y = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_160)) - ((int) ((targetPitch - intonationView.minValue) * intonationView.valueScale)) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_5));

            if (y < 0) y = 0;
            if (y > DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150)))
                y = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150));

            // The duration argument is animDuration * 40, which is 400 with the default of 10.
            // currentTranslateY is updated afterwards and passed as the start value next time.
            j5.g_2.B(markerImage, "translationY", currentTranslateY, currentTranslateY + (y - currentTranslateY))
                    .C(animDuration * 40).x();

            highlightPos = iTop;
            currentTranslateY = y;
        }

        // countPitch acts as pixels per second of the chart: at countPitch 100 and progress 250
        // the scroll x is 250.
        horizontalScroll.scrollTo((int) (countPitch * progress * 10 / 1000), 0);
        // The offset is read back from the scroll view rather than recomputed, since scrollTo
        // clamps to the content width and the chart must follow the real offset.
        intonationView.padding = horizontalScroll.getScrollX();
        intonationView.invalidate();
    }

    /**
     * Toggles on currentMode. While singing, it stops playback and resets the chart; otherwise it
     * starts a new attempt. Any exception is only printed, and the steps after the failing one are
     * skipped.
     */
    public void toggleSinging() {
        try {
            if (currentMode == STATE_SINGING) {
                mediaPlayer.stop();
                // A stopped MediaPlayer must be prepared again before it can restart, so the later
                // start() in the else branch works.
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));
                playButton.setVisibility(View.VISIBLE);
                replayIcon.setVisibility(View.VISIBLE);
                actionIcon.setBackgroundResource(R.drawable.again_sing);
                actionButton.setText("重唱");
                finishScoring();

                intonationView.visible = false;
                horizontalScroll.smoothScrollTo(0, 0);

                // The marker returns to dp_150, the lowest position updateProgress allows. The
                // fields below are set to match so the next animation starts there.
                j5.g_2.B(markerImage, "translationY", currentTranslateY, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150)))
                        .C(1L).x();

                highlightPos = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_119));
                currentTranslateY = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150));
            } else {
                // Points and highlights from the previous attempt are cleared before playback
                // begins.
                pitchList.clear();
                intonationView.highlights.clear();
                intonationView.visible = true;
                mediaPlayer.start();
                playButton.setVisibility(View.GONE);
                replayIcon.setVisibility(View.GONE);
                actionIcon.setBackgroundResource(R.drawable.stop_sing);
                actionButton.setText("结束");
                // currentMode becomes STATE_SINGING inside startRecording, not here.
                startRecording();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * optionSizes holds the correct answer under "questionanswer" as a JSONArray and the
     * description under "questiondescribe" as a String.
     */
    public void showAnswerResult(String userAnswer) {
        analysisLayout.setVisibility(View.VISIBLE);
        if (optionSizes.containsKey("questionanswer")) {//正确答案
            try {
                JSONArray answer = (JSONArray) optionSizes.get("questionanswer");
                // Type "2" joins every element, e.g. ["A","C"] shows "AC". Type "1" uses only the
                // first element. Other types leave answerText2 unchanged. A non-string element
                // throws and is only printed.
                if ("2".equals(questionType2)) {
                    String answerString = "";
                    for (int i = 0; i < answer.length(); i++) {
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
        if (optionSizes.containsKey("questiondescribe")) { //试题描述
            // The hidden timestamp makes every loaded string differ, even when the description is
            // the same.
            String description = "<div style='display:none'>" + System.currentTimeMillis() + "</div>" + (String) optionSizes.get("questiondescribe");
            descWebView.loadDataWithBaseURL("", wrapHtml(description), "text/html; charset=utf-8", "utf-8", "");
        }
    }

    /**
     * Order matters: pitch state is reset and currentMode is set before karaokeScore is
     * initialised, and the recorder starts only after the log file is set. If a step throws, the
     * later steps are skipped while currentMode may already be STATE_SINGING.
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
            // process().
            MainApplication.instance.karaokeScore.init(44100, 1, 882);
            MainApplication.instance.karaokeScore.start();
            // A timestamped name gives each attempt its own log file.
            scoreFileName = "ScoreLog_" + System.currentTimeMillis() + ".pcm";
            MainApplication.instance.karaokeScore.setLogFile(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + scoreFileName);
            recorder.start();
            //开启线程以接收识别到的音高点
            startPitchThread();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
