/*
 * Hosts the app's main screen: a ViewPager of WebPageFragment pages, one per entry of the cached
 * school's navigation list under a NavigationTabBar, or a single page at homeUrl when app
 * navigation is off. Start-up in i registers the WeChat API and EventBus, builds the pages, then
 * logs in with stored credentials. onLoginSuccess stores a fresh token, and reloadUrl then points
 * every page at its login URL again. Version checks flow from onVersionCheck, through an optional
 * detour to the notification settings, into the update dialog, the download service and finally an
 * UpdateEvent that ends in installApk. onActivityResult is the shared return point for file
 * choosers, code scanning, the unknown-sources prompt and the notification settings screen, told
 * apart by request code.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.l;
import com.vondear.rxtool.m;
import com.vondear.rxtool.n;
import com.vondear.rxtool.q;
import com.belsario.newnmgdz.di.component.ActivityComponentFactory;
import com.belsario.newnmgdz.di.component.ActivityComponentProvider;
import com.belsario.newnmgdz.module.contract.HomeView;
import com.belsario.newnmgdz.module.ui.fragment.WebPageFragment;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;
import com.belsario.newnmgdz.mvp.model.entity.UpdateEvent;
import com.belsario.newnmgdz.mvp.model.entity.ZfVersionInfo;
import com.belsario.newnmgdz.mvp.presenter.HomePresenter;
import com.belsario.newnmgdz.mvp.ui.adapter.HomePagerAdapter;
import com.belsario.newnmgdz.utils.AppUtils;
import com.belsario.newnmgdz.utils.IMEIUtils;
import com.belsario.newnmgdz.utils.NotificationUtils;
import com.belsario.newnmgdz.utils.ReloadHomeInterface;
import com.belsario.newnmgdz.utils.imp.BadgeUpdateCallback;
import com.belsario.newnmgdz.utils.imp.JumpToServiceCallback;
import com.belsario.newnmgdz.utils.imp.WebUpLoadHandler;
import com.belsario.newnmgdz.utils.service.DownLoadAppService;
import com.belsario.newnmgdz.utils.widget.UpdateDialog;

import devlight.io.library.ntb.NavigationTabBar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends com.jess.arms.base.b_2<HomePresenter>
        implements View.OnClickListener, UpdateDialog.ClickCallBack, HomeView, ReloadHomeInterface,
        WebPageFragment.OnWebPageListener, NavigationTabBar.l, CancelAdapt, BadgeUpdateCallback,
        JumpToServiceCallback {
    /**
     * 6600000 ms is 110 minutes, which SessionTimer counts down in 1000 ms steps.
     */
    private static final long SESSION_TIMEOUT_MS = 6600000L;
    /**
     * Request code passed to ScanUtil.startScan; onActivityResult reads the scan result under this
     * code.
     */
    private static final int REQUEST_CAMERA = 330;
    /**
     * Request code for the ACTION_GET_CONTENT chooser opened by openFileChooser; its result
     * answers fileCallback.
     */
    private static final int REQUEST_FILE_CHOOSE = 1000;
    /**
     * Window in ms within which a second back press finishes the activity.
     */
    private static final long BACK_PRESS_INTERVAL = 2000L;

    @BindView(2131296517) ImageView mIvSetting;
    @BindView(2131296561) ImageView mIvScan;
    @BindView(2131296918) TextView mTvTitle;
    @BindView(2131296505) View mHomeLine;
    @BindView(2131296506) ViewPager mHomePager;
    @BindView(2131296816) NavigationTabBar mTabBar;
    @BindView(2131296847) Toolbar mToolbar;
    /**
     * Built together with navigationList in setupNavigationTabs and indexed in step, so
     * fragments.get(i) is the page for navigationList.get(i); reloadUrl and jumpToService rely on
     * that pairing.
     */
    private ArrayList<WebPageFragment> fragments;
    private ArrayList<Integer> unselectedIcons;
    private ArrayList<Integer> selectedIcons;
    private Unbinder unbinder;
    private HomePagerAdapter pagerAdapter;
    private SchoolEntity school;
    RxPermissions rxPermissions;
    private String schoolId;
    private FragmentManager fragmentManager;
    private String homeUrl;
    private IWXAPI wxApi;
    private BroadcastReceiver weChatReceiver;
    /**
     * Pending callback from openFileChooser. It is answered once, with a Uri or null, and then
     * cleared; a new request first answers any older one with null.
     */
    private ValueCallback<Uri> fileCallback;
    private WebUpLoadHandler uploadHandler;
    /**
     * Holds the activity only weakly, so a pending countdown cannot keep a destroyed activity
     * reachable; onDestroy cancels it.
     */
    private CountDownTimer sessionTimer = new SessionTimer(this, SESSION_TIMEOUT_MS, 1000L);
    private String title;
    private List<SchoolEntity.NavigationListBean> navigationList;
    /**
     * Current tab, saved and restored under currentIndex and used as the tab bar's starting index.
     */
    private int selectedTabIndex = 0;
    /**
     * Defaults used when no navigation entry is named 服务 or 消息. setupNavigationTabs overwrites
     * them with the matching position, and with duplicate names the last match wins.
     */
    private int serviceTabIndex = 2;
    private int messageTabIndex = 1;
    /**
     * Set by updateApk before installing, so the 1002 result can retry the install after the user
     * allows unknown sources.
     */
    private File apkFile;
    /**
     * Defaults to true and is replaced by o from the cached school; false selects the single-page
     * layout without tabs.
     */
    private boolean appNavigation = true;
    private long lastBackPressTime = 0;
    /**
     * Kept so showUpdateDialog can tell whether a dialog is already showing and onClickDialogChild
     * can dismiss it.
     */
    private UpdateDialog updateDialog;
    /**
     * Last non-null version info, read again when the user returns from the notification settings.
     */
    private ZfVersionInfo versionInfo;
    /**
     * Starts empty rather than null, so startDownloadService can call substring even before any
     * version check.
     */
    private String downloadUrl = "";
    private String latestVersion;
    /**
     * Copied from the version info; when true, the update dialog wires only the download action.
     */
    private boolean forceUpdate;

    /**
     * With notifications enabled, the update dialog shows at once. Otherwise a prompt offers the
     * notification settings under request code 1003, and onActivityResult shows the update dialog
     * only if notifications are on when the user returns. Cancelling the prompt ends the flow with
     * no update dialog.
     */
    private void checkNotificationAndUpdate(ZfVersionInfo info) {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            final com.vondear.rxui.view.b.d_2 dialog = new com.vondear.rxui.view.b.d_2(this);
            dialog.h("提示");
            dialog.g("应用更新通知栏显示需要开启通知栏权限,是否去打开");
            dialog.e().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // The settings intent depends on API level: 26 and up uses the standard
                    // package extra, 21 to 25 the app_package and app_uid extras, and 19 the app
                    // details screen. Any exception falls back to the app details screen with the
                    // same request code, so the 1003 handler runs either way.
                    try {
                        Intent intent = new Intent();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE,  getPackageName());
                            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package",  getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" +  getPackageName()));
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.setData(Uri.fromParts("package",  getPackageName(), null));
                            }
                        }
                        startActivityForResult(intent, 1003);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent,1003);
                    }
                }
            });

            dialog.b().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            showUpdateDialog(info.getCurrentVersion(),info.getContent());
        }
    }


    /**
     * Asks for storage and internet together. RxPermissions yields true only when every permission
     * is granted, and only then does startDownloadService run; otherwise a toast asks for storage
     * permission.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermissionAndDownload() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startDownloadService();
                        } else {
                            com.vondear.rxtool.u.a_2.f("请开启存储权限");
                        }
                    }
                });
    }

    /**
     * Two-press exit: the first press shows a toast and stamps the time, and a second press within
     * BACK_PRESS_INTERVAL finishes. Presses at 10000 and 11500 ms exit, since 1500 ≤ 2000; a
     * second press at 12500 ms instead shows the toast again and restarts the window.
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > BACK_PRESS_INTERVAL) {
            com.vondear.rxtool.u.a_2.f("再次点击退出APP");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    /**
     * Storage and camera must both be granted before HMS scanning starts; the result returns to
     * onActivityResult under REQUEST_CAMERA.
     */
    @SuppressLint("CheckResult")
    private void requestCameraAndScan() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ScanUtil.startScan(HomeActivity.this, REQUEST_CAMERA, new HmsScanAnalyzerOptions.Creator().create());
                        } else {
                            com.vondear.rxtool.u.a_2.f("请开启相应权限");
                        }
                    }
                });
    }

    /**
     * Gives DownLoadAppService the current downloadUrl, a fixed id of 10 and a file name built
     * from the last path segment plus .apk. A URL ending in /files/app yields app.apk, and one
     * ending in /app.apk yields app.apk.apk. A URL with no slash uses the whole string, because
     * lastIndexOf returns -1 and -1 + 1 is 0.
     */
    private void startDownloadService() {
        Intent intent = new Intent(this, DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1) + ".apk");
        intent.putExtras(bundle);
        startService(intent);
    }

    private void onTimerFinished() {

    }

    private void hideScanButton() {
        mIvScan.setVisibility(View.GONE);
    }

    private void hideSettingButton() {
        mIvSetting.setVisibility(View.GONE);
    }

    /**
     * Builds the pages from school and appNavigation, which only o assigns. It also needs the
     * bound views and fragmentManager, so in i it runs after both are set.
     */
    private void setupNavigationTabs() {
        if (appNavigation) {
            // Both icon lists are indexed by tab position, so at most six navigation entries are
            // supported; positions 4 and 5 reuse the icons of positions 1 and 2.
            unselectedIcons = new ArrayList<>();
            selectedIcons = new ArrayList<>();
            selectedIcons.add(2131558405);
            selectedIcons.add(2131558413);
            selectedIcons.add(2131558409);
            selectedIcons.add(2131558415);

            selectedIcons.add(2131558413);
            selectedIcons.add(2131558409);

            unselectedIcons.add(2131558406);
            unselectedIcons.add(2131558414);
            unselectedIcons.add(2131558410);
            unselectedIcons.add(2131558416);

            unselectedIcons.add(2131558414);
            unselectedIcons.add(2131558410);

            navigationList = new ArrayList<>();
            fragments = new ArrayList<>();
            navigationList.addAll(school.getNavigationList());
            ArrayList<NavigationTabBar.k> models = new ArrayList<>();
            // The first entry's name becomes every page's title, so the navigation list needs at
            // least one entry.
            title = navigationList.get(0).getName();

            for (int i = 0; i < navigationList.size(); i++) {
                // Each tab's URL wraps its own target in the login service URL. With loginUrl L,
                // entry URL U, token T and device id D, the result is
                // L/login?service=U&access_token=T&mobileBT=D. reloadUrl rebuilds the same shape
                // with a fresh token.
                String accessToken = q.c(this,"accessToken");
                String mobileBT = IMEIUtils.getIMEIDeviceId(this);
                String loginUrl = q.c(this,"loginUrl");
                String homeUrlNew = loginUrl + "/login?service=" + navigationList.get(i).getUrl() + "&access_token=" + accessToken + "&mobileBT=" + mobileBT;
                WebPageFragment webFragment = WebPageFragment.newInstance(homeUrlNew,navigationList.get(i).getName(),title);
                webFragment.setOnWebPageListener(this);
                // Names are matched exactly, and only the 消息 tab gets the badge callback; every
                // tab gets the jump-to-service callback.
                if(navigationList.get(i).getName().equals("消息")) {
                    webFragment.setBadgeUpdateCallback(this);
                    messageTabIndex = i;
                }
                webFragment.setJumpToServiceCallback(this);
                if(navigationList.get(i).getName().equals("服务")) {
                    serviceTabIndex = i;
                }
                NavigationTabBar.k.b_2 model = new NavigationTabBar.k.b_2(
                        ContextCompat.getDrawable(this, unselectedIcons.get(i)),
                        getResources().getColor(2131100036)
                );
                model.h(navigationList.get(i).getName());
                model.g(ContextCompat.getDrawable(this, selectedIcons.get(i)));
                    models.add(model.f());
                fragments.add(webFragment);
            }


            mTabBar.setModels(models);

            pagerAdapter = new HomePagerAdapter(fragmentManager, fragments);
            // A limit one above the page count keeps every page alive, so switching tabs never
            // destroys a loaded web page.
            mHomePager.setOffscreenPageLimit(models.size()+1);
            mHomePager.setAdapter(pagerAdapter);
            mTabBar.f(mHomePager, selectedTabIndex);
            mTvTitle.setText(navigationList.get(selectedTabIndex).getName());
        } else {
            // Without app navigation, the tab bar is hidden and one page shows homeUrl under the
            // school's main title; navigationList stays null, which is what reloadUrl checks.
            mTabBar.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            WebPageFragment webFragmentHome = WebPageFragment.newInstance(homeUrl, school.getMainTitle(), title);
            fragments.add(webFragmentHome);
            pagerAdapter = new HomePagerAdapter(fragmentManager, fragments);
            mHomePager.setOffscreenPageLimit(2);
            mHomePager.setAdapter(pagerAdapter);
            mTvTitle.setText(school.getMainTitle());
        }
    }

    private void bindListeners() {
        mIvScan.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mTabBar.setOnTabBarSelectedIndexListener(this);
    }

    /**
     * Chooses the install route by API level. From 26, the app first needs permission to install
     * unknown apps; without it, the settings screen opens under request code 1002 and
     * onActivityResult repeats the install from apkFile. From 24, a FileProvider content URI with
     * read and write grants is used, because file URIs can no longer be shared with other apps.
     * Below 24, a plain file URI is used.
     */
    private void installApk(File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String packageName = this.getPackageName();
                Intent intent;
                Uri installUri;
                Uri uri;
                if (!this.getPackageManager().canRequestPackageInstalls()) {
                    uri = Uri.parse("package:" + packageName);
                    intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                    this.startActivityForResult(intent, 1002);


                } else {
                    // The authority must match a FileProvider declared with the .fileProvider
                    // suffix, or getUriForFile throws.
                    installUri = FileProvider.getUriForFile(this, com.vondear.rxtool.c_2.c(this) + ".fileProvider",
                            apk);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

                    intent.setDataAndType(installUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    l.e(a, "弹出安装应用界面");
                }
            } else {
                final Uri uri = FileProvider.getUriForFile(this, com.vondear.rxtool.c_2.c(this) + ".fileProvider",
                        apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);

            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Matches by fully qualified class name and returns false for an empty list. From API 26,
     * getRunningServices lists only the caller's own services, which covers the DownLoadAppService
     * check in i.
     */
    private boolean isServiceRunning(String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList =
                activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return isRunning;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * Gathers the values kept under clientId, userName, passWord and homeBaseUrl, plus the device
     * id, for e.login; both i and onForeground call it.
     */
    private void loginWithCredentials() {
        String clientId = q.c(this, "clientId");
        String mobileBt = IMEIUtils.getIMEIDeviceId(this);
        String userName = q.c(this, "userName");
        String passWord = q.c(this, "passWord");
        String homeurl = q.c(this, "homeBaseUrl");
        e.login(userName, passWord, clientId, homeurl, mobileBt);

    }

    /**
     * The receiver is kept in weChatReceiver so onDestroy can unregister it. On each
     * ACTION_REFRESH_WXAPP broadcast it registers the app again with the same id.
     */
    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        registerReceiver(weChatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void showScanButton() {
        mIvScan.setVisibility(View.VISIBLE);
    }

    private void showSettingButton() {
        mIvSetting.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early while a dialog is already showing, so a repeated check or a return from
     * settings does not stack dialogs. The title is the version followed by 升级提示, and the body is
     * a string resource followed by content.
     */
    private void showUpdateDialog(String version, String content) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }


        View inflate = LayoutInflater.from(this).inflate(2131493026, null, false);
        TextView tvTitle = inflate.findViewById(2131296921);
        tvTitle.setText(String.format("%s升级提示", version));
        TextView tvContent = inflate.findViewById(2131296920);
        tvContent.setText(
                String.format("%s%s",
                        getResources().getString(2131689822), content));
        TextView tvWifiNotice = inflate.findViewById(2131296926);
        // The network notice is chosen by m.b first, then m.d; if neither holds, the view keeps
        // the text from its layout.
        if (m.b(this)) {
            tvWifiNotice.setText(getString(2131689823));
        } else if (m.d(this)) {
            tvWifiNotice.setText(getString(2131689824));
        }

        updateDialog = new UpdateDialog(this, 2131755573,false,inflate);
        // In forced mode two views are hidden and only one id is wired: the one onClickDialogChild
        // maps to the download request. The remaining action is therefore the download.
        if (forceUpdate) {
            inflate.findViewById(2131296885).setVisibility(View.GONE);
            inflate.findViewById(2131296353).setVisibility(View.GONE);
            updateDialog.setOnclickListener(2131296354, this);
        }else{
            updateDialog.setOnclickListener(2131296885, this);
            updateDialog.setOnclickListener(2131296353, this);
            updateDialog.setOnclickListener(2131296354, this);
        }
        updateDialog.show();
    }

    /**
     * Both versions lose their V prefix before comparison, so V1.2 and 1.2 compare alike. The
     * fields are stored before checkNotificationAndUpdate because the dialog, the 1003 return path
     * and startDownloadService read them. Only a compareVersion result of exactly -1 starts the
     * update flow; any other result just logs the server version. A null info is ignored.
     */
    @Override
    public void onVersionCheck(ZfVersionInfo info) {
        String currentVersion = com.vondear.rxtool.c_2.d(this).replace("V", "");
        if (info != null) {
            versionInfo = info;
            forceUpdate = info.isForceUpdate();
            latestVersion = info.getCurrentVersion().replace("V", "");
            downloadUrl = info.getDownLoadUrl();
            l.a(downloadUrl);
            int compareResult = AppUtils.compareVersion(currentVersion, latestVersion);

            if (compareResult == -1) {
                checkNotificationAndUpdate(info);
            } else {
                l.e(a, "当前服务器版本---->" + latestVersion);
            }
        }
    }

    /**
     * Asks for storage and camera first. If granted, the upload handler is created once and
     * reused. If refused, the callback is answered with null, so the page's pending chooser is
     * released instead of waiting.
     */
    @Override
    public void onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams) {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (uploadHandler == null) {
                                uploadHandler = new WebUpLoadHandler(HomeActivity.this);
                            }
                            uploadHandler.openFileChooser(filePathCallback, fileChooserParams);

                        } else {
                            com.vondear.rxtool.u.a_2.f("请开启相应权限");
                            filePathCallback.onReceiveValue(null);
                        }
                    }
                });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        if (null != fileCallback) {
            fileCallback.onReceiveValue(null);
        }

        n.a_2 permissionHelper = n.a(getActivity());
        permissionHelper.a(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionHelper.b();

        fileCallback = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(intent, "File Chooser"),REQUEST_FILE_CHOOSE);
    }

    /**
     * Receives UpdateEvent from EventBus, which depends on the register call in i, and ignores
     * events without a file. apkFile is stored before installApk so the unknown-sources retry
     * under 1002 can find the file.
     */
    @Subscriber
    public void updateApk(UpdateEvent updateEvent) {

        if (updateEvent.getFile() != null) {
            com.vondear.rxtool.u.a_2.f("下载完成!");
            apkFile = updateEvent.getFile();
            q.d(this, "hasUploadDevice",false);
            installApk(updateEvent.getFile());
        }

    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onLoginFailed(Throwable t) {
        Log.d("----", "run: 登录失败，跳登录页"+t.getMessage());
        q.d(this,"hasLogin",false);
        com.vondear.rxtool.a_2.f(this, LoginActivity.class);
    }

    /**
     * Logs in again with the stored credentials, the same call i makes at start-up.
     */
    public void onForeground() {
        Log.d("----", "run: 回到前台");
        loginWithCredentials();
    }

    /**
     * Start-up order matters. The login URL is registered with RetrofitUrlManager under login_url
     * before any request is made, and the views are bound and fragmentManager set before
     * setupNavigationTabs uses them. The EventBus registration pairs with the unregister call in
     * onDestroy.
     */
    @Override
    public void i(@Nullable Bundle savedInstanceState) {
        registerWeChat();
        RetrofitUrlManager.getInstance().putDomain("login_url", q.c(this, "loginUrl"));
        schoolId = q.c(this, "schoolId");
        fragmentManager = getSupportFragmentManager();
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setupNavigationTabs();
        bindListeners();
        loginWithCredentials();
        // Delayed presenter request, skipped while the download service is running
        if (!TextUtils.isEmpty(schoolId)) {
                if (!isServiceRunning(DownLoadAppService.class.getName())){
                        // Waits 10000 ms on a plain background thread before asking for school
                        // info. An interrupt only prints the trace and carries on, and the call is
                        // skipped if e is still null.
                        new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (e != null) {
                                e.loadSchoolInfo(schoolId);
                            }


                        }
                    }).start();
                }

        }


    }

    /**
     * The home URL uses the same login wrapper as the tab URLs, with homeBaseUrl as the service.
     * It and the token are stored before reloadUrl, because reloadUrl's single-page branch reads
     * homeUrl back.
     */
    @Override
    public void onLoginSuccess(String accessToken, String mobileBt) {
        String url = q.c(this, "loginUrl") + "/login?service=" + q.c(this, "homeBaseUrl") + "&access_token=" + accessToken + "&mobileBT=" + mobileBt;
        q.g(this, "homeUrl", url);
        q.g(this, "accessToken", accessToken);
        q.g(this, "mobileBt", mobileBt);
        Log.d("----", "homeloginSuccess");
        reloadUrl(accessToken);

    }

    /**
     * A pageNav of 0 switches to the 服务 tab. Any other value switches to the 消息 tab and forwards
     * the value to that page. The indexes keep their defaults of 2 and 1 when no tab carries those
     * names.
     */
    @Override
    public void jumpToService(int pageNav) {
        if(pageNav == 0) {
            mHomePager.setCurrentItem(serviceTabIndex);
        } else {
            mHomePager.setCurrentItem(messageTabIndex);
            fragments.get(messageTabIndex).jumpToService(pageNav);
        }
    }

    /**
     * Builds the activity component from the app component and this activity, then injects this
     * instance's dependencies.
     */
    @Override
    public void m(@NonNull com.jess.arms.a.a.a_2 appComponent) {
        ActivityComponentFactory.ActivityComponentBuilder builder =
                ActivityComponentProvider.builder();
        builder.appComponent(appComponent);
        builder.activity(this);
        builder.build().inject(this);
    }

    /**
     * The title follows the tab even on reselection, but a reselect stops there. Otherwise the
     * scan button shows only on the first tab and the setting button only on the last. With four
     * tabs, index 0 shows scan and hides setting, index 3 does the reverse, and indexes 1 and 2
     * hide both.
     */
    @Override
    public void n(NavigationTabBar.k model, int index) {
        mTvTitle.setText(navigationList.get(index).getName());
        if (selectedTabIndex == index) {
            return;
        }

        if (index == 0) {
            showScanButton();
        } else {
            hideScanButton();
        }

        if (index == (navigationList.size() - 1)) {
            showSettingButton();
        } else {
            hideSettingButton();
        }

        mHomePager.setCurrentItem(index);
        selectedTabIndex = index;
    }

    /**
     * Reads the cached school and its appNavigation flag; any exception there is only printed,
     * leaving school null and appNavigation true. Also reads homeUrl and sets up the immersion bar
     * before returning a fixed id.
     */
    @Override
    public int o(@Nullable Bundle savedInstanceState) {
        try {
            school = com.alibaba.fastjson.a_2.c(q.h(this, "schoolCache"), SchoolEntity.class);
            appNavigation = school.isAppNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        homeUrl = q.c(this, "homeUrl");
        com.gyf.immersionbar.h immersionBar = com.gyf.immersionbar.h.d0(this);
        immersionBar.L();
        immersionBar.W(2131099742);
        immersionBar.A();
        return 2131492911;
    }

    /**
     * Return point told apart by request code: 4 goes to uploadHandler, REQUEST_FILE_CHOOSE
     * answers fileCallback, REQUEST_CAMERA handles scans, 1002 retries the APK install, and 1003
     * re-checks notification permission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (uploadHandler != null && requestCode == 4) {
            uploadHandler.onResult(resultCode, data);
        }
        // A cancelled or empty file choice still answers the callback with null, so the page can
        // open a chooser again.
        if ((resultCode != RESULT_OK || data == null) && null != fileCallback && requestCode == REQUEST_FILE_CHOOSE) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
            return;
        }
        if (requestCode == REQUEST_FILE_CHOOSE) {
            if (null == fileCallback) {
                return;
            }
            Uri result = data.getData();

            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == REQUEST_CAMERA) {
            if (data != null && resultCode == RESULT_OK) {
                HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
                if (scan != null) {
                    // 展示结果
                    String result = scan.originalValue;
                    l.e(a,"扫描结果------>"+result);
                    // Only http and https results are opened, in CommonWebActivity. A result R
                    // containing signInMeeting is opened as R followed by &uid= and the stored
                    // userName; results with other schemes are ignored.
                    if (result.startsWith("http://") || result.startsWith("https://")) {
                        Bundle bundle = new Bundle();
                        if (result.contains("signInMeeting")) {
                            String signResult = result + "&uid=" + q.c(this,"userName");
                            bundle.putString("web_url", signResult);
                        } else {
                            bundle.putString("web_url", result);
                        }
                        com.vondear.rxtool.a_2.c(this, CommonWebActivity.class, bundle);
                    }
                }
            }
        } else if (requestCode == 1002) {
            // Reached after the unknown-sources settings opened by installApk. The install is
            // retried with a content URI for apkFile, or a toast shows when no file was stored.
            if (resultCode == RESULT_OK) {
                if (apkFile != null) {
                    Uri installUri = FileProvider.getUriForFile(this, com.vondear.rxtool.c_2.c(this) + ".fileProvider",
                            apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

                    intent.setDataAndType(installUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    l.e(a, "弹出安装应用界面");
                } else {
                    com.vondear.rxtool.u.a_2.f("未获取到安装文件");
                }

            }
        } else if(requestCode == 1003) {
            // Shows the update dialog from the saved versionInfo only if notifications are now
            // enabled; otherwise the flow stops here.
            if(NotificationUtils.isNotificationEnabled(this)) {
                l.e(a,"通知栏权限已打开");
                showUpdateDialog(versionInfo.getCurrentVersion(),versionInfo.getContent());
            }
        }
    }

    /**
     * The case ids match the ones bound to mIvScan and mIvSetting: scan asks for permissions and
     * starts scanning, and setting opens SettingActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296561:
                requestCameraAndScan();
                break;
            case 2131296517:
                com.vondear.rxtool.a_2.b(this, SettingActivity.class);
                break;
        }
    }

    /**
     * Handles the three ids wired in showUpdateDialog. Two only dismiss the dialog. The id wired
     * in both modes requests storage permission, starting the download if granted, and then
     * dismisses.
     */
    @Override
    public void onClickDialogChild(int id) {
        switch (id) {
            case 2131296885:
                updateDialog.dismiss();
                break;
            case 2131296354:

                requestStoragePermissionAndDownload();
                updateDialog.dismiss();
                break;
            case 2131296353:
                l.d("下次更新");
                updateDialog.dismiss();
                break;

        }
    }

    /**
     * Undoes start-up: cancels the timer, unregisters from EventBus and the WeChat receiver
     * registered in i, then drops the page and icon lists before calling super.
     */
    @Override
    protected void onDestroy() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(weChatReceiver);
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (unselectedIcons != null) {
            unselectedIcons.clear();
            unselectedIcons = null;
        }
        if (selectedIcons != null) {
            selectedIcons.clear();
            selectedIcons = null;
        }

        super.onDestroy();
    }

    @Override
    public void killMyself() {

    }

    /**
     * Back is consumed here by returning true, so the default back action never runs and only
     * handleBackPress can finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void s(NavigationTabBar.k model, int index) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        selectedTabIndex = savedInstanceState.getInt("currentIndex", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!m.c(this)) {
            Log.d("----", "onResume: 没有重新验证");
        }
    }

    /**
     * Saves selectedTabIndex under currentIndex, the key onRestoreInstanceState reads back with a
     * default of 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putInt("currentIndex", selectedTabIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reloads every page at its login URL with the new token, using the same shape as
     * setupNavigationTabs. navigationList.get(i) pairs with fragments.get(i), so both lists must
     * have the same length. With no pages, nothing happens.
     */
    @Override
    public void reloadUrl(String token) {
        if (fragments != null && fragments.size()>0) {
                if (navigationList == null) {
                    // No navigation: the one page is homeUrl, which onLoginSuccess has just stored.
                    fragments.get(0).loadUrl(q.c(this, "homeUrl"));
                    return;
                }
                for (int i = 0; i < fragments.size(); i++) {
                    String mobileBT = IMEIUtils.getIMEIDeviceId(this);
                    String loginUrl = q.c(this, "loginUrl");
                    String homeUrlNew = loginUrl + "/login?service=" + navigationList.get(i).getUrl() + "&access_token=" + token + "&mobileBT=" + mobileBT;
                    WebPageFragment webPageFragment = fragments.get(i);
                    if (webPageFragment != null) {
                        Log.d("----", "newreloadUrl: " + navigationList.get(i).getUrl());
                        webPageFragment.loadUrl(homeUrlNew);
                    }
                }
            }
        }

    @Override
    public void showToast(String message) {
        com.vondear.rxtool.u.a_2.f(message);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Holds the activity through a WeakReference so a running countdown does not keep it
     * reachable. onTick does nothing, and onFinish calls onTimerFinished.
     */
    private static class SessionTimer extends CountDownTimer {
        private final WeakReference<HomeActivity> activityRef;

        public SessionTimer(HomeActivity activity, long millisInFuture,
                            long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            activityRef.get().onTimerFinished();
        }
    }

    /**
     * Posts a TabBadgeUpdater on the tab bar's message queue after 500 ms, so the badge work runs
     * on the UI thread whatever thread the caller is on.
     */
    @Override
    public void updateBadge(int badgeNums) {
        mTabBar.postDelayed(new TabBadgeUpdater(this, badgeNums), 500);
    }

}
