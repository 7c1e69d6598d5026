package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.belsario.newnmgdz.AppTest;
import com.belsario.newnmgdz.module.ui.fragment.WebPageFragment;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.q;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {
    static WebView page(HomeActivity home, int index) {
        return (WebView) ((WebPageFragment) ((android.support.v4.app.FragmentPagerAdapter) home.mHomePager.getAdapter()).getItem(index)).getView();
    }

    static WebPageFragment.JsBridge bridge(HomeActivity home, int index) {
        return (WebPageFragment.JsBridge) shadowOf(page(home, index)).getJavascriptInterface("android");
    }

    private static String tabUrl(String page, String token) {
        return "http://127.0.0.1:8686/cas/login?service=http://127.0.0.1:8686/page/" + page + "&access_token=" + token + "&mobileBT=a1b2c3d4e5f60718";
    }

    @Test
    public void tabsOpenTheSchoolsPages() throws Exception {
        HomeActivity home = openHome().get();
        List<NavigationTabBar.k> models = home.mTabBar.getModels();
        assertEquals(4, models.size());
        assertEquals("消息", models.get(1).s());
        assertEquals("首页", home.mTvTitle.getText().toString());
        assertEquals(tabUrl("message", q.c(app(), "accessToken")), shadowOf(page(home, 1)).getLastLoadedUrl());

        long now = SystemClock.uptimeMillis();
        home.mTabBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, home.mTabBar.getWidth() * 0.9f, 10, 0));
        assertEquals(3, home.mHomePager.getCurrentItem());
        assertEquals("我的", home.mTvTitle.getText().toString());
        assertEquals(View.VISIBLE, home.mIvSetting.getVisibility());
        assertEquals(View.GONE, home.mIvScan.getVisibility());
    }

    @Test
    public void schoolWithoutNavigationShowsOnePageOfHomeUrl() throws Exception {
        put("schoolId", "1002");
        HomeActivity home = openHome().get();
        assertEquals(View.GONE, home.mTabBar.getVisibility());
        assertEquals(1, home.mHomePager.getAdapter().getCount());
        assertEquals("第二中学访客", home.mTvTitle.getText().toString());
        assertEquals(q.c(app(), "homeUrl"), shadowOf(page(home, 0)).getLastLoadedUrl());
        assertEquals(tabUrl("home", q.c(app(), "accessToken")), q.c(app(), "homeUrl"));
    }

    @Test
    public void sessionLogsInOnOpenAndOnReturnToForeground() throws Exception {
        ActivityController<HomeActivity> controller = openHome();
        String token = q.c(app(), "accessToken");
        await(() -> tabUrl("service", token).equals(shadowOf(page(controller.get(), 2)).getLastLoadedUrl()));

        controller.pause().stop().restart().resume();
        await(() -> !token.equals(q.c(app(), "accessToken")));

        put("passWord", "wrong");
        controller.pause().stop().restart().resume();
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(q.a(app(), "hasLogin"));
    }

    @Test
    public void messageCountShowsOnTheMessageTabAndLauncherIcon() throws Exception {
        HomeActivity home = openHome().get();
        NavigationTabBar.k message = home.mTabBar.getModels().get(1);
        bridge(home, 1).updateBadge(3);
        await(() -> message.badgeShown);
        assertEquals("3", message.badge);
        List<Intent> broadcasts = shadowOf(home.getApplication()).getBroadcastIntents();
        assertEquals(3, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

        bridge(home, 1).updateBadge(0);
        await(() -> !message.badgeShown);
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void pageJumpsToServiceTabOrMessageSubPage() throws Exception {
        HomeActivity home = openHome().get();
        bridge(home, 3).jumpToService(0);
        await(() -> home.mHomePager.getCurrentItem() == 2);
        bridge(home, 0).jumpToService(5);
        await(() -> home.mHomePager.getCurrentItem() == 1);
        assertEquals("jumpToService(5)", shadowOf(page(home, 1)).getLastEvaluatedJavascript());
    }

    @Test
    public void secondBackPressWithinTwoSecondsCloses() throws Exception {
        HomeActivity home = openHome().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        assertNotEquals(0, ShadowToast.shownToastCount());
    }
}
