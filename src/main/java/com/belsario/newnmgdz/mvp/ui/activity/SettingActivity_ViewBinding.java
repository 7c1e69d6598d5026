/*
 * Binds the settings screen's toolbar, list and log-out text to SettingActivity's fields by layout
 * id. unbind sets the three fields back to null so the activity stops holding them; it works once,
 * and a second call throws.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newnmgdz.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so the layout must contain
    // all three.
    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mSettingRecycler = Utils.findRequiredViewAsType(source, R.id.setting_recycler, "field 'mSettingRecycler'", RecyclerView.class);
    target.mTvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'mTvLogOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolbar = null;
    target.mSettingRecycler = null;
    target.mTvLogOut = null;
  }
}
