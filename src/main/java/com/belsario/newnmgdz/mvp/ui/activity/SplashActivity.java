/*
 * Runs the launch screen. During setup it calls e.requestSchoolInfo and, unless the upload flag is
 * set, sends device details. When the window first gains focus, a circular reveal plays (or, below
 * Lollipop, a 500 ms delay passes); then the logo fades in over 1500 ms, and only after that does
 * navigateNext choose the next screen from the login flag and the school's visitor URL. The
 * SplashView callbacks pass each loaded school field to q.g under its own key. The handler carries
 * the step from reveal to logo, and onDestroy removes that step if it is still pending.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.h;
import com.vondear.rxtool.q;
import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.contract.view.SplashView;
import com.belsario.newnmgdz.di.component.DaggerSplashComponent;
import com.belsario.newnmgdz.di.component.SplashComponent;
import com.belsario.newnmgdz.mvp.model.entity.DeviceResponseInfo;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;
import com.belsario.newnmgdz.mvp.presenter.SplashPresenter;
import com.belsario.newnmgdz.utils.IMEIUtils;

/**
 * 启动页
 */
public class SplashActivity extends com.jess.arms.base.b_2<SplashPresenter> implements SplashView {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_reveal)
    RelativeLayout mRlReveal;

    RxPermissions rxPermissions;

    private Unbinder unbinder;
    /**
     * True when no school id came with the intent; it is passed to e.requestSchoolInfo together
     * with the id.
     */
    private boolean autoSelectSchool;
    /**
     * 学校id标识
     */
    private String schoolId;
    /**
     * Set only in onSchoolInfoLoaded and null until then, which navigateNext treats the same as an
     * empty visitor URL.
     */
    private String notAuthUrl;
    private String startPageUrl;

    @Override
    public void z(String message) {
        com.vondear.rxtool.u.a_2.f(message);
    }

    @Override
    public void A() {
    }

    @Override
    public void p() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSchoolInfoFailed(String errorMsg) {
        // Only sets the flag; notAuthUrl stays null, so users who are not logged in are sent down
        // the LoginActivity branch.
        autoSelectSchool = true;
    }

    /**
     * Unlike the other screens this returns 0; i inflates its layout with setContentView and binds
     * the views itself.
     */
    @Override
    public int o(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        //使用 沉浸式状态栏
        com.gyf.immersionbar.h immersionBar = com.gyf.immersionbar.h.d0(this);
        immersionBar.W(2131100036);
        immersionBar.Y(true, 0.5f);
        immersionBar.i(true);
        immersionBar.A();

        // An id from the intent takes precedence. Otherwise the stored id is used and
        // autoSelectSchool is set before the request is made.
        schoolId = getIntent().getStringExtra("chooseSchoolId");
        startPageUrl = q.c(this, "startPageUrl");
        if (TextUtils.isEmpty(schoolId)) {
            schoolId = q.c(this, "schoolId");
            //如果都没查到，就获取默认学校配置
            autoSelectSchool = true;
        }
        // Views must be bound here, before the first focus change triggers startReveal, which
        // reads mRlReveal's size.
        setContentView(2131492916);
        unbinder = ButterKnife.bind(this);
        //加载学校配置
        e.requestSchoolInfo(schoolId, autoSelectSchool);

        // Only a successful upload passes true for "hasUploadDevice" in uploadDeviceInfoSuccess;
        // until then, this check lets the upload run.
        if (!q.a(this, "hasUploadDevice")) {
            uploadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending jumpRunnable so that the logo animation and navigation never start on
        // a destroyed activity.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    /**
     * 去登录页
     */
    private void gotoLogin() {
        com.vondear.rxtool.a_2.d(this, LoginActivity.class);
    }

    /**
     * Chooses HomeActivity whenever the hasLogin flag is set; otherwise VisitorActivity when
     * notAuthUrl is non-empty, and LoginActivity when it is empty or still null.
     */
    private void navigateNext() {
        if (TextUtils.isEmpty(notAuthUrl)) {
            if (q.a(this, "hasLogin")) {
                com.vondear.rxtool.a_2.d(this, HomeActivity.class);
            } else {
                gotoLogin();
            }
        } else {
            if (q.a(this, "hasLogin")) {
                com.vondear.rxtool.a_2.d(this, HomeActivity.class);
            } else {
                com.vondear.rxtool.a_2.d(this, VisitorActivity.class);
            }
        }
    }

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {
        // Builds the component from the app component and this view, then injects this activity's
        // fields.
        SplashComponent.Builder builder = DaggerSplashComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    Handler handler = new Handler();
    /**
     * Shared by both reveal paths: it is posted when the reveal ends on Lollipop and above, or
     * after 500 ms below that.
     */
    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            showLogoAnimation();
        }
    };

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    /**
     * 显示LOGO图片动画
     */
    protected void showLogoAnimation() {
        ivLogo.setVisibility(View.VISIBLE);
        ivLogo.setImageResource(2131558461);
        // Fades from 20% to full opacity over 1500 ms. Navigation waits for onAnimationEnd, so the
        // logo step alone takes at least this long.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //所有的动画都执行完毕才走下一步
                navigateNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivLogo.startAnimation(alphaAnimation);
    }

    //是否已经开始圆形揭示动画
    private boolean revealStarted = false;

    @SuppressLint("NewApi")
    private void startCircularReveal(int cx, int cy, int maxRadius) {
        // Grows a circle centred at (cx, cy) from radius 0 to maxRadius over 1500 ms; the end
        // listener hands over to the logo step through the handler.
        Animator revealAnim = ViewAnimationUtils.createCircularReveal(mRlReveal, cx, cy, 0, maxRadius);
        revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnim.setDuration(1500);
        revealAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                handler.post(jumpRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        revealAnim.start();
    }

    private void startReveal() {

        // 首次进入时的圆形揭示效果，有版本限制
        int finalRadius = Math.max(mRlReveal.getWidth(), mRlReveal.getHeight())
                + mRlReveal.getHeight() / 2;
        int cx = mRlReveal.getRight();
        int cy = mRlReveal.getBottom();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startCircularReveal(cx, cy, finalRadius);
        } else {
            handler.postDelayed(jumpRunnable, 500);
        }
        // Set immediately rather than when the animation ends, so focus gains during the animation
        // do not start a second reveal.
        revealStarted = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 这个方法在窗口获得或失去焦点时被调用
        // 当 hasFocus = true 时，表示全面进入APP
        // 加载onCreate 和 onResume 都调用
        if (hasFocus && !revealStarted) {
            startReveal();
        }
    }

    private void uploadDeviceInfo() {
        String addr1 = h.a();
        String addr2 = h.b();
        String deviceId = IMEIUtils.getIMEIDeviceId(this);
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String type = "android";
        String versionName = com.vondear.rxtool.c_2.d(this);
        // Every capital V is stripped, so "V2.1.0" becomes "2.1.0".
        versionName = versionName.replace("V", "");

        // The two h values are joined with a pipe into one argument, for example "a|b".
        e.uploadDeviceInfo(schoolId, deviceId, addr1 + "|" + addr2, type, systemVersion, versionName);
    }

    @Override
    public void uploadDeviceInfoSuccess(DeviceResponseInfo deviceResponse) {
        // Only a non-null response with code 0 passes true for "hasUploadDevice", the key that i
        // checks; any other result leaves that key unwritten.
        if (deviceResponse != null && deviceResponse.getCode() == 0) {
            q.d(this, "hasUploadDevice", true);
        } else {
            Log.d("----", "uploadDeviceInfoSuccess: 接口调用成功，但是显示失败");
        }
    }

    @Override
    public void uploadDeviceInfoFailed(String message) {
        Log.d("----", "uploadDeviceInfoFailed: " + message);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSchoolInfoLoaded(SchoolEntity schoolEntity) {
        // A null entity leaves notAuthUrl and every stored value as they were.
        if (schoolEntity != null) {
            String data = com.alibaba.fastjson.a_2.g(schoolEntity).toString();
            q.f(this, "schoolCache", data);
            // The local startPageUrl keeps its earlier value when the entity's is empty, while the
            // stored key two lines below receives the entity's value as it is.
            startPageUrl = TextUtils.isEmpty(schoolEntity.getStartPageUrl()) ? startPageUrl : schoolEntity.getStartPageUrl();
            q.g(this, "schoolId", schoolEntity.getSchoolId());//学校id
            q.g(this, "startPageUrl", schoolEntity.getStartPageUrl());//启动页
            q.g(this, "schoolName", schoolEntity.getLoginTitle());//学校名称
            q.g(this, "schoolPic", schoolEntity.getStartPageUrl());//学校头图
            q.g(this, "visitorUrl", schoolEntity.getNotAuthUrl());//游客base url
            q.g(this, "visitorTitle", schoolEntity.getMainTitle());//游客界面主标题
            // navigateNext reads this when the logo fade ends, so only a value set before then
            // affects which screen is chosen.
            notAuthUrl = schoolEntity.getNotAuthUrl();
            q.g(this, "forgetPassWord", schoolEntity.getForgetPasswordUrl());//忘记密码
            q.g(this, "otherPageUrl", schoolEntity.getDomain());//其他界面
            q.g(this, "homeBaseUrl", schoolEntity.getMainUrl());//获取主页BaseUrl
            q.g(this, "loginUrl", schoolEntity.getLoginUrl());//登录地址
            q.g(this, "clientId", schoolEntity.getAppKey());
        }
    }
}
