/*
 * Tests the home screen against the stub server. It covers the tab pages and their URLs, session
 * renewal, message badges, calls from pages through the JavaScript bridge, the back-press exit, QR
 * scanning, the web file input, and the update offer through download and install. Each test opens
 * home with openHome, then drives it through its views, its shadow and the bridge object the pages
 * see.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsario.newnmgdz.AppTest;
import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.module.ui.fragment.WebPageFragment;
import com.belsario.newnmgdz.utils.service.DownLoadAppService;
import com.huawei.hms.ml.scan.HmsScan;
import com.vondear.rxtool.q;
import com.vondear.rxui.view.b.d_2;
import devlight.io.library.ntb.NavigationTabBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {
    private HomeActivity home;

    /**
     * Gets a tab page's web view from the fragment the pager adapter returns; the fragment's view
     * is cast straight to WebView.
     */
    static WebView page(HomeActivity home, int index) {
        return (WebView) ((FragmentPagerAdapter) home.mHomePager.getAdapter()).getItem(index).getView();
    }

    private WebPageFragment.JsBridge bridge(int index) {
        // The bridge object registered on the page under the name android, which lets tests make
        // the calls that page scripts would make.
        return (WebPageFragment.JsBridge) shadowOf(page(home, index)).getJavascriptInterface("android");
    }

    /**
     * Expected login URL of a tab page: the page is wrapped as the login service, followed by the
     * session token and the device id fixed in AppTest.
     */
    private static String tabUrl(String page, String token) {
        return "http://127.0.0.1:8686/cas/login?service=http://127.0.0.1:8686/page/" + page + "&access_token=" + token
                + "&mobileBT=a1b2c3d4e5f60718";
    }

    @Test
    public void tabsOpenTheSchoolsPages() throws Exception {
        home = openHome().get();
        assertEquals(4, home.mTabBar.getModels().size());
        assertEquals("首页", home.mTvTitle.getText().toString());
        // Tab 1 is the message page, and it is loaded with the token the login stored.
        assertEquals(tabUrl("message", q.c(app(), "accessToken")), shadowOf(page(home, 1)).getLastLoadedUrl());

        long now = SystemClock.uptimeMillis();
        // An up-touch at 90 % of the bar width lands in the fourth of four equal tabs, which spans
        // 75 % to 100 %, so pager item 3 is expected.
        home.mTabBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, home.mTabBar.getWidth() * 0.9f, 10, 0));
        assertEquals(3, home.mHomePager.getCurrentItem());
        assertEquals("我的", home.mTvTitle.getText().toString());
        assertEquals(View.VISIBLE, home.mIvSetting.getVisibility());
        // On the last tab the settings icon shows and the scan icon is hidden.
        assertEquals(View.GONE, home.mIvScan.getVisibility());
    }

    @Test
    public void schoolWithoutNavigationShowsOnePageOfHomeUrl() throws Exception {
        // With school 1002, the tab bar is hidden and the pager holds a single page, whose URL is
        // stored as homeUrl.
        put("schoolId", "1002");
        home = openHome().get();
        assertEquals(View.GONE, home.mTabBar.getVisibility());
        assertEquals(1, home.mHomePager.getAdapter().getCount());
        assertEquals("第二中学访客", home.mTvTitle.getText().toString());
        assertEquals(tabUrl("home", q.c(app(), "accessToken")), q.c(app(), "homeUrl"));
        assertEquals(q.c(app(), "homeUrl"), shadowOf(page(home, 0)).getLastLoadedUrl());
    }

    @Test
    public void sessionLogsInOnOpenAndOnReturnToForeground() throws Exception {
        ActivityController<HomeActivity> controller = openHome();
        home = controller.get();
        String token = q.c(app(), "accessToken");
        // Waits until the service tab has loaded, so the first login has finished before the
        // screen goes to the background.
        await(() -> tabUrl("service", token).equals(shadowOf(page(home, 2)).getLastLoadedUrl()));

        // Coming back from the background must log in again and store a different token.
        controller.pause().stop().restart().resume();
        await(() -> !token.equals(q.c(app(), "accessToken")));

        // With a stored password the server rejects, the renewal fails, the screen sends the user
        // to login, and q.a then gives false for hasLogin.
        put("passWord", "wrong");
        controller.pause().stop().restart().resume();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(".mvp.ui.activity.LoginActivity", started(home));
        assertFalse(q.a(app(), "hasLogin"));
    }

    @Test
    public void messageCountShowsOnTheMessageTabAndLauncherIcon() throws Exception {
        home = openHome().get();
        NavigationTabBar.k message = home.mTabBar.getModels().get(1);
        List<Intent> broadcasts = shadowOf(home.getApplication()).getBroadcastIntents();
        // The bridge call sets the badge on the message tab's model and broadcasts the same count
        // for the launcher icon; the last broadcast in the list is the newest.
        bridge(1).updateBadge(3);
        await(() -> message.badgeShown);
        assertEquals("3", message.badge);
        assertEquals(3, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        // A count of 0 hides the tab badge and still broadcasts 0, which clears the launcher
        // count.
        bridge(1).updateBadge(0);
        await(() -> !message.badgeShown);
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void pageJumpsToServiceTabOrMessageSubPage() throws Exception {
        home = openHome().get();
        // Following the callback's rule, 0 from any page selects the service tab, item 2.
        bridge(3).jumpToService(0);
        await(() -> home.mHomePager.getCurrentItem() == 2);
        // Any other number selects the message tab, item 1, and passes the number to that page as
        // a jumpToService script call.
        bridge(0).jumpToService(5);
        await(() -> home.mHomePager.getCurrentItem() == 1);
        assertEquals("jumpToService(5)", shadowOf(page(home, 1)).getLastEvaluatedJavascript());
    }

    @Test
    public void secondBackPressWithinTwoSecondsCloses() throws Exception {
        home = openHome().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast; the second press, sent straight after, finishes
        // the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    /** Answers the screen the home screen started for a result, as the scanner or picker would. */
    private void answer(int requestCode, int resultCode, Intent data) {
        // Drops the same start from the plain started-activity queue, so scan's later
        // getNextStartedActivity sees only what the result itself started.
        shadowOf(home).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Fails when the screen used a different request code than expected: 330 for the scanner,
        // 4 for the picker, 1000 for the older single-file chooser.
        assertEquals(requestCode, request.requestCode);
        shadowOf(home).receiveResult(request.intent, resultCode, data);
    }

    private Intent scan(String text) {
        home.mIvScan.performClick();
        // Acts as the scanner returning text under SCAN_RESULT. The returned intent is whatever
        // the screen started in response, or null if it started nothing.
        answer(330, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(text)));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void scannedUrlOpensInCommonWeb() throws Exception {
        home = openHome().get();
        home.mIvScan.performClick();
        // Without the camera and storage permissions, the click shows a toast instead of opening
        // the scanner.
        assertEquals("请开启相应权限", ShadowToast.getTextOfLatestToast());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent web = scan("http://127.0.0.1:8686/page/signInMeeting?id=7");
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // A scanned page link opens in CommonWebActivity, with the user name appended as a uid
        // parameter.
        assertEquals("http://127.0.0.1:8686/page/signInMeeting?id=7&uid=zhangsan", web.getStringExtra("web_url"));
        // Text that is not a link starts no screen.
        assertNull(scan("plain text"));
    }

    @Test
    public void pageFileInputGetsThePickedFilesOrNull() throws Exception {
        home = openHome().get();
        WebView page = page(home, 0);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        Uri photo = Uri.parse("content://media/external/images/1");
        // The slot starts non-null, so a later assertNull proves the callback was answered with
        // null rather than never called.
        Uri[][] files = {{photo}};
        chrome.onShowFileChooser(page, uris -> files[0] = uris, new Params());
        // Without permissions, the chooser request is answered with null at once.
        assertNull(files[0]);

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(page, uris -> files[0] = uris, new Params());
        // A picked file comes back as a one-element array.
        answer(4, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, files[0]);
        chrome.onShowFileChooser(page, uris -> files[0] = uris, new Params());
        // A cancelled pick sets the slot back to null, overwriting the earlier array.
        answer(4, Activity.RESULT_CANCELED, null);
        assertNull(files[0]);

        Uri[] file = new Uri[1];
        // The older chooser entry point takes a callback of a single Uri and is answered with
        // request code 1000.
        chrome.openFileChooser(uri -> file[0] = uri, "", "");
        answer(1000, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, file[0]);
    }

    /** An image file input, as the web engine describes it. */
    private static class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        // A dialog counts as new only when it differs from previous and is showing, so passing the
        // last dialog waits for the one after it.
        await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // HomeActivity asks for the version 10 s after opening; the test asks at once through its presenter.
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        home = openHome().get();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the first dialog is d_2. Clicking its e() view starts a settings
        // screen, and returning from there with notifications on leads on to the update dialog.
        shadowOf(notifications).setNotificationsEnabled(false);
        home.e.loadSchoolInfo("1001");
        ((d_2) awaitDialog(null)).e().performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);

        Dialog dialog = awaitDialog(null);
        assertEquals("V2.0.0升级提示", text(dialog, R.id.tv_update_title));
        assertEquals("更新内容：\n修复已知问题", text(dialog, R.id.tv_update_content));
        // The next-time button dismisses the optional update.
        dialog.findViewById(R.id.btn_next_time).performClick();
        assertFalse(dialog.isShowing());

        home.e.loadSchoolInfo("1002");
        dialog = awaitDialog(dialog);
        // School 1002's update hides the next-time button, so the update cannot be put off.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_next_time).getVisibility());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        dialog.findViewById(R.id.btn_update_now).performClick();
        // Package installs are allowed before the download ends, so the finished download can go
        // straight to the install screen.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        Intent download = shadowOf(home.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the test builds the download
        // service from the captured intent and runs it.
        Robolectric.buildService(DownLoadAppService.class, download).create().startCommand(0, 1);
        // Waits for the download thread to finish and for the screen to react to its event by
        // starting the installer.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI from the app's file provider, and its bytes must
        // equal the file the stub server serves.
        assertEquals("content://com.belsario.newnmgdz.fileProvider/download/app-release.apk.apk", install.getData().toString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/school/app-release.apk")),
                Files.readAllBytes(new File(app().getFilesDir(), "download/app-release.apk.apk").toPath()));
    }
}
