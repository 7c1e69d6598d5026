/*
 * Reuses CommonWebActivity's layout and showPage for a visitor page. It adds a menu item that
 * hands LoginActivity to a_2.b.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.os.Bundle;

import com.vondear.rxtool.q;

/**
 * 游客页: the school's visitor page, with a way to the login screen.
 */
public class VisitorActivity extends CommonWebActivity {
    @Override
    public void i(Bundle savedInstanceState) {
        showPage(q.c(this, "visitorUrl"), q.c(this, "visitorTitle"));
        // mWebToolbar is assigned inside showPage, so that call must come first.
        mWebToolbar.getMenu().add("登录").setOnMenuItemClickListener(item -> {
            com.vondear.rxtool.a_2.b(this, LoginActivity.class);
            return true;
        });
    }
}
