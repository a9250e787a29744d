package com.brineno.riddlegenerator.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brineno.funcwebview.core.JavaScriptInterface;
import com.brineno.funcwebview.core.TraderFragment;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;
import com.brineno.riddlegenerator.storage.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Videos made from typed text, an audio file and a video link; a video saved without its watermark. */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {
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
    public void vipSavesLinkedVideoWithoutWatermark() throws Exception {
        Activity home = app.home("13800001000");
        serve("/api/v1/wg/exchange/code/bind", "exchangeCode=TESTVIP1"); // the user becomes VIP
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = open(home, "/pages/deleteWatermark");
        String video = app.server.baseUrl() + "/files/gen/clip-88ccee-2.mp4";
        AppRun.type(screen, R.id.edt, "看看这个 " + app.server.baseUrl() + "/share/v42 复制打开");
        AppRun.click(screen, R.id.btn_parse);
        crawled(screen, video);
        AppRun.await(() -> screen.findViewById(R.id.disable_tv) != null);
        AppRun.click(screen, R.id.disable_tv);
        AppRun.await(() -> screen.findViewById(R.id.txt_progress) != null
                && "下载成功！已保存到相册".equals(((TextView) screen.findViewById(R.id.txt_progress)).getText().toString()));
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(saved.getName().endsWith(".mp4"));
        assertEquals(URI.create(video).toURL().openStream().readAllBytes().length, saved.length());
    }

    /** Opens a screen by its route, as DynamicHandler does for native entries, and returns it. */
    private Activity open(Activity from, String path) {
        QidianRouter.getInstance().getArouter().build(path).navigation(from);
        return app.next(from);
    }

    /** Plays the crawler page's part: its injected script hands the video's address to the EFSJsCall bridge. */
    private static void crawled(Activity screen, String videoUrl) {
        TraderFragment[] page = new TraderFragment[1];
        AppRun.await(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof TraderFragment && ((TraderFragment) f).webView != null) page[0] = (TraderFragment) f;
            }
            return page[0] != null;
        });
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(page[0].webView).getJavascriptInterface("EFSJsCall");
        bridge.invoke("onVideoUrlCrawled", "{\"videoUrl\":\"" + videoUrl + "\"}");
    }

    /** A call to the server as the signed-in user (uid and token in clear), for state the test sets up. */
    private String serve(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) URI.create(app.server.baseUrl() + path).toURL().openConnection();
        c.setDoOutput(true);
        String body = form + "&uid=" + URLEncoder.encode(UserStore.INSTANCE.getUserId(), StandardCharsets.UTF_8)
                + "&token=" + URLEncoder.encode(UserStore.INSTANCE.getToken(), StandardCharsets.UTF_8);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
