package com.teltadex.ui;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.common.BaseActivity;
import com.fft.recorder.wav.RecordService;
import com.gyf.immersionbar.ImmersionBar;
import com.teltadex.ui.bean.ObjectItem;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import animation.ViewAnimator;
import app.ui.binding.ActivityLearnSimulationBinding;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.PermissionConstants;
import recording.RecordManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, IWXAPIEventHandler {
    public static int RECORD_COUNT;
    public static int SCORE_TOTAL;
    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int SEGMENT_INDEX;
    public static float lastScore;
    public static double durationSeconds;
    public static float playStartPosition;
    public static float currentPosition2;
    public static boolean isCountdownRunning;
    public LinearLayout bottomLayout;
    public DragBarImageView dragBarImageTest;
    public DragBarImageView dragBarImage2;
    public DragBarImageView dragBarImage1;
    public DragBarImageView dragBarImage3;
    public DragBarImageView dragBarImage4;
    public LinearLayout hintLayout;
    public MediaPlayer audioPlayer;
    public LinearLayout bottomBar2;
    public LinearLayout footerLayout;
    public LinearLayout pitchLayout;
    public TextView resultText;
    public Button resetButton;
    public TextView playTimeText;
    public LearnSimulationActivity parentActivity;
    public ActivityLearnSimulationBinding binding;
    public ImageView hintImage;
    public Button replayButton;
    public ImageView imageCursor;
    public HorizontalScrollView hScroll;
    public IntonationView intonationView;
    public ImageView stopIcon;
    public IWXAPI wxApi;
    public Button backButton2;
    public Button pauseButton;
    public Thread imageThread;
    public Button buttonSing;
    public MediaPlayer recordPlayer;//录音的播放
    public LinearLayout answerLayout;
    public Button submitButton;
    public TextView examTypeText;
    public WebView contentWebView;
    public TextView countdownText;
    public LinearLayout questionLayout;
    public PopupWindow popupWindow2;
    public LinearLayout exam7Layout;
    public DragBarLineView dragBarLineView;
    public String gradeText = "";
    public List questionList = new ArrayList<>();
    public List choiceList = new ArrayList<>();
    public List answerViewList = new ArrayList<>();
    public int currentIndex = 0;
    public List answerList = new ArrayList<>();
    public Handler mainHandler = new Handler();
    public Handler delayHandler = new Handler();
    public int currentQuestion = 0;
    public int currentY = 0;
    public double avgPitch = 0.0;
    public int animDuration = 10;
    public float defaultPitch = 80.0F;
    public double meanPitch = 0.0;
    public double endOffset = 0.0;
    public double dragOffset = 0.0;
    public List midiNotes = new ArrayList<>();
    public int currentPosition = 0;
    public int stepCount = 0;
    public int playCount = 0;
    public String hintText = "";
    public List examPaperBeans = new ArrayList<>();
    public ArrayList questionSorts = new ArrayList<>();
    public int currentPosition3 = 0;
    public int attemptCount = 0;
    public Handler mainHandler2 = new Handler();
    public final RecordManager recorder = RecordManager.getInstance();
    public List gradeLevels = new ArrayList<>();
    public List pipelineNotes = new ArrayList<>();
    public String answerText = "";
    public List dragAnswerPositions = new ArrayList<>();
    public int currentNoteIndex = -1;
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    // 音高与当前音符相差不到 2 时视为唱准，记录填色区间；返回当前音符下标
    public int addOverlapSegment(float start, float end, int newPitch) {
        int res = currentNoteIndex;
        if (currentNoteIndex >= 0 && midiNotes.size() > currentNoteIndex) {
            // Index 2 of a note entry is its pitch, index 0 its start and index 1 its end.
            int noteValue = (int) ((Float[]) midiNotes.get(currentNoteIndex))[2].floatValue();
            if (newPitch > noteValue - 2 && newPitch < noteValue + 2) {
                newPitch = noteValue;
            }
            if (newPitch == noteValue) {

                // Singing that runs past this note's end is split. This note is filled up to its
                // end, and the rest goes to the next note if it has started by then.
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
                    // A window that begins before the note is clipped to the note's start.
                    if (start < ((Float[]) midiNotes.get(currentNoteIndex))[0]) {
                        Float[] list = new Float[]{((Float[]) midiNotes.get(currentNoteIndex))[0], end, ((Float[]) midiNotes.get(currentNoteIndex))[2]};
                        intonationView.highlights.add(list);
                    } else {
                        Float[] list = new Float[]{start, end, ((Float[]) midiNotes.get(currentNoteIndex))[2]};
                        intonationView.highlights.add(list);
                    }

                }

                int initY = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119));
                int initY2 = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_160));
                int currentY = initY2 - (int) ((((Float[]) midiNotes.get(currentNoteIndex))[2] - intonationView.minValue) * intonationView.valueScale) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5));


            }
        }
        return res;
    }

    public void updateScoreAt(int position) {
        // Pitch analysis runs on the single-thread executor, so frames are fed to karaokeScore in
        // the order they were queued.
        backgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // 取出第 position 帧（882 字节）的录音数据
                    byte[] buffer = new byte[882];

                    for (int i = 0; i < 882; i++) {
                        // Position is a 1-based frame number, and each frame is 882 bytes of the
                        // shared recording buffer. Position 3 reads bytes 1764 to 2645. Position 0
                        // would index before the buffer start.
                        buffer[i] = MainApplication.instance.audioBuffer[(position - 1) * 882 + i];
                    }
                    MainApplication.instance.karaokeScore.feedAudio(buffer, 882);

                    if (MainApplication.instance.karaokeScore.getCurrentPitch() > getIntonationView(LearnSimulationActivity.this).minValue) {
                        Integer[] j = {position, MainApplication.instance.karaokeScore.getCurrentPitch()};
                        getResultList2(LearnSimulationActivity.this).add(j);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("runnableProgressAudio", e);
                }
            }
        });

        // This is read right after queuing the task, without waiting for it, so it can still hold
        // the pitch of an earlier fed frame.
        final int pitch = MainApplication.instance.karaokeScore.getCurrentPitch();

        int newPitch = pitch;
        // A pitch at or below the view's minimum counts as silence. The last stored pitch in
        // dragAnswerPositions is reused so the cursor does not drop.
        if (newPitch <= intonationView.minValue) {
            if (dragAnswerPositions != null && dragAnswerPositions.size() > 0 && position > 0) {
                newPitch = ((Integer[]) dragAnswerPositions.get(dragAnswerPositions.size() - 1))[1];
            }
        }
        // Each frame spans 10 ms. Position 30 covers 0.29 s to 0.30 s, which is the range searched
        // for the current note.
        currentNoteIndex = findPitchIndex((position - 1) * 10f / 1000, position * 10f / 1000);

        int noteValueInt = newPitch;

        // 每 30 帧移动一次音高游标
        if (position % 30 == 0) {
            int newPosition2 = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119));
            if (currentNoteIndex >= 0 && midiNotes.size() > currentNoteIndex) {
                // The tolerance is strictly less than 2. With integer pitches, only 1 above or
                // below the note counts as on-key, and the cursor then snaps to the note's pitch.
                if (newPitch > ((Float[]) midiNotes.get(currentNoteIndex))[2] - 2.0F && newPitch < ((Float[]) midiNotes.get(currentNoteIndex))[2] + 2.0F) {
                    // 音符差不多，填色
                    noteValueInt = ((Float[]) midiNotes.get(currentNoteIndex))[2].intValue();
                    // The window reaches 300 ms back and 150 ms ahead. Position 60 gives 0.30 s to
                    // 0.75 s. Below position 30 the start would be negative, so it is skipped.
                    if (position >= 30) {
                        addOverlapSegment((position - 30) * 10f / 1000, (position + 15) * 10f / 1000, newPitch);
                    }
                }
                Log.e("logDebug", "soundNoteJump_" + position + "_" + newPitch);
            }

            // The stored fallback pitch is lowered by one on every 300 ms tick while it stays
            // above 1.
            if (dragAnswerPositions != null && dragAnswerPositions.size() > 0 && position > 0 && newPitch > 1) {
                ((Integer[]) dragAnswerPositions.get(dragAnswerPositions.size() - 1))[1] = newPitch - 1;
            }

            int newPosition = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_160));

            // The Y offset is measured down from dp_160, so higher notes sit higher. It is then
            // clamped to 0 through dp_150 so the cursor stays inside the track.
            int newPosition5 = newPosition - (int) ((noteValueInt - intonationView.minValue) * intonationView.valueScale) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5));
            if (newPosition5 < 0) {
                newPosition5 = 0;
            }
            if (newPosition5 > DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150))) {
                newPosition5 = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150));
            }
            // Animates from the last Y to the new one. With animDuration 10 this takes 400 ms,
            // longer than the 300 ms tick, so a new move can start before the last one ends.
            ViewAnimator.animateProperty(imageCursor, "translationY", currentY, currentY + (newPosition5 - currentY)).setDuration(animDuration * 40).start();
            currentQuestion = newPosition2;
            currentY = newPosition5;
        }
        // The scroll is the elapsed seconds times endOffset. With endOffset 100 and position 250
        // (2.5 s), it scrolls to 250 px.
        hScroll.scrollTo((int) (endOffset * position * 10 / 1000), 0);
        // The view draws relative to this padding, so it must match the scroll just applied before
        // invalidating.
        intonationView.padding = hScroll.getScrollX();
        // 重绘视图
        intonationView.invalidate();
    }

    public void toggleRecording() {

        try {
            // SEGMENT_INDEX equal to STATE_PLAYING means a take is in progress, so this branch
            // ends it. Otherwise a new take starts.
            if (SEGMENT_INDEX == STATE_PLAYING) {
                Log.e("logDebug", "RECORD_ING");
                // A stopped MediaPlayer must be prepared again before seekTo or start can be used,
                // so the backing track is rewound this way for the next take.
                audioPlayer.stop();
                audioPlayer.prepare();
                audioPlayer.seekTo(0);

                playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));

                replayButton.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.VISIBLE);
                hintImage.setBackgroundResource(R.drawable.again_sing);
                buttonSing.setText("重唱");
                stopRecording();
                hScroll.smoothScrollTo(0, 0);
                // Puts the cursor back at the dp_150 bottom limit. currentY is updated to match so
                // the next animation starts from there.
                ViewAnimator.animateProperty(imageCursor, "translationY", currentY, DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150))).setDuration(1).start();
                currentQuestion = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119));
                currentY = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150));
            } else {
                Log.e("logDebug", "RECORD_start");

                // Fallback pitches and fills from the previous take are cleared before a new one
                // starts.
                dragAnswerPositions.clear();
                intonationView.highlights.clear();
                intonationView.visible = true;
                audioPlayer.start();
                replayButton.setVisibility(View.GONE);
                stopIcon.setVisibility(View.GONE);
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
        try {
            hScroll.scrollTo(0, 0);
            intonationView.visible = true;

            isCountdownRunning = false;
            deleteLocalFile();

            // Set before the record thread starts so the toggle and stop logic see the take as
            // running.
            SEGMENT_INDEX = STATE_PLAYING;//设置录音的标识
            // 44100 Hz, mono, 882-byte frames. This must agree with the 882-byte slicing and 10 ms
            // per position used when scoring.
            MainApplication.instance.karaokeScore.init(44100, 1, 882);
            MainApplication.instance.karaokeScore.start();
            MainApplication.instance.karaokeScore.setLogFile(MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "KaraokeScoreLog.txt");//设置日志输出文件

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
        // Stopping only acts while a take runs, so a second call does nothing. The state flips
        // first, so the same take is never stopped twice.
        if (SEGMENT_INDEX == STATE_PLAYING) {
            SEGMENT_INDEX = STATE_PAUSED;
            try {

                if (recorder != null) {
                    recorder.stop();
                    durationSeconds = 0;


                }
                float newScore = MainApplication.instance.karaokeScore.getScore();
                Log.e("logDebug", "stoprecord");
                Log.e("logDebug", "score_" + MainApplication.instance.karaokeScore.getScore());

                ((QuestionSortBean) questionSorts.get(currentIndex)).setAnswered(true);
                ((QuestionSortBean) questionSorts.get(currentIndex)).setAnswerContent(newScore + "");
            } catch (Exception e) {
                ErrorLogger.log("stopRecord", e);
                e.printStackTrace();

            }

            if (lastScore < RECORD_COUNT) {
                SEGMENT_INDEX = SCORE_TOTAL;
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("logDebug", "onPermissionsDenied_" + requestCode);
        StringBuffer permission = new StringBuffer();
        for (String p : perms) {
            permission.append(p);
            permission.append("\n");
        }
        permission.replace(permission.length() - 2, permission.length(), "");
        // Request code 2 is the one used when asking for recording permissions in onClick.
        if (requestCode == 2) {
            Toast.makeText(this, "已拒绝权限，此功能可能无法正常使用", Toast.LENGTH_LONG).show();

            // 用户勾选了“不再询问”时，引导到应用设置页开启权限
            if (EasyPermissions.somePermanentlyDenied(this, perms)) {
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
        // Recording starts only when every permission from the group arrives in one grant. A
        // partial grant does nothing.
        if (requestCode == 2 && perms.size() == PermissionConstants.RECORD_PERMISSIONS.length) {
            toggleRecording();
        }

    }

    public void scheduleNextQuestion() {
        // No countdown is started on the last question.
        if (currentIndex < examPaperBeans.size() - 1) {
            // The pending countdown is removed before posting, so only one countdown runs at a
            // time, restarting from 10.
            mainHandler2.removeCallbacks(countdownRunnable);
            attemptCount = 10;
            mainHandler2.post(countdownRunnable);
        }
    }



    @Override
    public void onClick(View view) {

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

                for (int i = 0; i < questionSorts.size(); i++) {
                    if (((QuestionSortBean) questionSorts.get(i)).isAnswered()) {
                        answeredCount++;

                    }
                }
                String text = "共有试题" + examPaperBeans.size() + "题，已做" + answeredCount + "题\n您确认要交卷吗";
                showSubmitDialog(parentActivity, "交卷", text, "再检查一下", "确定交卷");
                break;
            case R.id.ll_collection:
                if (questionList.size() > 0 && ((HashMap) questionList.get(currentIndex)).containsKey("isFavour")) {
                    // An isFavour of "1" means already collected, so the tap toggles it.
                    if ("1".equals((String) ((HashMap) questionList.get(currentIndex)).get("isFavour"))) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                }
                break;
            case R.id.button_check_result_8:
                refreshAnswers();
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
                String[] perms = PermissionConstants.RECORD_PERMISSIONS;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    toggleRecording();
                } else {
                    EasyPermissions.requestPermissions(this, "此功能需要获取麦克风、存储权限",
                            2, perms);
                }
                break;
            case R.id.image_folder:
                super.showPopupWindow("sing");
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        try {
                            if ("微信".equals(((ObjectItem) LearnSimulationActivity.this.items.get(position)).getName())) {
                                String fileName = "MicRecord.wav";
                                HashMap currentQuestion = (HashMap) getSessionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this));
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
                                String audioFilePath = RecordService.getFilePath();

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
                backButton2.setClickable(false);
                backButton2.setTextColor(Color.parseColor("#C0C0C0"));
                if (currentIndex - 1 >= 0) {
                    currentIndex--;
                    // A question fetched earlier is shown from its cached data. Otherwise its
                    // details are loaded first.
                    if (((QuestionSortBean) questionSorts.get(currentIndex)).isGetData()) {
                        showQuestion(currentIndex);
                    } else {
                        loadQuestionDetail(currentIndex);
                    }


                }
                break;
            case R.id.button_play_voice:
                try {
                    // isCountdownRunning serves here as the "recording is playing back" flag.
                    if (!isCountdownRunning) {
                        try {
                            if (recordPlayer != null) {
                                recordPlayer.stop();
                            } else {
                                recordPlayer = new MediaPlayer();
                            }

                            recordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // reset() returns the reused player to idle, which setDataSource
                            // requires, whether it was new or just stopped.
                            recordPlayer.reset();
                            String path = getRecordFilePath();
                            recordPlayer.setDataSource(path);
                            recordPlayer.prepare();
                            recordPlayer.start();
                            isCountdownRunning = true;
                            playStartPosition = currentPosition2;

                            startScoreThread();
                            replayButton.setText("停止播放");

                            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    try {
                                        if (isUseHeadset()) {
                                            recordPlayer.stop();
                                            recordPlayer.prepare();
                                            getPlayVoiceButton(LearnSimulationActivity.this).setText("播放录音");
                                            setUseHeadset(false);
                                            setVolumeRight(getVolumeLeft());
                                            setVolumeGain(getVolumeLeft());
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
                        // stop() then prepare() leaves the player ready for the next play tap.
                        recordPlayer.stop();
                        recordPlayer.prepare();
                        replayButton.setText("播放录音");
                        isCountdownRunning = false;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.button_next_question:
                pauseButton.setClickable(false);
                pauseButton.setTextColor(Color.parseColor("#C0C0C0"));
                // -1 together with removing the callback stops any running countdown when moving
                // on manually.
                attemptCount = -1;
                countdownText.setVisibility(View.GONE);
                mainHandler2.removeCallbacks(countdownRunnable);

                // The bound is the exam paper size, and the second check guards the index into
                // questionSorts, which may be shorter.
                if (currentIndex+1<examPaperBeans.size()) {
                    currentIndex++;

                    if (currentIndex < questionSorts.size()) {
                        try {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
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
        // Registered here and removed again in onDestroy.
        MainApplication.addActivity(this);
        parentActivity = this;
        initViews();
        initRecorder();
        bindClickListeners();

        // secondsRunnable is removed in onDestroy, so it never outlives the activity.
        mainHandler.post(secondsRunnable);

        loadExamPaperQuestions();


        wxApi = WXAPIFactory.createWXAPI(MainApplication.instance, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //界面移除销毁
        MainApplication.removeActivity(this);
        mainHandler.removeCallbacks(secondsRunnable);
        // The backing track player is released here and must not be used after destruction.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer runnables are removed on pause, and onResume posts them again.
        delayHandler.removeCallbacks(playTimeRunnable);
        mainHandler2.removeCallbacks(countdownRunnable);

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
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
        baseResp.getType();
    }

    @Override
    public void onResume() {
        super.onResume();
        delayHandler.postDelayed(playTimeRunnable, 0);
        delayHandler.post(countdownRunnable);

        // Playback resumes only for a question with option_audio that has not reached the end of
        // its track.
        if (audioPlayer != null && !TextUtils.isEmpty((String)((HashMap) questionList.get(currentIndex)).get("option_audio"))
                && audioPlayer.getCurrentPosition() < audioPlayer.getDuration()) {
            audioPlayer.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

}
