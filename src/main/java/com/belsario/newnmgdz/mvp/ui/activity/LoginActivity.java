/*
 * Login screen. It fills the form from keyed values read through q, checks the input and the
 * agreement box, registers the login URL under the "login_url" domain, and hands the request to
 * the presenter. On success it writes the credentials, token and flags through q and passes
 * HomeActivity to a_2.f. On failure it passes the error text to u.a_2.f. The presenter is built
 * directly in m() from the app component's Retrofit, not injected by Dagger.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.contract.view.LoginView;
import com.belsario.newnmgdz.mvp.presenter.LoginPresenter;
import com.belsario.newnmgdz.utils.IMEIUtils;
import com.vondear.rxtool.q;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 登录页
 */
public class LoginActivity extends com.jess.arms.base.b_2<LoginPresenter> implements LoginView {

    @BindView(R.id.iv_school_img) CircleImageView mIvSchoolImg;
    @BindView(R.id.tv_welcome_app_developer) TextView mTvWelcomeAppDeveloper;
    @BindView(R.id.et_please_input_username) EditText mEtPleaseInputUsername;
    @BindView(R.id.username_delete) ImageView mUsernameDelete;
    @BindView(R.id.et_please_input_password) EditText mEtPleaseInputPassword;
    @BindView(R.id.password_delete) ImageView mPasswordDelete;
    @BindView(R.id.tv_forget_password) TextView mTvForgetPassword;
    @BindView(R.id.btn_login) Button mBtnLogin;
    @BindView(R.id.tv_has_trouble) TextView mTvHasTrouble;
    @BindView(R.id.cb_remember_pw) CheckBox mCbRememberPw;
    @BindView(R.id.iv_see_password) ImageView mIvSeePassword;
    @BindView(R.id.ll_top_out) RelativeLayout mLlTopOut;
    @BindView(R.id.scrollView) NestedScrollView mScrollView;
    @BindView(R.id.rl_top_text) RelativeLayout mRlTopText;
    @BindView(R.id.rl_back) RelativeLayout mRlBack;
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.tv_back) TextView mTvBack;
    @BindView(R.id.checkbox) CheckBox mCheckbox;
    @BindView(R.id.tv_protocol) TextView mTvProtocol;
    @BindView(R.id.user_appeal) TextView mUserAppeal;

    /**
     * Captured in login() so that onLoginSuccess saves the values that were actually sent, even if
     * the fields have changed since.
     */
    private String userName;
    private String passWord;

    @Override
    public void m(com.jess.arms.a.a.a_2 appComponent) {
        // Assigns the presenter to e, which login() then calls.
        e = new LoginPresenter(this, appComponent.retrofit());
    }

    @Override
    public int o(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void i(Bundle savedInstanceState) {
        mTvWelcomeAppDeveloper.setText(q.c(this, "schoolName"));
        mCheckbox.setChecked(q.a(this, "hasProtocol"));
        // Only when the stored rememberPassword flag is true are the saved user name and password
        // put back into the form.
        if (q.a(this, "rememberPassword")) {
            mCbRememberPw.setChecked(true);
            mEtPleaseInputUsername.setText(q.c(this, "userName"));
            mEtPleaseInputPassword.setText(q.c(this, "passWord"));
        }
        mUsernameDelete.setOnClickListener(v -> mEtPleaseInputUsername.setText(""));
        mPasswordDelete.setOnClickListener(v -> mEtPleaseInputPassword.setText(""));
        mIvSeePassword.setOnClickListener(v -> {
            // Flips the selected state. When selected, the password shows as plain text; otherwise
            // it is masked.
            mIvSeePassword.setSelected(!mIvSeePassword.isSelected());
            mEtPleaseInputPassword.setTransformationMethod(mIvSeePassword.isSelected()
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        });
        mTvForgetPassword.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The keys match the extras CommonWebActivity reads, including the spelling
            // "web_tile".
            bundle.putString("web_url", q.c(this, "forgetPassWord"));
            bundle.putString("web_tile", mTvForgetPassword.getText().toString());
            com.vondear.rxtool.a_2.c(this, CommonWebActivity.class, bundle);
        });
        mRlBack.setOnClickListener(v -> finish());
        mBtnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed but the password is not, so "  bob " becomes "bob" while spaces
        // in a password are kept.
        userName = mEtPleaseInputUsername.getText().toString().trim();
        passWord = mEtPleaseInputPassword.getText().toString();
        // An empty field after trimming stops here, before any request is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            com.vondear.rxtool.u.a_2.f("请输入用户名和密码");
            return;
        }
        // The agreement box must be checked before any request is made.
        if (!mCheckbox.isChecked()) {
            com.vondear.rxtool.u.a_2.f("请先阅读并同意用户协议");
            return;
        }
        // Must run before the request is built, because the login call's Domain-Name header looks
        // up this registration.
        RetrofitUrlManager.getInstance().putDomain("login_url", q.c(this, "loginUrl"));
        // The values stored under clientId and homeBaseUrl become the client_id and service
        // fields. The IMEIUtils device id is sent as mobileBT.
        e.login(userName, passWord, q.c(this, "clientId"), q.c(this, "homeBaseUrl"), IMEIUtils.getIMEIDeviceId(this));
    }

    @Override
    public void onLoginSuccess(String accessToken, String mobileBt) {
        // The user name and password are saved whether or not the remember box is checked. The
        // rememberPassword flag written below only decides whether i() fills the form next time.
        q.g(this, "userName", userName);
        q.g(this, "passWord", passWord);
        q.g(this, "accessToken", accessToken);
        q.d(this, "hasLogin", true);
        // Stored as true so the agreement box starts checked on the next visit.
        q.d(this, "hasProtocol", true);
        q.d(this, "rememberPassword", mCbRememberPw.isChecked());
        com.vondear.rxtool.a_2.f(this, HomeActivity.class);
    }

    @Override
    public void onLoginFailed(Throwable t) {
        // The message is the server's error text for a non-2xx reply, and may be null for some
        // failures.
        com.vondear.rxtool.u.a_2.f(t.getMessage());
    }
}
