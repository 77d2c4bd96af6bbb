/*
 * Drives the simulated exam screen through whole papers against the local backend. The student is
 * logged in and every media file reports 2.5 seconds through the MediaPlayer shadow. Helpers open
 * a paper and wait for its first question, move between questions by the number popup or the next
 * button, and wait for each one to load. Touches are built as MotionEvents, and drags use target
 * points from the activity's own coordinate lists. submit() confirms the dialog and follows to the
 * result screen. answersOf() reads the request the backend got. The host clock is advanced
 * explicitly, so the order of advances and taps decides which beats count.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import api.SharedPrefsUtil;
import backend.BackendServer;

/** The simulated exam: paper, question types, timer, favourites, submit and score. */
@RunWith(RobolectricTestRunner.class)
public class SimulatedExamTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // Every question audio plays 2.5 s here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // Logged in after the media provider is set, so every paper opened later sees both.
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    static LearnSimulationActivity openPaper(String examId) {
        LearnSimulationActivity exam = (LearnSimulationActivity) AppHost.launch(new Intent(AppHost.app(),
                LearnSimulationActivity.class).putExtra("examid", examId).putExtra("title", "模拟试卷"));
        // isGetData turns true once a question's details are loaded, so the first question is
        // ready when this returns.
        AppHost.await(() -> exam.questionSorts.size() > 0 && exam.questionSorts.get(0).isGetData());
        return exam;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int seconds(String mmss) {
        // Parses an mm:ss clock text into seconds, for example 01:05 into 65. It expects two-digit
        // minutes and the colon at index 2.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    static View option(LearnSimulationActivity exam, int option) {
        RecyclerView options = exam.findViewById(R.id.recyclerViewSelection);
        // The RecyclerView has made no view holders until it is measured and laid out. Without
        // these two calls findViewHolderForAdapterPosition returns null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        return options.findViewHolderForAdapterPosition(option).itemView;
    }

    /** Jumps to question n (1-based) through the question-number popup. */
    static void jump(LearnSimulationActivity exam, int n) {
        exam.findViewById(R.id.ll_question_order).performClick();
        // Each number cell is a group whose first child takes the click, and cell n-1 is question
        // n.
        ViewGroup numbers = exam.popupWindow2.getContentView().findViewById(R.id.flowlayout_question_sort);
        ((ViewGroup) numbers.getChildAt(n - 1)).getChildAt(0).performClick();
        waitFor(exam, n);
    }

    static void waitFor(LearnSimulationActivity exam, int n) {
        AppHost.await(() -> exam.questionSorts.get(n - 1).isGetData());
        // The data flag can turn true before the header updates, so 500 ms more is advanced before
        // checking the question number.
        AppHost.advance(500);
        assertEquals("第" + n + "题", text(exam, R.id.text_question_no));
    }

    static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View pad) {
        // Down and up at (1, 1) with no time between them make one tap at the current host time.
        touch(pad, MotionEvent.ACTION_DOWN, 1, 1);
        touch(pad, MotionEvent.ACTION_UP, 1, 1);
    }

    /** Drags a view from its screen position and lets go on the given {x, y} point. */
    static void drag(View v, Object to) {
        // Typed Object so that entries of answerCoords and dragPositions can be passed straight
        // in. It must be an Integer array of x then y.
        Integer[] point = (Integer[]) to;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Down at the view's screen position, then move and up both at the target, so the view
        // jumps there in one step.
        touch(v, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(v, MotionEvent.ACTION_MOVE, point[0], point[1]);
        touch(v, MotionEvent.ACTION_UP, point[0], point[1]);
    }

    static Activity submit(LearnSimulationActivity exam, String expectedPrompt) {
        exam.findViewById(R.id.btn_post).performClick();
        // The dialog is found through its content text, then the root view gives access to its
        // buttons.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.text_content).getRootView();
        assertEquals(expectedPrompt, ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        assertEquals("确定交卷", ((TextView) dialog.findViewById(R.id.immediate_sure)).getText().toString());
        dialog.findViewById(R.id.immediate_sure).performClick();
        Activity result = AppHost.follow();
        assertEquals(ExamResultActivity.class, result.getClass());
        // The score text fills in only after the backend answers the submit.
        assertTrue(AppHost.await(() -> text(result, R.id.tv_exam_score).length() > 0));
        return result;
    }

    /**
     * Concatenates every answer value recorded for the question in order, so choices A and C give
     * "AC". A question with no item gives an empty string.
     */
    static String answersOf(JsonObject submitted, int questionId) {
        StringBuilder values = new StringBuilder();
        for (JsonElement item : submitted.getAsJsonArray("answerItems")) {
            if (item.getAsJsonObject().get("questionId").getAsInt() == questionId) {
                for (JsonElement a : item.getAsJsonObject().getAsJsonArray("answers")) {
                    values.append(a.getAsJsonObject().get("value").getAsString());
                }
            }
        }
        return values.toString();
    }

    @Test
    public void answeringAPaperAndSubmittingScoresItOnTheResultScreen() {
        LearnSimulationActivity exam = openPaper("301");
        assertEquals("第1题", text(exam, R.id.text_question_no));
        assertEquals("单选", text(exam, R.id.tv_exam_type));
        // Option index 2 is the third choice, which is submitted as C.
        option(exam, 2).findViewById(R.id.lyItem).performClick();

        exam.findViewById(R.id.button_next_question).performClick();
        waitFor(exam, 2);
        assertEquals("多选", text(exam, R.id.tv_exam_type));
        // Options 0 and 2 make the multiple choice AC.
        option(exam, 0).findViewById(R.id.lyItem).performClick();
        option(exam, 2).findViewById(R.id.lyItem).performClick();

        // Favouriting and then unfavouriting question 2 exercises both backend calls. The removal
        // carries question id 1002.
        exam.findViewById(R.id.ll_collection).performClick();
        AppHost.await(() -> "已收藏".equals(text(exam, R.id.text_collection)));
        assertEquals("收藏成功", AppHost.latestToast());
        exam.findViewById(R.id.ll_collection).performClick();
        AppHost.await(() -> "收藏".equals(text(exam, R.id.text_collection)));
        assertEquals("取消成功", AppHost.latestToast());
        assertEquals(1002, server.lastRequest("delQuestionFav").get("questionId").getAsInt());

        // Back on the first question its choice shows checked and is locked.
        exam.findViewById(R.id.button_pre_question).performClick();
        assertEquals("第1题", text(exam, R.id.text_question_no));
        // The option chosen earlier comes back checked and disabled, so the answer can't be
        // changed.
        CompoundButton chosen = option(exam, 2).findViewById(R.id.chkItem);
        assertTrue(chosen.isChecked() && !chosen.isEnabled());

        // The exam clock counts up, so three seconds of host time add exactly three to the shown
        // value.
        int shown = seconds(text(exam, R.id.text_exam_time));
        AppHost.advance(3000);
        assertEquals(shown + 3, seconds(text(exam, R.id.text_exam_time)));

        // The prompt counts all eight questions and the two answered ones.
        Activity result = submit(exam, "共有试题8题，已做2题\n您确认要交卷吗");
        JsonObject submitted = server.lastRequest("answerSubmit");
        assertEquals(301, submitted.get("id").getAsInt());
        assertEquals("C", answersOf(submitted, 1001));
        assertEquals("AC", answersOf(submitted, 1002));
        // doTime covers at least the three seconds advanced above.
        assertTrue(submitted.get("doTime").getAsInt() >= 3);
        assertEquals("10", text(result, R.id.tv_exam_score));
        // The first part's total, then the points it earned.
        List<String> texts = AppHost.visibleTexts(result);
        assertEquals(Arrays.asList("总分", "20", "得分", "10"), texts.subList(texts.indexOf("总分"), texts.indexOf("总分") + 4));
    }

    @Test
    public void padTapsScoreByBeatAndSideAndTheTrackEndMovesOnToTheNextQuestion() {
        LearnSimulationActivity exam = openPaper("301");
        // Question 5 is the tapping type, and its track starts playing when the question loads.
        jump(exam, 5);
        assertEquals("敲击", text(exam, R.id.tv_exam_type));
        assertTrue(exam.mediaPlayer.isPlaying());
        // "Listen again" starts the track over: the beats fall at 0.5, 1.0, 1.5 and 2.0 s.
        exam.findViewById(R.id.button_listen_again).performClick();
        View pad = exam.findViewById(R.id.image_exam_7);
        // With the track restarted, taps land at 1.0 s and 1.3 s. The first falls on the second
        // beat and the second is 0.3 s from any beat, so they are marked right and then wrong.
        AppHost.advance(1000);
        tap(pad);
        AppHost.advance(300);
        tap(pad);
        assertEquals("对,错", text(exam, R.id.text_result_7_a));
        assertEquals("我的成绩：打对1个单位拍；多打或打错1个单位拍；加油！", text(exam, R.id.text_result_7_b));

        // The track ends, the countdown runs from 10 and then opens the next question.
        AppHost.advance(1300);
        // 1000 + 300 + 1300 ms puts the clock at 2.6 s, past the 2.5 s track end, so the countdown
        // view shows.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_time_down).getVisibility());
        // Eleven seconds covers the ten second countdown plus time for the next question to start
        // loading.
        AppHost.advance(11000);
        waitFor(exam, 6);
        assertEquals("双手敲击", text(exam, R.id.tv_exam_type));
        // The first beat is the left pad's (1), the second the right pad's (2).
        exam.findViewById(R.id.button_listen_again).performClick();
        // Both taps land at 0.5 s, on the first beat, which belongs to the left pad. The right tap
        // is therefore wrong and the left tap right.
        AppHost.advance(500);
        tap(exam.findViewById(R.id.image_exam_12_right));
        tap(exam.findViewById(R.id.image_exam_12_left));
        assertEquals("错,对", text(exam, R.id.text_result_12_a));

        Activity result = submit(exam, "共有试题8题，已做2题\n您确认要交卷吗");
        JsonObject submitted = server.lastRequest("answerSubmit");
        // Removing the zeros leaves one character, so exactly one entry of each tapping answer is
        // non-zero.
        assertEquals(1, answersOf(submitted, 1005).replace("0", "").length());
        assertEquals(1, answersOf(submitted, 1006).replace("0", "").length());
        assertEquals("5", text(result, R.id.tv_exam_score));
    }

    static int color(Activity a, int id) {
        // Casts the background, so the view must have a plain colour background.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void dragChecksMarkWhatWasDroppedOnTheAnswerPoints() {
        LearnSimulationActivity exam = openPaper("301");
        jump(exam, 7);
        assertEquals("拖动", text(exam, R.id.tv_exam_type));
        // Checking is switched on before the drag, so the answer points are coloured as soon as a
        // bar lands.
        exam.findViewById(R.id.button_check_result_8).performClick();
        // Bar 1 dropped on the first answer point gives that point the colour of a hit, while the
        // empty second point keeps the other colour. The list keeps one flag per point.
        drag(exam.findViewById(R.id.view_line1), exam.answerCoords.get(0));
        assertEquals(0xFFCCE6CC, color(exam, R.id.view_answer1));
        assertEquals(0xFFFFCED0, color(exam, R.id.view_answer2));
        assertEquals("[1, 0]", exam.questionSorts.get(6).getDrag_answer_list().toString());
        // Moved off the point, the bar no longer counts; put back, it does again.
        drag(exam.findViewById(R.id.view_line1), new Integer[]{10, 10});
        // Off the point, the first flag drops back to 0.
        assertEquals("[0, 0]", exam.questionSorts.get(6).getDrag_answer_list().toString());
        drag(exam.findViewById(R.id.view_line1), exam.answerCoords.get(0));
        assertEquals("[1, 0]", exam.questionSorts.get(6).getDrag_answer_list().toString());

        exam.findViewById(R.id.button_next_question).performClick();
        waitFor(exam, 8);
        assertEquals("排序", text(exam, R.id.tv_exam_type));
        exam.findViewById(R.id.button_check_result_11).performClick();
        // Before any drag, the order check reports wrong and names the expected order.
        assertEquals("【错误】 答案顺序：2,3,1", text(exam, R.id.text_result_11));
        // The answer 2,3,1: image 2 in the first place, image 3 in the second, image 1 in the third.
        drag(exam.findViewById(R.id.view_image2), exam.dragPositions.get(0));
        drag(exam.findViewById(R.id.view_image3), exam.dragPositions.get(1));
        drag(exam.findViewById(R.id.view_image1), exam.dragPositions.get(2));
        assertEquals("【正确】 答案顺序：2,3,1", text(exam, R.id.text_result_11));

        Activity result = submit(exam, "共有试题8题，已做2题\n您确认要交卷吗");
        // The drag question is submitted as its point flags joined, [1, 0] becoming "10".
        assertEquals("10", answersOf(server.lastRequest("answerSubmit"), 1007));
        assertEquals("15", text(result, R.id.tv_exam_score));
    }

    @Test
    public void singingAlongIsScoredAgainstTheMelody() throws Exception {
        // Both permissions are granted before the paper opens, so recording can start when the
        // sing button is pressed.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LearnSimulationActivity exam = openPaper("302");
        // In paper 302 the singing question is number 3.
        jump(exam, 3);
        assertEquals("视唱", text(exam, R.id.tv_exam_type));
        assertTrue(exam.findViewById(R.id.button_sing).isShown());
        // midiNotes fills in asynchronously. The audio source below reads each entry as start
        // seconds, end seconds and a MIDI note number.
        assertTrue(AppHost.await(() -> exam.midiNotes.size() > 0));
        List<Float[]> notes = exam.midiNotes;
        // The microphone hears the melody's notes sung in time.
        long[] sample = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The stream is 16-bit little-endian PCM at 44,100 samples per second, so each
                // read writes size / 2 samples.
                ByteBuffer out = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++, sample[0]++) {
                    // Outside every note hz stays 0, so the gaps between notes are silence.
                    double t = sample[0] / 44100.0, hz = 0;
                    for (Float[] note : notes) {
                        if (t >= note[0] && t < note[1]) {
                            // MIDI note 69 is 440 Hz and each semitone multiplies by 2^(1/12), so
                            // note 81 gives 880 Hz.
                            hz = 440 * Math.pow(2, (note[2] - 69) / 12.0);
                        }
                    }
                    // An amplitude of 8000 stays well inside the 16-bit range of ±32767.
                    out.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * t)));
                }
                // The whole buffer is always filled, as a blocking read would.
                return size;
            }
        });
        exam.findViewById(R.id.button_sing).performClick();
        assertEquals("结束", text(exam, R.id.button_sing));
        // Waiting until 0.2 s past the last note's end, counted in samples, makes sure the whole
        // melody was read.
        float end = notes.get(notes.size() - 1)[1];
        AppHost.await(() -> sample[0] >= (end + 0.2) * 44100);
        AppHost.settle(300);
        exam.findViewById(R.id.button_sing).performClick();
        assertEquals("重唱", text(exam, R.id.button_sing));
        // Stopping marks the sung notes on the intonation view and stores the score as the
        // question's answer content.
        assertTrue(exam.intonationView.highlights.size() > 0);
        String score = exam.questionSorts.get(2).getAnswerContent();
        // The score string doubles as the assertion message, so a failure shows it.
        assertTrue(score, Float.parseFloat(score) > 80);

        submit(exam, "共有试题3题，已做1题\n您确认要交卷吗");
        // The submitted answer for question 2001 is the same score text.
        assertEquals(score, answersOf(server.lastRequest("answerSubmit"), 2001));
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogIn() {
        // With an unrecognised token the paper request fails. The screen then finishes, toasts the
        // expired-login text and starts the login screen.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "expired");
        LearnSimulationActivity exam = (LearnSimulationActivity) AppHost.launch(new Intent(AppHost.app(),
                LearnSimulationActivity.class).putExtra("examid", "301"));
        AppHost.await(exam::isFinishing);
        assertEquals("登录失效，请重新登录", AppHost.latestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
