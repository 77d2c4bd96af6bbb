/*
 * Stand-in for the audio recorder library's RecordConfig (a fork of a JitPack-only recorder that no registry here
 * serves): the format, channel layout, sample rate and sample encoding of a recording. Only the members the app calls,
 * plus what the recorder reads from it.
 */
package com.fft.recorder.wav;

import android.media.AudioFormat;

public class RecordConfig {

    public enum RecordFormat {
        WAV
    }

    private RecordFormat format = RecordFormat.WAV;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    /** AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO. */
    public RecordConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    /** AudioFormat.ENCODING_PCM_16BIT or ENCODING_PCM_8BIT. */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getChannelCount() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getBitsPerSample() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /** Bytes of 10 ms of audio: 882 at 44100 Hz, mono, 16 bit. */
    public int getFrameBytes() {
        return sampleRate / 100 * getChannelCount() * getBitsPerSample() / 8;
    }
}
