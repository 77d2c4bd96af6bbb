/*
 * Checks the section detail screen against the local backend, with the student logged in before
 * every test. open() launches it with the extras a member's tap from the home page carries, then
 * waits for its tab bar. tab() switches tabs and waits for a known row. tap() clicks a list
 * position and returns the intent the app tried to start. extras() reads several string extras in
 * order, so one assertion compares a whole intent payload.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import api.SharedPrefsUtil;
import backend.BackendServer;

/** The section screen: its tabs as the backend names them, their lists and where a row leads, the expiry line. */
@RunWith(RobolectricTestRunner.class)
public class SectionDetailTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // Logging in here means every test starts as the student. The expired-login test then
        // overwrites the token.
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /** Opens the section as the home page does for a member. */
    private static Activity open(String id, String name) {
        // testExamId is "30" followed by the section id, so section 1 gives 301 and section 2
        // gives 302.
        Activity a = AppHost.launch(new Intent(AppHost.app(), SetionDetailActivity.class).putExtra("section", name)
                .putExtra("sectionid", id).putExtra("expireDate", "2026-06-30").putExtra("testExamId", "30" + id));
        // The simulation tab label shows in every section, so its text marks the tab bar as
        // loaded.
        AppHost.await(() -> AppHost.visibleTexts(a).contains("仿真模拟"));
        return a;
    }

    /** Clicks a tab and waits for its list to show {@code row}. */
    private static ListView tab(Activity a, int button, String row) {
        a.findViewById(button).performClick();
        AppHost.await(() -> AppHost.visibleTexts(a).contains(row));
        // Every tab shows its rows in the view with id xlist_data, so the caller reads whichever
        // tab was clicked last.
        return a.findViewById(R.id.xlist_data);
    }

    /** Taps list row {@code n} (1 = first item: row 0 is the list's header) and returns what it started. */
    private static Intent tap(ListView list, int n) {
        // Works with a null view because it only forwards the position and id, both n, to the item
        // click listener.
        list.performItemClick(null, n, n);
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    private static boolean shown(Activity a, int id) {
        // isShown is false when the view or any parent is hidden, so an underline inside a hidden
        // group counts as not shown.
        return a.findViewById(id).isShown();
    }

    @Test
    public void theTabsAreTheOnesTheSectionNamesAndMoChangMovesTheUnderline() {
        Activity a = open("2", "视唱练耳");
        // Section 2's tab set comes from the backend and lacks section 1's special practice tab.
        assertTrue(AppHost.visibleTexts(a).containsAll(Arrays.asList("随堂练习", "仿真模拟", "视唱", "模唱")));
        assertFalse(AppHost.visibleTexts(a).contains("专项练习"));

        tab(a, R.id.btn_mo_chang, "模唱 第一课 上行五音");
        assertTrue(shown(a, R.id.tab_bottom_line5));
        assertFalse(shown(a, R.id.tab_bottom_line2));
        assertTrue(shown(a, R.id.btn_sui_learn) && shown(a, R.id.btn_fang_mo) && shown(a, R.id.btn_try_chang));
        // The mo-chang list is fetched with type 4 in the request.
        assertEquals(4, server.lastRequest("queryViewOrActSingKnows").get("type").getAsInt());
    }

    @Test
    public void aKnowledgeRowOpensItsPractice() {
        Activity a = open("1", "乐理基础");
        // Section 1's extra tab labels come from the backend too.
        assertTrue(AppHost.await(() -> AppHost.visibleTexts(a).containsAll(Arrays.asList("节奏敲击", "连线与排序"))));

        // Position 2 is the second knowledge row, the interval one with id 102. Its practice gets
        // that id and name, plus the section and tab name.
        Intent practice = tap(tab(a, R.id.btn_sui_learn, "音程"), 2);
        assertEquals(LearnSpeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(Arrays.asList("1", "102", "音程", "乐理基础", "随堂练习"), extras(practice,
                "sectionid", "knowsid", "knows", "section", "questionType"));
        // The practice tab replaced the earlier tab's content, so its labels are gone.
        assertFalse(AppHost.visibleTexts(a).contains("节奏敲击"));
    }

    @Test
    public void aSimulationRowOpensItsExam() {
        Activity a = open("1", "乐理基础");
        // Position 1 is the first paper, whose exam id 301 and title go to the exam screen.
        Intent exam = tap(tab(a, R.id.btn_fang_mo, "乐理基础 模拟试卷一"), 1);
        assertEquals(LearnSimulationActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(Arrays.asList("301", "乐理基础 模拟试卷一", "乐理基础", "仿真模拟"),
                extras(exam, "examid", "title", "section", "questionType"));
    }

    @Test
    public void aSingRowOpensTheSingAlong() {
        Activity a = open("2", "视唱练耳");
        Intent sing = tap(tab(a, R.id.btn_try_chang, "视唱 第二课 四分音符"), 2);
        assertEquals(ShiChangActivity.class.getName(), sing.getComponent().getClassName());
        // The media extras are full URLs under the server's files path.
        String files = MainApplication.serverUrl + "files/";
        assertEquals(Arrays.asList("视唱 第二课 四分音符", files + "img/staff.png", files + "audio/rhythm.wav",
                files + "audio/melody.wav", "视唱练耳", "视唱"), extras(sing,
                "coursetitle", "option_img", "option_audio", "option_audio2", "section", "questionType"));
    }

    @Test
    public void theExpiryLineShowsTheDateAndRenewOpensTheBuyScreen() {
        Activity a = open("1", "乐理基础");
        assertTrue(AppHost.visibleTexts(a).contains("到期时间：2026-06-30"));

        // Renewing passes the section's name, id and the exam id 301 that open() built.
        a.findViewById(R.id.textRenew).performClick();
        Intent buy = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(BuyMusicMaterialActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(Arrays.asList("乐理基础", "1", "301"), extras(buy, "section", "sectionid", "testExamId"));
    }

    @Test
    public void anExpiredLoginLeadsToTheLoginScreen() {
        // Replaces the token set in start(), so the requests this screen makes fail.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "expired");
        Activity a = AppHost.launch(new Intent(AppHost.app(), SetionDetailActivity.class)
                .putExtra("section", "乐理基础").putExtra("sectionid", "1"));
        // On the failed login check the screen finishes itself.
        AppHost.await(a::isFinishing);

        // The tab request fails too and toasts its own text: the two replies come in either order.
        assertTrue(shadowOf(AppHost.app()).getShownToasts().stream().anyMatch(toast -> toast.getView() != null
                && "登录失效，请重新登录".equals(((TextView) toast.getView().findViewById(R.id.noticeText)).getText().toString())));
        // The expired login also leads to the login screen being started.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A missing key yields null in its slot, so a mismatch shows which extra is absent.
     */
    private static List<String> extras(Intent intent, String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = intent.getStringExtra(keys[i]);
        }
        return Arrays.asList(values);
    }
}
