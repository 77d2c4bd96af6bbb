/*
 * Tests handing in an exercise and reading its results against a local BackendServer. The hand-in
 * test goes through the practice screen that LearnSpeTest opens, confirms the dialog and follows
 * to the result screen, then checks both the submitted JSON and what the screen shows. The
 * explanation test creates its record straight through the API, then opens the explanation list
 * first by record id and then by one answer's id.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import backend.BackendServer;
import okhttp3.RequestBody;

/** Handing in an exercise, its result screen and the answer explanations. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // Every media source reports 2500 ms with no preparation delay, so playback ends once the
        // clock passes 2.5 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void handingInSubmitsTheAnswersAndShowsTheResult() {
        LearnSpeActivity practice = LearnSpeTest.open("1", "101", "音名与唱名");
        // The option at index 2 is expected to be sent as value C, which is checked below.
        LearnSpeTest.option(practice, 2).performClick();
        practice.bottomButton.performClick();
        assertEquals("共有试题2题，已做1题\n您确认要交卷吗",
                ((TextView) practice.dialog.findViewById(R.id.text_content)).getText().toString());
        practice.dialog.findViewById(R.id.immediate_sure).performClick();
        ExamResultActivity result = (ExamResultActivity) AppHost.follow();
        // Waits until the result list holds both questions before the request and the views are
        // read.
        AppHost.await(() -> result.resultList.size() == 2);

        JsonObject sent = server.lastRequest("answerSubmit");
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(101, sent.get("id").getAsInt());
        assertEquals(1, sent.get("subjectId").getAsInt());
        assertEquals("C", sent.getAsJsonArray("answerItems").get(0).getAsJsonObject()
                .getAsJsonArray("answers").get(0).getAsJsonObject().get("value").getAsString());
        // One right answer out of two, worth 5 of 10 points, gives the score 5 and the 50% rate in
        // the intro.
        assertEquals("5", text(result, R.id.tv_exam_score));
        assertEquals("1", text(result, R.id.textRank));
        assertEquals("本次得分率50%，还需加油，做错的题已收入错题本。", text(result, R.id.text_score_intro));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_score_exercise_normal).getVisibility());
        assertEquals("1", text(result, R.id.text_p1_passnum_exercise));
        List<String> texts = AppHost.visibleTexts(result);
        // The four texts from the total label onward are read in layout order: total label, 10,
        // score label, 5.
        assertEquals(Arrays.asList("总分", "10", "得分", "5"), texts.subList(texts.indexOf("总分"), texts.indexOf("总分") + 4));
        assertEquals(2, ((GridView) result.findViewById(R.id.gridAnswerResult)).getAdapter().getCount());

        result.binding.btnCopy.performClick();
        assertEquals("复制成功", AppHost.latestToast());
        ClipboardManager clipboard = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the submitted request body on the clipboard; both sides are
        // compared as parsed JSON, so key order and spacing don't matter.
        assertEquals(sent, JsonParser.parseString(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        result.shareButton.performClick();
        assertEquals(2, result.gridView.getAdapter().getCount());
        // Choosing the share target at position 1 is expected to end in the failure toast.
        result.gridView.performItemClick(null, 1, 1);
        assertEquals("分享失败", AppHost.latestToast());

        result.answerAnalysisView.performClick();
        assertEquals(ExamHistoryActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());

        // Practising again restarts the same section, exercise id and title, passed on as extras,
        // and closes the result screen.
        result.againExamButton.performClick();
        Intent again = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LearnSpeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1", again.getStringExtra("sectionid"));
        assertEquals("101", again.getStringExtra("knowsid"));
        assertEquals("音名与唱名", again.getStringExtra("knows"));
        assertTrue(result.isFinishing());
    }

    /** Hands in answers the way the result screen does and returns the record's id. */
    static String submit(String answerItems) {
        // answerItems is inserted into the JSON as is, so it must already be a valid JSON array.
        RequestBody body = AppHost.json("{\"type\":1,\"id\":202,\"subjectId\":2,\"doTime\":30,\"answerItems\":" + answerItems + "}");
        return ApiClient.getService().answerSubmit(AppHost.token(), body)
                .blockingFirst().getResponse().getExamPaperAnsId();
    }

    @Test
    public void explanationsShowEachAnswerWithItsAnalysisAudioAndImage() {
        // Two answers: C for one question, and for question 1007 the ordered values 1 and 0, which
        // the second row later shows as two marks.
        String record = submit("[{\"questionId\":2002,\"answers\":[{\"order\":0,\"value\":\"C\"}]},"
                + "{\"questionId\":1007,\"answers\":[{\"order\":0,\"value\":\"1\"},{\"order\":1,\"value\":\"0\"}]}]");
        AnswerDescribeListActivity paper = (AnswerDescribeListActivity) AppHost.launch(new Intent(AppHost.app(),
                AnswerDescribeListActivity.class).putExtra("ehid", record).putExtra("title", "每天学习点练耳"));
        // adapter stays null until the detail reply arrives, so it serves as the signal that
        // loading is done.
        AppHost.await(() -> paper.adapter != null);

        // The record id goes out as a number, although the API returned it as a string.
        assertEquals(Integer.parseInt(record), server.lastRequest("getExamPagerDetail").get("examPaperAnsId").getAsInt());
        assertEquals(2, paper.adapter.getCount());
        // getView is called directly without a convertView, so each call inflates and binds a
        // fresh row.
        View first = paper.adapter.getView(0, null, paper.listView);
        assertEquals("第1题", text(first, R.id.tv_sort));
        assertEquals("正确答案：C，您的答案：C", text(first, R.id.text_answer));
        assertEquals("本题得分：5分", text(first, R.id.text_score));
        assertTrue(shadowOf((WebView) first.findViewById(R.id.webview_questiondescribe))
                .getLastLoadDataWithBaseURL().data.contains("旋律 do re mi fa sol，结束在 sol。"));
        first.findViewById(R.id.image_play).performClick();
        // The audio is loaded from the files path under serverUrl.
        assertEquals(DataSource.toDataSource(MainApplication.serverUrl + "files/audio/melody.wav"),
                shadowOf(paper.adapter.player).getDataSource());
        assertTrue(AppHost.await(() -> paper.adapter.player.isPlaying()));
        // At the end of the audio the question shows play again.
        AppHost.advance(3000);
        // 3000 ms is past the 2500 ms duration, so the player has completed and the question's
        // music state is back to pre.
        assertFalse(paper.adapter.player.isPlaying());
        assertEquals("pre", ((NewExamAnswerDescrebeBean) paper.adapter.getItem(0)).getQuestionAnswer().getMusicState());
        View second = paper.adapter.getView(1, null, paper.listView);
        assertEquals("您的答案：对，错", text(second, R.id.text_answer));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_exam_image).getVisibility());

        String answerId = ((NewExamAnswerDescrebeBean) paper.adapter.getItem(1)).getId();
        // Opened with quesCustomerAnsId instead of ehid, the screen fetches that single answer
        // through getQuesCustomerAnsDetail.
        AnswerDescribeListActivity one = (AnswerDescribeListActivity) AppHost.launch(new Intent(AppHost.app(),
                AnswerDescribeListActivity.class).putExtra("quesCustomerAnsId", answerId));
        AppHost.await(() -> one.adapter != null);
        assertEquals(Integer.parseInt(answerId),
                server.lastRequest("getQuesCustomerAnsDetail").get("quesCustomerAnsId").getAsInt());
        assertEquals(1, one.adapter.getCount());
        assertEquals("连线题", text(one.adapter.getView(0, null, one.listView), R.id.textExamTitle));
    }
}
