package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;

import com.belsario.newnmgdz.AppTest;
import com.vondear.rxtool.q;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    private LoginActivity login;

    private void loginWith(String userName, String passWord) {
        login.mEtPleaseInputUsername.setText(userName);
        login.mEtPleaseInputPassword.setText(passWord);
        login.mBtnLogin.performClick();
    }

    @Test
    public void signsInFromTheAppStart() throws Exception {
        ActivityController<SplashActivity> splash = launch();
        await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        login = next(splash, LoginActivity.class).get();
        assertEquals("第一中学", login.mTvWelcomeAppDeveloper.getText().toString());

        loginWith("zhangsan", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        loginWith("zhangsan", "123456");
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        login.mCheckbox.setChecked(true);
        loginWith("zhangsan", "wrong");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.mCbRememberPw.setChecked(true);
        loginWith("zhangsan", "123456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("123456", q.c(app(), "passWord"));
        assertEquals(32, q.c(app(), "accessToken").length());
        assertTrue(q.a(app(), "hasLogin") && q.a(app(), "hasProtocol"));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", login.mEtPleaseInputUsername.getText().toString());
        assertTrue(login.mCheckbox.isChecked());
    }

    @Test
    public void iconsEditTheFieldsAndLinksLeadOn() {
        put("forgetPassWord", "http://127.0.0.1:8686/page/forget");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mEtPleaseInputPassword.setText("123456");
        login.mIvSeePassword.performClick();
        assertFalse(login.mEtPleaseInputPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.mPasswordDelete.performClick();
        assertEquals("", login.mEtPleaseInputPassword.getText().toString());
        login.mTvForgetPassword.performClick();
        assertEquals("http://127.0.0.1:8686/page/forget", shadowOf(login).getNextStartedActivity().getStringExtra("web_url"));
        login.mRlBack.performClick();
        assertTrue(login.isFinishing());
    }
}
