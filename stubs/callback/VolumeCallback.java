/*
 * Stand-in for a listener interface of the audio recorder library (record.RecordManager): receives, on the main
 * thread, the 1-based number of the 10 ms frame just recorded (the app indexes its audio with it).
 */
package callback;

public interface VolumeCallback {

    void onVolume(int volume);
}
