/*
 * Wraps one MediaRecorder recording into a fixed path: start prepares and begins recording, and
 * stop ends it and frees the recorder. stop with no active recorder does nothing, so it can be
 * called twice.
 */
package util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into the file at the path (AAC in an MPEG-4 container, which
 * MediaPlayer plays back), creating its folder first.
 */
public class AudioRecorder {
    private final String path;
    private MediaRecorder recorder;

    public AudioRecorder(String path) {
        this.path = path;
    }

    public void start() throws IOException {
        new File(path).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of source, format, encoder and output before prepare
            // and start; out of order it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releases the half-set recorder so the microphone is freed, then rethrows the
            // original error.
            recorder.release();
            recorder = null;
            throw e;
        }
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
