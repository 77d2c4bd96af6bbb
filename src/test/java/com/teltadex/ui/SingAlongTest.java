/*
 * Drives the sight-singing screen ShiChangActivity against a local backend under Robolectric. It
 * covers the two reference-track players, the seek bar, recording a take while the reference
 * plays, playing the take back, the record-permission request and the recording length limit. Each
 * test starts a backend in start and builds the course intent through open, using URLs under that
 * backend's files/ path. It reads what is playing from AudioPlayer's shared player.
 * ShiChangActivity keeps recordState, isPlaying and maxRecordTime in static fields, so stop puts
 * them back after every test; otherwise a take left running or a lowered limit would carry into
 * the next test.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import audio.AudioPlayer;
import backend.BackendServer;
import util.PermissionConstants;

/** The sing-along screen: the reference tracks, recording one's own singing along, and playing it back. */
@RunWith(RobolectricTestRunner.class)
public class SingAlongTest {
    /**
     * Started fresh in start and stopped in stop, so each test talks to its own server.
     */
    private BackendServer server;
    /**
     * Base URL of the backend's file area. Both the intent extras and the expected tracks are
     * built from it, so a playing DataSource compares equal only because both sides use the same
     * string.
     */
    private String files;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // This must follow startBackend, since serverUrl names the running server's port only once
        // the server is up.
        files = MainApplication.serverUrl + "files/";
        // The host's media: every track lasts 95 s and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95000, 0));
    }

    @After
    public void stop() {
        // AudioPlayer hands out one player through static calls, so it is released here; otherwise
        // a reference track from one test could still count as playing in the next.
        AudioPlayer.release();
        // recordState, isPlaying and maxRecordTime are static and outlive the activity. They go
        // back to idle, false and 100 because aRecordingStopsAtTheLengthLimit lowers the limit to
        // 1, and a destroyed screen may leave the state behind.
        ShiChangActivity.recordState = ShiChangActivity.stateIdle;
        ShiChangActivity.isPlaying = false;
        ShiChangActivity.maxRecordTime = 100;
        server.stop();
        AppHost.reset();
    }

    /** Opens the first sight-singing course as the section screen does. */
    private Activity open(String audio2) {
        // An empty audio2 hides the second track row, as the last check of the first test shows;
        // the title, section and question type extras appear on screen as text.
        Activity a = AppHost.launch(new Intent(AppHost.app(), ShiChangActivity.class)
                .putExtra("coursetitle", "视唱 第一课 C大调音阶").putExtra("option_img", files + "img/staff.png")
                .putExtra("option_audio", files + "audio/melody.wav").putExtra("option_audio2", audio2)
                .putExtra("section", "视唱练耳").putExtra("questionType", "视唱"));
        // Lets the screen load before callers look up its views or click them.
        AppHost.settle(100);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The reference track that is playing, or null. */
    private static DataSource playing() {
        // Yields null both when the player is stopped and when nothing has started, so one
        // assertEquals can compare against a track or null.
        return AudioPlayer.isPlaying() ? shadowOf(AudioPlayer.getPlayer()).getDataSource() : null;
    }

    private DataSource track(String name) {
        // Uses the same files prefix as the intent extras, so it equals the DataSource the player
        // was given.
        return DataSource.toDataSource(files + "audio/" + name);
    }

    private static void granted() {
        // Tests that record call this before opening the screen, so that the sing button starts a
        // take at once instead of asking for permission.
        shadowOf(AppHost.app()).grantPermissions(PermissionConstants.RECORD_PERMISSIONS);
    }

    @Test
    public void theCourseShowsItsSheetAndPlaysEitherTrack() {
        Activity a = open(files + "audio/rhythm.wav");
        assertTrue(AppHost.visibleTexts(a).containsAll(Arrays.asList("视唱 第一课 C大调音阶", "视唱练耳", "视唱")));
        // Both duration labels read 01:35 because the media info provider in start gives every
        // track 95000 ms, and 95 s is 1 min 35 s.
        assertEquals(Arrays.asList("01:35", "01:35"), Arrays.asList(text(a, R.id.tv_play_time), text(a, R.id.tv_play_time2)));
        View sheet = a.findViewById(R.id.image_music);
        assertTrue(AppHost.await(() -> sheet.getLayoutParams().height == sheet.getLayoutParams().width / 2));
        // The sheet spans the display width less 27 px, with a height of half its width; for
        // example, a 480 px display gives 453 by 226. The height is awaited because it is not yet
        // half the width when open returns.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels - 27, sheet.getLayoutParams().width);

        // Two taps on the first button toggle melody.wav on and off; the stop shows at once, with
        // no settling.
        a.findViewById(R.id.image_play).performClick();
        AppHost.settle(50);
        assertEquals(track("melody.wav"), playing());
        a.findViewById(R.id.image_play).performClick();
        assertEquals(null, playing());
        // The second button plays the option_audio2 track, rhythm.wav.
        a.findViewById(R.id.image_play2).performClick();
        AppHost.settle(50);
        assertEquals(track("rhythm.wav"), playing());

        SeekBar bar = a.findViewById(R.id.seekbar);
        // Releasing the bar at 50 switches back to the first track and seeks halfway: 50/100 of
        // 95000 ms is 47500, checked within 500 ms. setProgress alone does not fire
        // onStopTrackingTouch, so the listener is called directly.
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppHost.settle(50);
        assertEquals(track("melody.wav"), playing());
        assertEquals(47500, AudioPlayer.getPlayer().getCurrentPosition(), 500);
        // After a second is advanced the bar has moved past 50, so the screen keeps updating the
        // bar from the player's position.
        AppHost.advance(1000);
        assertTrue(bar.getProgress() > 50);

        assertEquals(View.GONE, open("").findViewById(R.id.rl_audio2).getVisibility());
    }

    @Test
    public void singingRecordsWhileTheReferencePlaysFromTheStart() {
        granted();
        Activity a = open(files + "audio/rhythm.wav");
        // The row for playing back one's own take stays hidden until a take exists.
        assertEquals(View.GONE, a.findViewById(R.id.lyPlayVoice).getVisibility());
        // Starting a take also starts melody.wav, not rhythm.wav, from position 0 within 500 ms,
        // even though both tracks are given.
        a.findViewById(R.id.button_sing).performClick();
        AppHost.settle(50);
        assertEquals("结束录音", text(a, R.id.textSing));
        assertEquals(track("melody.wav"), playing());
        assertEquals(0, AudioPlayer.getPlayer().getCurrentPosition(), 500);
        assertEquals(View.GONE, a.findViewById(R.id.lyPlayVoice).getVisibility());
        // The take goes into the teltadex folder under the app's external files directory, which
        // is where playingMyVoiceStopsTheReference finds recordFileName.
        assertTrue(new File(a.getExternalFilesDir(null), "teltadex").isDirectory());

        // The second tap ends the take, stops the reference and shows the playback row along with
        // a toast beginning 录音完成.
        a.findViewById(R.id.button_sing).performClick();
        assertEquals("重新录音", text(a, R.id.textSing));
        assertEquals(null, playing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyPlayVoice).getVisibility());
        assertTrue(AppHost.latestToast().startsWith("录音完成"));

        // Leaving the screen mid-take ends the recording.
        ActivityController<ShiChangActivity> again = Robolectric.buildActivity(ShiChangActivity.class, a.getIntent()).setup();
        // A separate controller lets the screen be paused, stopped and destroyed mid-take;
        // recordState is static, so it is read from the class after destroy.
        again.get().findViewById(R.id.button_sing).performClick();
        assertEquals(ShiChangActivity.stateRecording, ShiChangActivity.recordState);
        again.pause().stop().destroy();
        assertFalse(ShiChangActivity.recordState == ShiChangActivity.stateRecording);
    }

    @Test
    public void playingMyVoiceStopsTheReference() {
        granted();
        Activity a = open(files + "audio/rhythm.wav");
        // Two taps record a take and end it, so the recorded file and the playback row exist.
        a.findViewById(R.id.button_sing).performClick();
        a.findViewById(R.id.button_sing).performClick();
        a.findViewById(R.id.image_play).performClick();
        AppHost.settle(50);
        assertEquals(track("melody.wav"), playing());

        // The take plays through the activity's own mediaPlayer on the recorded file's absolute
        // path. The reference on AudioPlayer is awaited rather than checked at once, so its stop
        // may land after the click.
        a.findViewById(R.id.button_play_voice).performClick();
        assertEquals("停止播放", text(a, R.id.textPlayVoice));
        ShadowMediaPlayer mine = shadowOf(((ShiChangActivity) a).mediaPlayer);
        assertEquals(DataSource.toDataSource(new File(a.getExternalFilesDir(null), "teltadex/"
                + ShiChangActivity.recordFileName).getAbsolutePath()), mine.getDataSource());
        assertTrue(AppHost.await(() -> playing() == null));

        // A second tap stops the take and puts the label back.
        a.findViewById(R.id.button_play_voice).performClick();
        assertEquals("播放录音", text(a, R.id.textPlayVoice));
    }

    @Test
    public void singingAsksForThePermissionItChecksAndRecordsOnceGranted() {
        // No permission is granted yet, so the first tap asks for RECORD_PERMISSIONS instead of
        // recording.
        Activity a = open("");
        a.findViewById(R.id.button_sing).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PermissionConstants.RECORD_PERMISSIONS), Arrays.asList(asked));

        // The grant comes before the callback so that the screen's own permission check passes, as
        // well as the granted results array.
        granted();
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Request code 2 with every result granted starts the take, which the label confirms.
        a.onRequestPermissionsResult(2, asked, results);
        assertEquals("结束录音", text(a, R.id.textSing));
    }

    @Test
    public void aRecordingStopsAtTheLengthLimit() {
        granted();
        // A one-second limit makes the take end by itself; stop restores the limit to 100.
        ShiChangActivity.maxRecordTime = 1;
        Activity a = open("");
        a.findViewById(R.id.button_sing).performClick();
        assertEquals("结束录音", text(a, R.id.textSing));

        // The label returns to 重新录音 without a second tap, the state leaves stateRecording, and
        // recordTime has reached at least the 1 s limit.
        assertTrue(AppHost.await(() -> "重新录音".equals(text(a, R.id.textSing))));
        assertFalse(ShiChangActivity.recordState == ShiChangActivity.stateRecording);
        assertTrue(ShiChangActivity.recordTime >= 1);
    }
}
