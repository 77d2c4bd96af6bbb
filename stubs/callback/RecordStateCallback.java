/*
 * Stand-in for a listener interface of the audio recorder library (record.RecordManager): receives, on the main
 * thread, each state the recorder enters.
 */
package callback;

import com.fft.recorder.wav.RecordHelper;

public interface RecordStateCallback {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
