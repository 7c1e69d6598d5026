/*
 * Tests the path from the splash screen to login and home. It covers what a first launch stores
 * and reports to the server, how a chosen or unknown school is handled, and the login form's
 * checks, options and success.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;

import com.belsario.newnmgdz.AppTest;
import com.vondear.rxtool.q;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchAndLoginTest extends AppTest {
    private LoginActivity login;

    /**
     * Fills in both fields and presses the login button, as a user would.
     */
    private void loginWith(String userName, String passWord) {
        login.mEtPleaseInputUsername.setText(userName);
        login.mEtPleaseInputPassword.setText(passWord);
        login.mBtnLogin.performClick();
    }

    @Test
    public void firstLaunchStoresDefaultSchoolAndDeviceThenReachesLogin() throws Exception {
        next(launch(), LoginActivity.class);
        // The first launch falls back to school 1001 and stores its client id and the server's
        // school data, including its navigation list, as read through q.c and q.h.
        assertEquals("1001", q.c(app(), "schoolId"));
        assertEquals("app-1001", q.c(app(), "clientId"));
        assertTrue(q.h(app(), "schoolCache").contains("\"navigationList\""));
        // The device upload runs in the background, so the test waits for the hasUploadDevice flag
        // before checking what the server received.
        await(() -> q.a(app(), "hasUploadDevice"));
        assertEquals("a1b2c3d4e5f60718", server.devices.get(0).get("deviceId"));
    }

    @Test
    public void chosenSchoolIsAskedForWithoutAutoSelect() throws Exception {
        Intent chosen = new Intent(app(), SplashActivity.class).putExtra("chooseSchoolId", "1002");
        next(Robolectric.buildActivity(SplashActivity.class, chosen).setup().windowFocusChanged(true), VisitorActivity.class);
        // A school chosen through chooseSchoolId leads to the visitor screen, and the server saw
        // the request with auto set to false.
        assertEquals("false", server.auto);
    }

    @Test
    public void unknownSchoolStillReachesLogin() throws Exception {
        put("schoolId", "9999");
        // A school id the server does not know must not stop the launch.
        next(launch(), LoginActivity.class);
    }

    @Test
    public void signsInFromTheAppStart() throws Exception {
        login = next(launch(), LoginActivity.class).get();
        assertEquals("第一中学", login.mTvWelcomeAppDeveloper.getText().toString());
        loginWith("zhangsan", "");
        // An empty password is refused before the agreement is checked.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        loginWith("zhangsan", "123456");
        // Correct credentials are still refused until the agreement box is ticked.
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        login.mCheckbox.setChecked(true);
        loginWith("zhangsan", "wrong");
        // A wrong password is reported by a toast from the server's answer, and no screen starts.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        login.mIvSeePassword.performClick();
        assertFalse(login.mEtPleaseInputPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.mPasswordDelete.performClick();
        assertEquals("", login.mEtPleaseInputPassword.getText().toString());
        login.mTvForgetPassword.performClick();
        assertEquals("http://127.0.0.1:8686/page/forget", shadowOf(login).getNextStartedActivity().getStringExtra("web_url"));

        // With remember-password on, a successful login stores the password, a 32-character token
        // and both flags. It opens home in a cleared task, so back does not return to login.
        login.mCbRememberPw.setChecked(true);
        loginWith("zhangsan", "123456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("123456", q.c(app(), "passWord"));
        assertEquals(32, q.c(app(), "accessToken").length());
        assertTrue(q.a(app(), "hasLogin") && q.a(app(), "hasProtocol"));

        // A fresh login screen is prefilled from what the previous login stored.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", login.mEtPleaseInputUsername.getText().toString());
        assertTrue(login.mCheckbox.isChecked());
        // The back row finishes the screen.
        login.mRlBack.performClick();
        assertTrue(login.isFinishing());
    }
}
