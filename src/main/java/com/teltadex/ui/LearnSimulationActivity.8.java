package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import adapter.QuestionWebAdapter;
import app.ui.binding.ActivityLearnSimulationBinding;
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
import com.teltadex.ui.bean.QuestionItemBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarLineView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import display.ErrorLogger;
import fetch.RecordController;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import app.ui.SizedDialog;

public class LearnSimulationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener, IWXAPIEventHandler {
    public int currentIndex=0;
    public List answerList=new ArrayList<>();
    public String title="";
    public String examType="";
    public int mode=1;
    public double avgScore=0;
    public List<Float[]> midiNotes = new ArrayList<>();
    public String scoringText="";
    public String examid="";
    public List examPaperBeans=new ArrayList<>();
    public ArrayList<QuestionSortBean> answerLists=new ArrayList<>();
    public int currentIndex3=0;
    public final RecordController recorder = RecordController.getInstance();
    public List answer=new ArrayList<>();
    public ArrayList<QuestionItemBean> optionList=new ArrayList<>();
    public QuestionWebAdapter optionAdapter;
    public Thread playThread;
    public Thread imageThread;
    public SizedDialog bottomDialog;
    public PopupWindow popupWindow2;
    public ActivityLearnSimulationBinding binding;
    public WebView webView;
    public LinearLayout llWebviewDialog;
    public LinearLayout llToolbar;
    public View rootView;
    public DragBarLineView dragBarLine;
    public ImageView iv_answer;
    public ImageView iv_replay;
    public TextView tv_hint;
    public TextView tv_examType;
    public Button btn_submit;
    public static int index=0;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // Every layout pass posts layoutRunnable 300 ms later, so a burst of layout changes
            // posts it several times.
            toolbarOf(LearnSimulationActivity.this).postDelayed(LearnSimulationActivity.this.layoutRunnable, 300L);

        }
    };

    /**
     * Applies a tap at position to the current question's answer. examType "2" toggles one option,
     * "1" checks only the tapped one, and any other type is ignored. currentIndex must be valid in
     * answerLists.
     */
    public void optionSelect(int position) {
        if ("2".equals(examType)) {

            for (int i=0;i<optionList.size();i++){
                if (position==i){
                    if ("yes".equals(optionList.get(i).getChecked())){
                        optionList.get(i).setChecked("no");
                    }else {
                        optionList.get(i).setChecked("yes");
                    }
                    optionAdapter.notifyItemChanged(i,1);
                    break;
                }
            }

            // Prefixes join in list order, not tap order, so A and C checked gives "AC". With all
            // options unchecked, the question still stays marked answered, with an empty string.
            String answerStr = "";
            for (int i = 0; i < optionList.size(); i++) {
                if ("yes".equals(optionList.get(i).getChecked())) {
                    answerStr += optionList.get(i).getPrefix();
                }
            }
            answerLists.get(currentIndex).setAnswered(true);
            answerLists.get(currentIndex).setAnswerContent(answerStr);
        } else if ("1".equals(examType)) {
            for (int i=0;i<optionList.size();i++){
                if (position==i){
                    optionList.get(i).setChecked("yes");
                }else {
                    optionList.get(i).setChecked("no");
                }
                optionAdapter.notifyItemChanged(i,1);
            }
            answerLists.get(currentIndex).setAnswered(true);
            // position must be a valid option index here. The "2" branch instead ignores a
            // position outside the list.
            answerLists.get(currentIndex).setAnswerContent(optionList.get(position).getPrefix());
        }

    }

    public void showDialog(Context mContext, String hint, String tip, String sureBtn, String cancelBtn) {
        // Only one dialog is kept. A previous one is cancelled before the field is replaced.
        if (bottomDialog != null) bottomDialog.cancel();
        View view2 = View.inflate(mContext, R.layout.dialog_bottom_two, null);

        //获取dialog中的控件
        TextView immediateSure = view2.findViewById(R.id.immediate_sure);
        TextView immediateCancel = view2.findViewById(R.id.immediate_cancel);
        TextView tvTitle=view2.findViewById(R.id.text_title);
        TextView tvContent=view2.findViewById(R.id.text_content);
        immediateSure.setText(sureBtn);
        immediateCancel.setText(cancelBtn);
        tvTitle.setText(hint);
        tvContent.setText(tip);

        bottomDialog = new SizedDialog(mContext, 0, 0, view2, R.style.dialog);
        //设置dialog点其它地方不会消失
        bottomDialog.setCanceledOnTouchOutside(false);

        //按钮监听
        immediateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm submits: the answer list goes to ExamResultActivity inside a bundle, and
                // this activity finishes.
                bottomDialogOf(LearnSimulationActivity.this).dismiss();
                Intent intent = new Intent();
                intent.setClass(contextOf(LearnSimulationActivity.this), ExamResultActivity.class);
                intent.putExtra("resultType", "exampaper");
                Bundle bundle = new Bundle();
                bundle.putSerializable("simulationAnswerList", answerListOf(LearnSimulationActivity.this));
                intent.putExtra("bundleData", bundle);
                intent.putExtra("examid", examIdOf(LearnSimulationActivity.this));
                intent.putExtra("title", titleOf(contextOf(LearnSimulationActivity.this)));
                intent.putExtra("examTime", examTimeOf(LearnSimulationActivity.this));
                startActivity(intent);
                finish();

            }
        });
        immediateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogOf(LearnSimulationActivity.this).cancel();
            }
        });

        bottomDialog.show();
    }

    public final String getRecordFilePath() {
        return RecordService.h();
    }

    /**
     * 音频监听
     */
    public final void initRecord() {
        recorder.setup(MainApplication.instance, false);
        // Records mono 16-bit PCM WAV at 44100 Hz. Each setter call takes the current config,
        // changes one field and sets the result back.
        recorder.setFormat(RecordConfig.RecordFormat.WAV);
        recorder.setConfig(recorder.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.setConfig(recorder.getConfig().setSampleRate(44100));
        recorder.setConfig(recorder.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.setVolumeCallback(new VolumeCallback() {
            @Override
            public void onVolumeChanged(int volume) {
                // Volume updates feed scoring through updateScoreAt.
                updateScoreAt(volume);
            }
        });
        recorder.setAudioDataCallback(new AudioDataCallback() {
            @Override
            public void onAudioData(byte[] data) {

            }
        });
        recorder.setRecordTimeCallback(new RecordTimeCallback() {
            @Override
            public void onTimeChanged(int millis) {

            }
        });
        recorder.setRecordFileCallback(new RecordFileCallback() {
            @Override
            public void onRecordFile(File file) {
            }
        });
        recorder.setRecordStateCallback(new RecordStateCallback() {
            @Override
            public void onStateChanged(RecordHelper.RecordState state) {
                Logger.h("ContentValues", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        Logger.h("ContentValues", "暂停中");
                        break;
                    case IDLE:
                        Logger.h("ContentValues", "空闲中");
                        break;
                    case RECORDING:
                        Logger.h("ContentValues", "录音中");
                        break;
                    case STOP:
                        Logger.h("ContentValues", "停止");
                        break;
                    case FINISH:
                        Logger.h("ContentValues", "录音结束");
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.h("ContentValues", "onError %s", error);
            }
        });

        // Each call replaces any previous scorer with a new one. loadMidiInfo depends on the
        // scorer created here.
        MainApplication.instance.karaokeScore = new KaraokeScore();

        MainApplication.instance.karaokeScore.Hinitialize();

    }

    // 查找时间落在哪个音符区间内，找不到返回 -1
    public int findPitchIndex(float val, float averageScore) {
        int index = -1;
        if (midiNotes != null && midiNotes.size() > 0) {

            // midiNotes entries are {start, end, note value}. A match is tried only when val is
            // before the last note's end and averageScore is after the first note's start.
            // Otherwise, or for a null or empty list, -1 is returned.
            if (val < midiNotes.get(midiNotes.size() - 1)[1] && averageScore > midiNotes.get(0)[0]) {
                // Anything past the last note's start counts as the last note, without checking
                // the earlier ones.
                if (val > midiNotes.get(midiNotes.size() - 1)[0]) {
                    index = midiNotes.size() - 1;
                } else {
                    // Bounds are strict, so a val exactly on a note edge or in a gap between notes
                    // matches nothing here.
                    for (int i = 0; i < midiNotes.size(); i++) {
                        if (midiNotes.get(i)[0] < val && val < midiNotes.get(i)[1]) {
                            index = i;
                            break;
                        }
                    }
                    // Fallback: averageScore is looked up as a time instead. For notes
                    // {0,1},{1.5,2}, val 1.2 and averageScore 1.7 give index 1.
                    if (index < 0) {
                        for (int i = 0; i < midiNotes.size(); i++) {
                            if (midiNotes.get(i)[0] < averageScore && averageScore < midiNotes.get(i)[1]) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    public class ExamWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image fitting runs only after the page has finished loading.
            applyImageFit(LearnSimulationActivity.this, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public int loadMidiInfo(String midiResourceName) {
        try {
            if (!TextUtils.isEmpty(midiResourceName)) {
                // Cleared first, so a failure reported by a return code leaves midiNotes empty
                // rather than holding the previous notes.
                midiNotes.clear();

                // Needs the karaokeScore created in initRecord. If it is null, the exception is
                // caught below and -1 is returned.
                int ret = MainApplication.instance.karaokeScore.loadMidi(midiResourceName, "KaraokePitch");
                String path = MainApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                // The log file is set before ret is checked, so it is applied even when loading
                // fails.
                int logRet = MainApplication.instance.karaokeScore.writeLog(path + File.separator + "KaraokeScoreLog.txt");
                Log.e("logDebug", "ret_" + ret);
                Log.e("logDebug", "setlogs_" + logRet);
                // Return codes: -2 on load failure; -1 for no notes, a failed read or any
                // exception; 0 on success or an empty name, which only clears the list.
                if (ret < 0) {
                    return -2;
                }
                int num_solfa = MainApplication.instance.karaokeScore.HgetMidiNoteNum();
                Log.e("logDebug", "num_midi_" + num_solfa);
                if (num_solfa < 1) {
                    return -1;
                }
                // The time line holds a start/end pair per note. For 3 notes that is 6 floats,
                // with note i at [2i] and [2i+1].
                float[] fMidiTimeLines = new float[2 * num_solfa];  // 两倍midi个数
                float[] fMidiNoteScores = new float[num_solfa];  // midi个数

                if (MainApplication.instance.karaokeScore.HgetMidiTimeLine(fMidiTimeLines, 2 * num_solfa) < 0) {
                    Log.e("logDebug", "HgetMidiTimeLine_-1");

                    return -1;
                }
                if (MainApplication.instance.karaokeScore.HgetMidiNoteValues(fMidiNoteScores, num_solfa) < 0) {
                    Log.e("logDebug", "HgetMidiNoteValues_-1");
                    return -1;
                }

                for (int i = 0; i < num_solfa; i++) {

                    Log.e("logDebug", fMidiTimeLines[i * 2] + " " + fMidiTimeLines[i * 2 + 1] + " "
                            + fMidiNoteScores[i]);
                }
                for (int i = 0; i < num_solfa; i++) {
                    // Each entry is built as {start, end, note value}, the layout findPitchIndex
                    // reads.
                    Float[] pitch = {fMidiTimeLines[i * 2], fMidiTimeLines[i * 2 + 1], fMidiNoteScores[i]};
                    midiNotes.add(pitch);
                }
            } else {
                midiNotes.clear();
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.log("getMidiInfo", e);
            return -1;
        }
    }

    public void startRecordThread() {
        // A new thread starts on each call, and the field keeps only the latest one.
        playThread=new Thread(progressRunnable);
        playThread.start();
    }

    public void startScoreThread(){
        imageThread=new Thread(playImageRunnable);
        imageThread.start();
    }

}
