package com.brineno.riddlegenerator.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.home.HomeActivity;
import com.brineno.riddlegenerator.activity.login.LoginActivity;
import com.brineno.riddlegenerator.activity.prepare.PrepareActivity;
import com.brineno.riddlegenerator.activity.welcome.WelcomeActivity;
import com.brineno.riddlegenerator.entity.Device;
import com.brineno.riddlegenerator.storage.DeviceStore;
import com.brineno.riddlegenerator.storage.UserStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.smssdk.SMSSDK;
import standin.server.ForTests;

/** The start jobs: launcher, welcome, log in, restore the session, log out, switch account; a session or device the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * JUnit runs the rule's setup before each test and stops the server after it, so no login
     * survives from one test to the next.
     */
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void newDeviceLogsInByCode() {
        Activity welcome = app.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        AppRun.click(welcome, R.id.btn_enter);
        Activity login = app.next(welcome);
        assertTrue(login instanceof LoginActivity);
        // loginByCode waits until SMSSDK holds a code for the number and the send button's text
        // has changed, then types that code.
        Activity home = app.loginByCode(login, "13800000001");
        assertTrue(home instanceof HomeActivity);
        assertEquals("13800000001", UserStore.INSTANCE.getMobile());
    }

    @Test
    public void wrongCodeShowsTheServersReasonAndStays() {
        Activity welcome = app.launch();
        AppRun.click(welcome, R.id.btn_enter);
        Activity login = app.next(welcome);
        AppRun.type(login, R.id.edt_phone, "13800000002");
        AppRun.click(login, R.id.txt_sms_code);
        AppRun.await(() -> SMSSDK.lastCode("13800000002") != null);
        // Picks a code that always differs from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        String wrong = SMSSDK.lastCode("13800000002").equals("0000") ? "1111" : "0000";
        AppRun.type(login, R.id.edt_sms_code, wrong);
        AppRun.click(login, R.id.login_sms);
        // The app's answer comes back asynchronously, so the test waits for the toast instead of
        // checking once.
        AppRun.await(() -> "验证码错误".equals(AppRun.lastToast()));
        assertFalse(login.isFinishing());
        assertNull(UserStore.INSTANCE.getUser());
    }

    @Test
    public void storedUserGoesStraightHome() {
        // home leaves the user stored, so a second launch skips welcome and login.
        app.home("13800000003");
        assertTrue(app.launch() instanceof HomeActivity);
    }

    @Test
    public void logOutAndLogInWithPassword() {
        Activity home = app.home("13800000004");
        // The password is set through the server as the signed-in user, so the password login
        // below has something to match.
        app.asUser("user/password/bind", "password", "secret123"); // setting it on screen is VipJobsTest's
        Activity setting = app.open(home, "/pages/setting");
        AppRun.click(setting, R.id.txt_logout);
        // The confirm button of the popup has no id and is found by its text.
        AppRun.clickText(setting, "确定");
        assertNull(UserStore.INSTANCE.getUser());
        // Logging out starts one screen before the login screen, so next is chained twice.
        Activity login = app.next(app.next(setting));
        assertTrue(login instanceof LoginActivity);
        AppRun.click(login, R.id.txt_login_by_password);
        AppRun.type(login, R.id.edt_phone, "13800000004");
        AppRun.type(login, R.id.edt_password, "secret123");
        AppRun.click(login, R.id.login_password);
        assertTrue(app.next(login) instanceof HomeActivity);
        assertEquals("13800000004", UserStore.INSTANCE.getMobile());
    }

    @Test
    public void expiredTokenLogsOutAndRestarts() {
        Activity home = app.home("13800000005");
        // Once the server no longer accepts the token, the first request from the VIP page gets
        // code 1101.
        ForTests.expire(app.server, UserStore.INSTANCE.getToken());
        Activity vip = app.open(home, "/pages/vip");
        // the server answers 1101: the stored user is dropped and the app starts again from the launcher
        Activity prepare = app.next(vip);
        assertTrue(prepare instanceof PrepareActivity);
        assertNull(UserStore.INSTANCE.getUser());
        Activity shown = prepare;
        // Several requests may fail at once, and each one restarts the launcher, so the loop runs
        // until another screen appears.
        while (shown instanceof PrepareActivity) {
            // each request that was answered 1101 restarts the app once
            shown = app.next(shown);
        }
        assertTrue(shown instanceof LoginActivity);
    }

    @Test
    public void uncheckableParamsDropTheDeviceAndLogOut() {
        app.home("13800000008");
        String before = DeviceStore.INSTANCE.getDeviceId();
        Device device = new Device();
        device.id = before;
        // With a key the server never issued, the server cannot check the params the app packs
        // with it.
        device.key = "not the key the server gave";
        DeviceStore.INSTANCE.save(device);
        Activity home = app.launch();
        assertTrue(home instanceof HomeActivity);
        // Home's update check carries packed params the server cannot check (1102): user and device are dropped, the app starts again
        Activity shown = app.next(home);
        while (shown instanceof PrepareActivity) {
            shown = app.next(shown);
        }
        assertTrue(shown instanceof LoginActivity);
        assertNull(UserStore.INSTANCE.getUser());
        // A different device id shows that the stored device was replaced.
        assertNotEquals(before, DeviceStore.INSTANCE.getDeviceId());
    }

    @Test
    public void switchToAnotherAccount() {
        Activity home = app.home("13800000006");
        AppRun.click(home, R.id.btn_login);
        // The account menu's entries have no ids, so they are clicked by their text.
        AppRun.clickText(home, "添加账号");
        Activity login = app.next(home);
        Activity second = app.loginByCode(login, "13800000007");
        AppRun.click(second, R.id.btn_login);
        AppRun.clickText(second, "添加账号");
        // added again: a new login, while the list keeps the copy of the first one
        Activity again = app.loginByCode(app.next(second), "13800000006");
        AppRun.click(again, R.id.btn_login);
        // Stored accounts are listed by mobile number. Switching passes through one screen before
        // the target, so next is called twice.
        AppRun.clickText(again, "13800000007");
        Activity away = app.next(app.next(again));
        assertEquals("13800000007", UserStore.INSTANCE.getMobile());
        AppRun.click(away, R.id.btn_login);
        AppRun.clickText(away, "13800000006");
        assertTrue(app.next(app.next(away)) instanceof HomeActivity);
        assertEquals("13800000006", UserStore.INSTANCE.getMobile());
    }
}
