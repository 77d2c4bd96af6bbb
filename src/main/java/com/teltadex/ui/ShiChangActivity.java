/*
 * Plays one or two demo audio clips for a sing-along exercise, records the user singing along, and
 * plays that recording back. onCreate reads the title, image URL, audio URLs, section and question
 * type from the Intent, sizes the sheet image to the screen width, and prepares the first clip
 * only to show its length. Both demo rows share the static AudioPlayer: currentPlayer picks which
 * row a click or a recording start drives, and one CountDownTimer feeds that row's seek bar and
 * time text. Recording writes through AudioRecorder to a file named per screen opening, while a
 * background thread counts time in static fields and stops the recording at maxRecordTime through
 * a main-thread Handler. A separate MediaPlayer plays the file back, and onDestroy stops recording
 * and releases both players.
 */
package com.teltadex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;

import app.ui.binding.AudioPlayerBinding;

import util.AudioRecorder;
import display.ClipboardUtil;
import display.DensityUtils;
import display.ErrorLogger;
import util.PermissionConstants;
import display.ScreenUtils;
import display.StringUtil;

import network.NetworkUtil;

import audio.AudioPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/*
试唱演示
 */
public class ShiChangActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * View binding for the inflated layout; the section and type labels and the sing and
     * play-voice texts are reached through it, while the other views are looked up by id in the
     * same root.
     */
    public AudioPlayerBinding binding;

    /**
     * Kept so playAudio can reach the opposite row's seek bar when it resets it.
     */
    public ShiChangActivity activityInstance;
    public RelativeLayout backLayout;
    public ImageView playButton1;
    public ImageView playButton2;
    public ImageView musicImage;
    public Button singButton;
    public Button playVoiceButton;
    public TextView titleText;
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public RelativeLayout audioLayout2;
    public TextView timeText1;
    public TextView timeText2;
    public TextView timeNow1;
    public TextView timeNow2;

    public String section;
    public String questionType;

    /**
     * Static so the static getRecordFilePath can read it; onCreate sets it from the current time,
     * so each opening of the screen records to a new name.
     */
    public static String recordFileName = "";
    public String audioPath = "";
    public String courseTitle = "";
    public String optionImg = "";
    public String optionAudio = "";
    public String optionAudio2 = "";

    public AudioRecorder recorder;

    //录音时间控制
    public LinearLayout recordLayout;
    /**
     * The three recording states held in recordState; as statics they are shared by every instance
     * and outlive the activity.
     */
    public static int stateIdle = 0;
    public static int stateRecording = 1;
    public static int stateStopped = 2;
    public static int recordState = stateIdle;
    /**
     * Seconds recorded so far, raised by 0.1 every 100 ms by recordTimeWatcher and reset to 0 when
     * a recording starts.
     */
    public static float recordTime = 0; // 录音时间
    public static float playbackProgress = 0; // 播放进度时间
    public static float pausedPosition = 0; // 暂停位置
    public static double playDuration; // 播放时常
    public static boolean isPlaying;

    /**
     * Recording limit in seconds checked by recordTimeWatcher; a value of 0 turns the limit off.
     */
    public static int maxRecordTime = 100;

    /**
     * stopRecording compares recordTime against this; since recordTime never goes below 0, a value
     * of 0 leaves a stopped recording in the stopped state.
     */
    public static int minRecordTime = 0; // 录音时间少于此值不录

    public Thread recordTimerThread;
    public Thread progressThread;

    //单双音频播放控制判断
    public int currentPlayer = 1; // 左侧播放器默认
    /**
     * Only one timer is kept; every place that creates or ends playback cancels the old one first
     * so stale ticks stop writing into the views.
     */
    public CountDownTimer progressTimer = null; // 播放进度计时器

    /**
     * Plays back the user's own recording and is separate from the static AudioPlayer that plays
     * the demo clips; created lazily on the first play-voice click.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AudioPlayerBinding.inflate(getLayoutInflater()); // 使用 ViewBinding
        setContentView(binding.getRoot()); // 设置布局

        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white)
                .statusBarDarkFont(true).fullScreen(false).init();

        // Registered with MainApplication here and removed again in onDestroy.
        MainApplication.addActivity(this);
        activityInstance = this;

        courseTitle = getIntent().getStringExtra("coursetitle");
        optionImg = getIntent().getStringExtra("option_img");
        optionAudio = getIntent().getStringExtra("option_audio");
        optionAudio2 = getIntent().getStringExtra("option_audio2");
        section = getIntent().getStringExtra("section");
        questionType = getIntent().getStringExtra("questionType");
        // A new timestamped file name per opening, so a later startRecording writes to a fresh
        // path under the teltadex folder.
        recordFileName = "ShiChang" + System.currentTimeMillis() + ".mp3";
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        musicImage = (ImageView) findViewById(R.id.image_music);
        playButton1 = (ImageView) findViewById(R.id.image_play);
        timeText1 = (TextView) findViewById(R.id.tv_play_time);
        playButton2 = (ImageView) findViewById(R.id.image_play2);
        timeText2 = (TextView) findViewById(R.id.tv_play_time2);
        audioLayout2 = (RelativeLayout) findViewById(R.id.rl_audio2);
        singButton = (Button) findViewById(R.id.button_sing);
        playVoiceButton = (Button) findViewById(R.id.button_play_voice);
        seekBar1 = (SeekBar) findViewById(R.id.seekbar);
        timeNow1 = (TextView) findViewById(R.id.text_audio_time_now);
        seekBar2 = (SeekBar) findViewById(R.id.seekbar2);
        timeNow2 = (TextView) findViewById(R.id.text_audio_time_now2);
        recordLayout = (LinearLayout) findViewById(R.id.lyPlayVoice);
        backLayout.setOnClickListener(this);
        playButton1.setOnClickListener(this);
        playButton2.setOnClickListener(this);
        singButton.setOnClickListener(this);
        playVoiceButton.setOnClickListener(this);

        titleText.setText(courseTitle);

        // The bitmap is fetched only to learn its size; the callback then sets the image view's
        // size and a second load with Picasso fills it from the same URL.
        Glide.with(MainApplication.instance)
                .asBitmap()
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .load(optionImg)
                .into(
                        new SimpleTarget() {

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                showImage((Bitmap) resource, transition);
                            }

                            public void showImage(Bitmap bitmap, Transition transition) {
                                ViewGroup.LayoutParams para;
                                int intrinsicWidth = bitmap.getWidth();
                                int intrinsicHeight = bitmap.getHeight();
                                int screenWidth = ScreenUtils.getScreenWidth(MainApplication.instance);
                                // Width available to the image: screen width minus 27 dp converted
                                // to pixels.
                                int max = screenWidth - DensityUtils.dpToPx(MainApplication.instance, 27.0F);
                                // Keeps the aspect ratio with integer math: a 800 x 400 bitmap on
                                // a 1080 px screen, if 27 dp is 81 px, gives max 999 and height
                                // 400 * 999 / 800 = 499.
                                int scaledValue = (intrinsicHeight * max) / intrinsicWidth;
                                para = musicImage.getLayoutParams();
                                para.width = max;
                                para.height = scaledValue;

                                musicImage.setLayoutParams(para);

                                Picasso.get().load(getOptionImg(ShiChangActivity.this)).into(musicImage);
                            }
                        }
                );

        binding.tvSectionName.setText(section);
        binding.tvTypeName.setText(questionType);

        try {
            if (!TextUtils.isEmpty(optionAudio)) {
                // The first clip is prepared only to read its duration; the listener fills both
                // total-time labels with that value and then resets AudioPlayer, so nothing plays
                // until a click.
                AudioPlayer.prepare(optionAudio, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // getDuration is in milliseconds, so dividing by 1000 hands whole seconds
                        // to formatTime.
                        setDurationText(ShiChangActivity.this, ClipboardUtil.formatTime((int) AudioPlayer.getPlayer().getDuration() / 1000));
                        getTimeText1(ShiChangActivity.this).setText(getDurationText(ShiChangActivity.this));
                        getTimeText2(ShiChangActivity.this).setText(getDurationText(ShiChangActivity.this));
                        AudioPlayer.reset();
                    }
                });
            }
            // The second row appears only when a second audio URL was passed in.
            if (!TextUtils.isEmpty(optionAudio2)) {
                audioLayout2.setVisibility(View.VISIBLE);
            } else {
                audioLayout2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Releasing the thumb restarts the left clip with the bar's progress as a percentage
            // seek; a progress of 0 plays from the start because playAudio seeks only above 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动结束后从该位置播放
                playAudio(activity, getOptionAudio(ShiChangActivity.this), getTimeNow1(ShiChangActivity.this), seekBar, getPlayButton1(ShiChangActivity.this), seekBar.getProgress(), 1);
            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same as the left bar but for the second clip and row 2.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动结束后从该位置播放
                playAudio(activity, getOptionAudio2(ShiChangActivity.this), getTimeNow2(ShiChangActivity.this), seekBar, getPlayButton2(ShiChangActivity.this), seekBar.getProgress(), 2);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(ShiChangActivity.this);
        // Stops an active recording before the players are released; stopRecording does nothing if
        // no recording is running.
        stopRecording();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // isPlaying is static and would otherwise stay true for the next instance of the screen.
        isPlaying = false;
        AudioPlayer.release();
        AudioPlayer.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        StringBuffer sb = new StringBuffer();
        for (String perm : perms) {
            sb.append(perm).append("\n");
        }
        sb.replace(sb.length() - 2, sb.length(), "");

        // Request code 2 is the recording-permission request made by the sing button; when a
        // permission was permanently denied, a dialog offers to open the app settings.
        if (requestCode == 2) {
            Toast.makeText(this, "已拒绝权限，此功能可能无法正常使用", Toast.LENGTH_LONG).show();
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale("此功能需要麦克风、存储权限，否则无法正常使用，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("禁止").build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Recording is toggled only when every permission in RECORD_PERMISSIONS came back granted
        // in this callback.
        if (requestCode == 2 && perms.size() == PermissionConstants.RECORD_PERMISSIONS.length) {
            // All Permissions Granted
            toggleRecording();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_arrow:
                finish();
                break;
            // Left row: if it is already active, a paused or merely prepared player either
            // restarts the clip from 0 (paused) or resumes (prepared), and any other state is
            // stopped; if row 2 was active, the left row takes over and plays from the start.
            case R.id.image_play: {
                try {
                    if (currentPlayer == 1) {
                        if (AudioPlayer.isPaused() || AudioPlayer.isPrepared()) {
                            // Without a connection the click is ignored, since the demo clips are
                            // loaded from their paths as given.
                            if (!NetworkUtil.isConnected(activity)) {
                                return;
                            }
                            if (AudioPlayer.isPaused()) {
                                playAudio(activity, optionAudio, timeNow1, seekBar1, playButton1, 0, 1);
                            } else {
                                AudioPlayer.resume();
                                playButton1.setBackgroundResource(R.drawable.music_pause_icon);
                            }
                        } else {
                            AudioPlayer.stop();
                            playButton1.setBackgroundResource(R.drawable.music_start_icon);
                        }
                    } else {
                        currentPlayer = 1;
                        //点击左侧开始
                        playAudio(activity, optionAudio, timeNow1, seekBar1, playButton1, 0, 1);

                        //右
                        playButton2.setBackgroundResource(R.drawable.music_start_icon);
                        timeNow2.setText("0:00");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Mirror of the left-row branch for row 2 and the second clip, resetting the left row
            // when it takes over.
            case R.id.image_play2: {
                try {

                    if (currentPlayer == 2) {
                        if (AudioPlayer.isPaused() || AudioPlayer.isPrepared()) {
                            if (!NetworkUtil.isConnected(activity)) {
                                return;
                            }
                            if (AudioPlayer.isPaused()) {
                                playAudio(activity, optionAudio2, timeNow2, seekBar2, playButton2, 0, 2);
                            } else {
                                AudioPlayer.resume();
                                playButton2.setBackgroundResource(R.drawable.music_pause_icon);
                            }
                        } else {
                            AudioPlayer.stop();
                            playButton2.setBackgroundResource(R.drawable.music_start_icon);
                        }
                    } else {
                        currentPlayer = 2;
                        //点击右侧开始
                        playAudio(activity, optionAudio2, timeNow2, seekBar2, playButton2, 0, 2);
                        playButton1.setBackgroundResource(R.drawable.music_start_icon);
                        timeNow1.setText("0:00");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.button_sing: {
                // Recording needs the microphone and storage permissions; without them the request
                // uses code 2, which ties it to the permission callbacks above.
                if (EasyPermissions.hasPermissions(this, PermissionConstants.RECORD_PERMISSIONS)) {
                    // Have permission, do the thing!
                    toggleRecording();
                } else {
                    // Ask for permissions
                    EasyPermissions.requestPermissions(this,
                            "此功能需要获取麦克风、存储权限",
                            2,
                            PermissionConstants.RECORD_PERMISSIONS);
                }
                break;
            }
            case R.id.button_play_voice:
                try {
                    // The static isPlaying flag tells whether the user's recording is currently
                    // playing, so the same button starts and stops it.
                    if (!isPlaying) {
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            } else {
                                mediaPlayer = new MediaPlayer();
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // reset() returns the player to the idle state so setDataSource can be
                            // called again after an earlier play.
                            mediaPlayer.reset();
                            String recordFilePath = getRecordFilePath();
                            mediaPlayer.setDataSource(recordFilePath);
                            // Synchronous prepare; the file is local, and any IO or state failure
                            // lands in the catches below with isPlaying left false.
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                            isPlaying = true;
                            // Playback position starts from pausedPosition, which is set to
                            // recordTime once a recording ends or playback finishes.
                            playbackProgress = pausedPosition;
                            startProgressThread();
                            binding.textPlayVoice.setText("停止播放");

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    try {
                                        if (isPlaying()) {
                                            player.stop();
                                            player.prepare();
                                            binding.textPlayVoice.setText("播放录音");
                                            setPlaying(false);
                                            setPlaybackProgress(getRecordTime());
                                            setPausedPosition(getRecordTime());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //停止播放
                        mediaPlayer.stop();
                        // Preparing again after stop leaves the player ready, and the next start
                        // goes through stop and reset anyway.
                        mediaPlayer.prepare();
                        binding.textPlayVoice.setText("播放录音");
                        isPlaying = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // 获取播放时长文本
    public String durationText = "";

    public static void setDurationText(ShiChangActivity shiChangActivity, String text) {
        shiChangActivity.durationText = text;
    }

    public static String getDurationText(ShiChangActivity shiChangActivity) {
        return shiChangActivity.durationText;
    }

    public static TextView getTimeText1(ShiChangActivity shiChangActivity) {
        return shiChangActivity.timeText1;
    }

    public static TextView getTimeText2(ShiChangActivity shiChangActivity) {
        return shiChangActivity.timeText2;
    }

    public static int getCurrentPlayer(ShiChangActivity shiChangActivity) {
        return shiChangActivity.currentPlayer;
    }

    public static TextView getTimeNow1(ShiChangActivity shiChangActivity) {
        return shiChangActivity.timeNow1;
    }

    public static TextView getTimeNow2(ShiChangActivity shiChangActivity) {
        return shiChangActivity.timeNow2;
    }

    /**
     * Starts a demo clip through AudioPlayer and wires its listeners to one row's views; seek is a
     * percentage of the clip's duration, and playerId (1 or 2) selects which other row's seek bar
     * is cleared. An empty path does nothing.
     */
    public void playAudio(Context context, String path, TextView timeNow, SeekBar seekBar, ImageView playButton, int seek, int playerId) {
        if (!TextUtils.isEmpty(path)) {
            // Cancels the previous row's timer before a new clip starts so two timers never update
            // the views.
            if (progressTimer != null) {
                progressTimer.cancel();
            }

            // 开始播放
            AudioPlayer.play(path, //onCompletionListener
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            Log.e("AdapterUtills", "------OnCompletionListener--->");
                            if (progressTimer != null) {
                                progressTimer.cancel();
                            }
                            // On completion the row returns to zero and the start icon, and
                            // AudioPlayer is marked completed.
                            timeNow.setText("00:00");
                            seekBar.setProgress(0);
                            playButton.setBackgroundResource(R.drawable.music_start_icon);
                            AudioPlayer.setCompleted(true);
                        }
                    }, //onPreparedListener
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            Log.e("AdapterUtills", "------onPrepared--->");
                            playButton.setBackgroundResource(R.drawable.music_pause_icon);
                            player.start();


                            //点击播放时同步进度条的状态
                            if (seek > 0) {
                                // SEEK_CLOSEST exists only from API 26; older devices use the
                                // default seekTo. Example: a 200000 ms clip with seek 25 seeks to
                                // 200000 * 25 / 100 = 50000 ms.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    player.seekTo(StringUtil.toInt(String.valueOf(player.getDuration() * seek / 100)), MediaPlayer.SEEK_CLOSEST);
                                } else {
                                    player.seekTo(StringUtil.toInt(String.valueOf(player.getDuration() * seek / 100)));
                                }
                            }

                            if (progressTimer != null) {
                                progressTimer.cancel();
                            }

                            // Runs for the clip length plus one second and ticks every 200 ms, so
                            // the last tick still lands after the clip ends; a 180000 ms clip
                            // gives a 181000 ms timer.
                            progressTimer = new CountDownTimer(AudioPlayer.getPlayer().getDuration() + 1000, 200) {
                                @Override
                                public void onTick(long l) {
                                    // Ticks are skipped while paused so the bar and time hold
                                    // their last values.
                                    if (!AudioPlayer.isPaused()) {
                                        // 实时更新进度
                                        if (seekBar != null) {
                                            // The progress value is multiplied by 100 to set the
                                            // seek bar position.
                                            seekBar.setProgress((int) (AudioPlayer.getProgress() * 100));
                                        }
                                        if (timeNow != null) {
                                            // Elapsed seconds are duration times progress divided
                                            // by 1000: a 180000 ms clip at progress 0.5 shows
                                            // formatTime(90).
                                            timeNow.setText(ClipboardUtil.formatTime((int) (AudioPlayer.getPlayer().getDuration() * AudioPlayer.getProgress()) / 1000));

                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            progressTimer.start();
                        }
                    });

            // 重置另一侧的进度条
            if (playerId == 1) {
                activityInstance.seekBar2.setProgress(0);
            } else if (playerId == 2) {
                activityInstance.seekBar1.setProgress(0);
            }
        }
    }

    // 开始播放进度
    public void startProgressThread() {
        // A new thread is started on every call; the loop in playbackProgressTask ends on its own
        // once AudioPlayer stops playing.
        progressThread = new Thread(playbackProgressTask);
        progressThread.start();
    }

    public Runnable playbackProgressTask = new Runnable() {
        // Created while the activity object is constructed, so the Handler is tied to the main
        // thread's looper and its messages run on the UI thread.
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    AudioPlayer.stop();
                }
            }
        };

        @Override
        public void run() {
            try {
                // Polls every 100 ms while AudioPlayer reports playing, lowering playbackProgress
                // by 0.1 and posting message 1, whose handler calls AudioPlayer.stop().
                while (AudioPlayer.isPlaying()) {
                    try {
                        Thread.sleep(100);
                        playbackProgress -= 0.1;
                        handler.sendEmptyMessage(1);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ins) {
                // Anything thrown outside the sleep is logged through ErrorLogger with this tag
                // and ends the thread.
                ErrorLogger.log("playImageThread", ins);
            }
        }
    };

    // 删除录音文件
    public void deleteRecordFile() {
        // Removes the previous take at the same path; startRecording calls this before creating a
        // new AudioRecorder.
        File file = new File(getRecordFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    public static float getRecordTime() {
        return recordTime;
    }

    public static int getMaxRecordTime() {
        return maxRecordTime;
    }

    public static int getRecordState() {
        return recordState;
    }

    public static int getStateRecording() {
        return stateRecording;
    }

    public static float getPlaybackProgress() {
        return playbackProgress;
    }

    public static void setPausedPosition(float progress) {
        pausedPosition = progress;
    }

    public static void setPlaying(boolean bool) {
        isPlaying = bool;
    }

    public static boolean isPlaying() {
        return isPlaying;
    }

    public static void setRecordTime(float time) {
        recordTime = time;
    }

    public static void setPlaybackProgress(float progress) {
        playbackProgress = progress;
    }


    private static String getRecordFilePath() {
        // The recording lives in a teltadex folder under the app's external files directory.
        File file = new File(MainApplication.instance.getExternalFilesDir(null).getAbsolutePath() + File.separator + "teltadex/", recordFileName);
        return file.getAbsolutePath();
    }

    public static ImageView getMusicImage(ShiChangActivity shiChangActivity) {
        return shiChangActivity.musicImage;
    }

    public static ImageView getPlayButton1(ShiChangActivity shiChangActivity) {
        return shiChangActivity.playButton1;
    }

    public static ImageView getPlayButton2(ShiChangActivity shiChangActivity) {
        return shiChangActivity.playButton2;
    }

    public static LinearLayout getRecordLayout(ShiChangActivity shiChangActivity) {
        return shiChangActivity.recordLayout;
    }

    public static String getOptionAudio(ShiChangActivity shiChangActivity) {
        return shiChangActivity.optionAudio;
    }

    public static String getOptionAudio2(ShiChangActivity shiChangActivity) {
        return shiChangActivity.optionAudio2;
    }

    public static String getOptionImg(ShiChangActivity shiChangActivity) {
        return shiChangActivity.optionImg;
    }

    /**
     * Background counter for an active recording; its Handler runs on the main thread and performs
     * the automatic stop when the limit is reached.
     */
    public Runnable recordTimeWatcher = new Runnable() {
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The state is checked again because several message 0 posts can queue up before
                // the state changes; only the first one still sees the recording state and acts.
                if (msg.what == 0 && getRecordState() == getStateRecording()) {
                    try {
                        // Stops whichever demo row is active and shows its start icon before the
                        // recording is ended.
                        if (getCurrentPlayer(ShiChangActivity.this) == 1) {
                            if (AudioPlayer.isPlaying()) {
                                AudioPlayer.stop();
                            }
                            getPlayButton1(ShiChangActivity.this).setBackgroundResource(R.drawable.music_start_icon);
                        } else if (getCurrentPlayer(ShiChangActivity.this) == 2) {
                            if (AudioPlayer.isPlaying()) {
                                AudioPlayer.stop();
                            }
                            getPlayButton2(ShiChangActivity.this).setBackgroundResource(R.drawable.music_start_icon);
                        }

                        getRecordLayout(ShiChangActivity.this).setVisibility(View.VISIBLE);
                        binding.textSing.setText("重新录音");
                        // stopRecording sets the state to stopped, which also ends the while loop
                        // in run().
                        ShiChangActivity.this.stopRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long minutes = (long) getRecordTime() / 60;
                    long seconds = (long) getRecordTime() % 60;
                    String minutesStr = String.valueOf(minutes);
                    String secondsStr = String.valueOf(seconds);
                    // After an automatic stop the playback start position is the full recorded
                    // length.
                    setPlaybackProgress(getRecordTime()); // 生成最终进度值
                    setPausedPosition(getRecordTime());
                }
            }
        };

        @Override
        public void run() {
            // Each recording starts counting from zero.
            setRecordTime(0);
            // Every 100 ms the recording time grows by 0.1 s. Once the limit is reached message 0
            // is sent, until the state leaves recording.
            while (getRecordState() == getStateRecording()) {
                if (getRecordTime() >= getMaxRecordTime() && getMaxRecordTime() != 0) {
                    this.handler.sendEmptyMessage(0); // 超时，停止录音
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt ends the watcher at once without raising recordTime further.
                    return;
                }
                // Float steps of 0.1 s: reaching the 100 s limit takes about 1000 passes, somewhat
                // more than 100 s of wall time because of the loop's own work.
                setRecordTime(getRecordTime() + 0.1f);
            }
        }
    };

    public void startRecordWatcher() {
        // A new thread per recording; the previous one has already left its loop once the state is
        // no longer recording.
        recordTimerThread = new Thread(this.recordTimeWatcher);
        recordTimerThread.start();
    }


    /**
     * Called by the sing button and by onPermissionsGranted: when recording, it stops the demo and
     * the recorder and shows the playback controls; otherwise it plays the active row's demo from
     * the start, hides the playback controls and starts recording, so the user sings along with
     * the clip.
     */
    public void toggleRecording() {
        try {
            if (getRecordState() == getStateRecording()) {
                if (getCurrentPlayer(this) == 1) {
                    AudioPlayer.stop();
                    playButton1.setBackgroundResource(R.drawable.music_start_icon);
                } else if (getCurrentPlayer(this) == 2) {
                    AudioPlayer.stop();
                    playButton2.setBackgroundResource(R.drawable.music_start_icon);
                }
                recordLayout.setVisibility(View.VISIBLE);
                binding.textSing.setText("重新录音");
                this.stopRecording();
                // Reached only on a manual stop; an automatic stop at the limit goes through
                // recordTimeWatcher's handler instead and shows no toast.
                showToast("录音完成，您的录音已保存在手机存储teltadex目录下");
            } else {
                // 开始录音
                if (getCurrentPlayer(this) == 1) {
                    playAudio(activity, optionAudio, timeNow1, seekBar1, playButton1, 0, 1);
                } else if (getCurrentPlayer(this) == 2) {
                    playAudio(activity, optionAudio2, timeNow2, seekBar2, playButton2, 0, 2);
                }

                recordLayout.setVisibility(View.GONE);
                binding.textSing.setText("结束录音");
                this.startRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开始录音
    public void startRecording() {
        // Order matters: recordState must be set to recording before startRecordWatcher, or the
        // watcher's loop would exit at once; the old file is deleted before the recorder opens the
        // same path.
        try {
            setPlaying(false);
            deleteRecordFile();
            recordState = stateRecording;
            this.recorder = new AudioRecorder(getRecordFilePath());
            this.recorder.start();
            this.startRecordWatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停止录音
    public void stopRecording() {
        // Acts only from the recording state, so the repeat calls from onDestroy and the watcher's
        // handler are harmless.
        if (recordState == stateRecording) {
            recordState = stateStopped;
            try {
                if (this.recorder != null) {
                    recorder.stop();
                    playDuration = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (recordTime < minRecordTime) {
                recordState = stateIdle;
            }
        }
    }
}
