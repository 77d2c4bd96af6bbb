package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import adapter.QuestionWebAdapter;
import app.ui.SizedDialog;
import app.ui.binding.ActivityLearnSpeBinding;
import com.common.BaseActivity;
import com.fft.recorder.wav.RecordService;
import com.gyf.immersionbar.ImmersionBar;
import com.teltadex.ui.bean.ObjectItem;
import com.teltadex.ui.bean.QuestionItemBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import utils.ErrorLogger;
import utils.PermissionNames;
import record.RecordManager;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 做题-唱歌
 */
public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        IWXAPIEventHandler {

    /**
     * Static fields are shared by every instance of this screen and outlive it, so a new instance
     * starts with whatever the previous one left behind.
     */
    public static int fullScore = 100;
    public static int passScore;
    public static int playbackState;
    //当前状态
    public static int STATE_SINGING = 1;// 录音中
    /**
     * finishScoring only acts in STATE_SINGING and moves to this value first, so a second call
     * (for example from onDestroy) does nothing.
     */
    public static int scoreStateDone = 2;// 评分完成
    public static int currentMode;
    public static float elapsedSeconds;
    public static double accumulatedScore;//正式评分结果
    public static float playbackPosition;
    public static float lastScoreSeconds;
    public static boolean isRecording;//是否有录音在播放

    public SizedDialog dialog;
    public LinearLayout answerLayout;
    public LinearLayout answerLayout2;
    public View answerView4;
    public LearnSpeActivity selfActivity;
    public IWXAPI wxApi;
    public ActivityLearnSpeBinding binding;
    public View answerView7;
    public QuestionWebAdapter optionAdapter;
    public View answerView8;
    public MediaPlayer mediaPlayer;
    public Button prevButton;
    public Button nextButton;
    public ScrollView contentScroll;
    public LinearLayout bottomLayout;
    public Button actionButton;
    public TextView playTimeText;
    public TextView totalTimeText;
    public LinearLayout controlLayout2;
    public ImageView replayIcon;
    public LinearLayout lineLayout6;
    public Button playButton;
    public ImageView canvasImage;
    public HorizontalScrollView horizontalScroll;
    public DragBarImageView dragImageThree;
    public IntonationView intonationView;
    public ImageView markerImage;
    public DragBarImageView dragImageFive;
    public ImageView checkResultImage;
    public LinearLayout exam7Layout;
    public Thread midiThread;
    public LinearLayout bottomPanel;
    public Thread audioThread;
    public LinearLayout answerLayout3;
    public MediaPlayer recordPlayer;
    public TextView resultText;
    public Button actionButton2;
    public LinearLayout hintPanel2;
    public DragBarLineView dragLineThree;
    public DragBarLineView dragLineFive;
    public DragBarLineView dragLineSix;
    public String answerThree = "";
    public String answerFour = "";
    //加载题
    public List questions = new ArrayList<>();
    /**
     * Indexes line up with answerList; the check-result-8 branch shows answerViewList[j] for each
     * answer, up to 8.
     */
    public List answerViewList = new ArrayList<>();
    public final RecordManager recorder = RecordManager.getInstance();
    public List chipViewsList = new ArrayList<>();
    /**
     * Index into questions and questionSortList, which are read in parallel.
     */
    public int currentPosition = 0;//当前题号的位置
    public List answerList = new ArrayList<>();
    public Handler delayHandler = new Handler();
    public int currentPlayTime = 0;
    public String questionType2 = "";
    //格式化分数
    public DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * For example, 85.25 is shown as "85".
     */
    public DecimalFormat df2 = new DecimalFormat("#0");
    public Handler playTimeHandler = new Handler();
    public int currentTranslateY = 0;
    public int minSampleCount = 1;
    public int stepCount = 10;
    public float maxBarHeight = 80.0F;
    public double percent = 0.0;
    public double hertz = 0.0;
    /**
     * Each entry is {start, end, pitch}, in the order the score engine returns the notes.
     * findNoteIndex treats the first entry as the earliest and the last as the latest.
     */
    public List<Float[]> midiNotes = new ArrayList<>();
    public ArrayList questionSortList = new ArrayList<>();
    public String checkedAnswer = "";
    //存放选项
    public ArrayList itemBeans = new ArrayList<>();


    public void finishScoring() {
        // The mode is switched before scoring stops, so a repeat call or an exception below cannot
        // score the same attempt twice.
        if (LearnSpeActivity.currentMode == STATE_SINGING) {
            LearnSpeActivity.currentMode = scoreStateDone;

            try {
                MainApplication.instance.karaokeScore.stopScoring();
                float score = MainApplication.instance.karaokeScore.getScore();
                Log.e("logDebug", "score_" + score);

                ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswered(true);
                ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswerContent("" + score);

                // With no MIDI notes loaded there is nothing to compare against, so 0 is recorded.
                // The engine's score is still stored as the answer text.
                if (null != midiNotes && midiNotes.size() > 0) {
                    recordScore(selfActivity, score);
                } else {
                    recordScore(selfActivity, 0);
                }

                // The engine is reset after the score is read, so the next attempt starts from
                // zero.
                MainApplication.instance.karaokeScore.resetScoring();


                if (null != recorder) {
                    recorder.stopRecording();
                    accumulatedScore = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If less time was sung than passScore, the mode goes back to playbackState instead of
            // staying at scoreStateDone.
            if (elapsedSeconds < passScore) {
                currentMode = playbackState;
            }
        }
    }

    public void selectOption(int position) {
        // Type "2" is multi-select: a tap toggles one option and the answer is rebuilt from all
        // checked options.
        if ("2".equals(questionType2)) {
            for (int index = 0; index < itemBeans.size(); index++) {
                if (position == index) {
                    if ("yes".equals(((QuestionItemBean) itemBeans.get(index)).getChecked())) {
                        ((QuestionItemBean) itemBeans.get(index)).setChecked("no");
                    } else {
                        ((QuestionItemBean) itemBeans.get(index)).setChecked("yes");
                    }
                    optionAdapter.notifyItemChanged(index, 1);
                    break;
                }
            }

            // Prefixes are joined in list order, so checking C and then A still gives "AC". With
            // nothing checked the answer is "", but the question is still marked answered.
            checkedAnswer = "";
            for (int index = 0; index < itemBeans.size(); index++) {
                if ("yes".equals(((QuestionItemBean) itemBeans.get(index)).getChecked())) {
                    checkedAnswer += ((QuestionItemBean) itemBeans.get(index)).getPrefix();
                }
            }

            ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswered(true);
            ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswerContent(checkedAnswer);

        } else if ("1".equals(questionType2)) {
            // Type "1" is single-select: every option is redrawn because the previous choice must
            // be cleared. The result is shown at once. position must be a valid index, because
            // itemBeans.get(position) is called.
            for (int index = 0; index < itemBeans.size(); index++) {
                if (position == index) {
                    ((QuestionItemBean) itemBeans.get(index)).setChecked("yes");
                } else {
                    ((QuestionItemBean) itemBeans.get(index)).setChecked("no");
                }
                optionAdapter.notifyItemChanged(index, 1);
            }
            showAnswerResult(((QuestionItemBean) itemBeans.get(position)).getPrefix());

            ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswered(true);
            ((QuestionSortBean) questionSortList.get(currentPosition)).setAnswerContent(((QuestionItemBean) itemBeans.get(position)).getPrefix());
        }
    }

    public void showSubmitDialog(Context selfActivity, String title, String content, String immediateCancel, String immediateSure) {
        // Only one dialog is kept; opening a new one cancels the previous one.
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
                saveBundle.putSerializable("simulationAnswerList", LearnSpeActivity.getSimulationAnswers(LearnSpeActivity.this));
                intent.putExtra("bundleData", saveBundle);

                intent.putExtra("sectionid", LearnSpeActivity.getSectionId(LearnSpeActivity.this));
                intent.putExtra("knowsid", LearnSpeActivity.getKnowsId(LearnSpeActivity.this));
                intent.putExtra("title", LearnSpeActivity.getKnows(LearnSpeActivity.this));
                intent.putExtra("examTime", LearnSpeActivity.getTimerSeconds(LearnSpeActivity.this));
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
        // Singing starts only when every audio permission arrives in this callback; a partial
        // grant does nothing.
        if (requestCode == 2 && list.size() == PermissionNames.AUDIO_PERMISSIONS.length) {
            toggleSinging();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb.append(str);
            sb.append("\n");
        }
        sb.replace(sb.length() - 2, sb.length(), "");

        // 2 is the request code used when the sing buttons ask for audio permissions.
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
        try {
            if (!TextUtils.isEmpty(midi)) {
                // Return codes: -2 if the engine cannot load the file; -1 if there are no notes, a
                // read fails or an exception is thrown; 0 on success. An empty path also returns
                // 0, with midiNotes cleared.
                int ret = MainApplication.instance.karaokeScore.loadMidi(midi, "KaraokePitch");
                Log.e("logDebug", "ret_" + ret);
                if (ret < 0) return -2;
                int num_midi = MainApplication.instance.karaokeScore.getMidiNoteCount();
                Log.e("logDebug", "num_midi_" + num_midi);

                // On any failure return, midiNotes keeps its previous contents, because it is
                // cleared only after both reads succeed.
                if (num_midi < 1) return -1;

                // The timeline holds a start and an end for each note. For 3 notes it has 6
                // floats, and note j reads [2j] and [2j+1].
                float[] midiTimeLine = new float[2 * num_midi];
                float[] midiNoteValues = new float[num_midi];
                ret = MainApplication.instance.karaokeScore.getMidiTimeLine(midiTimeLine, 2 * num_midi);
                if (ret < 0) {
                    Log.e("logDebug", "HgetMidiTimeLine_-1");
                    return -1;
                }
                ret = MainApplication.instance.karaokeScore.getMidiNoteValues(midiNoteValues, num_midi);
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

                // Comparisons are strict, so a time on a note boundary matches neither note. With
                // notes [0,1] and [1,2], start=1.0 finds nothing, and the second pass matches
                // end=1.5 to index 1.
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
        // Each call starts a new thread and overwrites the reference; an earlier thread is not
        // stopped here.
        audioThread = new Thread(playImageRunnable);
        audioThread.start();
    }

    public void startPitchThread() {
        midiThread = new Thread(playbackRunnable);
        midiThread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //===========================================【1】设置全局控件点击=====================================================
            case R.id.btn_post://交卷
                int answerNumber = 0;
                for (int j = 0; j < questionSortList.size(); j++) {
                    if (((QuestionSortBean) questionSortList.get(j)).isAnswered()) {
                        answerNumber++;
                    }
                }
                // The count comes from questionSortList, while the total comes from questions.
                String content = "共有试题" + questions.size() + "题，已做" + answerNumber + "题\n您确认要交卷吗";
                showSubmitDialog(LearnSpeActivity.this.selfActivity, "交卷", content, "再检查一下", "确定交卷");

                break;
            case R.id.rl_left_arrow:
                finish();
                break;
            case R.id.ll_question_order://用户选择哪一道题
                showSortPopup(LearnSpeActivity.this.selfActivity);
                break;
            case R.id.ll_collection: //收藏
                // Skipped when the list is empty or the question has no isFavour field. "1" means
                // it is already a favourite, so a tap removes it.
                if (questions.size() > 0 && ((HashMap) questions.get(currentPosition)).containsKey("isFavour")) {
                    String isFavour = (String) ((HashMap) questions.get(currentPosition)).get("isFavour");
                    if ("1".equals(isFavour)) {
                        cancelFavourite();
                    } else {
                        addFavourite();
                    }
                }
                break;
            case R.id.image_folder://弹出成绩发送选项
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

                                // "MicRecord.wav" is used when the question has no text. Only the
                                // share name changes; the file sent is always the record file.
                                String fileName = "MicRecord.wav", title = "";
                                HashMap dataMap = (HashMap) LearnSpeActivity.getQuestionMaps(LearnSpeActivity.this).get(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this));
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
                        // The popup closes even when sharing throws.
                        popupWindow.dismiss();
                    }
                });
                break;
            //===========================================【2】设置唱歌题全局控件点击=====================================================
            case R.id.button_pre_question://上一题（唱歌题）
                // The button is greyed and made unclickable before the range check, so repeated
                // taps cannot move more than one question.
                prevButton.setClickable(false);
                prevButton.setTextColor(Color.parseColor("#C0C0C0"));
                if (currentPosition - 1 >= 0) {
                    currentPosition = currentPosition - 1;
                    try {
                        if (null != mediaPlayer) {
                            mediaPlayer.stop();
                        }
                    } catch (Exception e) {
                    }


                    // showQuestion is posted rather than called directly, so it runs after this
                    // click handler returns and after the audio is stopped.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LearnSpeActivity activity = LearnSpeActivity.this;
                            activity.showQuestion(LearnSpeActivity.getCurrentPosition(activity));

                        }
                    }, 1);
                }
                break;
            case R.id.button_next_question: //下一题（唱歌题）
                nextButton.setClickable(false);
                nextButton.setTextColor(Color.parseColor("#C0C0C0"));
                if (currentPosition + 1 < questions.size()) {

                    currentPosition = currentPosition + 1;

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
                            activity.showQuestion(LearnSpeActivity.getCurrentPosition(activity));
                        }

                    }, 1);
                }
                break;
            //===========================================【3】操作：开始唱歌/停止唱歌=====================================================
            case R.id.image_start_sing:
            case R.id.button_sing:
                String[] permissions = PermissionNames.AUDIO_PERMISSIONS;
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    toggleSinging();
                } else {
                    // Request code 2 must match the checks in onPermissionsGranted and
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, "此功能需要获取麦克风、存储权限", 2, permissions);
                }
                break;
            //===========================================【4】操作：播放/停止播放录音=====================================================
            case R.id.button_play_voice:
                try {
                    // 播放
                    if (!LearnSpeActivity.isRecording) {
                        try {
                            if (null != recordPlayer) {
                                recordPlayer.stop();
                            } else {
                                recordPlayer = new MediaPlayer();
                            }
                            int streamType = AudioManager.STREAM_MUSIC;
                            recordPlayer.setAudioStreamType(streamType);
                            // A reused player must be reset before setDataSource; a player that
                            // has been stopped cannot take a new source.
                            recordPlayer.reset();


                            String path = getRecordDirectory();
                            recordPlayer.setDataSource(path);
                            recordPlayer.prepare();
                            recordPlayer.start();

                            LearnSpeActivity.isRecording = true;
                            // The progress thread starts from the time of the last score, not from
                            // 0.
                            LearnSpeActivity.playbackPosition = LearnSpeActivity.lastScoreSeconds;
                            startScoreThread();//播放录音（需要显示录音进度）
                            playButton.setText("停止播放");


                            //播放完成之后重置
                            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (LearnSpeActivity.isPlaying()) {
                                            recordPlayer.stop();
                                            recordPlayer.prepare();
                                            LearnSpeActivity.getReplayButton(LearnSpeActivity.this).setText("播放录音");
                                            LearnSpeActivity.setPlaying(false);
                                            LearnSpeActivity.setPlaybackPosition(LearnSpeActivity.getVolume());
                                            LearnSpeActivity.setPitchRatio(LearnSpeActivity.getVolume());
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
                        // stop followed by prepare puts the player back in the prepared state, so
                        // the next play starts from the beginning.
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
                showAnswerPanel();
                // At most 8 answer views are shown, and never more than there are answers; a
                // visibility of 0 means visible.
                for (int j = 0; j < answerList.size() && j < 8; j++) {
                    ((View) answerViewList.get((int) j)).setVisibility(0);
                }

                break;
            case R.id.button_check_result_11:
                showAllAnswers();
                resultText.setVisibility(0);

                break;

            //选择题 和 切换
            case R.id.button_check_result_2:
                // Payload 1 redraws each option in place before the result is shown for the
                // current selection.
                for (int j = 0; j < itemBeans.size(); j++) {
                    optionAdapter.notifyItemChanged(j, 1);
                }
                showAnswerResult(checkedAnswer);
                break;
            default:
                break;
        }
    }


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
        this.initQuestion(answerThree, answerFour);

        //微信分享
        wxApi = WXAPIFactory.createWXAPI(MainApplication.instance, "YOUR_WECHAT_APP_ID");
        // Passes the launch intent to the WeChat API, with this activity as the handler for its
        // responses.
        wxApi.handleIntent(getIntent(), this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);

        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        // Stops scoring and recording if the screen is destroyed mid-song; otherwise the call does
        // nothing.
        finishScoring();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the post in onResume, so the play-time ticker runs only while the screen is
        // visible.
        this.playTimeHandler.removeCallbacks(this.playTimeRunnable);
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // Forwards the result so EasyPermissions calls onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(i, strings, ints, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        baseResp.getType();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.playTimeHandler.postDelayed(this.playTimeRunnable, 0);//播放时间
        if (null != mediaPlayer) {
            // Audio resumes only if the current question has option_audio and playback has not
            // reached the end.
            if (!TextUtils.isEmpty((String) ((HashMap) questions.get(currentPosition)).get("option_audio"))) {
                if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
                    mediaPlayer.start();
                }

            }
        }
    }
}
