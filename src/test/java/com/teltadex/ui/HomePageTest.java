/*
 * Checks the home tab of MainTabActivity against the stub backend. The home helper launches the
 * activity and waits until both the news list and the notice pager have loaded. It also stops the
 * banner's auto scroll, so the test clock drives everything else. next consumes the next started
 * activity and checks its class; opensArticle builds on it to check an article's extras. Each test
 * starts its own backend and resets the host afterwards. Only the tests needing a session log in,
 * because home loads without one.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.teltadex.ui.bean.NewsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import api.SharedPrefsUtil;
import backend.BackendServer;

/** The home tab: what `index` and `indexNewsList` computed, the entries it opens, and the app update. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Backend for the current test only; stopped in stop.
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
     * The await's result is asserted, so a load that never finishes fails here instead of in a
     * later, less clear check.
     */
    private static FragmentFirstPage home() {
        MainTabActivity main = (MainTabActivity) AppHost.launch(new Intent(AppHost.app(), MainTabActivity.class));
        FragmentFirstPage home = main.firstPageFragment;
        // Waiting on both the news list and the notice pager means later reads of either cannot
        // race the load.
        assertTrue(AppHost.await(() -> home.getNewsList().size() > 0 && home.getNoticePager().getAdapter() != null));
        // host: the banner's timer runs in real time and its slide never ends on the test's still clock
        home.getAdGallery().stopAutoScroll();
        return home;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check successive
     * launches in the order they happened.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * An article screen is identified only by its newsType and newsId extras.
     */
    private static void opensArticle(String type, String id) {
        Intent intent = next(NewsWebviewActivity.class);
        assertEquals(type, intent.getStringExtra("newsType"));
        assertEquals(id, intent.getStringExtra("newsId"));
    }

    @Test
    public void homeShowsWhatTheBackendComputedAndOpensItsArticles() {
        AppHost.login("student", "stud123");
        FragmentFirstPage home = home();

        // Banner titles appear in the order the backend returned them.
        assertArrayEquals(new String[]{"2025年音基考试报名开始", "视唱练耳备考指南"}, home.getBannerTitles());
        List<String> texts = AppHost.visibleTexts(home.getActivity());
        assertTrue(texts.containsAll(List.of("乐理基础", "视唱练耳", "模拟考试支持查看答案解析。", "错题本")));
        assertEquals("2025年音基考试报名开始", ((NewsInfo) home.getNewsAdapter().getItem(0)).getTitle());
        // Three news rows and three learn entries, matching the seeded data.
        assertEquals(3, home.getNewsAdapter().getCount());
        assertEquals(3, home.getLearnHorizontalLayout().getChildCount());

        // Banner item 0 opens article 21.
        home.getAdGallery().performItemClick(null, 0, 0);
        opensArticle("content", "21");
        // The list view's own position is passed rather than an adapter index; position 3 opens
        // article 22.
        home.getNewsListView().performItemClick(null, 3, 0);
        opensArticle("content", "22");
        // The third learn entry opens article 23.
        home.getLearnHorizontalLayout().getChildAt(2).performClick();
        opensArticle("content", "23");
        ((View) home.getNoticeViews().get(1)).performClick();
        // Tapping the second notice view opens article 32.
        opensArticle("content", "32");
    }

    @Test
    public void aViewMadeAgainShowsEachListOnce() {
        FragmentFirstPage home = home();
        // Detaching and reattaching destroys and recreates the fragment's view, which runs its
        // loading again.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        // Settling lets the reloads finish before counting.
        AppHost.settle(500);

        // Counts match the first load (3 news, 2 sections, 2 notices), so the new view replaced
        // each list rather than appending to it.
        assertEquals(3, home.getNewsList().size());
        assertEquals(2, home.getSectionAdapter().getItemCount());
        assertEquals(2, home.getNoticePager().getAdapter().getCount());
    }

    @Test
    public void anExpiredLoginIsSentToLogin() {
        // A stored token the backend rejects; the app must respond by opening login and showing
        // the toast.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "expired");
        AppHost.launch(new Intent(AppHost.app(), MainTabActivity.class));
        // The rejection arrives asynchronously, so the test waits until some activity has been
        // started.
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        next(LoginActivity.class);
        assertEquals("登录失效，请重新登录", AppHost.latestToast());
    }

    @Test
    public void noticesAdvanceEveryTenSecondsWhileTheHomeIsShown() {
        FragmentFirstPage home = home();
        // 11000 ms passes one 10 s period; with two notices the pager moves from 0 to 1 and then
        // wraps back to 0.
        AppHost.advance(11000);
        assertEquals(1, home.getNoticePager().getCurrentItem());
        AppHost.advance(11000);
        assertEquals(0, home.getNoticePager().getCurrentItem());

        // Capping the fragment at STARTED pauses it, and the pager staying at 0 shows the timer
        // runs only while home is resumed.
        home.getParentFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow();
        AppHost.advance(11000);
        assertEquals(0, home.getNoticePager().getCurrentItem());
    }

    @Test
    public void shortcutsOpenPracticeTheWrongBookAndTheNewsPages() {
        AppHost.login("student", "stud123");
        FragmentFirstPage home = home();
        // The sight-singing shortcut passes section 2, knowledge point 201 and its title to the
        // practice screen.
        home.getShichangImage().performClick();
        Intent sing = next(LearnSpeActivity.class);
        assertEquals("2", sing.getStringExtra("sectionid"));
        assertEquals("201", sing.getStringExtra("knowsid"));
        assertEquals("每天学习点视唱", sing.getStringExtra("knows"));
        home.getLianerImage().performClick();
        // The ear-training shortcut differs only in knowledge point 202.
        assertEquals("202", next(LearnSpeActivity.class).getStringExtra("knowsid"));
        home.getUsageImage().performClick();
        next(WrongQuestionListActivity.class);
        // The usage "more" link opens a category page, with type cat and id 41.
        home.usageMoreLayout.performClick();
        opensArticle("cat", "41");
        home.moreNewsLayout.performClick();
        next(NewsListActivity.class);

        // An empty token counts as logged out, so a shortcut sends the user to login with a prompt
        // instead.
        SharedPrefsUtil.putString(AppHost.app(), "login", "token", "");
        home.getLianerImage().performClick();
        next(LoginActivity.class);
        assertEquals("请先登录", AppHost.latestToast());
    }

    @Test
    public void anAnnouncedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The download path points at an existing stub file, whose bytes are compared with the
        // saved update at the end.
        server.announceUpdate("修复若干问题", "files/midi/melody.mid");
        // Allowing package installs skips the settings detour that the failure test exercises.
        shadowOf(AppHost.app().getPackageManager()).setCanRequestPackageInstalls(true);
        // Storage reports as mounted, so the download has an external directory to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home();
        // The update dialog appears as part of loading home, with no extra action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().startsWith("修复若干问题"));

        dialog.findViewById(R.id.update_btn).performClick();
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        // The installer is opened with a content URI from the app's FileProvider, not with a plain
        // file path.
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.teltadex.ui.fileprovider", install.getData().getAuthority());
        File apk = new File(AppHost.app().getExternalFilesDir("apk"), "update.apk");
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        // The saved update.apk must be byte-identical to the served file.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/backend/files/midi/melody.mid")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailedUpdateDownloadSaysSoAndKeepsTheAppOnceInstallsAreAllowed() {
        // This path does not exist, so the download fails.
        server.announceUpdate("修复若干问题", "files/none.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentFirstPage home = home();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_btn).performClick();
        // Installs are not allowed here, so an alert asks first; its positive button opens the
        // unknown-sources settings for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> shadowOf(home.getActivity()).peekNextStartedActivityForResult() != null));
        Intent settings = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());

        // Returning OK from settings lets the download go ahead. It fails, so a toast appears, the
        // dialog closes and the home activity stays on top.
        shadowOf(home.getActivity()).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(AppHost.await(() -> "更新失败".equals(AppHost.latestToast())));
        assertTrue(AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(home.getActivity(), AppHost.top());
    }
}
