/*
 * Exercises the paid parts of the app against the local backend: the membership check behind each
 * home section, the plan screen that creates an order, the pay screen, purchase history paging and
 * the store tab. Tests set backend state directly through markVip and markPaid. They create orders
 * through order(), which calls the app's API service and blocks on its first RxJava emission, so
 * no screen is needed. Checks read what the backend last received through lastRequest, and what
 * the app toasted or started through AppHost and the application shadow.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiClient;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.Arrays;

/** VIP gate of the home sections, buying a plan, WeChat Pay (which can't complete here), purchase history, store tab. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Fresh per test, so the orders and memberships set in one test never reach another.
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
     * Tests click grid child 0, so this waits for the grid to fill. The await result is not
     * asserted, so a grid that never fills fails later at getChildAt.
     */
    private static MainTabActivity home() {
        MainTabActivity main = (MainTabActivity) AppHost.launch(new Intent(AppHost.app(), MainTabActivity.class));
        AppHost.await(() -> main.firstPageFragment.sectionGrid.getChildCount() > 0);
        main.firstPageFragment.adGallery.stopAutoScroll(); // its fling never ends on the host's still clock
        return main;
    }

    /**
     * Carries the section 1 extras (name, id and exam id 301) that the buy screen reads.
     */
    private static Intent buyIntent() {
        return new Intent(AppHost.app(), BuyMusicMaterialActivity.class)
                .putExtra("section", "乐理基础").putExtra("sectionid", "1").putExtra("testExamId", "301");
    }

    /** An order of the logged-in user, made through the app's ApiService as BuyMusicMaterialActivity makes it. */
    private static String order(int goodId) {
        // The JSON body is built by concatenation, so goodId must be a plain number. The returned
        // order number is what PayActivity and markPaid take.
        return ApiClient.getService().getPayOrderNo(AppHost.token(), AppHost.json("{\"goodId\":" + goodId + "}"))
                .blockingFirst().getResponse().getOrderNo();
    }

    private static boolean vip(int sectionId) {
        // Sends type 1 with relId set to the section id, the same shape the home grid's request
        // has in the first test.
        return ApiClient.getService().isUserVip(AppHost.token(), AppHost.json("{\"type\":1,\"relId\":" + sectionId + "}"))
                .blockingFirst().getResponse().isVip();
    }

    private static Intent nextStarted() {
        // Null when nothing was started since the last read, because each read removes one entry.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void homeSectionOpensTheBuyScreenUntilTheTestMarksTheUserVip() {
        AppHost.login("student", "stud123");
        MainTabActivity main = home();
        main.firstPageFragment.sectionGrid.getChildAt(0).performClick();
        // The toast follows the reply, so the test waits for both before reading either.
        AppHost.await(() -> server.lastRequest("isUserVip") != null && AppHost.latestToast() != null);
        assertEquals(1, server.lastRequest("isUserVip").get("relId").getAsInt());
        assertEquals("请先购买会员", AppHost.latestToast());
        // After refusing a non-member, the app has started the buy screen, which follow() moves
        // to.
        Activity buy = AppHost.follow();
        assertEquals(BuyMusicMaterialActivity.class, buy.getClass());
        assertEquals("1", buy.getIntent().getStringExtra("sectionid"));
        assertEquals("301", buy.getIntent().getStringExtra("testExamId"));
        assertTrue(AppHost.visibleTexts(buy).contains("类别：乐理基础"));

        // Marks the student a member of section 1 on the backend, so the next tap on the same cell
        // opens the section detail instead.
        server.markVip("student", 1);
        main.firstPageFragment.sectionGrid.getChildAt(0).performClick();
        AppHost.await(() -> AppHost.follow() instanceof SetionDetailActivity);
        Activity detail = AppHost.top();
        // The backend's membership runs one year from today, so the expiry passed on and shown is
        // today plus one year.
        String until = LocalDate.now().plusYears(1).toString();
        assertEquals(until, detail.getIntent().getStringExtra("expireDate"));
        assertTrue(AppHost.visibleTexts(detail).contains("到期时间：" + until));
    }

    @Test
    public void aSectionTapAsksForLoginWithoutATokenOrAnAnswer() {
        MainTabActivity main = home();
        // Without a token the tap refuses before any request, as the null lastRequest below
        // confirms.
        main.firstPageFragment.sectionGrid.getChildAt(0).performClick();
        assertEquals("请先登录", AppHost.latestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(server.lastRequest("isUserVip"));

        AppHost.login("student", "stud123");
        // With the backend stopped the membership request gets no answer, and the app reacts with
        // the expired-login toast and the login screen.
        server.stop();
        main.firstPageFragment.sectionGrid.getChildAt(0).performClick();
        AppHost.await(() -> "登录失效，请重新登录".equals(AppHost.latestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void choosingAPlanAndPayingOpensPayWithTheNewOrder() {
        AppHost.login("student", "stud123");
        Activity buy = AppHost.launch(buyIntent());
        ViewGroup plans = buy.findViewById(R.id.flowlayout_duration);
        // The two plans arrive from the backend after launch, so the test waits for both chips.
        AppHost.await(() -> plans.getChildCount() == 2);
        assertTrue(AppHost.visibleTexts(buy).containsAll(Arrays.asList("一个月", "一年")));
        // Child 1 is the second plan, the yearly one. Selecting it updates the cost to 298.00 and
        // the expiry to today plus one year.
        plans.getChildAt(1).performClick();
        assertEquals("298.00", ((TextView) buy.findViewById(R.id.text_cost)).getText().toString());
        assertEquals("到期时间：" + LocalDate.now().plusYears(1),
                ((TextView) buy.findViewById(R.id.text_dur_time)).getText().toString());

        // Paying requests a new order for the chosen plan's good, 502, and starts the pay screen
        // with that good and order.
        buy.findViewById(R.id.button_pay).performClick();
        AppHost.await(() -> AppHost.follow() instanceof PayActivity);
        Intent pay = AppHost.top().getIntent();
        assertEquals(502, server.lastRequest("getPayOrderNo").get("goodId").getAsInt());
        assertEquals("502", pay.getStringExtra("goodId"));
        assertTrue(pay.getStringExtra("orderNo").length() > 0);
    }

    @Test
    public void payingNeedsAPlanThenALogin() {
        Activity buy = AppHost.launch(buyIntent());
        // This first click comes before the plans are awaited, so no plan is chosen yet and the
        // button only toasts.
        buy.findViewById(R.id.button_pay).performClick();
        assertEquals("请选择时长", AppHost.latestToast());

        ViewGroup plans = buy.findViewById(R.id.flowlayout_duration);
        AppHost.await(() -> plans.getChildCount() == 2);
        // With a plan but no login, the click starts the login screen, and the backend never
        // receives an order request.
        plans.getChildAt(0).performClick();
        buy.findViewById(R.id.button_pay).performClick();
        assertEquals("请先登录", AppHost.latestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(server.lastRequest("getPayOrderNo"));
    }

    @Test
    public void wechatPayGoesToTheSdkButTheOrderStaysUnpaid() {
        AppHost.login("student", "stud123");
        String orderNo = order(501);
        PayActivity pay = (PayActivity) AppHost.launch(new Intent(AppHost.app(), PayActivity.class)
                .putExtra("goodId", "501").putExtra("orderNo", orderNo));
        // The pay click fetches pay info for this good and order, then creates the SDK client held
        // in wxApi.
        pay.findViewById(R.id.ll_wechatpay).performClick();
        AppHost.await(() -> pay.wxApi != null);
        assertEquals(501, server.lastRequest("getWxAppPayInfo").get("goodId").getAsInt());
        assertEquals(orderNo, server.lastRequest("getWxAppPayInfo").get("orderNo").getAsString());
        // No WeChat app exists under Robolectric, so the SDK logs a failed sendReq under its tag,
        // and the student is still not a member of section 1 afterwards.
        assertFalse(pay.wxApi.isWXAppInstalled());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertFalse(vip(1));
    }

    @Test
    public void payingAPaidOrderShowsTheServersRefusal() {
        AppHost.login("student", "stud123");
        String orderNo = order(501);
        // For an order already marked paid, the backend refuses pay info. The app toasts that
        // refusal and never creates the SDK client.
        server.markPaid(orderNo);
        PayActivity pay = (PayActivity) AppHost.launch(new Intent(AppHost.app(), PayActivity.class)
                .putExtra("goodId", "501").putExtra("orderNo", orderNo));
        pay.findViewById(R.id.ll_wechatpay).performClick();
        AppHost.await(() -> AppHost.latestToast() != null);
        assertEquals("订单已支付", AppHost.latestToast());
        assertNull(pay.wxApi);
    }

    @Test
    public void purchaseHistoryListsPaidOrdersPageByPage() {
        AppHost.login("student", "stud123");
        // Twenty-one paid orders fill one page of 20 plus one row on page two. The unpaid order
        // for good 502 must not appear at all.
        for (int i = 0; i < 21; i++) {
            server.markPaid(order(501));
        }
        order(502);
        MybuyListActivity history = (MybuyListActivity) AppHost.launch(new Intent(AppHost.app(), MybuyListActivity.class));
        AppHost.await(() -> history.adapter != null);
        assertEquals(20, history.adapter.getCount());
        // Good 501 shows as the one month plan of its section at 30.00.
        assertTrue(AppHost.visibleTexts(history).containsAll(Arrays.asList("乐理基础 一个月", "30.00")));

        // Load-more asks for page 2 and appends. Advancing one second lets the list's posted work
        // run before polling.
        history.onLoadMore();
        AppHost.advance(1000);
        AppHost.await(() -> history.adapter.getCount() == 21);
        assertEquals(2, server.lastRequest("getPurchaseHis").get("pageIndex").getAsInt());

        // Refresh asks for page 1 again and replaces the rows, so the count falls back to 20.
        history.onRefresh();
        AppHost.advance(1000);
        AppHost.await(() -> history.adapter.getCount() == 20);
        assertEquals(1, server.lastRequest("getPurchaseHis").get("pageIndex").getAsInt());

        history.findViewById(R.id.rl_left_arrow).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void storeTabShowsTheStorePageAndItsPayButtonAsksForAChoice() {
        MainTabActivity main = home();
        // The store tab shows a fragment whose WebView loads a fixed store address.
        main.binding.musicMaterial.performClick();
        AppHost.settle(100);
        FragmentMusicMaterial store = main.musicMaterialFragment;
        assertTrue(store.isVisible());
        assertEquals("https://store.example/", shadowOf(store.webView).getLastLoadedUrl());

        // Without a level and duration chosen, the store's pay button only toasts and starts
        // nothing.
        store.payButton.performClick();
        assertEquals("请选择级别和时长", AppHost.latestToast());
        assertNull(nextStarted());

        // Switching back to the first tab hides the store fragment without destroying it, so the
        // same object reports not visible.
        main.binding.first.performClick();
        AppHost.settle(100);
        assertFalse(store.isVisible());
    }
}
