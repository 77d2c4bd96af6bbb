package com.teltadex.ui;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.common.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.teltadex.ui.bean.QuestionItemBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import adapter.QuestionWebAdapter;
import anim.ViewAnimator;
import app.ui.binding.ActivityLearnSpeBinding;
import app.ui.SizedDialog;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.ScreenUtils;
import display.StringUtil;
import imageloader.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, pub.devrel.easypermissions.a_2.a_3,
        IWXAPIEventHandler {
    public static int STATE_SINGING = 1;
    /**
     * This is static, so it is shared by every instance of this activity. It is compared with
     * STATE_SINGING to tell whether a scoring session is running.
     */
    public static int currentMode;
    //    录音播放状态
    public static boolean isRecording;
    public TextView hintText;
    public DragBarLineView dragBarLineView;
    public LinearLayout answerPanel;
    public ImageView hintImage;
    public SizedDialog sizedDialog;
    public LinearLayout answerPanel2;
    public LinearLayout hintPanel;
    //题型文字
    public TextView examTypeText;
    public LinearLayout dragContainer;
    public LinearLayout dragItem;
    public LearnSpeActivity selfActivity;
    public View answerView;
    public ActivityLearnSpeBinding binding;
    public View answerBoard;
    public QuestionWebAdapter optionAdapter;
    public TextView examTitleText;
    public MediaPlayer mediaPlayer;
    public ImageView backIcon;
    public LinearLayout controlLayout;
    public LinearLayout dragLineTwo;
    public Button nextButton;
    public ScrollView contentScroll;
    public TextView questionIndexText;
    public LinearLayout answerLayout;
    public Button actionButton;
    public TextView playTimeText;
    public LinearLayout answerLayout2;
    public ImageView actionIcon;
    public LinearLayout controlLayout2;
    public Button playButton;
    public ImageView markerImage;
    public HorizontalScrollView horizontalScroll;
    public IntonationView intonationView;
    public ImageView backIcon2;
    public ImageView replayIcon;
    public LinearLayout bottomLayout;
    public Thread midiThread;
    public Thread audioThread;
    //    录音
    public MediaPlayer recordPlayer;
    //    单选多选容器
    public LinearLayout gridLayout;
    public TextView resultText;
    public Button actionButton2;
    public TextView answerText;
    public TextView accuracyText;
    public LinearLayout exam7Layout;
    public TextView resultText2;
    //    单选分析结果
    public LinearLayout analysisLayout;
    public TextView questionText;
    public String defaultQuestion = "";
    public String lessonName = "";
    public String lessonId = "";
    public List questionList = new ArrayList<>();
    public List lineLayouts = new ArrayList<>();
    public List dragViews = new ArrayList<>();
    public List answerViews = new ArrayList<>();
    public List chipViews = new ArrayList<>();
    public List imageViews = new ArrayList<>();
    public String audioUrl = "";
    public int currentIndex = 0;
    public List answerList = new ArrayList<>();
    public List itemContents = new ArrayList<>();
    //    当前题目数据
    public HashMap optionSizes = new HashMap<>();
    public List imageUrls = new ArrayList<>();
    public String correctLog = "";
    public String imageUrl = "";
    public int correctCount = 0;
    public int answerIndex = 0;
    public String dragAnswerRaw = "";
    public String knockRightText = "";
    public int knockLeftCount = 0;
    public int knockRightCount = 0;
    public int currentPosition = 0;
    //    题目类型
    public String questionType2 = "";
    public Handler delayHandler2 = new Handler();
    public int highlightPos = 0;
    public int currentTranslateY = 0;
    public int animDuration = 10;
    public List midiNotes = new ArrayList<>();
    public int pitchPointCount = 0;
    /**
     * Holds one bean per question at the same index as questionList. Each bean keeps the answered
     * flag, the saved answer and the knock or drag state list.
     */
    public ArrayList questionSortList = new ArrayList<>();
    public List pitchList = new ArrayList<>();
    /**
     * The note being sung, with -1 meaning none. addPitchPoint does nothing while it is negative.
     */
    public int activePointIndex = -1;
    //    图片最大宽度
    public int correctCount2 = 0;
    public int imageHeightPx = 0;
    public String checkedAnswer = "";
    public ArrayList itemBeans = new ArrayList<>();
    /**
     * Posts dragLayoutRunnable 400 ms after each layout of the view it is attached to.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListenerA = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LearnSpeActivity.getLayoutHandler(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.dragLayoutRunnable, 400L);
        }
    };
    /**
     * Does nothing when a layout happens.
     */
    public ViewTreeObserver.OnGlobalLayoutListener emptyListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {}
    };
    /**
     * Posts sortLayoutRunnable 500 ms after each layout of the view it is attached to.
     */
    public ViewTreeObserver.OnGlobalLayoutListener imageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LearnSpeActivity.getSortContainer(LearnSpeActivity.this).postDelayed(LearnSpeActivity.this.sortLayoutRunnable, 500L);
        }
    };

    public void showQuestion(int index) {
        try {
            // Calls for any index other than currentIndex are dropped, so a late or stale call
            // cannot redraw the screen with another question's data.
            if (index != currentIndex) {
                return;
            }
            showWaitDialog();
            if (questionList != null && questionList.size() > 0) {
                // Questions are shown numbered from 1, while the index starts at 0.
                questionIndexText.setText("第" + (index + 1) + "题");
                final HashMap question = (HashMap) questionList.get(index);
                optionSizes = question;
                if (question != null) {
                    if (question.containsKey("isFavour")) {
                        // Only "1" counts as favorited. If the key is missing, the favorite
                        // display is left as the previous question set it.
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
                        // A missing or blank short title clears the text, so the previous
                        // question's title is not left showing.
                        if (question.containsKey("titleSimple") && !TextUtils.isEmpty((String) question.get("titleSimple"))) {
                            examTitleText.setText((String) question.get("titleSimple"));
                        } else {
                            examTitleText.setText("");
                        }
                        if (question.containsKey("option_img") && !TextUtils.isEmpty((String) question.get("option_img"))) {
                            backIcon.setVisibility(View.VISIBLE);
                            backIcon2.setVisibility(View.VISIBLE);
                            String img = (String) question.get("option_img");
                            int option_img_h = StringUtil.toInt((String) optionSizes.get("option_img_h"));
                            int option_img_w = StringUtil.toInt((String) optionSizes.get("option_img_w"));
                            Log.e("logDebug", "option_img_" + option_img_w + "_" + option_img_h);
                            // Both sizes must be positive. This keeps the divisions by
                            // option_img_w and option_img_h below from dividing by zero. Missing
                            // or non-numeric values therefore skip all resizing and leave the
                            // layout size as it is.
                            if (option_img_h > 0 && option_img_w > 0) {
                                correctCount2 = ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_56));
                                // The image fills the available width, and its height keeps the
                                // aspect ratio. Multiplying before dividing keeps integer
                                // precision. Example: if the width is 912 px and the image is
                                // 400x300, the height is 912 * 300 / 400 = 684.
                                imageHeightPx = (ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_56))) * option_img_h / option_img_w;
                                try {
                                    // The dp size is looked up as a dimen resource named after the
                                    // width or height, such as "dp_400". The result is used only
                                    // if it fits within correctCount2. If there is no such
                                    // resource, the exception falls back to the width-fitted size.
                                    int option_img_w_id = getResources().getIdentifier("dp_" + option_img_w, "dimen", getPackageName());
                                    int option_img_h_id = getResources().getIdentifier("dp_" + option_img_h, "dimen", getPackageName());
                                    int option_img_w_px = DensityUtils.toPx(DensityUtils.getDimension(option_img_w_id));
                                    int option_img_h_px = DensityUtils.toPx(DensityUtils.getDimension(option_img_h_id));
                                    if (option_img_w_px > correctCount2) {
                                        backIcon.getLayoutParams().width = correctCount2;
                                        backIcon.getLayoutParams().height = imageHeightPx;
                                    } else {
                                        backIcon.getLayoutParams().width = option_img_w_px;
                                        backIcon.getLayoutParams().height = option_img_h_px;
                                    }

                                } catch (Exception e) {
                                    backIcon.getLayoutParams().width = correctCount2;
                                    backIcon.getLayoutParams().height = imageHeightPx;
                                }

                                // The second image is always the screen width minus dp_30 wide,
                                // with no cap.
                                backIcon2.getLayoutParams().width = ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_30));
                                backIcon2.getLayoutParams().height = (ScreenUtils.getScreenWidth(selfActivity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_30))) * option_img_h / option_img_w;
                                // For single and multiple choice, the height is capped at dp_200
                                // first and then the width at dp_330. Each cap rescales the other
                                // side to keep the ratio. The width cap runs second, so it wins
                                // when both apply. Example: a 300x600 image at 912x1824 px becomes
                                // 300 px high by 300 * 300 / 600 = 150 px wide, if dp_200 resolves
                                // to 300 px.
                                if ("1".equals(questionType2) || "2".equals(questionType2)) {
                                    if (backIcon.getLayoutParams().height > DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_200))) {
                                        backIcon.getLayoutParams().height = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_200));
                                        backIcon.getLayoutParams().width = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_200)) * option_img_w / option_img_h;
                                    }
                                    if (backIcon.getLayoutParams().width > DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_330))) {
                                        backIcon.getLayoutParams().width = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_330));
                                        backIcon.getLayoutParams().height = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_330)) * option_img_h / option_img_w;
                                    }
                                }
                            }
                            a3.c_2.u(MainApplication.instance).j().u0(img).p0(backIcon);
                            ImageLoader.load(img, backIcon2);
                        } else {
                            backIcon.setVisibility(View.GONE);
                            backIcon2.setVisibility(View.GONE);
                        }
                        // Dynamic views from the previous question are hidden before the
                        // type-specific branch shows only the ones it needs.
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
                        // shows answerPanel and hides the singing controls.
                        if (!"9".equals(questionType2)) {
                            answerPanel.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.GONE);
                            actionButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            if ("7".equals(questionType2)) {
                                examTypeText.setText("敲击");
                                ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.VISIBLE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);
                                // The knock tallies start again for each question. imageUrl was
                                // just cleared, so the next setText clears the accuracy text.
                                correctLog = "";
                                imageUrl = "";
                                correctCount = 0;
                                answerIndex = 0;
                                answerText.setText("");
                                accuracyText.setText(imageUrl);
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    } else {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    // reset() returns the player to the idle state from any state.
                                    // setDataSource is only valid in that state, including for a
                                    // player that was just stopped.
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
                                // The two-hand knock type keeps its own left and right tallies.
                                // They are cleared the same way as for type 7.
                                dragAnswerRaw = "";
                                knockRightText = "";
                                knockLeftCount = 0;
                                knockRightCount = 0;
                                binding.textResult12A.setText("");
                                binding.textResult12B.setText(knockRightText);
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
                                    // currentPosition is parsed from questionselectnumber, and
                                    // only drag and sort questions set it.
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
                                    itemContents.clear();
                                    if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                        // questionItemObjects is a JSON string parsed with Gson
                                        // into QuestionItemBean objects. If the key is missing or
                                        // blank, itemBeans becomes an empty list.
                                        itemBeans = (ArrayList) jsonParser.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                        }.getType());
                                        for (int i = 0; i < itemBeans.size(); i++) {
                                            itemContents.add(((QuestionItemBean) itemBeans.get(i)).getContent());
                                        }
                                    } else {
                                        itemBeans = new ArrayList<>();
                                    }
                                    ((View) lineLayouts.get(0)).setVisibility(View.VISIBLE);
                                    // dragLayoutRunnable is posted 400 ms after each global layout
                                    // of dragLineTwo, so it runs once the row has been laid out.
                                    // Each call through this branch adds the listener again.
                                    dragLineTwo.getViewTreeObserver().addOnGlobalLayoutListener(layoutListenerA);
                                    backIcon.getViewTreeObserver().addOnGlobalLayoutListener(emptyListener);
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
                                    itemContents.clear();
                                    imageUrls.clear();
                                    if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                        itemBeans = (ArrayList) jsonParser.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                        }.getType());
                                        for (int i = 0; i < itemBeans.size(); i++) {
                                            // Sort items store their position rather than their
                                            // content, and the item images are kept in parallel in
                                            // imageUrls.
                                            itemContents.add(((QuestionItemBean) itemBeans.get(i)).getPosition());
                                            imageUrls.add(((QuestionItemBean) itemBeans.get(i)).getImg());
                                        }
                                    } else {
                                        itemBeans = new ArrayList<>();
                                    }
                                    // sortLayoutRunnable is posted 500 ms after each global layout
                                    // of controlLayout2.
                                    controlLayout2.getViewTreeObserver().addOnGlobalLayoutListener(this.imageLayoutListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLogger.log("drag", e);
                                }
                            } else if ("2".equals(questionType2)) {
                                // Unlike the other types, multiple choice does not mark the bean
                                // as answered here.
                                examTypeText.setText("多选");
                                this.answerLayout2.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                exam7Layout.setVisibility(View.GONE);
                                binding.llExam12.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.VISIBLE);

                                if (question.containsKey("questionItemObjects") && !TextUtils.isEmpty((String) question.get("questionItemObjects"))) {
                                    itemBeans = (ArrayList) jsonParser.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                    }.getType());
                                } else {
                                    itemBeans = new ArrayList<>();
                                }
                                optionAdapter.updateItems(itemBeans);
                                // Multiple choice needs an explicit check button, while single
                                // choice hides it.
                                binding.btnCheckResult2.setVisibility(View.VISIBLE);
                                checkedAnswer = "";
                                // For multiple choice, the saved answer is a string of option
                                // prefixes, one character each. Each character that matches an
                                // option's prefix is checked and added to checkedAnswer in answer
                                // order. Example: "AC" with options A to D checks A and C and
                                // gives "AC". Characters with no matching option are dropped, and
                                // a repeated character is added twice.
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
                                    // With no saved answer, the analysis from an earlier question
                                    // is hidden.
                                    analysisLayout.setVisibility(View.GONE);
                                }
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
                                    // If the question has no audio, the previous question's audio
                                    // is stopped so it does not keep playing.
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
                                    itemBeans = (ArrayList) jsonParser.fromJson((String) question.get("questionItemObjects"), new TypeToken<List<QuestionItemBean>>() {
                                    }.getType());
                                } else {
                                    itemBeans = new ArrayList<>();
                                }
                                optionAdapter.updateItems(itemBeans);
                                binding.btnCheckResult2.setVisibility(View.GONE);
                                // For single choice, the saved answer is one prefix. Every option
                                // is set to "yes" or "no", so no check mark is carried over from
                                // before.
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
                                // This is always true here, because the method returns at the top
                                // when the index differs.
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
                            String questionType = defaultQuestion;
                            // HTML tags are removed with a non-greedy match and "&nbsp;" is
                            // deleted rather than turned into a space. Example:
                            // "<p>Sing&nbsp;it</p>" becomes "Singit". Without a question text,
                            // defaultQuestion is shown.
                            if (question.containsKey("question") && !TextUtils.isEmpty((String) question.get("question"))) {
                                questionType = (String) question.get("question");
                                questionType = questionType.replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                            }
                            questionText.setText(questionType);
                            examTypeText.setText("视唱");
                            ((QuestionSortBean) questionSortList.get(index)).setAnswered(true);
                            answerPanel.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setText("开始");
                            // A scoring session still running from the previous question is ended
                            // before the new one is set up. finishScoring is called again below
                            // regardless of mode.
                            if (currentMode == LearnSpeActivity.STATE_SINGING) {
                                finishScoring();
                            }
                            playButton.setVisibility(View.VISIBLE);
                            playTimeText.setText("播放 " + ClipboardUtil.formatTime(0));
                            playButton.setVisibility(View.GONE);
                            replayIcon.setVisibility(View.GONE);
                            actionIcon.setBackgroundResource(R.drawable.start_sing);
                            //  下载 midi 后计算音准图的范围与宽度
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        if (question.containsKey("midi") && !TextUtils.isEmpty((String) question.get("midi"))) {
                                            Request request = new Request.Builder().url((String) question.get("midi")).build();
                                            // enqueue is itself asynchronous, so onResponse runs
                                            // on an OkHttp worker thread rather than on this
                                            // thread.
                                            new OkHttpClient().newCall(request).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) {
                                                    InputStream inputStream = null;
                                                    try {
                                                        inputStream = response.body().byteStream();
                                                        // Every download is written to the same file name in
                                                        // the app's external downloads folder, so each
                                                        // question overwrites the last one's MIDI.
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
                                                        // This blocks the OkHttp worker thread for one
                                                        // second before the file is parsed.
                                                        Thread.sleep(1000L);
                                                        LearnSpeActivity.this.loadMidiInfo(downloadedFile.getPath());
                                                        // The chart views are changed only on the UI thread.
                                                        LearnSpeActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                                                                    if (player != null) {
                                                                        int duration = player.getDuration();
                                                                        // score is the audio length in seconds, passed
                                                                        // through the activity's decimal format. Example:
                                                                        // 30500 ms gives 30.5.
                                                                        double score = StringUtil.toDouble(LearnSpeActivity.getDecimalFormat(LearnSpeActivity.this).format(duration / 1000.0));
                                                                        LearnSpeActivity.getDurationText(LearnSpeActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                                        LearnSpeActivity.setChartHeight(LearnSpeActivity.this, DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_160)));
                                                                        Log.e("logDebug", "size_" + LearnSpeActivity.getNoteSegments(LearnSpeActivity.this).size());
                                                                        // If there are no note segments, get(0) throws. The
                                                                        // catch below logs it and leaves the chart unscaled.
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
                                                                        // The pitch range is padded 10% above the highest
                                                                        // note and 10% below the lowest note. Example: notes
                                                                        // from 60 to 72 give a range of 54 to 79.2, a span
                                                                        // of 25.2.
                                                                        float maxValue = (float) (maxNote * 1.1);
                                                                        float minValue = (float) (minNote * 0.9);
                                                                        Log.e("logDebug", "maxNote_" + maxValue);
                                                                        Log.e("logDebug", "minNote_" + minValue);
                                                                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueRange = maxValue;
                                                                        LearnSpeActivity.getIntonationView(LearnSpeActivity.this).minValue = minValue;
                                                                        LearnSpeActivity.setPitchRange(LearnSpeActivity.this, maxValue - minValue);
                                                                        // The span is zero only when every note pitch is 0.
                                                                        // In that case the scale is not set, to avoid
                                                                        // dividing by zero. Equal non-zero pitches still
                                                                        // give a span, for example 60 alone gives 66 - 54 =
                                                                        // 12.
                                                                        if (LearnSpeActivity.getPitchRange(LearnSpeActivity.this) > 0.0F) {
                                                                            // valueScale is the chart height in pixels per pitch
                                                                            // unit. Example: 480 px over a span of 25.2 gives
                                                                            // about 19.05 px per unit.
                                                                            LearnSpeActivity.setValueScale(LearnSpeActivity.this,
                                                                                    LearnSpeActivity.getChartHeight(LearnSpeActivity.this) / LearnSpeActivity.getPitchRange(LearnSpeActivity.this));
                                                                            LearnSpeActivity.setTimeScale(LearnSpeActivity.this, DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_40)));
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).currentTime = score;
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueScale = LearnSpeActivity.getValueScale(LearnSpeActivity.this);
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).timeScale = LearnSpeActivity.getTimeScale(LearnSpeActivity.this);
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).segments = LearnSpeActivity.getNoteSegments(LearnSpeActivity.this);
                                                                            // timeScale is pixels per second, so pitchPointCount
                                                                            // is the length of the audio in chart pixels.
                                                                            // Example: 120 px/s times 30.5 s gives 3660.
                                                                            LearnSpeActivity.this.pitchPointCount = (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * score);
                                                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams();
                                                                            // Extra width of the screen minus dp_119 is added,
                                                                            // so the end of the chart can scroll to the same
                                                                            // offset where it started.
                                                                            params.width = LearnSpeActivity.this.pitchPointCount
                                                                                    + (ScreenUtils.getScreenWidth(LearnSpeActivity.this.activity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119)));
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).setLayoutParams(params);
                                                                            int width2 = LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams().width;
                                                                            LearnSpeActivity.getIntonationView(LearnSpeActivity.this).invalidate();
                                                                            // recordCount is timeScale times getSecondsPerPage,
                                                                            // divided by 1000.
                                                                            LearnSpeActivity.setRecordCount(LearnSpeActivity.this,
                                                                                    (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * LearnSpeActivity.getSecondsPerPage(LearnSpeActivity.this) / 1000.0));
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    ErrorLogger.log("medai_operate", e);
                                                                }
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        ErrorLogger.logDetail("downLoadApk", e);
                                                    } finally {
                                                        // The response stream is closed here on every path,
                                                        // including when writing or parsing throws.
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
                                            // Without a MIDI file, the chart uses a fixed range of
                                            // 0 to 110. Here 100 * 1.1 = 110 and 0 * 0.9 = 0, so
                                            // the span is always 110 and the scale is always set.
                                            LearnSpeActivity.this.loadMidiInfo("");
                                            MediaPlayer player = LearnSpeActivity.this.mediaPlayer;
                                            if (player != null) {
                                                int duration = player.getDuration();
                                                double score = StringUtil.toDouble(LearnSpeActivity.getDecimalFormat(LearnSpeActivity.this).format(duration / 1000.0));
                                                LearnSpeActivity.getDurationText(LearnSpeActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                LearnSpeActivity.setChartHeight(LearnSpeActivity.this, DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_160)));
                                                float maxValue = (float) (100.0F * 1.1);
                                                float minValue = (float) (0.0F * 0.9);
                                                Log.e("logDebug", "maxNote_" + maxValue);
                                                Log.e("logDebug", "minNote_" + minValue);
                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueRange = maxValue;
                                                LearnSpeActivity.getIntonationView(LearnSpeActivity.this).minValue = minValue;
                                                LearnSpeActivity.setPitchRange(LearnSpeActivity.this, maxValue - minValue);
                                                if (LearnSpeActivity.getPitchRange(LearnSpeActivity.this) > 0.0F) {
                                                    LearnSpeActivity.setValueScale(LearnSpeActivity.this,
                                                            LearnSpeActivity.getChartHeight(LearnSpeActivity.this) / LearnSpeActivity.getPitchRange(LearnSpeActivity.this));
                                                    LearnSpeActivity.setTimeScale(LearnSpeActivity.this, DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_40)));
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).currentTime = score;
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).valueScale = LearnSpeActivity.getValueScale(LearnSpeActivity.this);
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).timeScale = LearnSpeActivity.getTimeScale(LearnSpeActivity.this);
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).segments = LearnSpeActivity.getNoteSegments(LearnSpeActivity.this);
                                                    LearnSpeActivity.this.pitchPointCount = (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * score);
                                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams();
                                                    params.width = LearnSpeActivity.this.pitchPointCount
                                                            + (ScreenUtils.getScreenWidth(LearnSpeActivity.this.activity) - DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119)));
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).setLayoutParams(params);
                                                    int width2 = LearnSpeActivity.getIntonationView(LearnSpeActivity.this).getLayoutParams().width;
                                                    LearnSpeActivity.getIntonationView(LearnSpeActivity.this).invalidate();
                                                    LearnSpeActivity.setRecordCount(LearnSpeActivity.this,
                                                            (int) (LearnSpeActivity.getTimeScale(LearnSpeActivity.this) * LearnSpeActivity.getSecondsPerPage(LearnSpeActivity.this) / 1000.0));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("logError", "operateMidi_" + e.getMessage());
                                    }
                                }
                            }.start();
                            try {
                                finishScoring();
                                // Threads still working for the previous question are interrupted
                                // before new state is built.
                                if (midiThread != null) {
                                    midiThread.interrupt();
                                }
                                if (audioThread != null) {
                                    audioThread.interrupt();
                                }
                                // A stopped MediaPlayer must be prepared again before it can
                                // start. So the recording player is left ready to replay, and the
                                // recording state is cleared.
                                if (recordPlayer != null) {
                                    recordPlayer.stop();
                                    recordPlayer.prepare();
                                    playButton.setText("播放录音");
                                    isRecording = false;
                                }
                                playButton.setText("播放录音");
                                //  还原音准标记位置
                                ViewAnimator.ofFloat(markerImage, "translationY", 0.0F,
                                        DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150))).setDuration(1L).start();
                                highlightPos = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119));
                                currentTranslateY = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_150));
                                // Highlights and pitch samples from the previous attempt are
                                // cleared, and the chart scrolls back to its start.
                                intonationView.highlights.clear();
                                intonationView.visible = true;
                                horizontalScroll.smoothScrollTo(0, 0);
                                pitchList.clear();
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
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.reset();
                                String audio = (String) question.get("option_audio");
                                if (!TextUtils.isEmpty(audio)) {
                                    mediaPlayer.setDataSource(audio);
                                    // The prepared listener does nothing, so preparing the audio
                                    // does not start playback for sight-singing questions.
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                        }
                                    });
                                    mediaPlayer.prepare();
                                    // When playback ends, the play-time label shows the full
                                    // length of the audio.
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
                                // playTimeRunnable is posted with no delay, so it runs on the next
                                // pass of the main looper.
                                delayHandler2.postDelayed(playTimeRunnable, 0L);
                            } catch (Exception e) {
                                ErrorLogger.log("setData9", e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Any error still removes the wait dialog and updates the navigation buttons before
            // returning, so the screen is never left blocked.
            dismissWaitDialog();
            updateNavButtons(index);
            ErrorLogger.log("setData", e1);
            return;
        }
        // These run after every successful pass as well, so the dialog shown at the top is always
        // dismissed.
        try {
            dismissWaitDialog();
            updateNavButtons(index);
        } catch (Exception e1) {
            dismissWaitDialog();
            updateNavButtons(index);
            ErrorLogger.log("setData", e1);
        }
    }

    /**
     * Records the sung span from x to y against the note at activePointIndex, adding highlight
     * segments to intonationView only when the pitch matches. Each note array is read as {start,
     * end, pitch}. The index it returns is the one it was given, so this method never moves to the
     * next note. With activePointIndex at -1 it adds nothing and returns -1.
     */
    public int addPitchPoint(float x, float y, int pitchIndex) {
        int pointIndex = activePointIndex;
        if (pointIndex >= 0) {
            int currentPitch = ((Float[]) this.midiNotes.get(pointIndex))[2].intValue();
            //  与音符相差不到 2 视为唱准
            if ((pitchIndex > currentPitch - 2 && pitchIndex < currentPitch + 2 ? currentPitch : pitchIndex) == currentPitch) {
                // If the span runs past the end of the current note, its highlight is cut at that
                // note's end.
                if (y > ((Float[]) this.midiNotes.get(pointIndex))[1]) {
                    Float[] dotNote1 = {x, ((Float[]) this.midiNotes.get(pointIndex))[1], ((Float[]) this.midiNotes.get(pointIndex))[2]};
                    this.intonationView.highlights.add(dotNote1);
                    if (pointIndex < this.midiNotes.size() - 1) {
                        int nextIndex = pointIndex + 1;
                        // The part past the current note is drawn against the next note, from that
                        // note's start up to y. This happens only if a next note exists and y has
                        // reached its start. That part takes the next note's pitch, even though
                        // only the current note's pitch was checked.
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
                float flatSize = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_119));
                float flatMax = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_160));
                float notePitch = ((Float[]) this.midiNotes.get(pointIndex))[2].floatValue();
                IntonationView view = this.intonationView;
                float minValue = view.minValue;
                double valueScale = view.valueScale;
                DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5));
            }
        }
        return pointIndex;
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {}

    /**
     * Keeps page navigation inside the WebView and fits the page images once each page has loaded.
     */
    public class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Images are fitted only after the page finishes loading, when they are all present in
            // the page.
            LearnSpeActivity.fitWebImages(LearnSpeActivity.this, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this view keeps the system from opening it
            // in another app.
            view.loadUrl(url);
            return true;
        }

        public ContentWebViewClient() {}
    }

}
