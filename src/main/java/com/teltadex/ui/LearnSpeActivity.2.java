package com.teltadex.ui;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import adapter.QuestionWebAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import callback.AudioDataCallback;
import callback.RecordFileCallback;
import callback.RecordStateCallback;
import callback.RecordTimeCallback;
import callback.VolumeCallback;
import com.common.BaseActivity;
import com.example.libkaraokescore.KaraokeScore;
import com.fft.recorder.utils.Logger;
import com.fft.recorder.wav.RecordConfig;
import com.fft.recorder.wav.RecordHelper;
import com.fft.recorder.wav.RecordService;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.ui.binding.ActivityLearnSpeBinding;
import display.DensityUtils;
import image.ImageLoader;
import pub.devrel.easypermissions.EasyPermissions;
import record.RecordManager;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for one exercise. It binds several question layouts, plays and records audio, and can
 * share a file to WeChat.
 */
public class LearnSpeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, IWXAPIEventHandler{

    public static int defaultRequestCode = 100;
    public static int STATE_SINGING = 1;
    public static int currentMode;
    /**
     * These are static, so every instance of this activity shares them and they keep their values
     * after it closes.
     */
    public static float speed, volume, pitch;
    public static boolean idRecoder;

    public LearnSpeActivity selfActivity;
    public ActivityLearnSpeBinding binding;
    public View answerView1, answerView2, answerView3, answerView4, answerView5, answerBoard, answerView7, answerView8;
    public LinearLayout answerPanel2, hintPanel2;
    public ScrollView contentScroll;
    public WebView analysisWebView, answerWebView, descWebView;
    public String answerOne = "", answerTwo = "", answerThree = "", answerFour = "", section, questionType;
    public String defaultQuestion = "";


    public RelativeLayout rootLayout;
    public LinearLayout answerPanel, hintPanel, lineLayout7, lineLayout1, lineLayout2, lineLayout3, lineLayout4,
            bottomLayout, gridLayout, buttonLayout, analysisLayout, exam8Layout;
    public LinearLayout lineLayout6, lineLayout8;
    public ImageView backIcon, replayIcon, drumIcon, hintImage;


    public LinearLayout answerLayout3, bottomPanel, exam7Layout, answerLayout, answerLayout2, controlLayout2;

    public Button checkResult8Button, bottomButton, prevButton, listenAgainButton, nextButton, actionButton2, actionButton, playButton;
    public TextView titleText, examTitleText, answerText, accuracyText, examTypeText, resultText, resultText2,
            answerText2, questionIndexText, playTimeText, totalTimeText, durationText, elapsedTimeText;
    public ImageView actionIcon, markerImage, backIcon2;
    public HorizontalScrollView horizontalScroll;
    public RelativeLayout middleLayout;
    public IntonationView intonationView;

    public MediaPlayer mediaPlayer;
    public PopupWindow popupWindow;

    public ArrayList itemBeans = new ArrayList<>();
    public QuestionWebAdapter questionAdapter;
    public List lineLayouts = new ArrayList<>();
    public List dragViews = new ArrayList<>();
    public List answerViews = new ArrayList<>();
    public DragBarLineView dragLineOne,dragLineTwo ,dragLineThree, dragLineFour,
            dragLineFive,dragLineSix ,dragLineSeven,dragLineEight;
    public DragBarImageView dragImageOne, dragImageTwo ,dragImageThree, dragImageFour,dragImageFive;
    /**
     * Shared recorder instance. initRecorder sets its format and callbacks.
     */
    public final RecordManager recorder = RecordManager.getInstance();
    public List chipViews = new ArrayList<>();
    public List imageViews = new ArrayList<>();
    public String answerOrderText = "" ,answerTitle = "", imageUrl = "", answerList = "", dragAnswerRaw = "";
    public int currentIndex = 0 ,dragCountB = 0, correctCount3 = 0,  answerIndex = 0, imageViewWidth = 0;
    public String correctLog = "";

    /**
     * Two fixed decimals, e.g. 0.5 gives "0.50" and 3.14159 gives "3.14".
     */
    public DecimalFormat thousandsAndPercentage = new DecimalFormat("#0.00");
    /**
     * No decimals. DecimalFormat rounds half-even by default, so 7.6 gives "8" but 2.5 gives "2".
     */
    public DecimalFormat thousands = new DecimalFormat("#0");
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted work runs on the UI thread.
     */
    public Handler delayHandler = new Handler();
    public Handler delayHandler2 = new Handler();
    public long lastTimestamp = 0L;
    public int currentPosition = 0 , correctCount = 0;

