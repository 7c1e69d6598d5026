/*
 * ButterKnife binding that fills HomeActivity's view fields from a root view and clears them
 * again. The constructor looks up each id under source and fails at once if one is missing or has
 * the wrong type. unbind nulls every field and may run only once per binding.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newnmgdz.R;

import devlight.io.library.ntb.NavigationTabBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the given class.
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Bound as a plain View, so no type check happens.
    target.mHomeLine = Utils.findRequiredView(source, R.id.home_line, "field 'mHomeLine'");
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabBar'", NavigationTabBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call fails fast instead of nulling the
    // fields twice.
    this.target = null;

    target.mIvSetting = null;
    target.mIvScan = null;
    target.mTvTitle = null;
    target.mHomeLine = null;
    target.mHomePager = null;
    target.mTabBar = null;
    target.mToolbar = null;
  }
}
