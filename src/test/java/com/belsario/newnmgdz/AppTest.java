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
    protected static SchoolServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The host device's id, which a phone has and Robolectric leaves unset. */
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Ends the screens a test opened, as the system would, so none stays registered for events. */
    @After
    public void endScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Launches the app as the launcher does: the splash screen, given window focus. */
    protected static ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        return splash.windowFocusChanged(true);
    }

    /** Launches the app logged in as zhangsan and returns the home screen once it has logged in. */
    protected static ActivityController<HomeActivity> openHome() throws InterruptedException {
        put("userName", "zhangsan");
        put("passWord", "123456");
        q.d(app(), "hasLogin", true);
        ActivityController<SplashActivity> splash = launch();
        await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = next(splash, HomeActivity.class);
        await(() -> !q.c(app(), "accessToken").isEmpty());
        return home;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, the server's answers arriving meanwhile. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the activity that the given one started and ends the given one if it finished, as the system would. */
    protected static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        ActivityController<T> next = Robolectric.buildActivity(cls, intent).setup();
        opened.add(next);
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        }
        return next;
    }

    protected static void put(String key, String value) {
        q.g(app(), key, value);
    }
}
