/*
 * Shows the settings screen: a vertical list of menu texts built from resource strings and the
 * cached school entity, plus a log-out text. i fills the list, then creates the adapter, then
 * attaches listeners, in that order because the listener setup needs the adapter. Row taps are
 * matched by the row's text rather than its position, and either start another activity or do
 * nothing. Log-out clears the badge count and cookies and passes false for two flags before
 * calling a_2.f with LoginActivity.class.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.h;
import com.tencent.smtt.sdk.CookieManager;
import com.vondear.rxtool.q;
import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;
import com.belsario.newnmgdz.mvp.ui.adapter.SettingAdapter;
import com.belsario.newnmgdz.utils.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页
 */

public class SettingActivity extends com.jess.arms.base.b_2 implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.setting_recycler)
    RecyclerView mSettingRecycler;
    @BindView(R.id.tv_log_out)
    TextView mTvLogOut;

    /**
     * Vertical linear layout created in initRecycler; it is kept only so the list has a layout
     * manager.
     */
    private LinearLayoutManager layoutManager;

    private SettingAdapter adapter;

    /**
     * Row texts in display order; null before i runs and after onDestroy.
     */
    private List<String> menuItems;

    /**
     * Uses adapter, which initRecycler creates, so calling this first would fail with a
     * NullPointerException.
     */
    private void initListeners() {
        mTvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        mSettingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SettingAdapter(menuItems);
        mSettingRecycler.setLayoutManager(layoutManager);
        mSettingRecycler.setAdapter(adapter);
    }

    private void logout() {
        // 退出登录，设置消息数为0，移除cookie
        ShortcutBadger.removeCount(this);
        CookieManager.getInstance().removeAllCookie();
        // "hasLogin" is the same key SplashActivity.navigateNext passes to q.a when choosing
        // between HomeActivity and the other screens.
        q.d(this, "hasLogin", false);
        q.d(this, "hasProtocol", false);
        com.vondear.rxtool.a_2.f(this, LoginActivity.class);
    }

    @Override
    public int o(Bundle savedInstanceState) {
        //使用 沉浸式状态栏
        h immersionBar = h.d0(this);
        immersionBar.W(2131099742);
        immersionBar.Y(true, 0.5f);
        immersionBar.i(true);
        immersionBar.A();
        return 2131492914;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        // The key is the one SplashActivity.onSchoolInfoLoaded passes to q.f together with the
        // entity's JSON. When the parse yields null, the face-auth row is simply left out.
        SchoolEntity schoolEntity = com.alibaba.fastjson.a_2.c(q.h(this, "schoolCache"), SchoolEntity.class);
        menuItems = new ArrayList<>();
        menuItems.add(getResources().getString(2131689521));
        // Rows are version, then optional face-auth, then share. Without face auth there are two
        // rows and share sits at position 1; with it, share sits at position 2.
        if (schoolEntity != null && schoolEntity.isFaceAuth()) {

            menuItems.add(getResources().getString(2131689532));
        }
        menuItems.add(getResources().getString(2131689602));
        initRecycler();
        initListeners();
    }

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy that runs before i has built the list.
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Comparing row texts keeps each action tied to its row even though the optional face-auth
        // row shifts positions.
        if (getResources().getString(2131689521).equals(menuItems.get(position))) {
            com.vondear.rxtool.a_2.b(this, VersionCheckActivity.class);
        } else if (!getResources().getString(2131689532).equals(menuItems.get(position))
                && !getResources().getString(2131689565).equals(menuItems.get(position))) {
            // 以上两项点击后不做处理
            if (getResources().getString(2131689602).equals(menuItems.get(position))) {
                // The share row opens CommonWebActivity with a title, a download address and
                // web_share set to "1" as extras.
                Bundle bundle = new Bundle();
                bundle.putString("web_tile", "APP分享");
                bundle.putString("web_url", "https://downloads.example:6643/public/pkg/download/B23E8A2AA6843961E0538713470AF663");
                bundle.putString("web_share", "1");
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtras(bundle);
                this.startActivity(intent);
            } else if ("查看二维码".equals(menuItems.get(position))) {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", "张三");
                Intent intent = new Intent(this, ShowQrcodeActivity.class);
                intent.putExtras(bundle);
                this.startActivity(intent);
            }
        }
    }
}
