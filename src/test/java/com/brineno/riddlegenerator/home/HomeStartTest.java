/*
 * Robolectric tests of the popups and work Home starts with on sign-in: the update check with
 * download, MD5 check and install, a server alert, and the new-user award. A test stubs a release
 * on the server, grants storage and install permission, signs in, and then watches the activity it
 * starts, the downloaded file, or the popups on Home. The app shows its start popups in a fixed
 * order: an update offer comes before the alerts, and closing it lets the alert appear. Checks
 * against the server go through asUser, which queries as the signed-in user.
 */
package com.brineno.riddlegenerator.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.setting.SettingActivity;
import com.brineno.riddlegenerator.activity.vip.VipActivity;
import com.brineno.riddlegenerator.popup.AlertPopup;
import com.brineno.riddlegenerator.popup.NewbiePopup;
import com.brineno.riddlegenerator.popup.VersionUpdatePopup;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Home's start jobs: the update check, a server alert, the new-user award. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    /**
     * The rule gives sign-in, release stubs on the local server, and asUser for reading this
     * user's server state.
     */
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void updateIsDownloadedCheckedAndInstalled() throws Exception {
        // The stub makes the server announce a newer release than the app's own version, which
        // starts the update check.
        app.stub("release?version=1.1.0");
        Application context = RuntimeEnvironment.getApplication();
        // the host's part: the person allows storage and installing
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without permission to request package installs, no install intent would be started.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity home = app.home("13800000800");
        Intent[] install = new Intent[1];
        // The install intent is the first activity Home starts, once the download and its check
        // have ended.
        AppRun.await(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // This MIME type makes the VIEW intent hand the file to the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is saved under the app's external Download directory with this fixed file
        // name.
        File apk = new File(context.getExternalFilesDir("Download"), "riddle_谜语视频生成器.apk");
        // A byte-for-byte comparison with the served package shows the download is complete and
        // not truncated.
        assertArrayEquals(new URL(app.server.baseUrl() + "/files/app-1.1.0.apk").openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));

        // Setting: tapping the version checks again and offers the update
        Activity setting = app.open(home, "/pages/setting");
        assertTrue(setting instanceof SettingActivity);
        AppRun.click(setting, R.id.txt_version);
        // With the release still stubbed, the check from Setting finds the update again and shows
        // the offer popup.
        AppRun.await(() -> AppRun.popup(setting, VersionUpdatePopup.class) != null);
    }

    @Test
    public void alertIsShownOnceAndOpensItsEntry() {
        Activity home = app.home("13800000801");
        AppRun.await(() -> AppRun.popup(home, AlertPopup.class) != null);
        // The alert's status list turns empty once the app reports the alert as shown, which keeps
        // it from appearing at the next start.
        AppRun.await(() -> ((List<?>) app.asUser("alert/status").get("list")).isEmpty());
        // a person looks at it a moment before tapping (the image ignores taps within 0.5 s of the clock's start)
        AppRun.idleSecond();
        AppRun.popup(home, AlertPopup.class).findViewById(R.id.img).performClick();
        // The alert's image opens its configured entry, here the VIP screen, and the popup is
        // dismissed along with it.
        assertTrue(app.next(home) instanceof VipActivity);
        assertNull(AppRun.popup(home, AlertPopup.class));
    }

    @Test
    public void newUserAwardIsShownAndClaimed() {
        Activity home = app.home("13800000802");
        AppRun.await(() -> AppRun.popup(home, NewbiePopup.class) != null);
        // JSON numbers come back as Double, so the award count is compared with Double 0, which it
        // reaches once the award is claimed.
        AppRun.await(() -> Double.valueOf(0).equals(app.asUser("wg/vip/info").get("isNewAwardTimes")));
        NewbiePopup newbie = AppRun.popup(home, NewbiePopup.class);
        assertNotNull(newbie);
        newbie.findViewById(R.id.rel_newbie).performClick();
        // Clicking the award area closes the popup.
        assertNull(AppRun.popup(home, NewbiePopup.class));
    }

    /** Rule: an update offer comes before the alerts; closing it goes on to them. */
    @Test
    public void closingTheUpdateOfferGoesOnToTheAlert() {
        app.stub("release?version=1.1.0");
        Activity home = app.home("13800000807");
        AppRun.await(() -> AppRun.popup(home, VersionUpdatePopup.class) != null);
        // While the update offer is shown, the alert must not be shown yet.
        assertNull(AppRun.popup(home, AlertPopup.class));
        // The close button sits in the update popup, found through the Home activity that hosts
        // it.
        AppRun.click(home, R.id.img_version_close);
        AppRun.await(() -> AppRun.popup(home, AlertPopup.class) != null);
        assertNull(AppRun.popup(home, VersionUpdatePopup.class));
    }

    /** Rule: a package whose MD5 is not the announced one is not installed. */
    @Test
    public void aPackageWithAnotherMd5IsNotInstalled() {
        app.stub("release?version=1.2.0&md5=00000000000000000000000000000000");
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity home = app.home("13800000808");
        File apk = new File(context.getExternalFilesDir("Download"), "riddle_谜语视频生成器.apk");
        // The file gains content only when the download has begun, so the wait below covers the
        // check that runs after it.
        AppRun.await(() -> apk.length() > 0);
        long until = System.currentTimeMillis() + 1500; // the check runs on a worker, then answers on the main thread
        AppRun.await(() -> System.currentTimeMillis() > until);
        // No install intent was started, so a package that fails the MD5 check is left
        // uninstalled.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
