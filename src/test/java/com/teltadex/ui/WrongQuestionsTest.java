/*
 * Drives the wrong-question book against a backend started for each test. Two blank paper
 * submissions produce wrong answers. The test then checks that the list pages them ten at a time
 * and stops after the eleventh. It also checks that the first row's retry button starts practice
 * with that question's knowledge point, section and name.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The wrong-question book: questions answered wrong in submitted work, paged, with a retry. */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionsTest {
    /**
     * Kept so that stop() can shut down the server that start() opened.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    @Test
    public void wrongAnswersArePagedAndRetryOpensPracticeOfTheirKnowledgePoint() {
        // Both papers handed in blank: all 11 questions are wrong.
        ExamHistoryTest.submitted(2, 301, "");
        ExamHistoryTest.submitted(2, 302, "");
        Activity book = AppHost.launch(new Intent(AppHost.app(), WrongQuestionListActivity.class));
        ListView list = book.findViewById(R.id.xlistData);
        // Ten rows fill the first page, and the first is labelled 第1题. loadMore returning true and
        // then false means one more page brings exactly the eleventh row, and nothing follows.
        assertEquals(10, ExamHistoryTest.count(list, 10));
        assertEquals("第1题", ExamHistoryTest.text(ExamHistoryTest.rows(list).get(0), R.id.tv_sort));
        assertTrue(ExamHistoryTest.loadMore(list));
        assertEquals(11, ExamHistoryTest.count(list, 11));
        assertFalse(ExamHistoryTest.loadMore(list));

        // The newest wrong answer comes first: the sight-singing question of knowledge point 201.
        ExamHistoryTest.rows(list).get(0).findViewById(R.id.btnReStart).performClick();
        // Robolectric's getNextStartedActivity removes the intent that the click queued, so this
        // reads only the retry's launch.
        Intent retry = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LearnSpeActivity.class.getName(), retry.getComponent().getClassName());
        // All three extras are passed as strings, so the ids are compared as text.
        assertEquals("201", retry.getStringExtra("knowsid"));
        assertEquals("2", retry.getStringExtra("sectionid"));
        assertEquals("每天学习点视唱", retry.getStringExtra("knows"));
    }
}
