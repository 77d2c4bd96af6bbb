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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.BaseActivity;
import com.teltadex.ui.bean.QuestionItemBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import adapter.QuestionWebAdapter;
import anim.ViewAnimator;
import app.ui.binding.ActivityLearnSimulationBinding;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.ScreenUtils;
import display.StringUtil;
import image.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LearnSimulationActivity extends BaseActivity  implements View.OnClickListener, pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {
    public static int RECORD_COUNT;
    public static int STATE_PLAYING = 1;
    public static int SEGMENT_INDEX;
    /**
     * Static, so the flag is shared by every instance of this activity. It is set back to false
     * when the recording player is reset for a new question.
     */
    public static boolean isCountdownRunning;
    public LinearLayout ll_sort;
    public DragBarLineView dragBarLineView;
    public LinearLayout ll_sort_content;
    public LinearLayout ll_top;
    public LinearLayout ll_center;
    public LinearLayout ll_bottom;
    public MediaPlayer mediaPlayer;
    public LinearLayout ll_extra;
    public RelativeLayout rl_container;
    public LinearLayout ll_original;
    public TextView record_time;
    public LearnSimulationActivity activity;
    public ActivityLearnSimulationBinding binding;
    public ImageView iv_ip_bottom_start;
    public Button tv_play_record;
    public ImageView iv_music_drag_bar;
    public TextView sub_title;
    public HorizontalScrollView hor_scrollview;
    public ImageView iv_music1;
    public IntonationView intonationView;
    public QuestionWebAdapter questionAdapter;
    public ImageView iv_music1_back;
    public LinearLayout ll_drag;
    public ImageView iv_replay;
    public LinearLayout ll_drag_content;
    public Thread thread;
    public Thread thread2;
    public Button iv_record;
    public MediaPlayer recordPlayer;
    public TextView tv_order_number;
    public Button btn_confirm;
    public TextView question_type;
    public ImageView iv_collect;
    public TextView tv_melody_structure;
    public LinearLayout ll_options;
    public TextView alike;
    public LinearLayout fore_out;
    public LinearLayout ll_options_5;
    public PopupWindow popupWindow2;
    public TextView tv_secondary;
    public TextView tv_title_exam7;
    public LinearLayout ll_exam_7;
    public String defaultQuestion = "";
    public String defaultAudioPath = "";
    public List questions = new ArrayList<>();
    public List checkBoxLists = new ArrayList<>();
    public List dragBars = new ArrayList<>();
    public List dragAnswerBars = new ArrayList<>();
    public List answerStringList = new ArrayList<>();
    public List dragAnswerIndex = new ArrayList<>();
    public HashMap hashMaps = new HashMap<>();
    public List dragAnswerData = new ArrayList<>();
    public String audioName = "";
    public String title = "";
    public int knockLeft = 0;
    public int knockRight = 0;
    public String questionAnswer = "";
    public String questionAnswer2 = "";
    public int doLeft = 0;
    public int doRight = 0;
    public Handler knockHandler = new Handler();
    public long startTime = 0L;
    public int score = 0;
    public String questionType = "";
    /**
     * Two fixed decimals. Used to round audio durations in seconds before they are parsed back to
     * double.
     */
    public DecimalFormat df = new DecimalFormat("#0.00");
    public Handler handler = new Handler();
    public int currentX = 0;
    public int currentY = 0;
    public int flag = 1;
    public double duration = 0.0;
    public int pitchWidth = 0;
    public int playIndex = 0;
    public List examPaperBeans = new ArrayList<>();
    public ArrayList sortBeans = new ArrayList<>();
    public boolean isRecording = false;
    public List images = new ArrayList<>();
    public String downPath2 = "";
    public List sortList = new ArrayList<>();
    public ArrayList lists2 = new ArrayList<>();
    // Runs the drag question setup once its container has been laid out
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Posts the drag runnable 300 ms after each layout pass of the drag container rather
            // than running it inside the pass.
            LearnSimulationActivity.getDragLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.dragLayoutRunnable, 300L);
        }
    };
    // Runs the sort question setup once its container has been laid out
    public ViewTreeObserver.OnGlobalLayoutListener dragLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Posts the sort runnable 300 ms after each layout pass of the sort container.
            LearnSimulationActivity.getSortLayout(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.sortLayoutRunnable, 300L);
        }
    };


    /**
     * Shows the question at position. questions, and for types 1, 2, 7, 8, 11 and 12 also
     * sortBeans, are indexed by the same position and must line up. The early return checks only
     * examPaperBeans. Any exception is logged under "setData", and the views stay as far as they
     * had been updated.
     */
    public void setData(int position) {
        try {
            if (null == examPaperBeans || examPaperBeans.size() <= 0) {
                return;
            }

            isRecording = false;
            tv_order_number.setText("第" + (position + 1) + "题");

            updatePageButtons(position);

            // The map is held in a local as well as in hashMaps, so the background MIDI thread
            // below keeps reading this question's entry even if a later setData call replaces
            // hashMaps.
            HashMap item = (HashMap) questions.get(position);
            hashMaps = item;
            if (null == hashMaps) {
                return;
            }
            // The favourite icon and label change only when the key is present. Otherwise they
            // keep the previous question's state.
            if (hashMaps.containsKey("isFavour")) {
                String isFavour = (String) hashMaps.get("isFavour");
                if ("1".equals(isFavour)) {
                    iv_collect.setBackgroundResource(R.drawable.favorite_icon);
                    tv_melody_structure.setText("已收藏");
                    tv_melody_structure.setTextColor(Color.parseColor("#FDB016"));

                } else {
                    iv_collect.setBackgroundResource(R.drawable.favorite_not_icon);
                    tv_melody_structure.setText("收藏");
                    tv_melody_structure.setTextColor(Color.parseColor("#555555"));

                }
            }
            // Web cookies are cleared on every question shown. Types 1 and 2 clear them again
            // after their options are loaded.
            CookieSyncManager.createInstance(activity);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // Without a "questiontype" key nothing below runs, and questionType keeps the previous
            // question's value.
            if (hashMaps.containsKey("questiontype")) {
                questionType = (String) hashMaps.get("questiontype");

                if (hashMaps.containsKey("titleSimple") && !TextUtils.isEmpty((String) hashMaps.get("titleSimple"))) {
                    sub_title.setText((String) hashMaps.get("titleSimple"));
                } else {
                    sub_title.setText("");
                }
                if (hashMaps.containsKey("option_img") && !TextUtils.isEmpty((String) hashMaps.get("option_img"))) {
                    iv_music1.setVisibility(View.VISIBLE);
                    iv_music1_back.setVisibility(View.VISIBLE);
                    String downPath = (String) hashMaps.get("option_img");
                    int heightImg = StringUtil.parseInt((String) hashMaps.get("option_img_h"));
                    int widthImg = StringUtil.parseInt((String) hashMaps.get("option_img_w"));
                    Log.e("logDebug","option_img_"+widthImg+"_"+heightImg);
                    // Sizing runs only when both parsed dimensions are positive. Otherwise the
                    // image views keep their previous layout sizes but still load the new image.
                    if (heightImg > 0 && widthImg > 0) {
                        try {
                            // Size comes from a dimen resource named "dp_" plus the pixel number.
                            // If that lookup or conversion throws, the width falls back to the
                            // screen width less 56 dp, with the height scaled by the image's
                            // aspect ratio.
                            int dpWidth = getResources().getIdentifier("dp_" + widthImg, "dimen", getPackageName());
                            int dpHeight = getResources().getIdentifier("dp_" + heightImg, "dimen", getPackageName());
                            iv_music1.getLayoutParams().width = DensityUtils.toPx(DensityUtils.getDimen(dpWidth));
                            iv_music1.getLayoutParams().height = DensityUtils.toPx(DensityUtils.getDimen(dpHeight));
                        } catch (Exception e) {
                            iv_music1.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_56));
                            // Example: with a 1080 px screen and 56 dp = 168 px, the width is 912.
                            // A 600 × 300 image then gets 912 × 300 / 600 = 456 px of height.
                            // Integer division truncates.
                            iv_music1.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_56))) * heightImg / widthImg;
                        }
                        // The back image always spans the screen width less 30 dp, with the
                        // image's aspect ratio kept.
                        iv_music1_back.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_30));
                        iv_music1_back.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_30))) * heightImg / widthImg;


                        // For types 1 and 2, the height is capped at 200 dp and then the width at
                        // 330 dp. Each cap rescales the other side by the aspect ratio. Because
                        // the width check runs second, a wide image ends up at 330 dp wide even
                        // after the height cap.
                        if("1".equals(questionType)||"2".equals(questionType)){
                            if(iv_music1.getLayoutParams().height>DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_200))){
                                iv_music1.getLayoutParams().height = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_200));
                                iv_music1.getLayoutParams().width = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_200))*widthImg/heightImg;
                            }
                            if(iv_music1.getLayoutParams().width>DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_330))){
                                iv_music1.getLayoutParams().width = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_330));
                                iv_music1.getLayoutParams().height = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_330))*heightImg/widthImg;
                            }
                        }
                    }
                    ImageLoader.load(downPath, iv_music1);
                    ImageLoader.load(downPath, iv_music1_back);
                } else {
                    iv_music1.setVisibility(View.GONE);
                    iv_music1_back.setVisibility(View.GONE);

                }

                // Every dynamic option, drag and image view is hidden first. Each type branch then
                // shows only its own views.
                if (null != checkBoxLists && checkBoxLists.size() > 0) {
                    for (int i = 0; i < checkBoxLists.size(); i++) {
                        View view = (View) checkBoxLists.get(i);
                        view.setVisibility(View.GONE);
                    }
                }
                if (null != dragBars && dragBars.size() > 0) {
                    for (int i = 0; i < dragBars.size(); i++) {
                        View view = (View) dragBars.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                if (null != dragAnswerBars && dragAnswerBars.size() > 0) {
                    for (int i = 0; i < dragAnswerBars.size(); i++) {
                        View view = (View) dragAnswerBars.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                if (null != images && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageView view = (ImageView) images.get(i);
                        view.setVisibility(View.GONE);
                    }
                }

                if ("9".equals(questionType)) {
                    String question = defaultQuestion;


                    if (hashMaps.containsKey("question") && !TextUtils.isEmpty((String) hashMaps.get("question"))) {
                        // The non-greedy pattern strips each HTML tag separately and then removes
                        // "&nbsp;". Other entities stay in the text.
                        question = ((String) hashMaps.get("question")).replaceAll("<.*?>", "").replaceAll("&nbsp;", "");
                    }
                    alike.setText(question);
                    question_type.setText("视唱");

                    fore_out.setVisibility(View.GONE);
                    ll_original.setVisibility(View.VISIBLE);
                    iv_record.setVisibility(View.VISIBLE);
                    // Repeats the back-image sizing for type 9 without the type 1/2 caps.
                    if (hashMaps.containsKey("option_img") && !TextUtils.isEmpty((String) hashMaps.get("option_img"))) {
                        iv_music1_back.setVisibility(View.VISIBLE);
                        String imgPath = (String) hashMaps.get("option_img");
                        int heightImg = StringUtil.parseInt((String) hashMaps.get("option_img_h"));
                        int widthImg = StringUtil.parseInt((String) hashMaps.get("option_img_w"));
                        Log.e("logDebug","option_img_"+widthImg+"_"+heightImg);
                        if (heightImg > 0 && widthImg > 0) {
                            iv_music1_back.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_30));
                            iv_music1_back.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_30))) * heightImg / widthImg;
                        }
                        ImageLoader.load(imgPath, iv_music1_back);
                    } else {
                        iv_music1_back.setVisibility(View.GONE);
                    }
                    iv_record.setText("开始");
                    // Stops playback only when the shared static state equals STATE_PLAYING (1).
                    if (SEGMENT_INDEX == STATE_PLAYING) {
                        stopPlay();
                    }
                    tv_play_record.setVisibility(View.VISIBLE);
                    record_time.setText("播放 " + ClipboardUtil.formatTime(0));
                    tv_play_record.setVisibility(View.GONE);
                    iv_replay.setVisibility(View.GONE);
                    iv_ip_bottom_start.setBackgroundResource(R.drawable.start_sing);

                    // Fetch the melody's MIDI file and size the intonation chart to its note range
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                if (item.containsKey("midi") && !TextUtils.isEmpty((String) item.get("midi"))) {
                                    Request request = new Request.Builder()
                                            .url((String) item.get("midi"))
                                            .build();
                                    OkHttpClient client = new OkHttpClient();
                                    client.newCall(request).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            InputStream inputStream = null;
                                            try {

                                                inputStream = response.body().byteStream();
                                                // Every download is written to the same fixed file
                                                // name in the app's external downloads folder,
                                                // replacing the previous question's MIDI.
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
                                                // Waits one second on the OkHttp callback thread
                                                // after the file is closed and before it is parsed.
                                                Thread.sleep(1000L);
                                                LearnSimulationActivity.this.loadMidiInfo(file.getPath());
                                                // The chart is set up only when the parsed MIDI
                                                // yields at least one segment. That is what keeps
                                                // the get(0) reads for the initial max and min in
                                                // bounds.
                                                if (null != LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this)
                                                        && LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).size() > 0) {
                                                    LearnSimulationActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // runOnUiThread posts this block from the OkHttp
                                                            // callback thread to the main queue. It therefore
                                                            // runs only after setData returns, by which time
                                                            // mediaPlayer has been prepared with this question's
                                                            // audio at the prepare() call further down.
                                                            MediaPlayer player = LearnSimulationActivity.this.mediaPlayer;
                                                            if (null != player) {

                                                                int duration = player.getDuration();
                                                                // d is the duration in seconds rounded to two
                                                                // decimals through df. Example: 83456 ms becomes
                                                                // "83.46" and is parsed back as 83.46. The label
                                                                // instead uses whole seconds from integer division
                                                                // (83).
                                                                double d = StringUtil.parseDouble(LearnSimulationActivity.getDecimalFormat(LearnSimulationActivity.this).format(duration / 1000.0));
                                                                LearnSimulationActivity.getRecordDurationView(LearnSimulationActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                                                LearnSimulationActivity.setChartHeight(LearnSimulationActivity.this, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_160)));
                                                                Log.e("logDebug","size_"+LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this).size());
                                                                // Element 2 of each Float[] segment is the value the
                                                                // chart range is built from. The loop takes the
                                                                // largest and smallest of it across all segments.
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
                                                                // give minNote 54 and maxNote 79.2, so the threshold
                                                                // is 25.2. A 480 px chart then gets a valueScale of
                                                                // 480 / 25.2 ≈ 19.05 px per unit.
                                                                float maxNote = (float) (max * 1.1);
                                                                float minNote = (float) (min * 0.9);
                                                                Log.e("logDebug", "maxNote_" + maxNote);
                                                                Log.e("logDebug", "minNote_" + minNote);
                                                                LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueRange = maxNote;
                                                                LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).minValue = minNote;
                                                                LearnSimulationActivity.setThreshold(LearnSimulationActivity.this, maxNote - minNote);
                                                                // The range is zero only when every segment value is
                                                                // 0. In that case the view keeps its previous scale,
                                                                // width and segments.
                                                                if (LearnSimulationActivity.getThreshold(LearnSimulationActivity.this) > 0.0F) {
                                                                    LearnSimulationActivity.setMeanPitch(LearnSimulationActivity.this,
                                                                            LearnSimulationActivity.getChartHeight(LearnSimulationActivity.this) / LearnSimulationActivity.getThreshold(LearnSimulationActivity.this));
                                                                    // The time axis uses 40 dp per second of audio.
                                                                    // pitchWidth is that step times the duration d. With
                                                                    // a 120 px step and d = 83.46, pitchWidth is (int)
                                                                    // 10015.2 = 10015 px.
                                                                    LearnSimulationActivity.setPitchStep(LearnSimulationActivity.this, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).currentTime = d;
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueScale = LearnSimulationActivity.getMeanPitch(LearnSimulationActivity.this);
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setMaxPitch = LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this);
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).segments = LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this);
                                                                    LearnSimulationActivity.this.pitchWidth = (int) (LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this) * d);
                                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams();
                                                                    // The view is one screen wider than the track, less
                                                                    // 119 dp. That is the same 119 dp used as the bar's
                                                                    // starting x (currentX) when the question is reset.
                                                                    layoutParams.width = LearnSimulationActivity.this.pitchWidth + (ScreenUtils.getScreenWidth(LearnSimulationActivity.this.context) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setLayoutParams(layoutParams);
                                                                    int width = LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams().width;
                                                                    LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).invalidate();
                                                                    // Converts the latency in milliseconds into pixels
                                                                    // on the same time axis. Example: a 120 px/s step
                                                                    // and 250 ms give (int) 30.0 = 30 px.
                                                                    LearnSimulationActivity.setLatencyOffset(LearnSimulationActivity.this,
                                                                            (int) (LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this) * LearnSimulationActivity.getLatencyMs(LearnSimulationActivity.this) / 1000.0));

                                                                }


                                                            }

                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                // Errors while saving or parsing the MIDI are
                                                // reported, and the chart keeps its earlier setup.
                                                // The finally block closes the input stream once
                                                // more on every path.
                                                ErrorLogger.report("downLoadApk", e);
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
                                    // × 0.9, so the threshold is 110 and a 480 px chart gets about
                                    // 4.36 px per unit.
                                    LearnSimulationActivity.this.loadMidiInfo("");

                                    MediaPlayer player = LearnSimulationActivity.this.mediaPlayer;
                                    if (null != player) {

                                        int duration = player.getDuration();
                                        double d = StringUtil.parseDouble(LearnSimulationActivity.getDecimalFormat(LearnSimulationActivity.this).format(duration / 1000.0));
                                        LearnSimulationActivity.getRecordDurationView(LearnSimulationActivity.this).setText("总时长：" + ClipboardUtil.formatTime(duration / 1000));
                                        LearnSimulationActivity.setChartHeight(LearnSimulationActivity.this, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_160)));

                                        float maxNote = (float) (100.0F * 1.1);
                                        float minNote = (float) (0.0F * 0.9);
                                        Log.e("logDebug", "maxNote_" + maxNote);
                                        Log.e("logDebug", "minNote_" + minNote);
                                        LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueRange = maxNote;
                                        LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).minValue = minNote;
                                        LearnSimulationActivity.setThreshold(LearnSimulationActivity.this, maxNote - minNote);
                                        if (LearnSimulationActivity.getThreshold(LearnSimulationActivity.this) > 0.0F) {
                                            LearnSimulationActivity.setMeanPitch(LearnSimulationActivity.this,
                                                    LearnSimulationActivity.getChartHeight(LearnSimulationActivity.this) / LearnSimulationActivity.getThreshold(LearnSimulationActivity.this));
                                            LearnSimulationActivity.setPitchStep(LearnSimulationActivity.this, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_40)));
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).currentTime = d;
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).valueScale = LearnSimulationActivity.getMeanPitch(LearnSimulationActivity.this);
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setMaxPitch = LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this);
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).segments = LearnSimulationActivity.getPitchSegments(LearnSimulationActivity.this);
                                            LearnSimulationActivity.this.pitchWidth = (int) (LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this) * d);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams();
                                            layoutParams.width = LearnSimulationActivity.this.pitchWidth + (ScreenUtils.getScreenWidth(LearnSimulationActivity.this.context) - DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_119)));
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).setLayoutParams(layoutParams);
                                            int width = LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).getLayoutParams().width;
                                            LearnSimulationActivity.getIntonationView(LearnSimulationActivity.this).invalidate();
                                            LearnSimulationActivity.setLatencyOffset(LearnSimulationActivity.this,
                                                    (int) (LearnSimulationActivity.getPitchStep(LearnSimulationActivity.this) * LearnSimulationActivity.getLatencyMs(LearnSimulationActivity.this) / 1000.0));

                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Errors on this worker thread are only logged. The chart keeps
                                // its earlier setup.
                                Log.e("logError", "operateMidi_" + e.getMessage());
                            }
                        }
                    }.start();

                    // Clears all playback from the previous attempt before the new audio is
                    // loaded. Both helper threads are interrupted.
                    try {
                        stopPlay();
                        if (thread != null) {
                            thread.interrupt();
                        }
                        if (thread2 != null) {
                            thread2.interrupt();
                        }
                        // After stop(), a MediaPlayer has to be prepared again before it can be
                        // started. This leaves the recording ready to replay.
                        if (recordPlayer != null) {
                            recordPlayer.stop();
                            recordPlayer.prepare();
                            tv_play_record.setText("播放录音");
                            isCountdownRunning = false;
                        }
                        tv_play_record.setText("播放录音");

                        // The 1 ms animation moves the drag bar down 150 dp right away. currentX
                        // and currentY are then set to the matching start position of 119 dp and
                        // 150 dp.
                        ViewAnimator.animateProperty(iv_music_drag_bar, "translationY", 0f, DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150))).setDuration(1L).start();
                        currentX = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_119));
                        currentY = DensityUtils.toPx(DensityUtils.getDimen(R.dimen.dp_150));
                        // Removes the highlights of the previous attempt and scrolls the chart
                        // back to its start.
                        intonationView.highlights.clear();
                        intonationView.visible = true;
                        hor_scrollview.smoothScrollTo(0, 0);

                        sortList.clear();
                        answerStringList.clear();
                        if (hashMaps.containsKey("questionanswer")) {
                            List answerList = (List) hashMaps.get("questionanswer");

                            if (null != answerList && answerList.size() > 0) {
                                for (int i = 0; i < answerList.size(); i++) {
                                    // String.valueOf accepts answer entries of any type here, and
                                    // in types 7 and 8.
                                    answerStringList.add(String.valueOf(answerList.get(i)));
                                }
                            }

                        }


                        // The player is reused across questions: it is stopped, reset, given the
                        // new source and prepared synchronously. If the source is null or
                        // preparation fails, the catch below skips every later step in this block.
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
                                    // On completion, the timer label shows the full duration in
                                    // whole seconds.
                                    LearnSimulationActivity.getRecordTimeView(LearnSimulationActivity.this).setText("播放 " + ClipboardUtil.formatTime(mp.getDuration() / 1000));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Starts the play-time updates with no delay.
                        handler.postDelayed(playTimeRunnable, 0L);
                    } catch (Exception e) {
                        ErrorLogger.log("setData9", e);
                    }

                } else {
                    // Every type other than 9 hides the singing and recording controls.
                    fore_out.setVisibility(View.VISIBLE);
                    ll_original.setVisibility(View.GONE);
                    iv_record.setVisibility(View.GONE);
                    tv_play_record.setVisibility(View.GONE);
                    iv_replay.setVisibility(View.GONE);

                    if ("7".equals(questionType)) {
                        question_type.setText("敲击");
                        // sortBeans must hold a QuestionSortBean at this position. It is marked
                        // answered as soon as the question is shown.
                        QuestionSortBean submitBean = (QuestionSortBean) sortBeans.get(position);
                        submitBean.setAnswered(true);

                        ll_options.setVisibility(View.GONE);
                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.VISIBLE);
                        binding.llExam12.setVisibility(View.GONE);
                        ll_options_5.setVisibility(View.GONE);

                        // Resets the knock counters and texts so nothing carries over from the
                        // previous question.
                        audioName = "";
                        title = "";
                        knockLeft = 0;
                        knockRight = 0;
                        tv_secondary.setText("");
                        tv_title_exam7.setText(title);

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
                                        // The recording flag is set before scheduleNextQuestion,
                                        // so that call already sees it set.
                                        LearnSimulationActivity.setRecording(LearnSimulationActivity.this, true);
                                        LearnSimulationActivity.this.scheduleNextQuestion();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The answer list is rebuilt only after the audio is prepared. If the
                            // audio setup throws, the knock answer list is not replaced.
                            answerStringList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");

                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        answerStringList.add(String.valueOf(answerList.get(i)));
                                        // One zero per expected answer, so the submitted knock
                                        // list always has the same length as the answers.
                                        list.add(0);
                                    }
                                }

                            }
                            submitBean.setKnock_answer_list(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("12".equals(questionType)) {
                        question_type.setText("双手敲击");
                        QuestionSortBean submitBean = (QuestionSortBean) sortBeans.get(position);
                        submitBean.setAnswered(true);

                        ll_sort.setVisibility(View.GONE);
                        ll_drag.setVisibility(View.GONE);
                        ll_exam_7.setVisibility(View.GONE);
                        binding.llExam12.setVisibility(View.VISIBLE);
                        ll_options_5.setVisibility(View.GONE);

                        questionAnswer = "";
                        questionAnswer2 = "";
                        doLeft = 0;
                        doRight = 0;
                        binding.tvSecondary12.setText("");
                        binding.tvSecondary12Secondary.setText(questionAnswer2);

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

                            answerStringList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");

                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        // Entries are cast to String here. A non-String entry
                                        // throws, and the rest of this try block is skipped.
                                        answerStringList.add((String) answerList.get(i));
                                        list.add(0);
                                    }
                                }

                            }
                            submitBean.setKnock_answer_list(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("8".equals(questionType)) {
                        question_type.setText("拖动");

                        QuestionSortBean submitBean = (QuestionSortBean) sortBeans.get(position);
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
                            // The question's select number is parsed into score.
                            score = StringUtil.parseInt((String) hashMaps.get("questionselectnumber"));
                            answerStringList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");
                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        answerStringList.add(String.valueOf(answerList.get(i)));
                                        list.add(0);
                                    }
                                }
                            }
                            submitBean.setDrag_answer_list(list);

                            dragAnswerIndex.clear();
                            if (hashMaps.containsKey("questionItemObjects")) {
                                // For type 8, dragAnswerIndex holds each item's content. Type 11
                                // stores positions there instead, plus images in dragAnswerData.
                                lists2 = (ArrayList) hashMaps.get("questionItemObjects");
                                for (int i = 0; i < lists2.size(); i++) {
                                    dragAnswerIndex.add(((QuestionItemBean) lists2.get(i)).getContent());
                                }
                            }else {
                                lists2 = new ArrayList<>();
                            }

                            // At least one checkbox view is required. An empty list throws here,
                            // and the drag layout listener and audio are not set up.
                            View view = (View) checkBoxLists.get(0);
                            view.setVisibility(View.VISIBLE);

                            // The drag layout runs after ll_drag_content has been laid out, so its
                            // measured sizes are available.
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
                                        LearnSimulationActivity.setRecording(LearnSimulationActivity.this, true);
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
                        question_type.setText("排序");
                        QuestionSortBean submitBean = (QuestionSortBean) sortBeans.get(position);
                        submitBean.setAnswered(true);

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
                            // Type 11 is the only branch that skips audio when the path is empty
                            // instead of throwing.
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


                            score = StringUtil.parseInt((String) hashMaps.get("questionselectnumber"));
                            answerStringList.clear();
                            List<Integer> list = new ArrayList<>();
                            if (hashMaps.containsKey("questionanswer")) {
                                List answerList = (List) hashMaps.get("questionanswer");
                                if (null != answerList && answerList.size() > 0) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        // Entries are cast to String here. A non-String entry ends
                                        // this try block before the sort items and layout listener
                                        // are set up.
                                        answerStringList.add((String) answerList.get(i));
                                        list.add(0);
                                    }
                                }
                            }
                            submitBean.setDrag_answer_list(list);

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

                            // All image views are hidden again. The sort layout that runs after
                            // the next layout pass decides what to show.
                            for (int i = 0; i < images.size(); i++) {
                                ImageView view = (ImageView) images.get(i);
                                view.setVisibility(View.GONE);
                            }

                            // The sort layout runs after ll_sort_content has been laid out.
                            ll_sort_content.getViewTreeObserver().addOnGlobalLayoutListener(dragLayoutListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.log("drag", e);
                        }

                    } else if ("2".equals(questionType)) {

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

                        // The adapter gets the items first as received. It gets them again only if
                        // a saved answer marks some as checked.
                        questionAdapter.updateItems(lists2);
                        String checkedItems = ((QuestionSortBean) sortBeans.get(position)).getAnswerContent();
                        // 遍历勾选的选项
                        if (!TextUtils.isEmpty(checkedItems)) {
                            // A multi-choice answer is a string of one-character prefixes. For
                            // example, "AC" checks the items with prefix "A" and "C". Any saved
                            // answer makes every option unclickable. Items not in the answer keep
                            // their existing checked value.
                            for (int i = 0; i < checkedItems.length(); i++) {
                                String option = String.valueOf(checkedItems.charAt(i));
                                for (int j = 0; j < lists2.size(); j++) {
                                    ((QuestionItemBean) lists2.get(j)).setCanClick("no");
                                    if (option.equals(((QuestionItemBean) lists2.get(j)).getPrefix())) {
                                        ((QuestionItemBean) lists2.get(j)).setChecked("yes");
                                    }
                                }
                            }
                            questionAdapter.updateItems(lists2);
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
                                            LearnSimulationActivity.setRecording(LearnSimulationActivity.this, true);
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
                            // With no audio for the question, only the current playback is
                            // stopped.
                            if (null != mediaPlayer) mediaPlayer.stop();
                        }
                        CookieSyncManager.createInstance(activity);
                        CookieManager.getInstance().removeAllCookie();
                        CookieSyncManager.getInstance().sync();

                    } else if ("1".equals(questionType)) {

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

                        questionAdapter.updateItems(lists2);
                        String checkedItems = ((QuestionSortBean) sortBeans.get(position)).getAnswerContent();
                        // A single-choice answer is compared whole against each prefix. Exactly
                        // the matching item is checked, and every other item is set to "no".
                        if (!TextUtils.isEmpty(checkedItems)) {
                            for (int i = 0; i < lists2.size(); i++) {
                                ((QuestionItemBean) lists2.get(i)).setCanClick("no");
                                if (checkedItems.equals(((QuestionItemBean) lists2.get(i)).getPrefix())) {
                                    ((QuestionItemBean) lists2.get(i)).setChecked("yes");
                                } else {
                                    ((QuestionItemBean) lists2.get(i)).setChecked("no");
                                }

                            }
                            questionAdapter.updateItems(lists2);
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
                                            LearnSimulationActivity.setRecording(LearnSimulationActivity.this, true);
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

}
