package com.brineno.riddlegenerator.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libstorage.Storage;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.prepare.PrepareActivity;
import com.brineno.riddlegenerator.database.DatabaseManager;
import com.brineno.riddlegenerator.handler.ArticleConfigHandler;
import com.brineno.riddlegenerator.handler.AudioConfigHandler;
import com.brineno.riddlegenerator.handler.DefaultConfigHandler;
import com.brineno.riddlegenerator.handler.LinkConfigHandler;
import com.brineno.riddlegenerator.handler.RecommendConfigHandler;
import com.brineno.riddlegenerator.storage.AlertStore;
import com.brineno.riddlegenerator.storage.ConfigStore;
import com.brineno.riddlegenerator.storage.DeviceStore;
import com.brineno.riddlegenerator.storage.MemoryStore;
import com.brineno.riddlegenerator.storage.UserStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.qiniu.android.utils.StringUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import okhttp3.Dispatcher;
import standin.server.ForTests;
import standin.server.StandInServer;

/**
 * Runs the app from its launcher against the stand-in server, as a person would, for the job tests; a test
 * class holds it as a {@code @Rule}, which gives each test a fresh app process and a server of its own.
 */
public final class AppRun extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Exception {
        freshProcess();
        server = StandInServer.start(0);
        BulletHttp.baseUrlOverride = server.baseUrl();
    }

    /**
     * Robolectric keeps one class loader for all tests, so the app's in-memory stores and singletons
     * outlive a test, where a real start has none of them: they are emptied here, as in a new process.
     */
    private static void freshProcess() throws Exception {
        if (DatabaseManager.instance != null) {
            DatabaseManager.instance.database.close();
        }
        Class<?>[] holders = {UserStore.class, DeviceStore.class, ConfigStore.class, AlertStore.class, Storage.class, DatabaseManager.class};
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        MemoryStore.INSTANCE.getStore().clear();
        // the style handlers (Kotlin objects: static fields) read their choices once; back to the unread state
        Class<?>[] handlers = {RecommendConfigHandler.class, ArticleConfigHandler.class, AudioConfigHandler.class,
                LinkConfigHandler.class, DefaultConfigHandler.class};
        for (Class<?> handler : handlers) {
            for (Field f : handler.getDeclaredFields()) {
                if (f.getName().equals("INSTANCE") || !Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (List.class.isAssignableFrom(f.getType())) ((List<?>) f.get(null)).clear();
                else if (f.getType() == int.class) f.setInt(null, 1);
                else if (f.getType() == boolean.class) f.setBoolean(null, true);
                else f.set(null, null);
            }
        }
    }

    /** Stops the server; the host setting stays on it, so late requests of this test go nowhere else. */
    @Override
    protected void after() {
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

    /** Idles the main looper until the condition holds, up to 60 s (ffmpeg and tesseract run slowly on a busy machine). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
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
        type(login, R.id.edt_phone, mobile);
        TextView send = login.findViewById(R.id.txt_sms_code);
        String before = send.getText().toString();
        click(login, R.id.txt_sms_code);
        // the countdown starts once the service has answered, after it handed the code to the server
        await(() -> SMSSDK.lastCode(mobile) != null && !before.equals(send.getText().toString()));
        type(login, R.id.edt_sms_code, SMSSDK.lastCode(mobile));
        click(login, R.id.login_sms);
        return next(login);
    }

    /** From the launcher through welcome and a code login (a new user for a new number): the Home screen. */
    public Activity home(String mobile) {
        Activity welcome = launch();
        click(welcome, R.id.btn_enter);
        Activity home = loginByCode(next(welcome), mobile);
        settle();
        return home;
    }

    /** Idles until no request of the app is in flight three checks in a row. */
    public static void settle() {
        Dispatcher dispatcher = BulletHttp.OkGoHolder.instance.getOkHttpClient().dispatcher();
        int[] quiet = {0};
        await(() -> (quiet[0] = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet[0] + 1 : 0) >= 3);
    }

    /** Clicks the first shown view under the activity's window whose text is {@code text} (popup buttons have no ids). */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity, text);
        assertNotNull("no view with text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under the activity's window whose text is {@code text}, topmost first, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a route the way the app's own entries do, from the given screen, and returns the screen opened. */
    public Activity open(Activity from, String path) {
        QidianRouter.getInstance().getArouter().build(path).navigation(from);
        return next(from);
    }

    /** The text of the latest toast: the app's toasts carry it in their own view (Toasty). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(com.brineno.libcommon.R.id.toast_text)).getText().toString();
    }

    /**
     * Calls a server path as any user (uid/token, "" for none) with the fields packed the way the app packs them
     * (this device's key), e.g. to register someone with an {@code inviter}; answers the JSON body.
     */
    public Map<String, Object> call(String uid, String token, String path, Object... kv) {
        List<Pair<String, Object>> pairs = new ArrayList<>();
        for (int k = 0; k + 1 < kv.length; k += 2) pairs.add(new Pair<>((String) kv[k], kv[k + 1]));
        pairs.add(new Pair<>("uid", uid));
        pairs.add(new Pair<>("token", token));
        String params = StringUtils.packParams(DeviceStore.INSTANCE.getDeviceKey(), pairs);
        String form = "deviceId=" + DeviceStore.INSTANCE.getDeviceId() + "&params=" + URLEncoder.encode(params, StandardCharsets.UTF_8);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** {@link #call} as the user signed in on the app. */
    public Map<String, Object> asUser(String path, Object... kv) {
        return call(UserStore.INSTANCE.getUserId(), UserStore.INSTANCE.getToken(), path, kv);
    }

    /** Makes the signed-in user VIP at the server with an exchange code (the purchase is the buy-VIP job's test). */
    public void makeVip() {
        ForTests.exchangeCode(server, "TESTVIP1", 1);
        asUser("wg/exchange/code/bind", "exchangeCode", "TESTVIP1");
    }

    /** Registers a new user by SMS code through the server, invited by {@code inviterDisplayId}; answers the user. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> register(String mobile, String inviterDisplayId) {
        StandInServer.putSmsCode(mobile, "2468");
        return (Map<String, Object>) call("", "", "user/mobile/login/register", "mobile", mobile, "verifyCode", "2468",
                "inviter", inviterDisplayId).get("user");
    }

    /** GET {base}/stub/... (test-only paths of the stand-in server, e.g. backdate?mobile=&days=); answers the JSON body. */
    public String stub(String pathAndQuery) {
        try (InputStream in = new URL(server.baseUrl() + "/stub/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The texts of every shown TextView with this id in the activity's window (list rows, tabs), in view order. */
    public static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pollFirst();
            if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup g) for (int k = g.getChildCount() - 1; k >= 0; k--) views.addFirst(g.getChildAt(k));
        }
        return out;
    }

    /** Lets a second of the app's clock pass on the main looper (delayed posts, animations such as pull-to-refresh). */
    public static void idleSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The popup of this type shown over the activity's content, the topmost one, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** The topmost popup over the activity's content, or null. */
    public static BasePopupView popup(Activity activity) {
        return popup(activity, BasePopupView.class);
    }

    /** Like await, with the app's clock running on by {@code stepMillis} a step, so its timers and polls fire. */
    public static void awaitTicking(long stepMillis, BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            return condition.getAsBoolean();
        });
    }

    /** The text of the view with this id, "" while there is none. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Row {@code position} of the list, scrolled into view once it is laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        await(() -> (row[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return row[0].itemView;
    }

    /** A private field of the app's object, e.g. a screen's presenter. */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
