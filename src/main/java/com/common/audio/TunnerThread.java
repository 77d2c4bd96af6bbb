/*
 * Records microphone audio in a loop and scores each buffer with the native processSampleData. A
 * positive score posts callback to handler and restarts recording after a 20 ms pause. All public
 * fields must be set before start(), and the loop ends once read returns zero or less.
 */
package com.common.audio;

import android.media.AudioRecord;
import android.os.Handler;

public class TunnerThread extends Thread {

	

	public AudioRecord recorder;
	public int bufferSize;
	public int sampleRateIndex;
	public double score;
	public Handler handler;
	public Runnable callback;

	static {
		System.loadLibrary("FFT");
	}

	public static final int[] sampleRates = new int[] { 11025, 8000, 22050,
			44100 };
	public static final int[] fftSizes = new int[] { 8192, 4096, 16384, 32768 };

	// 开始
	@Override
	public void run() {
		recorder.startRecording();
		byte[] buffer = new byte[bufferSize];

		while (recorder.read(buffer, 0, buffer.length) > 0) {
			// score is a field so that callback can read the latest value once handler runs it.
			score = processSampleData(buffer, sampleRateIndex);
			if (score > 0) {
			    handler.post(callback);
			    try{
			    	if(recorder.getState()==AudioRecord.STATE_INITIALIZED){
			    		recorder.stop();
			    	}
			    sleep(20);
			    recorder.startRecording();
			    } catch (InterruptedException e) {
			          e.printStackTrace();
		      }
			}
		}
	}

	public native double processSampleData(byte[] data, int sampleRate);
}
