/*
 * Checks which screen the launcher leads to, and what it stores, for each consent and first-run
 * state, driving activities through AppHost under Robolectric. agreedEarlier seeds the three
 * preference values the start path reads. The tests show what each state leads to: a missing
 * consent or an agree_version other than MainApplication.versionName leads to the consent prompt,
 * isFirstIn true leads to the Guidance intro, and otherwise the launcher goes to MainTabActivity.
 * AppHost.advance moves time forward so that the intro's countdown can fire.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import api.SharedPrefsUtil;

/** The start path: consent prompt, intro on the first run, main tab and its login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * JUnit runs this after every test, failed ones included, so one test's stored consent or
     * launched screens cannot decide where the next test starts.
     */
    @After
    public void forget() {
        AppHost.reset();
    }

    /**
     * introSeen is stored inverted, so agreedEarlier(v, true) writes isFirstIn=false and the
     * launcher skips the intro; the version is what the start path compares with
     * MainApplication.versionName.
     */
    private static void agreedEarlier(String version, boolean introSeen) {
        SharedPrefsUtil.putString(AppHost.app(), "LOGIN", "is_agree", "yes");
        SharedPrefsUtil.putString(AppHost.app(), "LOGIN", "agree_version", version);
        // apply updates the in-memory preferences at once, so the launch on the next line already
        // reads the new value.
        AppHost.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", !introSeen).apply();
    }

    @Test
    public void agreeingStoresConsentThenTheIntroCountsDownToTheMainTab() {
        AppHost.launchLauncher();
        Activity prompt = AppHost.follow();
        assertEquals(AgreementPromptActivity.class, prompt.getClass());

        // Agreeing stores is_agree "yes" together with the current versionName, which is the pair
        // aSecondStartGoesStraightToTheMainTab later reuses.
        prompt.findViewById(R.id.immediate_sure).performClick();
        assertEquals("yes", SharedPrefsUtil.getString(AppHost.app(), "LOGIN", "is_agree"));
        assertEquals(MainApplication.versionName, SharedPrefsUtil.getString(AppHost.app(), "LOGIN", "agree_version"));
        assertEquals(Guidance.class, AppHost.follow().getClass());

        // The intro moves on by itself after 4000 ms of clock time, with no input.
        AppHost.advance(4000);
        assertEquals(MainTabActivity.class, AppHost.follow().getClass());
    }

    @Test
    public void theIntroCountdownStopsOnceAFlingOpensTheMainTabOrTheUserLeaves() {
        agreedEarlier(MainApplication.versionName, false);
        AppHost.launchLauncher();
        Guidance intro = (Guidance) AppHost.follow();
        intro.viewPager.setCurrentItem(2);
        long t = SystemClock.uptimeMillis();
        // The drag goes from x=600 to x=100 within 20 ms on the page at index 2, a fast leftward
        // swipe that this test expects to open MainTabActivity.
        intro.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        intro.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 400, 0));
        intro.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
        // getNextStartedActivity takes the intent off the queue, so the null below means the
        // countdown started no second MainTabActivity.
        Intent main = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        AppHost.advance(4000);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

        // A second intro, built apart from the launcher, is left with back and destroyed before
        // its countdown ends; nothing may start afterwards.
        ActivityController<Guidance> left = Robolectric.buildActivity(Guidance.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        AppHost.advance(4000);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        AppHost.launchLauncher();
        AppHost.follow().findViewById(R.id.immediate_cancel).performClick();
        Activity second = AppHost.follow();
        // The first refusal opens the prompt again, marked with agreementType "2".
        assertEquals("2", second.getIntent().getStringExtra("agreementType"));

        second.findViewById(R.id.immediate_cancel).performClick();
        assertEquals("no", SharedPrefsUtil.getString(AppHost.app(), "LOGIN", "is_agree"));
        // After the second refusal consent is stored as "no" and no activity is left on top.
        assertEquals(null, AppHost.top());
    }

    @Test
    public void aSecondStartGoesStraightToTheMainTab() {
        agreedEarlier(MainApplication.versionName, true);
        AppHost.launchLauncher();
        assertEquals(MainTabActivity.class, AppHost.follow().getClass());
    }

    @Test
    public void aNewerAppVersionAsksForConsentAgain() {
        // A stored agree_version of "0.1" is not the running versionName, so the earlier consent
        // no longer counts and is reset to "no".
        agreedEarlier("0.1", true);
        AppHost.launchLauncher();
        assertEquals(AgreementPromptActivity.class, AppHost.follow().getClass());
        assertEquals("no", SharedPrefsUtil.getString(AppHost.app(), "LOGIN", "is_agree"));
    }

    @Test
    public void tabsBeyondHomeAskForLoginFirst() {
        agreedEarlier(MainApplication.versionName, true);
        AppHost.launchLauncher();
        Activity main = AppHost.follow();
        // No login was done, so tapping the teacher tab shows a toast and opens LoginActivity with
        // jumpFrom "teacher".
        main.findViewById(R.id.teacherList).performClick();

        assertEquals("请先登录", AppHost.latestToast());
        Intent login = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("teacher", login.getStringExtra("jumpFrom"));
    }
}
