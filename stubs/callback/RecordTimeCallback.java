/*
 * Stand-in for a listener interface of the audio recorder library (record.RecordManager): receives, on the main
 * thread, milliseconds recorded so far, after each frame.
 */
package callback;

public interface RecordTimeCallback {

    void onTime(int time);
}
