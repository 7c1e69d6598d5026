/*
 * Base class for the Robolectric tests. One stubbed school server runs per test class, and every
 * test starts with a fixed device id. Each screen the helpers open is recorded so it can be torn
 * down after the test. launch and next follow the app's own hand-offs between screens. openHome
 * stores credentials and a login flag to go straight from splash to home, and await polls a
 * condition while letting the main looper run.
 */
package com.belsario.newnmgdz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belsario.newnmgdz.mvp.ui.activity.HomeActivity;
import com.belsario.newnmgdz.mvp.ui.activity.SplashActivity;
import com.vondear.rxtool.q;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import school.SchoolServer;

/** Runs the app under Robolectric against the school server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared with subclasses so that tests can read what the server recorded.
     */
    protected static SchoolServer server;
    /**
     * Every controller built through launch or next, in the order they were built; emptied after
     * each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // A phone has a device id; Robolectric leaves it unset.
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    // Ends the screens a test opened, so that none stays registered on the event bus.
    @After
    public void endScreens() {
        for (ActivityController<?> controller : opened) {
            // Skips screens that next has already destroyed, so each screen is destroyed only
            // once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    // The launcher starts the splash screen, and the system gives it window focus.
    protected static ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        // Window focus is given only after the full setup, as on a device once the window is
        // shown.
        return splash.windowFocusChanged(true);
    }

    protected static ActivityController<HomeActivity> openHome() throws Exception {
        put("userName", "zhangsan");
        put("passWord", "123456");
        q.d(app(), "hasLogin", true);
        ActivityController<HomeActivity> home = next(launch(), HomeActivity.class);
        // The home screen counts as open only once q.c gives a non-empty accessToken, so every
        // test starts from a logged-in session.
        await(() -> !q.c(app(), "accessToken").isEmpty());
        return home;
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is fifteen seconds of wall-clock time. Each round sleeps 20 ms so background
        // threads such as network calls can progress, then advances the main looper by 100 ms of
        // virtual time so posted and delayed work runs.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // Starts the screen that `from` starts, and ends `from` if it finished, as the system would.
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls)
            throws Exception {
        // Waits for the start, because a screen may start the next one only after a network answer
        // or a delay.
        await(() -> shadowOf(from.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        Class<?> started = Class.forName(intent.getComponent().getClassName());
        // Fails with both class names when a different screen started; passing Activity.class
        // accepts any screen.
        if (!cls.isAssignableFrom(started)) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + started.getSimpleName());
        }
        ActivityController<T> next = Robolectric.buildActivity((Class<T>) started, intent).setup();
        opened.add(next);
        // Only a screen that called finish is destroyed, so a screen kept in the back stack stays
        // alive.
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        }
        return next;
    }

    protected static String started(Activity activity) {
        // Pops the next started intent and gives its class name relative to the package.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    protected static void put(String key, String value) {
        q.g(app(), key, value);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
