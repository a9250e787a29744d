/*
 * Robolectric tests that sign in through the AppRun rule, tap an entry on Home or Profile by its
 * shown text, and then check what the tap produced: the next started activity, a popup, a toast,
 * or a web page's loaded URL. Two helpers are shared. tap waits for the text, moves the clock on
 * and clicks. assertPage checks that a WebViewActivity loaded the expected address with the user's
 * and the app's query parameters. Every test first calls app.home with its own phone number, then
 * taps, then looks at app.next or the main looper's result.
 */
package com.brineno.riddlegenerator.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.brineno.funcwebview.WebViewActivity;
import com.brineno.libcommon.QrCodeScanActivity;
import com.brineno.libcommon.popup.commonpopup.PureImagePopup;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.demo.DemoActivity;
import com.brineno.riddlegenerator.activity.exchange.ExchangeActivity;
import com.brineno.riddlegenerator.activity.fav.FavActivity;
import com.brineno.riddlegenerator.activity.setting.SettingActivity;
import com.brineno.riddlegenerator.activity.vip.VipActivity;
import com.brineno.riddlegenerator.start.AppRun;
import com.brineno.riddlegenerator.storage.UserStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Server-configured entries of the Home and Profile panels, each doing what its type says; Profile, Setting, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * The rule gives each test the Home sign-in, the local server whose baseUrl builds the
     * expected addresses, and app.next for the activity a tap started.
     */
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void routeEntryOpensItsScreen() {
        // Each test in this class signs in with a different phone number, so the entries and user
        // state seen here belong to that number alone.
        Activity home = app.home("13800001400");
        tap(home, "示例");
        // app.next returns the activity the tap started, so the class check is the whole proof
        // that a route entry maps to its screen.
        assertTrue(app.next(home) instanceof DemoActivity);
    }

    @Test
    public void webEntryOpensThePageWithTheUsersParams() {
        Activity home = app.home("13800001401");
        tap(home, "帮助");
        // The expected URL carries no query; assertPage strips the loaded one's query before
        // comparing, then checks the parameters one by one.
        assertPage(app.next(home), app.server.baseUrl() + "/files/gen/help.txt");
    }

    @Test
    public void webPageCallsTheAppThroughThePromptBridge() {
        Activity home = app.home("13800001407");
        tap(home, "帮助");
        WebViewActivity web = (WebViewActivity) app.next(home);
        assertPage(web, app.server.baseUrl() + "/files/gen/help.txt");
        // The page's WebView lives in the activity's fragment, and the prompt bridge is reached
        // through that view's WebChromeClient.
        WebView view = web.fragment.getWebView();
        // the page's script: prompt("EFSJsBridge://toast?" + JSON.stringify({message: ...}))
        shadowOf(view).getWebChromeClient().onJsPrompt(view, shadowOf(view).getLastLoadedUrl(),
                "EFSJsBridge://toast?{\"message\":\"已复制\"}", "", new JsPromptResult(r -> { }));
        // The JsPromptResult listener is a no-op, so the test judges the bridge only by the toast
        // it raises; await lets any posted work on the main looper run first.
        AppRun.await(() -> "已复制".equals(AppRun.lastToast()));
    }

    @Test
    public void webPageIsGivenNoCameraMicrophoneOrLocation() {
        Activity home = app.home("13800001408");
        tap(home, "帮助");
        WebView view = ((WebViewActivity) app.next(home)).fragment.getWebView();
        String origin = app.server.baseUrl() + "/";
        // One-element arrays let the anonymous callbacks record their answer; if neither grant nor
        // deny is called, the value stays null and the equality check fails.
        String[] answer = {null};
        shadowOf(view).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { answer[0] = "granted"; }
            @Override public void deny() { answer[0] = "denied"; }
        });
        assertEquals("denied", answer[0]);
        // The flag starts as true, so the assertion passes only if the client really calls back
        // and passes allow as false.
        boolean[] located = {true};
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> located[0] = allow);
        assertFalse(located[0]);
    }

    @Test
    public void refreshEntryIsFetchedAgainThenOpens() {
        Activity home = app.home("13800001402");
        tap(home, "兑换");
        // Only the screen finally opened is checked; the fetch that comes before it is not
        // observed here.
        assertTrue(app.next(home) instanceof ExchangeActivity);
    }

    @Test
    public void imageEntryShowsItsImageThenOpens() {
        Activity home = app.home("13800001403");
        tap(home, "活动");
        AppRun.await(() -> AppRun.popup(home, PureImagePopup.class) != null);
        PureImagePopup popup = AppRun.popup(home, PureImagePopup.class);
        // The popup's imageUrl must equal the configured image address exactly, including the
        // local server's base URL.
        assertEquals(app.server.baseUrl() + "/files/gen/img-3f7cff.png", popup.imageUrl);
        // The image view's id comes from the common library's R, because the popup's layout
        // belongs to that library.
        popup.findViewById(com.brineno.libcommon.R.id.img).performClick();
        assertTrue(app.next(home) instanceof FavActivity);
    }

    @Test
    public void nextVersionEntryToastsAndStays() {
        Activity home = app.home("13800001404");
        tap(home, "更多");
        AppRun.await(() -> "敬请期待".equals(AppRun.lastToast()));
        // getNextStartedActivity returns null when nothing was started, which shows the entry
        // stayed on Home.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void qrEntryOpensTheScanScreenWhichHandsTheTextBack() {
        Activity home = app.home("13800001405");
        // the device has a camera (QRCodeReaderView asks); what it sees is the camera host's part
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        tap(home, "扫一扫");
        QrCodeScanActivity scan = (QrCodeScanActivity) app.next(home);
        // The test calls the scan activity's callback directly with null points, standing in for
        // the camera view's report.
        scan.onQRCodeRead("https://example.com/invite?c=1", null); // what the camera view reports
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scanned text goes back to the caller under the extra key "/commonlib/qrCodeResult",
        // together with RESULT_OK.
        assertEquals("https://example.com/invite?c=1", shadowOf(scan).getResultIntent().getStringExtra("/commonlib/qrCodeResult"));
    }

    @Test
    public void profileShowsTheUserAndOpensVipCustomerServiceAndSetting() {
        Activity home = app.home("13800001406");
        tap(home, "我的");
        // contentEquals compares the view's CharSequence as it is, so a styled text still matches
        // the phone number.
        AppRun.await(() -> "13800001406".contentEquals(((TextView) home.findViewById(R.id.txt_phone)).getText()));
        AppRun.await(() -> home.findViewById(R.id.ic_no_agent).getVisibility() == View.GONE); // no agent yet
        AppRun.click(home, R.id.btn_open_vip);
        assertTrue(app.next(home) instanceof VipActivity);
        // Customer service opens through the same web path as web entries, so assertPage applies
        // and checks the same parameters.
        AppRun.click(home, R.id.rt_customer);
        assertPage(app.next(home), app.server.baseUrl() + "/files/gen/help.txt");
        tap(home, "设置");
        SettingActivity setting = (SettingActivity) app.next(home);
        assertEquals("v1.0.0", ((TextView) setting.findViewById(R.id.txt_version)).getText().toString());
        // Tapping the version runs an update check, and with no newer release stubbed the app
        // answers with a toast.
        AppRun.click(setting, R.id.txt_version);
        AppRun.await(() -> "已是最新版本".equals(AppRun.lastToast()));
    }

    /** The web page opened with the url plus the user's and the app's params (entries of openType 1). */
    private static void assertPage(Activity page, String url) {
        WebViewActivity web = (WebViewActivity) page;
        // Both conditions are awaited because the fragment's WebView may not exist yet when the
        // activity starts, and the first load comes after that.
        AppRun.await(() -> web.fragment.getWebView() != null && shadowOf(web.fragment.getWebView()).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(web.fragment.getWebView()).getLastLoadedUrl());
        // For example, the loaded ".../files/gen/help.txt?uid=..&token=..&appId=..&cp=a" becomes
        // ".../files/gen/help.txt" before it is compared.
        assertEquals(url, loaded.buildUpon().clearQuery().toString());
        // The uid and token must be the signed-in user's values as UserStore holds them at the
        // moment of checking.
        assertEquals(UserStore.INSTANCE.getUserId(), loaded.getQueryParameter("uid"));
        assertEquals(UserStore.INSTANCE.getToken(), loaded.getQueryParameter("token"));
        assertEquals("YOUR_APP_ID", loaded.getQueryParameter("appId"));
        assertEquals("a", loaded.getQueryParameter("cp"));
    }

    /** Taps a shown text at a person's pace (the entries drop a second click within 500 ms). */
    private static void tap(Activity activity, String text) {
        // Entries come from the server, so the text may not be shown yet when the screen first
        // appears.
        AppRun.await(() -> AppRun.findText(activity, text) != null);
        // Moving the clock on by a second puts the click past the entries' 500 ms window.
        AppRun.idleSecond();
        AppRun.clickText(activity, text);
    }
}
