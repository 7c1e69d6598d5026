package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsario.newnmgdz.AppTest;
import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.utils.service.DownLoadAppService;
import com.belsario.newnmgdz.utils.widget.UpdateDialog;
import com.vondear.rxui.view.b.d_2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTest {
    private static Dialog awaitDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        HomeActivity home = openHome().get();
        home.e.loadSchoolInfo("1001");
        Dialog dialog = awaitDialog();
        assertEquals("V2.0.0升级提示", text(dialog, R.id.tv_update_title));
        assertEquals("更新内容：\n修复已知问题", text(dialog, R.id.tv_update_content));
        dialog.findViewById(R.id.btn_next_time).performClick();
        assertFalse(dialog.isShowing());

        home.e.loadSchoolInfo("1001");
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        awaitDialog().findViewById(R.id.btn_update_now).performClick();
        Intent download = shadowOf(home.getApplication()).getNextStartedService();
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        Robolectric.buildService(DownLoadAppService.class, download).create().startCommand(0, 1);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.belsario.newnmgdz.fileProvider/download/app-release.apk.apk", install.getData().toString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/school/app-release.apk")),
                Files.readAllBytes(new File(app().getFilesDir(), "download/app-release.apk.apk").toPath()));
    }

    @Test
    public void notificationsOffAskFirstAndForceUpdateOffersOnlyUpdateNow() throws Exception {
        HomeActivity home = openHome().get();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        home.e.loadSchoolInfo("1002");
        d_2 ask = (d_2) awaitDialog();
        ask.e().performClick();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;

        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        Dialog dialog = awaitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_next_time).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_now).getVisibility());
    }

    @Test
    public void versionCheckScreenTellsOfTheNewerVersion() throws Exception {
        put("schoolId", "1001");
        VersionCheckActivity check = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
        TextView result = check.findViewById(R.id.tv_version_result);
        await(() -> result.getText().toString().startsWith("发现新版本 V2.0.0"));
        assertEquals("当前版本 V1.0.0", ((TextView) check.findViewById(R.id.tv_version)).getText().toString());
        check.findViewById(R.id.btn_version_update).performClick();
        assertEquals("http://127.0.0.1:8686/download/app-release.apk",
                shadowOf(check.getApplication()).getNextStartedService().getStringExtra("download_url"));
    }
}