    public double lastPitch = 0.0;
    public List pitchList = new ArrayList<>();


    private static String getRecordDirectory() {
        return RecordService.getRecordDir();
    }

    /**
     * The fragment is inserted as raw markup and is not escaped. Plain text containing '<' or '&'
     * will be parsed as HTML.
     */
    private String wrapHtml(String html) {
        return "<html><head></head><body>" + html + "</body></html>";
    }

    /**
     * Used by all three WebViews so links and image sizing behave the same in each.
     */
    public class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps link clicks inside this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including each link followed, so images are resized
            // on every page.
            fitImages(view);
        }
    }

    //适配web宽度，过宽随屏变小
    private void fitImages(WebView content) {
        // Needs JavaScript enabled on the WebView, which bindViews sets. It caps each image at the
        // page width and keeps its aspect ratio: a 1200px-wide image in a 360px view shows 360px
        // wide with proportional height. Images added to the page after this runs are not resized.
        content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Records 16-bit mono WAV at 44100 Hz, which is 44100 × 2 = 88200 bytes per second of audio.
     * Only the volume callback drives the UI. The state and error callbacks only log, and the
     * data, time and file callbacks do nothing.
     */
    private void initRecorder() {
        recorder.init(MainApplication.instance, false);
        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        // Each change reads the current config and alters one field, so the earlier settings carry
        // into the next call.
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(44100));
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // 音量回调
        recorder.setVolumeCallback(new VolumeCallback() {
            @Override
            public void onVolume(int volume) {
                updateProgress(volume);
            }
        });
        // 音频数据回调
        recorder.setAudioDataCallback(new AudioDataCallback() {
            @Override
            public void onAudioData(byte[] data) {
            }
        });
        // 录音时间回调
        recorder.setTimeCallback(new RecordTimeCallback() {
            @Override
            public void onTime(int time) {

            }
        });
        // 录音文件回调
        recorder.setFileCallback(new RecordFileCallback() {
            @Override
            public void onFile(File file) {
            }
        });
        // 录音状态回调
        recorder.setStateCallback(new RecordStateCallback() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.info("Tag", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        Logger.info("Tag", "暂停中");
                        break;
                    case IDLE:
                        Logger.info("Tag", "空闲中");
                        break;
                    case RECORDING:
                        Logger.info("Tag", "录音中");
                        break;
                    case STOP:
                        Logger.info("Tag", "停止");
                        break;
                    case FINISH:
                        Logger.info("Tag", "录音结束");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.info("Tag", "onError %s", error);
            }
        });
        // Each call replaces the application-wide score object with a fresh, initialized one.
        MainApplication.instance.karaokeScore = new KaraokeScore();
        MainApplication.instance.karaokeScore.initialize();
    }

    /**
     * Sends a file to a WeChat chat with a 30dp logo thumbnail. The file's bytes are placed in the
     * message along with its path.
     */
    public static void shareFileToWeixin(IWXAPI iwxapi, String filePath, String contentFileName) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.fileData = readFileBytes(filePath);
        fileObject.filePath = filePath;
        WXMediaMessage message = new WXMediaMessage(fileObject);
        message.title = contentFileName;
        Bitmap thumb = ImageLoader.decodeResource(R.drawable.image_logo,
                DensityUtils.dp2px(DensityUtils.getDimension(R.dimen.dp_30)), DensityUtils.dp2px(DensityUtils.getDimension(R.dimen.dp_30)));
        message.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the current time in milliseconds, so two shares in the same millisecond get
        // the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // WXSceneSession targets a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Must run after the content view, binding and selfActivity are set. Earlier, the lookups
     * return null, and binding and selfActivity are used below.
     */
    private void bindViews() {
        analysisWebView  = (WebView) findViewById(R.id.webview_exam_title);
        answerWebView  = (WebView) findViewById(R.id.webview_questionselect);
        descWebView  = (WebView) findViewById(R.id.webview_questiondescribe);
        answerText2 = (TextView) findViewById(R.id.text_answer);
        analysisLayout = (LinearLayout) findViewById(R.id.ll_questiondescribe);
        elapsedTimeText = (TextView) findViewById(R.id.tvSingTitle);
        durationText = (TextView) findViewById(R.id.webviewTest);

        answerPanel2 = (LinearLayout) findViewById(R.id.lyLearn);
        hintImage = (ImageView) findViewById(R.id.ivQuestionType);

        rootLayout  = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        titleText = (TextView) findViewById(R.id.tv_title);
        examTitleText = (TextView) findViewById(R.id.tv_exam_title);
        backIcon = (ImageView) findViewById(R.id.ll_exam_image);
        exam8Layout = (LinearLayout) findViewById(R.id.ll_exam_8);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_exam_line);
        drumIcon = (ImageView) findViewById(R.id.image_exam_7);
        gridLayout = (LinearLayout) findViewById(R.id.ll_select);
        resultText2 = (TextView) findViewById(R.id.text_times);
        answerText = (TextView) findViewById(R.id.text_result_7_a);
        accuracyText = (TextView) findViewById(R.id.text_result_7_b);
        exam7Layout = (LinearLayout) findViewById(R.id.ll_exam_7);

        // The field numbers do not match the IDs: view_line1 to 4 go to Five to Eight, and
        // view_line5 to 8 go to One to Four. dragViews is built in ID order, line1 first.
        dragLineFive = (DragBarLineView) findViewById(R.id.view_line1);
        dragLineSix = (DragBarLineView) findViewById(R.id.view_line2);
        dragLineSeven = (DragBarLineView) findViewById(R.id.view_line3);
        dragLineEight = (DragBarLineView) findViewById(R.id.view_line4);
        dragLineOne = (DragBarLineView) findViewById(R.id.view_line5);
        dragLineTwo = (DragBarLineView) findViewById(R.id.view_line6);
        dragLineThree = (DragBarLineView) findViewById(R.id.view_line7);
        dragLineFour = (DragBarLineView) findViewById(R.id.view_line8);

        lineLayout1 = (LinearLayout) findViewById(R.id.ll_line1);
        lineLayout2 = (LinearLayout) findViewById(R.id.ll_line2);
        lineLayout3 = (LinearLayout) findViewById(R.id.ll_line3);
        lineLayout4 = (LinearLayout) findViewById(R.id.ll_line4);
        // ll_line5 is stored as hintPanel, not as a lineLayout field.
        hintPanel  = (LinearLayout) findViewById(R.id.ll_line5);
        lineLayout6 = (LinearLayout) findViewById(R.id.ll_line6);
        lineLayout7 = (LinearLayout) findViewById(R.id.ll_line7);
        lineLayout8 = (LinearLayout) findViewById(R.id.ll_line8);

        answerView1 = (View) findViewById(R.id.view_answer1);
        answerView2 = (View) findViewById(R.id.view_answer2);
        answerView3 = (View) findViewById(R.id.view_answer3);
        answerView4 = (View) findViewById(R.id.view_answer4);
        answerView5 = (View) findViewById(R.id.view_answer5);
        // view_answer6 is stored as answerBoard. It still sits sixth in answerViews.
        answerBoard = (View) findViewById(R.id.view_answer6);
        answerView7 = (View) findViewById(R.id.view_answer7);
        answerView8 = (View) findViewById(R.id.view_answer8);

        answerLayout2 = (LinearLayout) findViewById(R.id.ll_exam_11);
        controlLayout2 = (LinearLayout) findViewById(R.id.ll_exam_11_image);
        dragImageOne = (DragBarImageView) findViewById(R.id.view_image1);
        dragImageTwo = (DragBarImageView) findViewById(R.id.view_image2);
        dragImageThree = (DragBarImageView) findViewById(R.id.view_image3);
        dragImageFour = (DragBarImageView) findViewById(R.id.view_image4);
        dragImageFive = (DragBarImageView) findViewById(R.id.view_image_test);
        answerPanel = (LinearLayout) findViewById(R.id.ll_image1);
        hintPanel2 = (LinearLayout) findViewById(R.id.ll_image2);
        answerLayout3 = (LinearLayout) findViewById(R.id.ll_image3);
        bottomPanel = (LinearLayout) findViewById(R.id.ll_image4);
        resultText = (TextView) findViewById(R.id.text_result_11);
        actionButton2 = (Button) findViewById(R.id.button_check_result_11);
        checkResult8Button = (Button) findViewById(R.id.button_check_result_8);
        prevButton = (Button) findViewById(R.id.button_pre_question);
        listenAgainButton = (Button) findViewById(R.id.button_listen_again);
        nextButton = (Button) findViewById(R.id.button_next_question);
        questionIndexText = (TextView) findViewById(R.id.text_question_no);
        middleLayout = (RelativeLayout) findViewById(R.id.rl_middle);
        contentScroll = (ScrollView) findViewById(R.id.scroll_learn);

        playTimeText = (TextView) findViewById(R.id.text_play_time);
        totalTimeText = (TextView) findViewById(R.id.text_total_time);
        answerLayout = (LinearLayout) findViewById(R.id.ll_sing_along_with);
        actionIcon = (ImageView) findViewById(R.id.image_start_sing);
        playButton = (Button) findViewById(R.id.button_play_voice);
        markerImage = (ImageView) findViewById(R.id.image_point_voice);

        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
        intonationView = (IntonationView) findViewById(R.id.intonationViewGroup);


        backIcon2 = (ImageView) findViewById(R.id.image_sing_option);
        replayIcon = (ImageView) findViewById(R.id.image_folder);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_question_order);
        bottomButton = (Button) findViewById(R.id.btn_post);
        examTypeText = (TextView) findViewById(R.id.tv_exam_type);
        actionButton = (Button) findViewById(R.id.button_sing);


        // A missing extra yields null and replaces the "" default, so later string use must allow
        // null.
        defaultQuestion = getIntent().getStringExtra("knows");
        answerOne = getIntent().getStringExtra("user_id");
        answerTwo = getIntent().getStringExtra("login_status");
        answerThree = getIntent().getStringExtra("sectionid");
        answerFour = getIntent().getStringExtra("knowsid");
        section = getIntent().getStringExtra("section");
        questionType = getIntent().getStringExtra("questionType");
        titleText.setText(defaultQuestion);
        // The constant is the receiver of equals, so a null title falls to the else branch. This
        // title gets its own banner and fills only tvTypeName1. Others fill the section and type
        // names.
        if ("每天学习点练耳".equals(defaultQuestion)){
            hintImage.setImageResource(R.drawable.lianer_bg);
            binding.tvTypeName1.setText(defaultQuestion);
        }else {
            hintImage.setImageResource(R.drawable.learn_question_top_bg);
            binding.tvSectionName.setText(section);
            binding.tvTypeName.setText(questionType);
        }
        // lineLayouts gets only the first line layout.
        lineLayouts.add(lineLayout1);
        //连线
        Collections.addAll(dragViews, dragLineFive, dragLineSix, dragLineSeven, dragLineEight,
                dragLineOne, dragLineTwo, dragLineThree, dragLineFour);
        Collections.addAll(answerViews, answerView1, answerView2, answerView3, answerView4,
                answerView5, answerBoard, answerView7,  answerView8);

        // Order here sets each image slot's position in chipViews: ll_image1 to ll_image4.
        chipViews.add(answerPanel);
        chipViews.add(hintPanel2);
        chipViews.add(answerLayout3);
        chipViews.add(bottomPanel);

        // dragImageFive, bound from view_image_test, is left out of this list.
        Collections.addAll(imageViews, dragImageOne, dragImageTwo, dragImageThree, dragImageFour);

        // The three WebViews get identical settings. JavaScript must stay on for fitImages. With
        // the wide viewport off, the page lays out at the view's own width.
        WebSettings wsSettings = analysisWebView.getSettings();
        wsSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings.setDomStorageEnabled(true);
        wsSettings.setJavaScriptEnabled(true);
        wsSettings.setUseWideViewPort(false);
        wsSettings.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings.setLoadWithOverviewMode(true);

        analysisWebView.setWebViewClient(new ContentWebViewClient());

        WebSettings wsSettings1 = answerWebView.getSettings();
        wsSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings1.setDomStorageEnabled(true);
        wsSettings1.setJavaScriptEnabled(true);
        wsSettings1.setUseWideViewPort(false);
        wsSettings1.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings1.setLoadWithOverviewMode(true);

        answerWebView.setWebViewClient(new ContentWebViewClient());

        WebSettings wsSettings2 = descWebView.getSettings();
        wsSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        wsSettings2.setDomStorageEnabled(true);
        wsSettings2.setJavaScriptEnabled(true);
        wsSettings2.setUseWideViewPort(false);
        wsSettings2.setTextSize(WebSettings.TextSize.NORMAL);
        wsSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wsSettings2.setLoadWithOverviewMode(true);

        descWebView.setWebViewClient(new ContentWebViewClient());

        // A grid with one span lays items out as a single vertical column.
        binding.recyclerViewSelection.setLayoutManager(new GridLayoutManager(selfActivity, 1));
        questionAdapter = new QuestionWebAdapter(selfActivity, itemBeans);
        binding.recyclerViewSelection.setAdapter(questionAdapter);
    }

}
