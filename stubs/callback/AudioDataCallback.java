/*
 * Stand-in for a listener interface of the audio recorder library (record.RecordManager): receives, on the main
 * thread, the audio of each 10 ms frame, in recording order.
 */
package callback;

public interface AudioDataCallback {

    void onAudioData(byte[] data);
}
