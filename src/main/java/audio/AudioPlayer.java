package audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared MediaPlayer for streaming a track by URL. stop() pauses it (isPaused); after the
 * track was prepared and is neither playing nor paused, e.g. once it completed, isPrepared() is
 * true and resume() starts it again.
 */
public abstract class AudioPlayer {
    private static MediaPlayer player;
    private static boolean prepared;
    private static boolean paused;
    private static boolean completed;

    public static MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Prepares the track without playing it; the listener gets the prepared player.
     */
    public static void prepare(String url, MediaPlayer.OnPreparedListener onPrepared) throws IOException {
        load(url, onPrepared);
    }

    /**
     * Prepares the track and hands it to onPrepared, which starts it; onCompletion runs at its end.
     */
    public static void play(String url, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnPreparedListener onPrepared) {
        try {
            load(url, onPrepared);
            player.setOnCompletionListener(onCompletion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void load(String url, final MediaPlayer.OnPreparedListener onPrepared) throws IOException {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        prepared = false;
        paused = false;
        completed = false;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDataSource(url);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                onPrepared.onPrepared(mp);
            }
        });
        player.prepareAsync();
    }

    public static boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isPrepared() {
        return prepared && !paused && !isPlaying();
    }

    /**
     * Progress through the track, 0 to 1; 1 once it completed.
     */
    public static float getProgress() {
        if (completed) {
            return 1f;
        }
        if (player == null || !prepared || player.getDuration() <= 0) {
            return 0f;
        }
        return (float) player.getCurrentPosition() / player.getDuration();
    }

    public static void setCompleted(boolean isCompleted) {
        completed = isCompleted;
    }

    public static void resume() {
        if (player != null && prepared) {
            player.start();
            paused = false;
            completed = false;
        }
    }

    public static void stop() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void reset() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
        paused = false;
        completed = false;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }
}
