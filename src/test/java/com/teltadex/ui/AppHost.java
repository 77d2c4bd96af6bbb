/*
 * Keeps one static list of every activity it started, shared by launch, follow, top and reset, and
 * that list is the tests' view of the screen stack. launch installs the manifest's content
 * providers before the first activity, builds each activity from its intent's class name and
 * records it; follow then drains the intents the app asked for and launches each in turn. settle
 * and await pump the main looper with short real sleeps, while advance moves only the looper's
 * clock. Since the list is static, reset must run after every test.
 */
package com.teltadex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import api.ApiClient;
import api.SharedPrefsUtil;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the start runner and the tests: starts the activities the app asks for (Robolectric only
 * records them), runs the main looper while the app's background work (network calls) posts back to it, and reads
 * what the screen on top shows.
 */
public final class AppHost {
    /**
     * Oldest first; top walks it backwards, and only reset clears it.
     */
    private static final List<Activity> started = new ArrayList<>();

    private AppHost() {
    }

    /**
     * Forgets the activities of the previous test (Robolectric makes a new application for each): stops their home
     * banner's timer and takes their views out of the window, since both would otherwise post into the next test
     * (the banner's fling never ends on the host's still clock).
     */
    public static void reset() {
        for (Activity activity : started) {
            FragmentFirstPage home =
                    activity instanceof MainTabActivity ? ((MainTabActivity) activity).firstPageFragment : null;
            if (home != null && home.adGallery != null) {
                home.adGallery.stopAutoScroll();
            }
            View decor = activity.getWindow().getDecorView();
            // Only decors still attached to the window are removed.
            if (decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        started.clear();
        // A device starts each run in a new process; here the app's static list of open screens would carry them over.
        MainApplication.activities.clear();
    }

    /** Starts the backend replacement on a free port and points the app at it (MainApplication.serverUrl). */
    public static BackendServer startBackend() {
        try {
            // Port 0 lets the system choose a free port, read back with getPort; the URL ends in a
            // slash because paths such as files/audio/... are appended to it.
            BackendServer server = BackendServer.start(0);
            MainApplication.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
            return server;
        } catch (IOException e) {
            // A failed start ends the test at once as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Logs a seed user in through the app's own ApiService and stores the token where the screens read it. */
    public static void login(String userName, String password) {
        // The token comes from the reply's response field and is stored under the same file and
        // key that token() reads.
        String token = ApiClient.getService().login(json("{\"userName\":\"" + userName + "\",\"password\":\""
                + password + "\"}")).blockingFirst().get("response").getAsString();
        SharedPrefsUtil.putString(app(), "login", "token", token);
    }

    /** A JSON request body, as the screens send theirs. */
    public static RequestBody json(String json) {
        // Uses OkHttp's RequestBody.create(MediaType, String) form, with UTF-8 named in the
        // content type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /** The stored login token, as the screens read it. */
    public static String token() {
        return SharedPrefsUtil.getString(app(), "login", "token");
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity. */
    public static Activity launchLauncher() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public static Activity launch(Intent intent) {
        // Runs only when nothing has been started since the last reset, so providers are installed
        // once per test, before the first activity.
        if (started.isEmpty()) {
            installProviders();
        }
        try {
            // The intent must name an explicit component, and that class must be an Activity;
            // otherwise asSubclass throws ClassCastException.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, postCreate, resume and visible, so
            // its views are ready when it is returned.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the content providers the manifest declares (Picasso's among them), as a device does at start. */
    private static void installProviders() {
        try {
            ProviderInfo[] providers = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                // Each provider is loaded by its manifest class name and created with its
                // ProviderInfo, so its onCreate runs as it would on a device.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for {@code millis} of real time, so replies of background calls are handled. */
    public static void settle(long millis) {
        // Unlike await, it always runs for the full time, and it makes at least one pass even when
        // millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until {@code done} holds, for at most five seconds. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        // done is checked before each pass, so a condition that already holds returns true without
        // running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The 10 ms real sleep gives network threads time to post their replies between
            // passes.
            sleep(10);
        }
        return true;
    }

    /** Moves the app's clock on, running what was posted for that time (countdowns, delayed jumps). */
    public static void advance(long millis) {
        // idleFor moves the looper's clock and runs only tasks due by then; for example,
        // advance(1000) fires a countdown's one-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts every activity the app asked for, in order, and returns the one on top. */
    public static Activity follow() {
        // Runs pending main-thread work first, so intents posted by a click are recorded before
        // the drain begins.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each activity launched here may ask for another, which this loop also picks up;
        // settle(100) lets its first replies arrive.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            launch(next);
            settle(100);
        }
        return top();
    }

    /** The newest started activity that is not finishing. */
    public static Activity top() {
        // Finishing activities are skipped, so after a login screen finishes and opens the tabs,
        // the tabs are returned.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons too) of an activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The text of the latest toast, a plain one or the app's own (a TextView in a custom view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        // The first non-empty visible text in the toast's custom view is taken as its message; a
        // view with none gives null.
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped together with all their children, so texts from
        // invisible panels never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons are included because Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the calling loop simply continues.
            Thread.currentThread().interrupt();
        }
    }
}
