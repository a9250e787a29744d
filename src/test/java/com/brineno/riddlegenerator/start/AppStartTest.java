package com.brineno.riddlegenerator.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.home.HomeActivity;
import com.brineno.riddlegenerator.activity.login.LoginActivity;
import com.brineno.riddlegenerator.activity.welcome.WelcomeActivity;
import com.brineno.riddlegenerator.storage.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start jobs: launcher, welcome, log in, restore the session, log out, switch account. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void newDeviceLogsInByCode() {
        Activity welcome = app.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        AppRun.click(welcome, R.id.btn_enter);
        Activity login = app.next(welcome);
        assertTrue(login instanceof LoginActivity);
        Activity home = app.loginByCode(login, "13800000001");
        assertTrue(home instanceof HomeActivity);
        assertEquals("13800000001", UserStore.INSTANCE.getMobile());
    }
}
