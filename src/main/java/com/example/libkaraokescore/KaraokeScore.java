/*
 * Java wrapper around one native karaoke scorer, identified by a long handle. initialize creates
 * the native instance, and every other public method just passes the handle to a native function
 * of the loaded library and returns its result. initialize must therefore come first, and the
 * handle stays 0 until then. finalize releases the instance when the object is collected.
 */
package com.example.libkaraokescore;

public class KaraokeScore {
    /**
     * Zero means no native instance exists; any other value is what Init returned.
     */
    public long KaraokeScoreHandle;

    public KaraokeScore()
    {
        KaraokeScoreHandle = 0;
    }

    public void initialize()
    {
        // Releases the previous instance first, so that calling initialize again does not leave
        // the old native scorer allocated.
        if (KaraokeScoreHandle != 0) {
            KaraokeScoreUnint(KaraokeScoreHandle);
        }
        KaraokeScoreHandle = Init();
    }

    @Override
    protected void finalize() throws Throwable
    {
        try {
            if (KaraokeScoreHandle != 0) {
                KaraokeScoreUnint(KaraokeScoreHandle);
                // Zeroing after release keeps a later release from being run on the same handle.
                KaraokeScoreHandle = 0;
            }
        } finally {
            super.finalize();
        }
    }

    public int initMidi(String lyricPath,String pitchPath)
    {
        return KaraokeScoreMIDIInit(KaraokeScoreHandle,lyricPath, pitchPath);
    }

    public int initAudio(int acctc, int channels,int samplerate)
    {
        return KaraokeScoreAudioInit(KaraokeScoreHandle,acctc, channels,samplerate);
    }

    public int writeLog(String logStr)
    {
        return KaraokeScoreLogs(KaraokeScoreHandle,logStr);
    }

    public int endLog()
    {
        return KaraokeScoreLogsEnd(KaraokeScoreHandle);
    }

    public int restart()
    {
        return KaraokeScoreRestart(KaraokeScoreHandle);
    }

    public int processAudio(byte[] audio, int len)
    {
        return audioProcess(KaraokeScoreHandle,audio, len);
    }

    public int audioNoteValue()
    {
        return getAudioNoteValue(KaraokeScoreHandle);
    }

    public float karaokeScore()
    {
        return getKaraokeScore(KaraokeScoreHandle);
    }

    public float wordKaraokeScore()
    {
        return getWordKaraokeScore(KaraokeScoreHandle);
    }

    /**
     * The caller owns the array, and bufsize tells the native side its capacity; the int comes
     * straight from the native call.
     */
    public int midiNoteValues(float[] NoteValues, int bufsize)
    {
        return getMidiNoteValues(KaraokeScoreHandle,NoteValues,bufsize);
    }

    public int midiTimeLines(float[] TimeLines, int bufsize)
    {
        return getMidiTimeLine(KaraokeScoreHandle,TimeLines,bufsize);
    }

    public int midiNoteCount()
    {
        return getMidiNum(KaraokeScoreHandle);
    }

    static {
    	// Loaded once when the class is initialized, before any native method is called.
    	// System.loadLibrary adds the platform prefix and suffix, so on Android it looks for
    	// liblibKaraokeScore.so.
    	System.loadLibrary("libKaraokeScore");
    }

    private native long Init();

    private native int KaraokeScoreMIDIInit(long handler, String lyricPath, String pitchPath);

    private native int KaraokeScoreAudioInit(long handler, int acctc, int channels, int samplerate);

    private native int KaraokeScoreLogs(long handler, String str);

    private native int KaraokeScoreLogsEnd(long handler);

    private native int KaraokeScoreRestart(long handler);

    private native void KaraokeScoreUnint(long handler);

    private native int audioProcess(long handler, byte[] audio, int len);

    private native int getAudioNoteValue(long handler);
    private native float getKaraokeScore(long handler);
    private native int getMidiNoteValues(long handler,float[] NoteValues, int bufsize);
    private native float getWordKaraokeScore(long handler);

    private native int getMidiTimeLine(long handler,float[] TimeLines, int bufsize);
    private native int  getMidiNum(long handler);

}
