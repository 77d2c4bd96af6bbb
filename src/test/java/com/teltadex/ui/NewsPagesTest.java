/*
 * Checks the news list, the article screen and the generic web page against the local backend.
 * Articles are loaded as HTML through loadDataWithBaseURL, which the Robolectric WebView shadow
 * only records. shownHtml() waits for that recorded data and returns it. article() builds the
 * type-and-id intent that the list and the mine tab send. The list test feeds real touch events
 * through LearnSpeTest.touch to tell a pull-to-refresh from a row tap. The privacy test follows
 * the withdrawal prompt until no activity remains.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.lib.XListView;
import com.teltadex.ui.bean.NewsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.NewsAdapter;
import api.SharedPrefsUtil;
import backend.BackendServer;

/** The news list, the article page (`newsDetail`) and the generic web page with its consent withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {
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
     * Polls because the HTML arrives only after the backend reply. The returned string is the data
     * as passed to the WebView, so callers match fragments of it.
     */
    private static String shownHtml(Activity page) {
        WebView web = page.findViewById(R.id.mWebView);
        assertTrue(AppHost.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static Activity article(String type, String id) {
        return AppHost.launch(new Intent(AppHost.app(), NewsWebviewActivity.class)
                .putExtra("newsType", type).putExtra("newsId", id));
    }

    @Test
    public void newsListRefreshesInPlaceAndOpensTheArticle() {
        Activity page = AppHost.launch(new Intent(AppHost.app(), NewsListActivity.class));
        XListView list = page.findViewById(R.id.xlistData);
        // Position 0 belongs to the list's header, which is why the first news item is read at
        // position 1.
        assertTrue(AppHost.await(() -> list.getCount() == 5));
        assertEquals("2025年音基考试报名开始", ((NewsInfo) list.getItemAtPosition(1)).getTitle());

        NewsAdapter rows = (NewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Keeps the adapter's current list object. A reload that replaces it gives items a new
        // identity, which the check below detects even though the count stays five.
        Object shown = rows.items;
        // A finger pulled down from the first row reloads the list and opens no article.
        int y = list.getChildAt(1).getTop() + 10;
        for (int step = 0; step <= 4; step++) {
            LearnSpeTest.touch(list, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y + 50 * step);
        }
        LearnSpeTest.touch(list, MotionEvent.ACTION_UP, 10, y + 200);
        // The refreshing text must show right after release, before the one second advance lets
        // the reload finish.
        assertTrue(AppHost.visibleTexts(page).contains("正在刷新..."));
        AppHost.advance(1000);
        // The pull must not have been taken as a row click, so nothing was started.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertTrue(AppHost.await(() -> rows.items != shown));
        assertEquals(5, list.getCount());

        // getChildAt indexes visible children, so subtracting the first visible position still
        // hits adapter position 2, the second news item, even if the list scrolled during the
        // refresh.
        y = list.getChildAt(2 - list.getFirstVisiblePosition()).getTop() + 10;
        LearnSpeTest.touch(list, MotionEvent.ACTION_DOWN, 10, y);
        LearnSpeTest.touch(list, MotionEvent.ACTION_UP, 10, y);
        // Lets the list's posted click run before the started activity is read.
        AppHost.advance(1000);
        Intent article = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(NewsWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("content", article.getStringExtra("newsType"));
        assertEquals("22", article.getStringExtra("newsId"));

        // The back arrow only finishes the list screen.
        page.findViewById(R.id.rl_left_arrow).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachNewsTypeShowsTheArticlesHtml() {
        Activity content = article("content", "21");
        assertTrue(shownHtml(content).contains("<body><p>春季音基考试报名已开始，截止到三月三十一日。</p></body>"));
        // The content type fills the article title view from the reply.
        assertEquals("2025年音基考试报名开始", ((TextView) content.findViewById(R.id.text_news_title)).getText().toString());

        Activity company = article("company", "9");
        assertTrue(shownHtml(company).contains("本应用提供练习、模拟考试和错题本"));
        // The company type sets the toolbar title instead and hides the article title view.
        assertEquals("公司简介", ((TextView) company.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, company.findViewById(R.id.text_news_title).getVisibility());

        assertTrue(shownHtml(article("cat", "41")).contains("做错的题自动收入错题本"));
    }

    @Test
    public void aMissingArticleToastsTheBackendsMessage() {
        // Id 999 is unknown to the backend. The await compares the whole toast text, since it
        // arrives only after the failed reply.
        article("content", "999");
        assertTrue(AppHost.await(() -> "0-内容不存在".equals(AppHost.latestToast())));
    }

    @Test
    public void thePrivacyPageWithdrawsConsentAndClosesTheApp() {
        // Consent is kept in the LOGIN preferences file, a different name by case from the login
        // file that holds tokens.
        SharedPrefsUtil.putString(AppHost.app(), "LOGIN", "is_agree", "yes");
        String url = MainApplication.serverUrl + "share/1";
        Intent privacy = new Intent(AppHost.app(), WebviewActivity.class)
                .putExtra("linkUrl", url).putExtra("pageType", "privacy_policy");
        Activity page = AppHost.launch(privacy);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // The withdraw button starts a prompt activity, reached with follow(), which receives
        // agreementType "3".
        page.findViewById(R.id.tv_cancel_agree).performClick();
        Activity prompt = AppHost.follow();
        assertEquals("3", prompt.getIntent().getStringExtra("agreementType"));
        prompt.findViewById(R.id.immediate_cancel).performClick();
        // Confirming stores "no" and closes every activity, so top() finds none.
        assertEquals("no", SharedPrefsUtil.getString(AppHost.app(), "LOGIN", "is_agree"));
        assertNull(AppHost.top());

        // Launching the same intent again, now with consent stored as "no", hides the withdraw
        // button.
        assertEquals(View.GONE, AppHost.launch(privacy).findViewById(R.id.tv_cancel_agree).getVisibility());
    }
}
