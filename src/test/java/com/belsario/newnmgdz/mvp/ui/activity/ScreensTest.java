/*
 * Tests the secondary screens: the visitor and common web pages, the settings list with its share,
 * version check and log-out, and the user's QR code. Settings are reached the way a user would
 * reach them, through the home screen's last tab.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsario.newnmgdz.AppTest;
import com.belsario.newnmgdz.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vondear.rxtool.q;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {
    /**
     * The web view is added at run time as the first child of web_container, so the test reads its
     * last loaded URL from there.
     */
    private static String pageUrl(CommonWebActivity screen) {
        return shadowOf((WebView) ((ViewGroup) screen.findViewById(R.id.web_container)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void visitorPageOfTheSchoolLeadsToLogin() throws Exception {
        put("schoolId", "1002");
        VisitorActivity visitor = next(launch(), VisitorActivity.class).get();
        Toolbar toolbar = visitor.findViewById(R.id.web_toolbar);
        // The toolbar title is the school's visitor title, and its menu item 0 leads to login.
        assertEquals("第二中学访客", toolbar.getTitle().toString());
        assertEquals("http://127.0.0.1:8686/page/visitor", pageUrl(visitor));
        // performIdentifierAction runs the menu item with id 0 as a tap would.
        toolbar.getMenu().performIdentifierAction(0, 0);
        assertEquals(".mvp.ui.activity.LoginActivity", started(visitor));
    }

    @Test
    public void commonWebShowsUrlUnderTitleAndSharesIt() {
        // web_tile sets the title, and web_share "1" adds a share menu item.
        Intent intent = new Intent(app(), CommonWebActivity.class).putExtra("web_url", "http://127.0.0.1:8686/page/home")
                .putExtra("web_tile", "APP分享").putExtra("web_share", "1");
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        Toolbar toolbar = web.findViewById(R.id.web_toolbar);
        assertEquals("APP分享", toolbar.getTitle().toString());
        assertEquals("http://127.0.0.1:8686/page/home", pageUrl(web));
        toolbar.getMenu().performIdentifierAction(0, 0);
        // The share item starts a chooser, whose wrapped intent carries the page URL as text.
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:8686/page/home", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static ActivityController<SettingActivity> openSettings() throws Exception {
        ActivityController<HomeActivity> home = openHome();
        // The settings icon is shown on the last tab, so the pager is moved there first.
        home.get().mHomePager.setCurrentItem(3);
        home.get().mIvSetting.performClick();
        return next(home, SettingActivity.class);
    }

    private static void clickItem(SettingActivity settings, int position) {
        settings.mSettingRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void settingsListLeadsToShareAndVersionCheck() throws Exception {
        ActivityController<SettingActivity> settings = openSettings();
        // Item 1 starts no screen; item 2 opens a web page marked for sharing.
        assertEquals(3, settings.get().mSettingRecycler.getAdapter().getItemCount());
        clickItem(settings.get(), 1);
        assertNull(shadowOf(settings.get()).peekNextStartedActivity());
        clickItem(settings.get(), 2);
        assertEquals("1", shadowOf(settings.get()).getNextStartedActivity().getStringExtra("web_share"));

        clickItem(settings.get(), 0);
        // Item 0 opens the version check, which compares the current version with the server's and
        // offers an update.
        VersionCheckActivity check = next(settings, VersionCheckActivity.class).get();
        TextView result = check.findViewById(R.id.tv_version_result);
        await(() -> result.getText().toString().startsWith("当前版本 V1.0.0\n发现新版本 V2.0.0"));
        check.findViewById(R.id.btn_version_update).performClick();
        // The update button starts the download service with the server's APK URL.
        assertEquals("http://127.0.0.1:8686/download/app-release.apk",
                shadowOf(check.getApplication()).getNextStartedService().getStringExtra("download_url"));
    }

    @Test
    public void logOutClearsSessionBadgeAndCookies() throws Exception {
        SettingActivity settings = openSettings().get();
        CookieManager.getInstance().setCookie("http://127.0.0.1:8686", "session=1");
        settings.mTvLogOut.performClick();
        // Logging out removes the web cookies and clears the login and agreement flags, as read
        // through q.a.
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:8686"));
        assertFalse(q.a(app(), "hasLogin") || q.a(app(), "hasProtocol"));
        List<Intent> broadcasts = shadowOf(settings.getApplication()).getBroadcastIntents();
        // The newest badge broadcast carries 0, which clears the launcher count.
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens in a cleared task, so back cannot return to the logged-out screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Reads the bitmap's pixels back, decodes the QR code with zxing and parses its text as JSON.
     * The value under key is itself a JSON string, so it is parsed a second time.
     */
    private static JsonObject decode(Object drawable, String key) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, bitmap.getHeight(), pixels)))).getText();
        return new Gson().fromJson(new Gson().fromJson(text, JsonObject.class).get(key).getAsString(), JsonObject.class);
    }

    @Test
    public void qrCodeHoldsTheUserAndIsRenewed() throws Exception {
        put("userName", "zhangsan");
        // user_name supplies the display name, while the login name comes from the stored
        // userName.
        Intent intent = new Intent(app(), ShowQrcodeActivity.class).putExtra("user_name", "张三");
        ShowQrcodeActivity qr = Robolectric.buildActivity(ShowQrcodeActivity.class, intent).setup().get();
        assertEquals("张三", qr.mTvUserName.getText().toString());
        JsonObject friend = decode(qr.mIvQr.getDrawable(), "content");
        assertEquals("zhangsan", friend.get("loginName").getAsString());
        assertEquals("张三", friend.get("userName").getAsString());
        // The time field gives year, month and day, each followed by its Chinese unit character,
        // then the time of day to the second.
        assertTrue(friend.get("time").getAsString().matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}"));

        Object first = qr.mIvQr.getDrawable();
        // Refresh builds a new image at once, which the test checks by the identity of the
        // drawable.
        qr.mTvRefresh.performClick();
        Object refreshed = qr.mIvQr.getDrawable();
        assertNotSame(first, refreshed);
        // Advancing the main looper by 61 s must renew the code again without a click, so renewal
        // runs on a timer of at most 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotSame(refreshed, qr.mIvQr.getDrawable());
    }
}
