/*
 * Shows one web page in WebPageFragment under a toolbar, driven by intent extras. showPage sets up
 * the toolbar and fills web_container, and subclasses call it from their own i().
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.module.ui.fragment.WebPageFragment;

/**
 * 通用网页: web_url under the title web_tile; web_share "1" adds a share action.
 */
public class CommonWebActivity extends com.jess.arms.base.b_2 {
    /**
     * Assigned in showPage, so it is null until then. Menu items can only be added after that
     * call.
     */
    Toolbar mWebToolbar;

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {
    }

    @Override
    public int o(Bundle savedInstanceState) {
        return R.layout.activity_common_web;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("web_url");
        showPage(url, getIntent().getStringExtra("web_tile"));
        // The share action appears only when the extra is exactly "1"; a missing extra adds
        // nothing.
        if ("1".equals(getIntent().getStringExtra("web_share"))) {
            mWebToolbar.getMenu().add("分享").setOnMenuItemClickListener(item -> {
                // Shares the URL as plain text, not the page content.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(share, "分享"));
                return true;
            });
        }
    }

    void showPage(String url, String title) {
        mWebToolbar = findViewById(R.id.web_toolbar);
        mWebToolbar.setTitle(title);
        mWebToolbar.setNavigationOnClickListener(v -> finish());
        // replace, not add, so calling showPage again leaves a single page fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_container, WebPageFragment.newInstance(url, title, title)).commit();
    }
}
