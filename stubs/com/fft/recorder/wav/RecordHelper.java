/*
 * Stand-in for the audio recorder library's RecordHelper: records with android.media.AudioRecord at the configured
 * rate, channels and encoding into a WAV file, on its own thread. Callbacks run on the main thread: for each 10 ms
 * frame the audio data, then the frame's 1-based number (the volume callback: the app indexes its audio with it),
 * then the time recorded; the state on each change; the file once it is complete. As the library does, it keeps the
 * take where the app's scoring reads it, in MainApplication.audioBuffer: frame n at bytes
 * [(n-1) * frame size, n * frame size), there before the frame's callbacks run.
 */
package com.fft.recorder.wav;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.fft.recorder.utils.Logger;
import com.teltadex.ui.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import callback.AudioDataCallback;
import callback.RecordFileCallback;
import callback.RecordStateCallback;
import callback.RecordTimeCallback;
import callback.VolumeCallback;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final String TAG = "RecordHelper";
    private static final RecordHelper instance = new RecordHelper();

    private volatile RecordState state = RecordState.IDLE;
    /** Bytes of the current take in MainApplication.audioBuffer; touched on the main thread only. */
    private int takeLength;

    public VolumeCallback volumeCallback;
    public AudioDataCallback audioDataCallback;
    public RecordTimeCallback timeCallback;
    public RecordFileCallback fileCallback;
    public RecordStateCallback stateCallback;

    public static RecordHelper getInstance() {
        return instance;
    }

    /** Records into a new file of RecordService; ignored unless the last recording is complete. */
    public void start(RecordConfig config) {
        if (state != RecordState.IDLE) {
            Logger.info(TAG, "start ignored in state %s", state.name());
            return;
        }
        File file = new File(RecordService.newRecordFile(config));
        takeLength = 0;
        setState(RecordState.RECORDING);
        new Thread(() -> record(file, config), "RecordHelper").start();
    }

    public void stop() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.STOP);
        }
    }

    private void record(File file, RecordConfig config) {
        int frameBytes = config.getFrameBytes();
        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getEncodingConfig());
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), Math.max(minBuffer, frameBytes * 10));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("AudioRecord not initialized (microphone permission?)");
            }
            long dataBytes = 0;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[44]); // the WAV header, written once the size is known
                audioRecord.startRecording();
                long startTime = System.nanoTime();
                int frames = 0;
                byte[] frame = new byte[frameBytes];
                while (state == RecordState.RECORDING) {
                    int read = 0;
                    while (read < frameBytes && state == RecordState.RECORDING) {
                        int n = audioRecord.read(frame, read, frameBytes - read);
                        if (n < 0) {
                            throw new IOException("AudioRecord.read: " + n);
                        }
                        read += n;
                    }
                    if (read < frameBytes) {
                        break;
                    }
                    out.write(frame);
                    dataBytes += frameBytes;
                    frames++;
                    postFrame(frame.clone(), frames);
                    // A read that returns sooner than the audio it holds (a source without a microphone's pace)
                    // waits, so that frames keep real time.
                    long ahead = startTime / 1000000 + frames * 10L - System.nanoTime() / 1000000;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
                audioRecord.stop();
            }
            writeWavHeader(file, dataBytes, config);
            post(() -> {
                if (fileCallback != null) {
                    fileCallback.onFile(file);
                }
            });
            setState(RecordState.FINISH);
        } catch (Exception e) {
            Logger.info(TAG, "record failed: %s", e);
            String error = String.valueOf(e.getMessage());
            post(() -> {
                if (stateCallback != null) {
                    stateCallback.onError(error);
                }
            });
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        setState(RecordState.IDLE);
    }

    private void postFrame(byte[] data, int frame) {
        post(() -> {
            byte[] take = MainApplication.instance.audioBuffer;
            if (take == null || take.length < takeLength + data.length) {
                MainApplication.instance.audioBuffer = take = Arrays.copyOf(take == null ? new byte[0] : take, 2 * (takeLength + data.length));
            }
            System.arraycopy(data, 0, take, takeLength, data.length);
            takeLength += data.length;
            if (audioDataCallback != null) {
                audioDataCallback.onAudioData(data);
            }
            if (volumeCallback != null) {
                volumeCallback.onVolume(frame);
            }
            if (timeCallback != null) {
                timeCallback.onTime(frame * 10);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void setState(RecordState newState) {
        state = newState;
        post(() -> {
            if (stateCallback != null) {
                stateCallback.onStateChange(newState);
            }
        });
    }

    /** The 44-byte RIFF/WAVE header of PCM data of the given length. */
    private static void writeWavHeader(File file, long dataBytes, RecordConfig config) throws IOException {
        int channels = config.getChannelCount();
        int bits = config.getBitsPerSample();
        int byteRate = config.getSampleRate() * channels * bits / 8;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.writeBytes("RIFF");
            raf.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1)); // PCM
            raf.writeShort(Short.reverseBytes((short) channels));
            raf.writeInt(Integer.reverseBytes(config.getSampleRate()));
            raf.writeInt(Integer.reverseBytes(byteRate));
            raf.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            raf.writeShort(Short.reverseBytes((short) bits));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) dataBytes));
        }
    }
}
