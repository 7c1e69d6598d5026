package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsario.newnmgdz.AppTest;
import com.vondear.rxtool.q;

import org.junit.Test;

public class SplashActivityTest extends AppTest {
    private String launchAndGetNext() throws InterruptedException {
        SplashActivity splash = launch().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getShortClassName();
    }

    @Test
    public void firstLaunchStoresDefaultSchoolAndDeviceThenReachesLogin() throws Exception {
        assertEquals(".mvp.ui.activity.LoginActivity", launchAndGetNext());
        assertEquals("1001", q.c(app(), "schoolId"));
        assertEquals("app-1001", q.c(app(), "clientId"));
        assertTrue(q.h(app(), "schoolCache").contains("\"navigationList\""));
        await(() -> q.a(app(), "hasUploadDevice"));
        assertEquals("a1b2c3d4e5f60718", server.devices.get(0).get("deviceId"));
    }

    @Test
    public void loggedOutWithVisitorPageReachesVisitor() throws Exception {
        put("schoolId", "1002");
        assertEquals(".mvp.ui.activity.VisitorActivity", launchAndGetNext());
        assertEquals("http://127.0.0.1:8686/page/visitor", q.c(app(), "visitorUrl"));
    }

    @Test
    public void loggedInReachesHomeEvenWithVisitorPage() throws Exception {
        put("schoolId", "1002");
        q.d(app(), "hasLogin", true);
        assertEquals(".mvp.ui.activity.HomeActivity", launchAndGetNext());
    }

    @Test
    public void unknownSchoolStillReachesLogin() throws Exception {
        put("schoolId", "9999");
        assertEquals(".mvp.ui.activity.LoginActivity", launchAndGetNext());
        assertEquals("9999", q.c(app(), "schoolId"));
    }
}
