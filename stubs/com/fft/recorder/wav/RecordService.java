/*
 * Stand-in for the audio recorder library's RecordService: where recordings go. The folder is set by
 * RecordManager.init; each start names a new file in it, which stays the record file until the next start.
 */
package com.fft.recorder.wav;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordService {

    private static File recordDir;
    private static String recordFilePath;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        recordDir = new File(dir, "Record");
    }

    /** The file of the last recording started, or null before the first. */
    public static String getRecordFilePath() {
        return recordFilePath;
    }

    public static String newRecordFile(RecordConfig config) {
        recordDir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "." + config.getFormat().name().toLowerCase(Locale.US);
        recordFilePath = new File(recordDir, name).getAbsolutePath();
        return recordFilePath;
    }
}
