package com.brineno.riddlegenerator.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.riddlegenerator.activity.prepare.PrepareActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import standin.server.StandInServer;

/** Runs the app from its launcher against the stand-in server, as a person would, for the job tests. */
public final class AppRun {
    public final StandInServer server;

    public AppRun() throws Exception {
        server = StandInServer.start(0);
        BulletHttp.baseUrlOverride = server.baseUrl();
    }

    public void stop() {
        BulletHttp.baseUrlOverride = null;
        server.stop();
    }

    /** The launcher, set up and idled until it has opened the next screen, which is returned. */
    public Activity launch() {
        return next(Robolectric.buildActivity(PrepareActivity.class).setup().get());
    }

    /** Waits for {@code from} to start an activity, builds that one and returns it. */
    public Activity next(Activity from) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, up to 20 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the login screen: asks for a code, types it and logs in; returns the screen opened next. */
    public Activity loginByCode(Activity login, String mobile) {
        type(login, com.brineno.riddlegenerator.R.id.edt_phone, mobile);
        TextView send = login.findViewById(com.brineno.riddlegenerator.R.id.txt_sms_code);
        String before = send.getText().toString();
        click(login, com.brineno.riddlegenerator.R.id.txt_sms_code);
        // the countdown starts once the service has answered, after it handed the code to the server
        await(() -> SMSSDK.lastCode(mobile) != null && !before.equals(send.getText().toString()));
        type(login, com.brineno.riddlegenerator.R.id.edt_sms_code, SMSSDK.lastCode(mobile));
        click(login, com.brineno.riddlegenerator.R.id.login_sms);
        return next(login);
    }

    /** From the launcher through welcome and a code login (a new user for a new number): the Home screen. */
    public Activity home(String mobile) {
        Activity welcome = launch();
        click(welcome, com.brineno.riddlegenerator.R.id.btn_enter);
        return loginByCode(next(welcome), mobile);
    }

    /** A fresh install for the next test in this JVM: drops the stores' in-memory copies kept by the last one. */
    public static void freshInstall() {
        com.brineno.libstorage.Storage.instance = null;
        com.brineno.riddlegenerator.storage.UserStore.INSTANCE.clear();
        com.brineno.riddlegenerator.storage.DeviceStore.INSTANCE.clear();
        com.brineno.riddlegenerator.storage.ConfigStore.config = null;
        com.brineno.riddlegenerator.storage.MemoryStore.INSTANCE.getStore().clear();
        com.brineno.riddlegenerator.database.DatabaseManager.instance = null;
        com.luck.picture.lib.config.SelectorProviders.getInstance().reset(); // the picker's queued requests
        for (String handler : new String[] {"Article", "Audio", "Link", "Default", "Recommend"}) {
            try { // the style chosen in the last test (its font, music and voice on the last server)
                Class<?> type = Class.forName("com.brineno.riddlegenerator.handler." + handler + "ConfigHandler");
                for (String name : new String[] {"fontInfo", "bgmInfo", "voiceInfo"}) {
                    java.lang.reflect.Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(type.getField("INSTANCE").get(null), null);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        try { // the picker's double-tap guard remembers the last tap on a clock that restarts with each test
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast (the app's toasts carry it in their own view), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.brineno.riddlegenerator.R.id.toast_text);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
