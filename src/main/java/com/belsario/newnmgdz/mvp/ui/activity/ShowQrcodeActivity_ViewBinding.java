/*
 * Binds the QR screen's toolbar, name label, image and refresh text to ShowQrcodeActivity's fields
 * by layout id. unbind drops the reference and nulls all four fields, and it may be called only
 * once.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newnmgdz.R;

public class ShowQrcodeActivity_ViewBinding implements Unbinder {
  private ShowQrcodeActivity target;

  @UiThread
  public ShowQrcodeActivity_ViewBinding(ShowQrcodeActivity target, View source) {
    this.target = target;

    // All four ids must exist in the inflated layout with the listed types; otherwise the lookup
    // throws before the later fields are set.
    target.mQrToolbar = Utils.findRequiredViewAsType(source, R.id.qr_toolbar, "field 'mQrToolbar'", Toolbar.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQrcodeActivity target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrToolbar = null;
    target.mTvUserName = null;
    target.mIvQr = null;
    target.mTvRefresh = null;
  }
}
