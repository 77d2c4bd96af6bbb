/*
 * Tests LearnSpeActivity one question type at a time against the stub backend. open launches the
 * screen with section and knowledge-point extras and waits for the question index text, which is
 * set only once the questions have arrived. touch, drag, option and prepared then drive the
 * widgets directly, while next and AppHost.advance move the test clock so that posted work runs.
 * sing replaces the microphone with a generated signal, and singAlong records it between two
 * presses of the action button. Every test logs in first; the expired-login test then overwrites
 * the token.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import com.fft.recorder.wav.RecordService;
import util.PermissionConstants;

/** Practice by knowledge point: loading, each question type, singing, favourites and moving between questions. */
@RunWith(RobolectricTestRunner.class)
public class LearnSpeTest {
    /**
     * Backend for the current test only; stopped in stop.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // The host's media: every source lasts 2.5 s (the seed's audio).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    static LearnSpeActivity open(String sectionId, String knowsId, String knows) {
        LearnSpeActivity a = (LearnSpeActivity) AppHost.launch(new Intent(AppHost.app(), LearnSpeActivity.class)
                .putExtra("sectionid", sectionId).putExtra("knowsid", knowsId).putExtra("knows", knows)
                .putExtra("section", "乐理基础").putExtra("questionType", "随堂练习"));
        // The index text stays empty until the question list has loaded and the first question is
        // shown.
        AppHost.await(() -> a.questionIndexText.getText().length() > 0);
        return a;
    }

    /**
     * The event goes straight to the view, skipping the parent's hit testing, so the view gets it
     * wherever it lies.
     */
    static void touch(View v, int action, int rawX, int rawY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, rawX, rawY, 0));
    }

    /** Drags a view from where it lies onto a point of the screen and lets go. */
    static void drag(View v, Integer[] to) {
        // The press lands 5 px inside the view's top-left corner so it starts on the view; the
        // move and the release then give the drop point.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        touch(v, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(v, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(v, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    static void next(LearnSpeActivity a) {
        // The 10 ms advance runs the work posted for the new question.
        a.nextButton.performClick();
        AppHost.advance(10);
    }

    /** A device reports the prepared event after a synchronous prepare(); Robolectric's player does not. */
    static void prepared(LearnSpeActivity a) {
        // The drum questions call this after each question loads, because their checks need the
        // prepared callback to have run.
        shadowOf(a.mediaPlayer).invokePreparedListener();
    }

    static String text(LearnSpeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View option(LearnSpeActivity a, int position) {
        // position is a child index among the RecyclerView's laid-out rows; lyItem is the part of
        // the row that takes the tap.
        return a.binding.recyclerViewSelection.getChildAt(position).findViewById(R.id.lyItem);
    }

    @Test
    public void practiceOpensOnTheKnowledgePointsFirstQuestion() {
        // The request must carry subjectId 1 and knowsId 101, taken from the extras.
        LearnSpeActivity a = open("1", "101", "音名与唱名");

        assertEquals(1, server.lastRequest("getAppQuestionList").get("subjectId").getAsInt());
        assertEquals(101, server.lastRequest("getAppQuestionList").get("knowsId").getAsInt());
        List<String> texts = AppHost.visibleTexts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("音名与唱名", "第1题", "随堂练习", "乐理基础",
                "单选", "单选题", "A.", "B.", "C.", "D.")));
    }

    @Test
    public void choiceQuestionsShowTheAnswerForTheOptionsTapped() {
        LearnSpeActivity a = open("2", "202", "每天学习点练耳");
        assertEquals("每天学习点练耳", a.binding.tvTypeName1.getText().toString());
        assertEquals("", a.binding.tvSectionName.getText().toString());
        // The audio source is the server URL plus the question's file path, and playback starts as
        // the question opens.
        assertEquals(DataSource.toDataSource(MainApplication.serverUrl + "files/audio/melody.wav"),
                shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(a.mediaPlayer.isPlaying());
        // Once the question's audio has played out, "再听一遍" plays it again from its start.
        AppHost.advance(3000);
        assertFalse(a.mediaPlayer.isPlaying());
        a.findViewById(R.id.button_listen_again).performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        // Replaying resets the position to 0 rather than resuming where playback ended.
        assertEquals(0, a.mediaPlayer.getCurrentPosition());

        // Option 2 is answer C; a single-choice question is marked as soon as an option is tapped
        // and shows the explanation.
        option(a, 2).performClick();
        assertEquals("正确答案：C，您的答案：C", text(a, R.id.text_answer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_questiondescribe).getVisibility());

        // The second question is multiple choice; the explanation stays hidden until the check
        // button is pressed.
        next(a);
        assertEquals("多选", text(a, R.id.tv_exam_type));
        assertEquals(View.GONE, a.findViewById(R.id.ll_questiondescribe).getVisibility());
        option(a, 0).performClick();
        option(a, 2).performClick();
        a.binding.btnCheckResult2.performClick();
        assertEquals("正确答案：AC，您的答案：AC", text(a, R.id.text_answer));
        // A multiple-choice answer is stored as the chosen letters joined together, here AC.
        assertEquals("AC", a.questionSortList.get(1).getAnswerContent());
    }

    @Test
    public void tapsCountWhenTheyFallOnABeatOfTheirDrum() {
        LearnSpeActivity a = open("1", "103", "节奏敲击");
        prepared(a);
        View drum = a.findViewById(R.id.image_exam_7);
        // Taps come 500 ms and 800 ms after prepare. The first counts and the second is marked
        // wrong, which is stored as [1,0,0,0].
        AppHost.advance(500);
        touch(drum, MotionEvent.ACTION_DOWN, 0, 0);
        AppHost.advance(300);
        touch(drum, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals("对,错", text(a, R.id.text_result_7_a));
        assertEquals("我的成绩：打对1个单位拍；多打或打错1个单位拍；加油！", text(a, R.id.text_result_7_b));
        assertEquals(Arrays.asList(1, 0, 0, 0), a.questionSortList.get(0).getKnock_answer_list());

        next(a);
        prepared(a);
        assertEquals("双手敲击", text(a, R.id.tv_exam_type));
        // Two-hand question: left tap at 500 ms, then left and right together at 1000 ms. This
        // gives right, wrong, right and the stored list [1,1,0,0].
        AppHost.advance(500);
        touch(a.findViewById(R.id.image_exam_12_left), MotionEvent.ACTION_DOWN, 0, 0);
        AppHost.advance(500);
        touch(a.findViewById(R.id.image_exam_12_left), MotionEvent.ACTION_DOWN, 0, 0);
        touch(a.findViewById(R.id.image_exam_12_right), MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals("对,错,对", text(a, R.id.text_result_12_a));
        assertEquals("我的成绩：打对2个单位拍；多打或打错1个单位拍；加油！", text(a, R.id.text_result_12_b));
        assertEquals(Arrays.asList(1, 1, 0, 0), a.questionSortList.get(1).getKnock_answer_list());
    }

    @Test
    public void dragLinesAndSortedImagesAreCheckedWhereTheyAreDropped() {
        LearnSpeActivity a = open("1", "104", "连线与排序");
        // The bars are placed 500 ms after the layout pass that follows the question's arrival.
        AppHost.advance(1000);
        // After 1000 ms the first bar has been placed and is visible.
        assertEquals(View.VISIBLE, a.dragViews.get(0).getVisibility());
        // Where the slots stand on screen now (a picture arriving late moves the question image).
        a.refreshDropTargets();
        // Only bar 0 is dropped. The check gives answer 0 one background colour and answer 1 the
        // other, leaves answer 1 visible, and stores [1,0].
        drag(a.dragViews.get(0), a.dropTargets.get(0));
        a.checkResult8Button.performClick();
        assertEquals(Color.parseColor("#cce6cc"), ((ColorDrawable) a.answerViews.get(0).getBackground()).getColor());
        assertEquals(Color.parseColor("#ffced0"), ((ColorDrawable) a.answerViews.get(1).getBackground()).getColor());
        assertEquals(View.VISIBLE, a.answerViews.get(1).getVisibility());
        assertEquals(Arrays.asList(1, 0), a.questionSortList.get(0).getDrag_answer_list());

        next(a);
        // 600 ms lets the sort question's delayed placement run.
        AppHost.advance(600);
        assertEquals("排序", text(a, R.id.tv_exam_type));
        // With only slot 0 filled the order is wrong. The message still shows the expected order
        // 2,3,1, and filling all three slots turns it correct with [1,1,1].
        drag(a.imageViews.get(1), a.correctAnswers.get(0));
        a.actionButton2.performClick();
        assertEquals("【错误】 答案顺序：2,3,1", text(a, R.id.text_result_11));
        drag(a.imageViews.get(2), a.correctAnswers.get(1));
        drag(a.imageViews.get(0), a.correctAnswers.get(2));
        a.actionButton2.performClick();
        assertEquals("【正确】 答案顺序：2,3,1", text(a, R.id.text_result_11));
        assertEquals(Arrays.asList(1, 1, 1), a.questionSortList.get(1).getDrag_answer_list());
    }

    /** Feeds the microphone a tone per MIDI note of the melody (do re mi fa sol, half a second each), or silence. */
    static void sing(boolean inTune) {
        // Granting the record permission lets recording start without a prompt.
        shadowOf(AppHost.app()).grantPermissions(PermissionConstants.RECORD_PERMISSIONS);
        // MIDI note numbers; the formula below turns 69 into 440 Hz, so 60 comes out at about
        // 261.6 Hz.
        double[] notes = {60, 62, 64, 65, 67};
        long[] samples = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Writes 16-bit samples low byte first, two bytes per step; a trailing odd byte is
                // left unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // The counter lives in a one-element array so the anonymous source can advance
                    // it across reads; 44100 samples make one second.
                    double t = samples[0]++ / 44100.0;
                    // Each note lasts 0.5 s and the index is capped at 4, so from 2.5 s on the
                    // last note simply holds.
                    double hz = 440 * Math.pow(2, (notes[Math.min(4, (int) (t / 0.5))] - 69) / 12);
                    // Amplitude 8000 out of the 16-bit range; the out-of-tune case writes silence.
                    short v = inTune ? (short) (8000 * Math.sin(2 * Math.PI * hz * t)) : 0;
                    buffer[i] = (byte) v;
                    buffer[i + 1] = (byte) (v >> 8);
                }
                // Every read reports the whole request as filled, so the recorder never runs short
                // of data.
                return size;
            }
        });
    }

    static LearnSpeActivity singAlong(long millis) {
        LearnSpeActivity a = open("2", "201", "每天学习点视唱");
        // Five segments, one per note of the melody, must be drawn before recording may start.
        assertTrue(AppHost.await(() -> a.intonationView.segments.size() == 5));
        a.actionButton.performClick();
        assertEquals("结束", a.actionButton.getText().toString());
        AppHost.settle(millis);
        a.actionButton.performClick();
        return a;
    }

    static String popupText(LearnSpeActivity a, int id) {
        return ((TextView) a.popupWindow3.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void singingIsRecordedScoredPlayedBackAndSent() {
        sing(true);
        // 2700 ms covers all five half-second notes.
        LearnSpeActivity a = singAlong(2700);

        assertEquals("跟着伴奏视唱：do re mi fa sol", text(a, R.id.tvSingTitle));
        // 2.7 s of recording is shown as 00:02.
        assertEquals("总时长：00:02", text(a, R.id.text_total_time));
        assertTrue(a.intonationView.valueScale > 0);
        assertFalse(a.pitchList.isEmpty());
        assertFalse(a.intonationView.highlights.isEmpty());
        double score = Double.parseDouble(a.questionSortList.get(0).getAnswerContent());
        assertTrue("score " + score, score > 80);
        assertTrue(a.popupWindow3.isShowing());
        // The popup shows only the whole-number part of the stored score.
        assertEquals((int) score + "分", popupText(a, R.id.textScore));
        assertEquals("唱的太棒了，完美！！！", popupText(a, R.id.textTips));
        assertEquals("重唱", a.actionButton.getText().toString());

        a.playButton.performClick();
        assertEquals("停止播放", a.playButton.getText().toString());
        // Playback reads the file that RecordService wrote.
        assertEquals(DataSource.toDataSource(RecordService.getRecordFilePath()), shadowOf(a.recordPlayer).getDataSource());
        assertTrue(a.recordPlayer.isPlaying());

        a.shareIcon.performClick();
        assertTrue(a.popupWindow.isShowing());
        // The share popup offers a single target, and choosing it closes the popup.
        assertEquals(1, a.gridView.getAdapter().getCount());
        a.gridView.performItemClick(null, 0, 0);
        assertFalse(a.popupWindow.isShowing());
    }

    @Test
    public void silenceScoresNothingAndOneStar() {
        sing(false);
        // 600 ms of silence scores 0.0 and hides the second star.
        LearnSpeActivity a = singAlong(600);

        assertEquals("0.0", a.questionSortList.get(0).getAnswerContent());
        assertEquals("0分", popupText(a, R.id.textScore));
        assertEquals(View.GONE, a.popupWindow3.getContentView().findViewById(R.id.imageStar2).getVisibility());
    }

    @Test
    public void aQuestionIsMarkedAndUnmarkedAsFavourite() {
        LearnSpeActivity a = open("1", "101", "音名与唱名");

        a.binding.llCollection.performClick();
        AppHost.await(() -> "已收藏".contentEquals(a.binding.textCollection.getText()));
        assertEquals("收藏成功", AppHost.latestToast());
        // The exact request body shows the ids sent: question 1001, srcId 101 from knowsid,
        // srcType 0 and subjectId 1.
        assertEquals("{\"id\":0,\"questionId\":1001,\"srcId\":101,\"srcType\":0,\"subjectId\":1}",
                server.lastRequest("addQuestionFav").toString());

        a.binding.llCollection.performClick();
        AppHost.await(() -> "收藏".contentEquals(a.binding.textCollection.getText()));
        assertEquals("取消成功", AppHost.latestToast());
        // Removing the favourite sends the question id, not a favourite id.
        assertEquals(1001, server.lastRequest("delQuestionFav").get("questionId").getAsInt());
    }

    @Test
    public void questionsAreReachedByNextPreviousAndTheNumberPopupAndTheTickerStopsOnPause() {
        LearnSpeActivity a = open("1", "101", "音名与唱名");
        // Previous cannot be tapped on the first question, and Next cannot be tapped on the last
        // of the two.
        assertFalse(a.prevButton.isClickable());

        next(a);
        assertEquals("第2题", a.questionIndexText.getText().toString());
        assertFalse(a.nextButton.isClickable());
        a.prevButton.performClick();
        AppHost.advance(10);
        assertEquals("第1题", a.questionIndexText.getText().toString());

        a.bottomLayout.performClick();
        ViewGroup cells = a.popupWindow3.getContentView().findViewById(R.id.flowlayout_question_sort);
        assertEquals(2, cells.getChildCount());
        ((ViewGroup) cells.getChildAt(1)).getChildAt(0).performClick();
        // A cell in the number popup jumps to that question and closes the popup.
        assertEquals("第2题", a.questionIndexText.getText().toString());
        assertFalse(a.popupWindow3.isShowing());

        // The ticker is posted while a question is shown, and pausing removes both the play-time
        // and timer runnables.
        assertTrue(a.playTimeHandler.hasCallbacks(a.playTimeRunnable));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        assertFalse(a.playTimeHandler.hasCallbacks(a.playTimeRunnable));
        assertFalse(a.playTimeHandler.hasCallbacks(a.timerRunnable));
    }

    @Test
    public void anExpiredLoginLeadsToTheLoginScreen() {
        api.SharedPrefsUtil.putString(AppHost.app(), "login", "token", "expired");
        // Only section and knowledge point are passed; the rejected token ends the screen before
        // any question appears.
        LearnSpeActivity a = (LearnSpeActivity) AppHost.launch(new Intent(AppHost.app(), LearnSpeActivity.class)
                .putExtra("sectionid", "1").putExtra("knowsid", "101"));
        // The activity finishes itself after the backend rejects the token, and login is then
        // started with the toast.
        AppHost.await(a::isFinishing);

        assertEquals("登录失效，请重新登录", AppHost.latestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
