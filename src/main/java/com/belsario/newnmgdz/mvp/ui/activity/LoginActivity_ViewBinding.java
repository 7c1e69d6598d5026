/*
 * Connects the login screen's twenty views to fields of a LoginActivity. The constructor looks
 * each view up by its layout id in the given source view and stores it, already cast, in the
 * matching field. unbind later sets those same fields back to null. The object holds its target
 * only between those two calls, and unbind may run only once.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newnmgdz.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private LoginActivity target;

  /**
   * Must run on the UI thread, after a layout containing every id below has been inflated into
   * source. Each lookup throws instead of leaving a field null when its id is absent or the view
   * has another type; the quoted field name is used in that error message.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mIvSchoolImg = Utils.findRequiredViewAsType(source, R.id.iv_school_img, "field 'mIvSchoolImg'", CircleImageView.class);
    target.mTvWelcomeAppDeveloper = Utils.findRequiredViewAsType(source, R.id.tv_welcome_app_developer, "field 'mTvWelcomeAppDeveloper'", TextView.class);
    target.mEtPleaseInputUsername = Utils.findRequiredViewAsType(source, R.id.et_please_input_username, "field 'mEtPleaseInputUsername'", EditText.class);
    target.mUsernameDelete = Utils.findRequiredViewAsType(source, R.id.username_delete, "field 'mUsernameDelete'", ImageView.class);
    target.mEtPleaseInputPassword = Utils.findRequiredViewAsType(source, R.id.et_please_input_password, "field 'mEtPleaseInputPassword'", EditText.class);
    target.mPasswordDelete = Utils.findRequiredViewAsType(source, R.id.password_delete, "field 'mPasswordDelete'", ImageView.class);
    target.mTvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvHasTrouble = Utils.findRequiredViewAsType(source, R.id.tv_has_trouble, "field 'mTvHasTrouble'", TextView.class);
    target.mCbRememberPw = Utils.findRequiredViewAsType(source, R.id.cb_remember_pw, "field 'mCbRememberPw'", CheckBox.class);
    target.mIvSeePassword = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'mIvSeePassword'", ImageView.class);
    // ll_top_out is bound as a RelativeLayout, so the view with that id in the layout must be a
    // RelativeLayout despite the ll prefix, or the lookup throws.
    target.mLlTopOut = Utils.findRequiredViewAsType(source, R.id.ll_top_out, "field 'mLlTopOut'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRlTopText = Utils.findRequiredViewAsType(source, R.id.rl_top_text, "field 'mRlTopText'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // This is a second CheckBox besides cb_remember_pw; swapping the two ids would swap which box
    // each field controls.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mUserAppeal = Utils.findRequiredViewAsType(source, R.id.user_appeal, "field 'mUserAppeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor one to one, so a field added there must also be cleared
    // here.
    target.mIvSchoolImg = null;
    target.mTvWelcomeAppDeveloper = null;
    target.mEtPleaseInputUsername = null;
    target.mUsernameDelete = null;
    target.mEtPleaseInputPassword = null;
    target.mPasswordDelete = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mTvHasTrouble = null;
    target.mCbRememberPw = null;
    target.mIvSeePassword = null;
    target.mLlTopOut = null;
    target.mScrollView = null;
    target.mRlTopText = null;
    target.mRlBack = null;
    target.mIvBack = null;
    target.mTvBack = null;
    target.mCheckbox = null;
    target.mTvProtocol = null;
    target.mUserAppeal = null;
  }
}
