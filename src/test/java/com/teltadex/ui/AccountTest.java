/*
 * Drives the account screens end to end under Robolectric against a local BackendServer. Each test
 * opens a screen through AppHost, fills its fields and taps its buttons, then checks three places:
 * toasts and views, the login values kept in shared preferences, and the server's recorded
 * requests or a fresh login through the API. start points the app at a new server before anything
 * runs. stop shuts the server and clears AppHost's activities, so no test sees another's screens.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import api.ApiClient;
import api.SharedPrefsUtil;
import backend.BackendServer;
import com.bumptech.glide.Glide;
import okhttp3.RequestBody;

/** The account screens: log in, register, bind phone, forgotten and changed password, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Created in start and stopped in stop, one per test, so SMS codes and recorded requests
     * belong to that test alone.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        MainApplication.debugLogging = false;
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /**
     * The jumpFrom extra names where the login flow came from, and the tests expect the main tabs
     * to open on a matching tab afterwards: mine gives 4, history gives 2, flower gives 3.
     */
    private static Activity open(Class<? extends Activity> screen, String jumpFrom) {
        return AppHost.launch(new Intent(AppHost.app(), screen).putExtra("jumpFrom", jumpFrom));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads from the login preferences file; the tests compare the token with "" when logged out,
     * so a missing value is expected to read as empty.
     */
    private static String login(String key) {
        return SharedPrefsUtil.getString(AppHost.app(), "login", key);
    }

    /** The code the backend answers to a login, without the screens. */
    private static String loginCode(String user, String password) {
        // The JSON is built by concatenation, so user and password must not contain quotes; the
        // tests read code "1" as accepted and "0" as refused.
        RequestBody body = AppHost.json("{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}");
        return ApiClient.getService().login(body).blockingFirst().get("code").getAsString();
    }

    /** Taps send-code and returns the code the backend sent to the phone. */
    private String sendCode(Activity a, int type, String phone) {
        a.findViewById(R.id.btn_send_code).performClick();
        // Waits for two things: the code must reach the server and the button must be disabled by
        // the countdown. The type argument picks the flow, as the tests use it: 1 for register, 2
        // for password reset, 3 for binding a phone.
        assertTrue(AppHost.await(() -> server.smsCode(type, phone) != null && !a.findViewById(R.id.btn_send_code).isEnabled()));
        return server.smsCode(type, phone);
    }

    @Test
    public void loginStoresTheTokenAndOpensTheTabItCameFor() {
        Activity a = open(LoginActivity.class, "mine");
        type(a, R.id.username_edittext, "student");
        type(a, R.id.password_edittext, "stud123");
        a.findViewById(R.id.btn_login).performClick();

        // Login is a background call, so the test waits for the token to be stored instead of
        // checking right after the click.
        assertTrue(AppHost.await(() -> !login("token").isEmpty()));
        assertEquals("1", login("login_status"));
        // follow starts the activity the login screen asked for; coming from mine, the tabs are
        // expected on index 4.
        MainTabActivity main = (MainTabActivity) AppHost.follow();
        assertEquals(4, main.currentTab);
        // user_id may be stored after the token, so it gets its own wait.
        assertTrue(AppHost.await(() -> "3".equals(login("user_id"))));
    }

    @Test
    public void loginChecksItsFieldsThenShowsTheServersMessage() {
        Activity a = open(LoginActivity.class, null);
        type(a, R.id.username_edittext, "student");
        a.findViewById(R.id.btn_login).performClick();
        // With the password empty, the screen stops at its own check: it shows a toast and sends
        // no login request at all.
        assertEquals("请输入密码", AppHost.latestToast());
        assertNull(server.lastRequest("login"));

        type(a, R.id.password_edittext, "wrong");
        a.findViewById(R.id.btn_login).performClick();
        // A wrong password does reach the server, and the server's message is shown as the toast;
        // no token is stored and the screen stays open.
        assertTrue(AppHost.await(() -> "用户名或密码错误".equals(AppHost.latestToast())));
        assertEquals("", login("token"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogsTheNewUserIn() {
        Activity a = open(RegistActivity.class, "history");
        // The agreement line must appear exactly once among the visible texts.
        assertEquals(1, AppHost.visibleTexts(a).stream().filter(t -> t.startsWith("我已阅读并同意")).count());
        type(a, R.id.phone_edittext, "13900000009");
        String code = sendCode(a, 1, "13900000009");
        // Once the code is sent, the button shows the countdown starting at 59 seconds.
        assertEquals("59秒后重新发送", ((Button) a.findViewById(R.id.btn_send_code)).getText().toString());
        type(a, R.id.username_edittext, "newbie");
        type(a, R.id.password_edittext, "new123");
        a.findViewById(R.id.chkItem).performClick();

        // A code with an extra digit is refused first, so the wrong-code path is checked on the
        // same screen before the real code is entered.
        type(a, R.id.auth_code_edittext, code + "0");
        a.findViewById(R.id.btn_regist).performClick();
        assertTrue(AppHost.await(() -> "验证码错误或已过期".equals(AppHost.latestToast())));

        type(a, R.id.auth_code_edittext, code);
        a.findViewById(R.id.btn_regist).performClick();
        assertTrue(AppHost.await(() -> !login("token").isEmpty()));
        // Registration logs the new user in: coming from history leads to tab 2, and the login
        // request carries the chosen user name.
        assertEquals(2, ((MainTabActivity) AppHost.follow()).currentTab);
        assertEquals("newbie", server.lastRequest("login").get("userName").getAsString());
    }

    /** Moves the clock on second by second, as the countdown ticks. */
    private static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // advance moves only the main looper's clock, so no real second passes.
            AppHost.advance(1000);
        }
    }

    @Test
    public void theSendCodeCountdownKeepsItsPaceWhenTheScreenIsReopened() {
        // Built directly instead of through AppHost.launch, so these two activities are not in
        // AppHost's started list.
        ActivityController<RegistActivity> first = Robolectric.buildActivity(RegistActivity.class).setup();
        type(first.get(), R.id.phone_edittext, "13900000008");
        sendCode(first.get(), 1, "13900000008");
        tick(5);
        // The first screen is destroyed five seconds into the countdown; the fresh screen opened
        // next must continue that countdown instead of restarting it.
        first.pause().stop().destroy();

        Button again = Robolectric.buildActivity(RegistActivity.class).setup().get().findViewById(R.id.btn_send_code);
        tick(10);
        // 59 shown at send, minus 5 seconds before the first screen closed, minus 10 after the
        // second opened, gives 44.
        assertEquals("44秒后重新发送", again.getText().toString());
    }

    @Test
    public void bindPhoneSendsACodeAndBindsTheNumber() {
        // A stored token is needed first, because the phone is bound to the logged-in user.
        AppHost.login("student", "stud123");
        Activity a = open(BindPhoneActivity.class, null);
        type(a, R.id.username_edittext, "13900000007");
        type(a, R.id.auth_code_edittext, sendCode(a, 3, "13900000007"));
        a.findViewById(R.id.btn_login).performClick();

        assertTrue(AppHost.await(a::isFinishing));
        assertEquals("绑定成功", AppHost.latestToast());
        // Afterwards the bound number works as a login name with the existing password.
        assertEquals("1", loginCode("13900000007", "stud123"));
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenLogsIn() {
        // Coming from flower, the reset logs the user in and the tabs open on index 3.
        Activity a = open(ModifyPassActivity.class, "flower");
        type(a, R.id.username_edittext, "13800000004");
        type(a, R.id.auth_code_edittext, sendCode(a, 2, "13800000004"));
        type(a, R.id.password_edittext, "hong999");
        a.findViewById(R.id.btn_login).performClick();

        assertTrue(AppHost.await(() -> !login("token").isEmpty()));
        assertEquals(3, ((MainTabActivity) AppHost.follow()).currentTab);
        // The seed account behind that phone number is now refused with its old password.
        assertEquals("0", loginCode("xiaohong", "hong123"));
    }

    @Test
    public void changedPasswordLetsOnlyTheNewOneIn() {
        AppHost.login("student", "stud123");
        Activity a = AppHost.launch(new Intent(AppHost.app(), UpdatePassActivity.class));
        type(a, R.id.username_edittext, "student");
        type(a, R.id.password_edittext, "stud123");
        type(a, R.id.newPasswordEdittext, "stud456");
        a.findViewById(R.id.btn_login).performClick();

        assertTrue(AppHost.await(a::isFinishing));
        // Both passwords are tried straight against the server once the screen has finished.
        assertEquals("1", loginCode("student", "stud456"));
        assertEquals("0", loginCode("student", "stud123"));
    }

    @Test
    public void settingsShowVersionAndCacheClearItAndOpenTheirPages() throws Exception {
        Glide.tearDown(); // Glide's singleton outlives a test, with the cache folder of the test that made it
        AppHost.login("student", "stud123");
        File glide = new File(AppHost.app().getCacheDir(), "image_manager_disk_cache");
        File picasso = new File(AppHost.app().getCacheDir(), "picasso-cache");
        glide.mkdirs();
        picasso.mkdirs();
        // 2048 + 1024 bytes across the two image caches make 3072 bytes, which the screen should
        // show as 3.00KB.
        Files.write(new File(glide, "a").toPath(), new byte[2048]);
        Files.write(new File(picasso, "b").toPath(), new byte[1024]);
        Activity a = AppHost.launch(new Intent(AppHost.app(), SettingActivity.class));
        assertEquals("v" + MainApplication.versionName, ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("3.00KB", ((TextView) a.findViewById(R.id.cache_size)).getText().toString());

        a.findViewById(R.id.rl_clear_chche).performClick();
        // Clearing empties the size text and deletes Picasso's folder at once, while Glide's disk
        // cache is cleared in the background, hence the wait.
        assertEquals("", ((TextView) a.findViewById(R.id.cache_size)).getText().toString());
        assertFalse(picasso.exists());
        assertTrue(AppHost.await(() -> !new File(glide, "a").exists()));

        // Each tap only records an intent, read back with getNextStartedActivity; the agreement
        // page and the privacy page are told apart by their newsId extra.
        a.findViewById(R.id.rlBindPhone).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.service_agreement).performClick();
        assertEquals("12", shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("newsId"));
        a.findViewById(R.id.privacy_policy).performClick();
        assertEquals("10", shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("newsId"));
    }

    @Test
    public void logOutForgetsTheLoginAndReturnsToTheTabs() {
        AppHost.login("student", "stud123");
        Activity a = AppHost.launch(new Intent(AppHost.app(), SettingActivity.class));
        // Logging out clears the token without waiting on the server and asks for the main tabs.
        a.findViewById(R.id.rl_exit).performClick();

        assertEquals("", login("token"));
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheAccountEndsItAfterConfirmation() {
        AppHost.login("student", "stud123");
        Activity a = AppHost.launch(new Intent(AppHost.app(), SettingActivity.class));
        a.findViewById(R.id.accountCancellation).performClick();
        // Cancellation needs confirmation in the dialog; the positive button sends the request,
        // after which the token is cleared and the old credentials are refused.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppHost.await(() -> login("token").isEmpty()));
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", loginCode("student", "stud123"));
    }
}
