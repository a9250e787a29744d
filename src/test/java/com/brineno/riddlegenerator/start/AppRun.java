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
        freshProcess();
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

    /** The text of the latest toast (the app's toasts carry it in their own view), "" when none. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(com.brineno.libcommon.R.id.toast_text);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Robolectric gives each test a new application and empty storage but keeps the classes loaded, so
     * the stores' memory copies (and the singletons bound to the last test's application) would carry
     * the last test's user and device over: drop them, as a new process would.
     */
    static void freshProcess() {
        com.brineno.libstorage.Storage.instance = null;
        com.brineno.riddlegenerator.storage.UserStore.INSTANCE.clear();
        com.brineno.riddlegenerator.storage.DeviceStore.INSTANCE.clear();
        com.brineno.riddlegenerator.storage.ConfigStore.config = null;
        com.brineno.riddlegenerator.storage.AlertStore.INSTANCE.setAlerts(null);
        com.brineno.riddlegenerator.storage.MemoryStore.INSTANCE.getStore().clear();
        // the style handlers (Kotlin objects: static fields) read their choices once; back to the unread state
        for (String name : new String[] {"Recommend", "Article", "Audio", "Link", "Default"}) {
            try {
                for (java.lang.reflect.Field f : Class.forName("com.brineno.riddlegenerator.handler." + name + "ConfigHandler").getDeclaredFields()) {
                    if (f.getName().equals("INSTANCE") || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    if (java.util.List.class.isAssignableFrom(f.getType())) ((java.util.List<?>) f.get(null)).clear();
                    else if (f.getType() == int.class) f.setInt(null, 1);
                    else if (f.getType() == boolean.class) f.setBoolean(null, true);
                    else f.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (com.brineno.riddlegenerator.database.DatabaseManager.instance != null) {
            com.brineno.riddlegenerator.database.DatabaseManager.instance.database.close();
            com.brineno.riddlegenerator.database.DatabaseManager.instance = null;
        }
    }
}
