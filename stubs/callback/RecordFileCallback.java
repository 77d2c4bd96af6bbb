/*
 * Stand-in for a listener interface of the audio recorder library (record.RecordManager): receives, on the main
 * thread, the finished WAV file.
 */
package callback;

import java.io.File;

public interface RecordFileCallback {

    void onFile(File file);
}
