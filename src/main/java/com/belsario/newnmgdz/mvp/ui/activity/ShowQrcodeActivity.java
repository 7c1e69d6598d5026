/*
 * Shows the user's QR code. generateQrCode serializes a record of the stored login name, the
 * display name from the intent and the current time, wraps it in a QrCodeData built with 1, and
 * draws the resulting image into the image view. It runs once during setup, again on each tap of
 * the refresh text, and when the 60-second timer finishes. The timer refers to the activity only
 * weakly and is cancelled in onDestroy.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.h;
import com.vondear.rxtool.q;
import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.mvp.model.entity.FriendZxInfo;
import com.belsario.newnmgdz.mvp.model.entity.QrCodeData;
import com.belsario.newnmgdz.utils.GsonHelper;
import com.belsario.newnmgdz.utils.ScreenUtils;
import com.belsario.newnmgdz.utils.zxing.CodeUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用来显示我的二维码信息
 */

public class ShowQrcodeActivity extends com.jess.arms.base.b_2 {

    @BindView(R.id.qr_toolbar)
    Toolbar mQrToolbar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    private String userName;
    private String qrColor;
    /**
     * 60 * 1000 = 60000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish has an
     * effect.
     */
    private QrRefreshTimer refreshTimer = new QrRefreshTimer(this, 60 * 1000, 1000);
    //当前用户的标识
    private String loginName;


    @Override
    public int o(Bundle savedInstanceState) {
        //使用 沉浸式状态栏
        h immersionBar = h.d0(this);
        immersionBar.W(2131099742);
        immersionBar.Y(true, 0.5f);
        immersionBar.i(true);
        immersionBar.A();
        return 2131492915;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        mQrToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userName = getIntent().getStringExtra("user_name");
        // qr_color is optional. SettingActivity sends only user_name, so when opened from there
        // the code is drawn with the overload that takes no colour argument.
        qrColor = getIntent().getStringExtra("qr_color");
        // The name label keeps its layout text when the extra is missing or empty.
        if (userName!=null&&!userName.isEmpty()){
            mTvUserName.setText(userName);
        }
        loginName = q.c(this, "userName");
        //生成二维码信息
        generateQrCode();
        //开始计时
        if (refreshTimer!=null){
            refreshTimer.start();
        }
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateQrCode();
            }
        });

    }

    private void generateQrCode() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Side length of the square image: for a screen width of 1080 it is 540 + 56 = 596.
        int propperWidth = screenWidth /2 + 56;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // The timestamp has one-second resolution, so codes generated in different seconds carry
        // different content.
        String format = sdf.format(new Date(System.currentTimeMillis()));
        FriendZxInfo friendZxInfo = new FriendZxInfo(loginName, userName, format);
        QrCodeData qrCodeData = new QrCodeData(1);
        // The inner record is serialized first and stored as text, then the whole QrCodeData is
        // serialized again, so the encoded content holds JSON nested inside a string field.
        qrCodeData.setContent(GsonHelper.objectToString(friendZxInfo));
        Bitmap image;
        if (qrColor==null||qrColor.isEmpty()) {
            image = CodeUtils.createImage(GsonHelper.objectToString(qrCodeData), propperWidth, propperWidth, null);
        } else {
            image = CodeUtils.createImage(GsonHelper.objectToString(qrCodeData), propperWidth, propperWidth, null,qrColor);
        }
        mIvQr.setImageBitmap(image);
    }

    @Override
    protected void onDestroy() {

        if (refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {

    }

    private static class QrRefreshTimer extends CountDownTimer{

        /**
         * Kept weak so that a pending timer does not keep the activity reachable.
         */
        private final WeakReference<ShowQrcodeActivity> activityRef;

        public QrRefreshTimer(ShowQrcodeActivity activity ,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<ShowQrcodeActivity>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            activityRef.get().generateQrCode();
        }
    }
}
