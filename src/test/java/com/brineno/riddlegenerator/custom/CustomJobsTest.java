package com.brineno.riddlegenerator.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.os.Environment;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.brineno.funcwebview.core.JavaScriptInterface;
import com.brineno.funcwebview.core.TraderFragment;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.popup.KeywordPopup;
import com.brineno.riddlegenerator.popup.OpenVipPopup;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;


import com.brineno.riddlegenerator.database.DatabaseManager;
import com.brineno.riddlegenerator.entity.Record;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.net.URI;

/** Videos made from typed text, an audio file and a video link; a video saved without its watermark. */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {
    /** The app's clock step while waiting: about twice real time; much faster and a poll tick comes while the last poll is still out. */
    private static final long TICK = 100;
    @Rule
    public final AppRun app = new AppRun();

    @Before
    public void setUp() throws Exception {
        // as in a new process: the picker library's queued requests and its double-tap guard, whose last tap
        // was taken on the clock of the last test (Robolectric's clock restarts with each test)
        SelectorProviders.getInstance().reset();
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void vipSavesLinkedVideoWithoutWatermark() throws Exception {
        Activity home = app.home("13800001000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = app.open(home, "/pages/deleteWatermark");
        String video = app.server.baseUrl() + "/files/gen/clip-88ccee-2.mp4";
        String page = app.server.baseUrl() + "/share/v42";
        AppRun.type(screen, R.id.edt, "看看这个 " + page + " 复制打开");
        AppRun.click(screen, R.id.btn_parse);
        AppRun.await(() -> AppRun.popup(screen, OpenVipPopup.class) != null); // not a VIP yet: asked to become one
        app.makeVip();
        AppRun.click(screen, R.id.btn_parse);
        crawled(screen, page, video);
        AppRun.await(() -> screen.findViewById(R.id.disable_tv) != null);
        AppRun.click(screen, R.id.disable_tv);
        AppRun.await(() -> screen.findViewById(R.id.txt_progress) != null
                && "下载成功！已保存到相册".equals(((TextView) screen.findViewById(R.id.txt_progress)).getText().toString()));
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(saved.getName().endsWith(".mp4"));
        assertEquals(URI.create(video).toURL().openStream().readAllBytes().length, saved.length());
    }

    @Test
    public void linkedVideoBecomesVideo() throws Exception {
        Activity home = app.home("13800001001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = app.open(home, "/pages/customLink");
        pickTemplate(screen);
        AppRun.type(screen, R.id.edt_link, "没有链接的分享文字");
        AppRun.click(screen, R.id.txt_generate);
        keyword(screen, "谜语");
        AppRun.await(() -> "未识别到链接".equals(AppRun.lastToast()));
        String page = app.server.baseUrl() + "/share/v7";
        AppRun.type(screen, R.id.edt_link, "看看 " + page + " 复制打开");
        AppRun.click(screen, R.id.txt_generate);
        keyword(screen, "谜语");
        crawled(screen, page, app.server.baseUrl() + "/files/gen/clip-cc6677-3-440.mp4");
        assertMadeVideo(-1, "谜语");
    }

    @Test
    public void typedTextBecomesVideo() {
        Activity home = app.home("13800001002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the host's media player: it learns the voice's length from the file the URL names
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                (int) (Double.parseDouble(FFprobeKit.getMediaInformation(address(source)).getMediaInformation().getDuration()) * 1000), 0));
        Activity screen = app.open(home, "/pages/customArticle");
        pickTemplate(screen);
        AppRun.type(screen, R.id.edt, "长".repeat(600)); // longer than Config's word count: cut to it
        assertEquals("500/500", ((TextView) screen.findViewById(R.id.txt_edt_count)).getText().toString());
        AppRun.type(screen, R.id.edt, "谜面：千条线，万条线，掉到水里看不见。");
        AppRun.click(screen, R.id.txt_generate);
        keyword(screen, "雨");
        assertMadeVideo(-2, "雨");
    }

    @Test
    public void audioFileBecomesVideo() throws Exception {
        Activity home = app.home("13800001003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = app.open(home, "/pages/customAudio");
        pickTemplate(screen);
        pickAudio(screen, "tone-523-3.mp3"); // a three-second tune on the device
        AppRun.click(screen, R.id.txt_generate);
        keyword(screen, "歌");
        assertMadeVideo(-1, "歌");
    }

    @Test
    public void audioOverConfigLengthIsRefused() throws Exception {
        Activity home = app.home("13800001004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = app.open(home, "/pages/customAudio");
        pickTemplate(screen);
        pickAudio(screen, "tone-523-31.mp3"); // subtitles are on by default: Config allows 30 s
        AppRun.click(screen, R.id.txt_generate);
        keyword(screen, "歌");
        AppRun.awaitTicking(TICK, () -> "视频时间长短不能超过30秒".equals(AppRun.lastToast()));
    }

    @Test
    public void linkedVideoOverConfigLengthIsRefused() {
        Activity home = app.home("13800001005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity link = app.open(home, "/pages/customLink"); // Config allows 300 s of a linked video
        pickTemplate(link);
        String page = app.server.baseUrl() + "/share/v8";
        AppRun.type(link, R.id.edt_link, page);
        AppRun.click(link, R.id.txt_generate);
        keyword(link, "长");
        crawled(link, page, app.server.baseUrl() + "/files/gen/clip-000000-301-440.mp4");
        AppRun.awaitTicking(TICK, () -> "视频时间长短不能超过5分钟".equals(AppRun.lastToast()));
    }

    /** Puts the server's audio file of that name on the device and picks it as the person would in the picker. */
    private void pickAudio(Activity screen, String name) throws Exception {
        File audio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
        audio.getParentFile().mkdirs();
        try (InputStream in = URI.create(app.server.baseUrl() + "/files/gen/" + name).toURL().openStream()) {
            Files.copy(in, audio.toPath());
        }
        AppRun.idleSecond(); // the picker ignores taps within 0.6 s of the clock's start
        AppRun.click(screen, R.id.linear_audio_record);
        AppRun.await(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        LocalMedia picked = new LocalMedia();
        picked.setFileName(name);
        picked.setRealPath(audio.getAbsolutePath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        assertEquals(name, ((TextView) screen.findViewById(R.id.txt_import)).getText().toString());
    }

    private static String address(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the generate chain's end: a Record of this source type and keyword, and its video file scanned into the gallery. */
    private static void assertMadeVideo(int sourceType, String keyword) {
        List<Record> records = new ArrayList<>();
        AppRun.awaitTicking(TICK, () -> {
            records.clear();
            // off the main thread, as the app reads them
            records.addAll(CompletableFuture.supplyAsync(() -> DatabaseManager.getInstance().listRecords("").getList()).join());
            return !records.isEmpty();
        });
        assertEquals(1, records.size());
        assertEquals(sourceType, (int) records.get(0).getSourceType());
        assertEquals(keyword, records.get(0).getKeyword());
        File video = null;
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) if (path.endsWith(".mp4")) video = new File(path);
        assertTrue(video != null && video.length() > 0);
        assertTrue(Double.parseDouble(FFprobeKit.getMediaInformation(video.getPath()).getMediaInformation().getDuration()) > 1);
    }

    /** Chooses the first template of the material list. */
    private static void pickTemplate(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        AppRun.await(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        AppRun.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear).performClick();
    }

    /** Types the keyword into the keyword popup and confirms it. */
    private static void keyword(Activity screen, String word) {
        AppRun.await(() -> AppRun.popup(screen, KeywordPopup.class) != null);
        View popup = AppRun.popup(screen, KeywordPopup.class);
        ((TextView) popup.findViewById(R.id.edt)).setText(word);
        popup.findViewById(R.id.txt_confirm).performClick();
    }

    /** Plays the crawler page's part: its injected script hands the video's address to the EFSJsCall bridge. */
    private static void crawled(Activity screen, String pageUrl, String videoUrl) {
        TraderFragment[] page = new TraderFragment[1];
        AppRun.await(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof TraderFragment && ((TraderFragment) f).webView != null) page[0] = (TraderFragment) f;
            }
            return page[0] != null && pageUrl.equals(shadowOf(page[0].webView).getLastLoadedUrl()); // the shared page, hidden
        });
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(page[0].webView).getJavascriptInterface("EFSJsCall");
        bridge.invoke("onVideoUrlCrawled", "{\"videoUrl\":\"" + videoUrl + "\"}");
    }
}
