/*
 * Stand-in for the audio recorder library's RecordManager (a fork of a JitPack-only recorder that no registry here
 * serves): the one recorder of the app. It holds the configuration and hands recording to RecordHelper, which writes
 * the file RecordService names.
 */
package record;

import android.content.Context;

import com.fft.recorder.utils.Logger;
import com.fft.recorder.wav.RecordConfig;
import com.fft.recorder.wav.RecordHelper;
import com.fft.recorder.wav.RecordService;

import callback.AudioDataCallback;
import callback.RecordFileCallback;
import callback.RecordStateCallback;
import callback.RecordTimeCallback;
import callback.VolumeCallback;

public class RecordManager {

    private static final RecordManager instance = new RecordManager();

    private RecordConfig recordConfig = new RecordConfig();

    public static RecordManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean showLog) {
        Logger.showLog = showLog;
        RecordService.init(context.getApplicationContext());
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setVolumeCallback(VolumeCallback callback) {
        RecordHelper.getInstance().volumeCallback = callback;
    }

    public void setAudioDataCallback(AudioDataCallback callback) {
        RecordHelper.getInstance().audioDataCallback = callback;
    }

    public void setTimeCallback(RecordTimeCallback callback) {
        RecordHelper.getInstance().timeCallback = callback;
    }

    public void setFileCallback(RecordFileCallback callback) {
        RecordHelper.getInstance().fileCallback = callback;
    }

    public void setStateCallback(RecordStateCallback callback) {
        RecordHelper.getInstance().stateCallback = callback;
    }

    public void start() {
        RecordHelper.getInstance().start(recordConfig);
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }
}
