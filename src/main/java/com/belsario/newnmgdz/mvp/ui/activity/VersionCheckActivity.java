/*
 * Shows the installed version, asks the version endpoint for the school's current release, and
 * offers a download when the server's is newer. Api is built in m() from the app component's
 * Retrofit before i() uses it. The result text grows by append when the reply arrives on the main
 * thread.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.mvp.model.api.Api;
import com.belsario.newnmgdz.mvp.model.api.ApiCallback;
import com.belsario.newnmgdz.mvp.model.entity.ZfVersionInfo;
import com.belsario.newnmgdz.utils.AppUtils;
import com.belsario.newnmgdz.utils.service.DownLoadAppService;
import com.vondear.rxtool.q;

/**
 * 检查更新: the installed version, and the server's when it is newer, with its download.
 */
public class VersionCheckActivity extends com.jess.arms.base.b_2 {
    private Api api;

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {
        api = appComponent.retrofit().create(Api.class);
    }

    @Override
    public int o(Bundle savedInstanceState) {
        return R.layout.activity_version_check;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        // Every "V" is removed, so "V1.2.0" becomes "1.2.0"; the label below adds one back.
        String currentVersion = com.vondear.rxtool.c_2.d(this).replace("V", "");
        TextView tvResult = findViewById(R.id.tv_version_result);
        tvResult.setText("当前版本 V" + currentVersion);
        Button btnUpdate = findViewById(R.id.btn_version_update);
        api.version(q.c(this, "schoolId")).enqueue(new ApiCallback<ZfVersionInfo>() {
            @Override
            protected void onSuccess(ZfVersionInfo info) {
                // Both sides have "V" removed before comparing. Only a result of exactly -1 shows
                // the update; 0, 1 or any other value counts as up to date.
                if (AppUtils.compareVersion(currentVersion, info.getCurrentVersion().replace("V", "")) == -1) {
                    tvResult.append(String.format("\n发现新版本 %s\n%s", info.getCurrentVersion(), info.getContent()));
                    btnUpdate.setVisibility(View.VISIBLE);
                    // The listener captures this reply's download URL.
                    btnUpdate.setOnClickListener(v -> download(info.getDownLoadUrl()));
                } else {
                    tvResult.append("\n已是最新版本");
                }
            }

            @Override
            protected void onError(Throwable t) {
                // A null message is shown as the text "null".
                tvResult.append("\n" + t.getMessage());
            }
        });
    }

    private void download(String downloadUrl) {
        // The name is the last path segment plus ".apk": ".../app/release" gives "release.apk",
        // and ".../x.apk" gives "x.apk.apk".
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1) + ".apk";
        // The URL, id 10 and file name travel as intent extras to DownLoadAppService.
        startService(new Intent(this, DownLoadAppService.class).putExtra("download_url", downloadUrl)
                .putExtra("download_id", 10).putExtra("download_file", fileName));
    }
}
