/*
 * Drives the main tab activity under Robolectric against a local backend to check the mine tab.
 * Each test starts a fresh backend, then either logs in or plants a token in shared preferences,
 * and switches to the tab through mine(). It then clicks rows and reads the intent the app tried
 * to start. Robolectric records started activities instead of running them, so opens() takes the
 * next one from the application shadow and checks its class.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.SharedPrefsUtil;
import backend.BackendServer;

/** The mine tab: the user `userCurrent` returns and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Started in start() and stopped in stop(), with AppHost reset after it, so each test sees
     * only its own data and login state.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /**
     * The tab click creates the fragment later. Returning before both the fragment and its binding
     * exist would hand back null, or a fragment whose views are not inflated.
     */
    private static FragmentMinePage mine() {
        MainTabActivity main = (MainTabActivity) AppHost.launch(new Intent(AppHost.app(), MainTabActivity.class));
        main.findViewById(R.id.mine).performClick();
        assertTrue(AppHost.await(() -> main.minePageFragment != null && main.minePageFragment.binding != null));
        return main.minePageFragment;
    }

    /**
     * Each call consumes one entry from the started-activity queue, so it must follow exactly one
     * click. A row that starts nothing leaves intent null, and the test fails on getComponent.
     */
    private static Intent opens(FragmentMinePage mine, int row, Class<?> screen) {
        mine.getView().findViewById(row).performClick();
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void minePageShowsTheUserAndOpensEachRow() {
        AppHost.login("teacher", "teach123");
        FragmentMinePage mine = mine();
        // The header texts come from the user reply, so they are read only after the fragment
        // reports a completed login check.
        assertTrue(AppHost.await(() -> mine.loggedIn));
        assertTrue(AppHost.visibleTexts(mine.getActivity()).containsAll(List.of("teacher", "13800000001")));
        assertTrue(AppHost.await(() -> mine.avatarView.getDrawable() != null));

        // The teacher account's course row passes is_teacher as the string "1".
        assertEquals("1", opens(mine, R.id.rl_my_course, MyCourseActivity.class).getStringExtra("is_teacher"));
        Intent company = opens(mine, R.id.rl_company_intro, NewsWebviewActivity.class);
        assertEquals("company", company.getStringExtra("newsType"));
        assertEquals("9", company.getStringExtra("newsId"));
        opens(mine, R.id.rl_my_buy, MybuyListActivity.class);
        opens(mine, R.id.rl_my_exam, ExamHistoryActivity.class);
        opens(mine, R.id.rl_my_favorite, MyfavorListActivity.class);
        opens(mine, R.id.rl_setting, SettingActivity.class);
        opens(mine, R.id.rlUpdatePass, UpdatePassActivity.class);
        // A logged-in tap on the avatar must start nothing, so the queue is empty afterwards.
        mine.binding.civHead.performClick();
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void withoutAValidLoginTheHeaderAndTheGatedRowsOpenLogin() {
        // An unrecognised token makes the user request fail. Settling for 300 ms lets that reply
        // arrive before the header row is clicked.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "expired");
        FragmentMinePage mine = mine();
        AppHost.settle(300);
        assertEquals("mine", opens(mine, R.id.rl_head, LoginActivity.class).getStringExtra("jumpFrom"));

        // With an empty token, each gated row must both start the login screen and toast the
        // prompt, checked once per row.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "");
        for (int row : new int[]{R.id.rl_my_buy, R.id.rl_my_exam, R.id.rl_my_favorite}) {
            opens(mine, row, LoginActivity.class);
            assertEquals("请先登录", AppHost.latestToast());
        }
    }
}
