/*
 * Wraps one static MediaPlayer and two flags that the state queries combine. load resets the
 * player, sets the URL and prepares asynchronously; its wrapping listener sets prepared before
 * passing the player on. completed is set only from outside through setCompleted, and resume
 * clears it. release drops the player, so the next load creates a new one.
 */
package audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared MediaPlayer for streaming a track by URL. While a track plays, stop() pauses it and
 * isPrepared() is then true: resume() goes on from there. With nothing to resume (no track
 * prepared yet, or the track completed) isPaused() is true and the track has to be played again.
 */
public abstract class AudioPlayer {
    private static MediaPlayer player;
    private static boolean prepared;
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
            // Set once prepareAsync has begun; the track cannot end before it is prepared and
            // started, so the listener is in place in time.
            player.setOnCompletionListener(onCompletion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void load(String url, final MediaPlayer.OnPreparedListener onPrepared) throws IOException {
        if (player == null) {
            player = new MediaPlayer();
        }
        // Returns the player to the idle state, the only one in which setDataSource is allowed,
        // even when a track was loaded before.
        reset();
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
        // Example: after setCompleted(true) with prepared still true, nothing plays, so this
        // returns true and isPrepared returns false.
        return !isPlaying() && (!prepared || completed);
    }

    public static boolean isPrepared() {
        return prepared && !completed && !isPlaying();
    }

    /**
     * How far the track has played, from 0 to 1.
     */
    public static float getProgress() {
        // prepared is checked first, so getDuration is never asked of a player without a ready
        // track; a duration of 0 or less returns 0 instead of dividing. Example: 30000 ms played
        // of 120000 gives 0.25.
        if (!prepared || player.getDuration() <= 0) {
            return 0f;
        }
        return (float) player.getCurrentPosition() / player.getDuration();
    }

    public static void setCompleted(boolean isCompleted) {
        completed = isCompleted;
    }

    public static void resume() {
        // Without a prepared track this does nothing, since start on an unprepared player is not
        // allowed.
        if (prepared) {
            player.start();
            completed = false;
        }
    }

    public static void stop() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public static void reset() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
        completed = false;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        completed = false;
    }
}
