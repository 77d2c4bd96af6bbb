/*
 * Tests the exam history lists through the real screens and a local BackendServer. Records are
 * created straight through the API with submitted; the lists then fill through the screens' own
 * requests, are laid out by rows and are read by view id. The helpers are static and
 * package-visible. count first advances the clock one second, then pumps until the row count
 * matches, and returns whatever count it reached so a failing assertion shows the real number.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import backend.BackendServer;

/** Exam history: the mine page's screen and the main tab's page, two tabs each, paged, with delete. */
@RunWith(RobolectricTestRunner.class)
public class ExamHistoryTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // Every test starts logged in, since history is read for the user of the stored token.
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /** Submits answers as the result screen does; returns the record id. */
    static String submitted(int type, int id, String answerItems) {
        // As paperRecord and exerciseRecord use it, type 2 is a paper and type 1 an exercise, and
        // id is the paper or exercise that the record belongs to.
        return ApiClient.getService().answerSubmit(AppHost.token(), AppHost.json("{\"type\":" + type + ",\"id\":" + id
                + ",\"answerItems\":[" + answerItems + "]}")).blockingFirst().getResponse().getExamPaperAnsId();
    }

    static String paperRecord() {
        return submitted(2, 301, "{\"questionId\":1001,\"answers\":[{\"order\":0,\"value\":\"C\"}]}");
    }

    static String exerciseRecord() {
        return submitted(1, 101, "{\"questionId\":1001,\"answers\":[{\"order\":0,\"value\":\"A\"}]}");
    }

    /** The list's rows after a layout pass, header and footer left out. */
    static List<View> rows(ListView list) {
        // A ListView creates row views only during layout, so it is measured and laid out in a 480
        // by 40000 pixel box, tall enough to build every row these tests load.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            // Positions count over the whole adapter, headers and footers included; with one
            // header and one footer around 21 records, positions 1 to 21 are rows.
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Taps the list's "more" footer, as the user does at the end of the list; false when it is hidden. */
    static boolean loadMore(ListView list) {
        rows(list);
        // The footer is the last child after layout; shown finds its text only when the text and
        // all its parents are visible.
        View more = shown(list.getChildAt(list.getChildCount() - 1), "查看更多");
        if (more != null) {
            more.performClick();
        }
        return more != null;
    }

    static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the CharSequence directly, and the search is depth first,
        // returning the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(ListView list, int rows) {
        AppHost.advance(1000);
        // The wait's result is ignored; the final rows call gives the assertion the actual number.
        AppHost.await(() -> rows(list).size() == rows);
        return rows(list).size();
    }

    @Test
    public void historyScreenPagesBothTabsOpensExplanationsAndDeletes() {
        // 21 papers are one more than a first page of 20, so the second page holds exactly one
        // record.
        for (int i = 0; i < 21; i++) {
            paperRecord();
        }
        String exercise = exerciseRecord();
        Activity history = AppHost.launch(new Intent(AppHost.app(), ExamHistoryActivity.class));
        ListView list = history.findViewById(R.id.xlistData);
        assertEquals(20, count(list, 20));
        assertEquals("乐理基础 模拟试卷一", text(rows(list).get(0), R.id.tv_exexam));
        assertEquals("5", text(rows(list).get(0), R.id.tv_score));
        assertTrue(loadMore(list));
        assertEquals(21, count(list, 21));
        ((com.lib.XListView) list).startRefresh();
        assertEquals(20, count(list, 20));

        history.findViewById(R.id.btn_exercise).performClick();
        assertEquals(1, count(list, 1));
        View row = rows(list).get(0);
        assertEquals("音名与唱名", text(row, R.id.tv_exexam));
        row.findViewById(R.id.tv_answer_describe).performClick();
        Activity explanations = AppHost.follow();
        assertEquals(AnswerDescribeListActivity.class, explanations.getClass());
        // The explanations screen receives the record id as its ehid extra.
        assertEquals(exercise, explanations.getIntent().getStringExtra("ehid"));
        assertEquals(1, count(explanations.findViewById(R.id.xlistData), 1));

        row.findViewById(R.id.tv_delete).performClick();
        // The row goes away after the delete, and the server must have received the exercise's
        // record id.
        AppHost.await(() -> rows(list).isEmpty());
        assertEquals("删除成功", AppHost.latestToast());
        assertEquals(exercise, server.lastRequest("delExamPaperRec").get("examPaperAnsId").getAsString());
        ((com.lib.XListView) list).startRefresh();
        AppHost.advance(1000);
        // After a refresh with no records left, the empty-state layout is shown.
        assertTrue(AppHost.await(() -> history.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE));
    }

    @Test
    public void deletingInOneOpenListLeavesTheOtherListAlone() {
        String paper = paperRecord();
        String exercise = exerciseRecord();
        // The main tab opened on its history page (the home page's banner would keep scrolling under the host).
        MainTabActivity main = (MainTabActivity) AppHost.launch(new Intent(AppHost.app(), MainTabActivity.class)
                .putExtra("jumpIndex", 2));
        FragmentExamHistory page = main.examHistoryFragment;
        assertEquals(1, count(page.examListView, 1));
        page.exerciseButton.performClick();
        AppHost.advance(1000);
        assertTrue(AppHost.await(() -> page.examListView.isShown()));
        assertEquals("音名与唱名", text(rows(page.examListView).get(0), R.id.tv_exexam));

        // A separate history screen deletes the paper, while the tab page, showing exercises, must
        // keep its one row.
        Activity history = AppHost.launch(new Intent(AppHost.app(), ExamHistoryActivity.class));
        ListView papers = history.findViewById(R.id.xlistData);
        assertEquals(1, count(papers, 1));
        rows(papers).get(0).findViewById(R.id.tv_delete).performClick();
        AppHost.await(() -> rows(papers).isEmpty());
        // An extra 200 ms of looper work, so any late reaction to the delete would show up in the
        // page's rows.
        AppHost.settle(200);
        assertEquals(paper, server.lastRequest("delExamPaperRec").get("examPaperAnsId").getAsString());
        assertEquals(1, rows(page.examListView).size());

        // The page's own delete removes its exercise record and leaves the screen alone.
        rows(page.examListView).get(0).findViewById(R.id.tv_delete).performClick();
        AppHost.await(() -> rows(page.examListView).isEmpty());
        assertEquals(exercise, server.lastRequest("delExamPaperRec").get("examPaperAnsId").getAsString());
        page.examListView.startRefresh();
        AppHost.advance(1000);
        assertTrue(AppHost.await(() -> page.noDataLayout.getVisibility() == View.VISIBLE));
    }
}
