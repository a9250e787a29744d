/*
 * Runs the article-to-video generator end to end. Each test logs in with its own number, opens the
 * generator for article a5 through openArticle, and drives the episode, keyword and confirm popups
 * through generate. Outcomes are checked through the gallery folder, the media scanner shadow,
 * toasts, presenter fields and the records table, which records() reads off the main thread. The
 * style tests change settings on the style screen first, and the first test swaps the streaming
 * context singleton to capture the compiled timeline.
 */
package com.brineno.riddlegenerator.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.generator.GeneratorActivity;
import com.brineno.riddlegenerator.activity.generator.GeneratorPresenter;
import com.brineno.riddlegenerator.database.DatabaseManager;
import com.brineno.riddlegenerator.entity.LocalBgmList;
import com.brineno.riddlegenerator.entity.Record;
import com.brineno.riddlegenerator.start.AppRun;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import com.brineno.libcommon.router.QidianRouter;
import com.brineno.riddlegenerator.storage.PersistStore;
import com.brineno.riddlegenerator.storage.UserStore;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/** The article video jobs: generate (and cancel), the video style, buying more times, records and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVideoTest {
    /**
     * The progress text of a finished job, awaited by two tests.
     */
    private static final String DONE = "生成成功！已保存到相册";
    @Rule
    public final AppRun app = new AppRun();
    /**
     * Set by each openArticle, so a test can drive the lifecycle of the activity it opened.
     */
    private ActivityController<GeneratorActivity> generator;

    @Test
    public void articleBecomesVideoInGallery() throws Exception {
        NvsTimeline[] made = new NvsTimeline[1];
        // The static instance field is replaced by reflection before the screen opens. The
        // subclass records the timeline and still calls super, so the real compile runs.
        java.lang.reflect.Field instance = NvsStreamingContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new NvsStreamingContext() { // the Meishe context, keeping the timeline it compiles for the test
            @Override
            public boolean compileTimeline(NvsTimeline timeline, long start, long end, String path, int grade, int bitrate, int flags) {
                made[0] = timeline;
                return super.compileTimeline(timeline, start, end, path, grade, bitrate, flags);
            }
        });
        Activity gen = openArticle("13800000900", "a5");
        generate(gen, "谜语");
        AppRun.await(() -> DONE.equals(AppRun.text(gen, R.id.txt_progress)));
        // the subtitle's three cues (00:00:00,000, 00:00:01,538, 00:00:03,077) at their times (microseconds)
        List<String> captions = new ArrayList<>();
        // The caption objects' text and inPoint fields are read by reflection and joined as
        // text@inPoint, with the time in microseconds.
        for (Object caption : (List<?>) AppRun.field(made[0], "captions")) captions.add(AppRun.field(caption, "text") + "@" + AppRun.field(caption, "inPoint"));
        assertEquals(List.of("上下合，@0", "打一字。@1538000", "谜底是卡。@3077000"), captions.subList(0, 3));
        File[] videos = new File(StringUtils.galleryDir()).listFiles();
        assertEquals(1, videos.length);
        // the 5 s voice of the episode sets the length; the template gave two 4 s clips
        assertEquals(5.0, Double.parseDouble(FFprobeKit.getMediaInformation(videos[0].getPath()).getMediaInformation().getDuration()), 0.3);
        // The saved video must be the only path handed to the media scanner.
        assertEquals(Set.of(videos[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        // The remaining-times toast and the stored record arrive after the video itself, so both
        // are awaited.
        AppRun.await(() -> String.valueOf(AppRun.lastToast()).startsWith("今日剩余次数") && !records().isEmpty());
        Record record = records().get(0);
        assertEquals("谜语", record.getKeyword());
        assertEquals("a5", record.getArticleId());
        assertEquals("m1-88ccee-4,m1-44aa99-4", record.getVideoIds());
    }

    @Test
    public void cancelStopsVideoWhileItIsMixed() throws Exception {
        Activity gen = openArticle("13800000904", "a5");
        generate(gen, "取消");
        // Cancel is tapped only once the mixing stage shows, so the job is stopped mid-way rather
        // than before it starts.
        AppRun.await(() -> AppRun.text(gen, R.id.txt_progress).startsWith("视频混剪中"));
        AppRun.click(gen, R.id.txt_cancel);
        AppRun.await(() -> "生成任务已取消".equals(AppRun.lastToast()));
        assertEquals(null, gen.findViewById(R.id.txt_cancel));
        File[] videos = new File(StringUtils.galleryDir()).listFiles();
        // listFiles gives null when the gallery folder was never made, which also counts as
        // nothing saved.
        assertTrue(videos == null || videos.length == 0);
        assertTrue(records().isEmpty());
    }

    @Test
    public void chosenStyleIsUsedOnNextVideo() throws Exception {
        Activity gen = openArticle("13800000901", "a5");
        AppRun.click(gen, R.id.linear_config);
        Activity style = app.next(gen);
        AppRun.await(() -> style.findViewById(R.id.loading).getVisibility() == View.GONE);

        AppRun.click(style, R.id.linear_font_family);
        // Rows repeat their ids, so last picks the final row; the select button is awaited because
        // it appears only after the download.
        last(AppRun.popup(style), R.id.txt_download).performClick(); // the second font, not downloaded yet
        View choose = last(AppRun.popup(style), R.id.txt_select);
        AppRun.await(() -> choose.getVisibility() == View.VISIBLE);
        choose.performClick();
        AppRun.popup(style).findViewById(R.id.close).performClick();
        AppRun.click(style, R.id.select_bgm_container);
        last(AppRun.popup(style), R.id.txt_select).performClick();
        AppRun.popup(style).findViewById(R.id.frame_close).performClick();
        AppRun.click(style, R.id.linear_srt_position);
        AppRun.popup(style).findViewById(R.id.linear_bottom).performClick();
        assertEquals("衬线体", AppRun.text(style, R.id.txt_font_name));
        assertEquals("舒缓", AppRun.text(style, R.id.txt_bgm_name));
        assertEquals("视频下方", AppRun.text(style, R.id.txt_srt_position));
        // Finishing the style screen returns to the generator, and the chosen style is expected on
        // the next generate.
        style.finish();

        generate(gen, "样式");
        AppRun.await(() -> DONE.equals(AppRun.text(gen, R.id.txt_progress)) && !records().isEmpty());
        Record record = records().get(0);
        assertTrue(record.getFontUrl().endsWith("/files/gen/font-serif.ttf"));
        assertTrue(record.getBgmUrl().endsWith("/files/gen/tone-196-30.mp3"));
        GeneratorPresenter presenter = (GeneratorPresenter) AppRun.field(gen, "presenter");
        assertEquals(2, presenter.getInterceptorHandler().mode);
    }

    @Test
    public void missingLocalMusicClosesProgress() throws Exception {
        Activity gen = openArticle("13800000905", "a5");
        // A saved custom track is stored under customBgm with a path in the gallery folder that is
        // never created, before the style screen opens.
        LocalMedia gone = new LocalMedia(); // a track picked earlier whose file was deleted since
        gone.setFileName("gone.mp3");
        gone.setRealPath(new File(StringUtils.galleryDir(), "gone.mp3").getPath());
        PersistStore.INSTANCE.putObject("customBgm", new LocalBgmList(List.of(gone)));
        AppRun.click(gen, R.id.linear_config);
        Activity style = app.next(gen);
        AppRun.await(() -> style.findViewById(R.id.loading).getVisibility() == View.GONE);
        AppRun.click(style, R.id.select_bgm_container);
        List<View> rows = new ArrayList<>();
        collect(AppRun.popup(style), R.id.txt_select, rows);
        rows.get(1).performClick(); // the row after the default one
        AppRun.popup(style).findViewById(R.id.frame_close).performClick();
        assertEquals("gone.mp3", AppRun.text(style, R.id.txt_bgm_name));
        style.finish();

        generate(gen, "丢失");
        // The error text must appear, and the missing cancel button shows the progress popup was
        // closed.
        AppRun.await(() -> AppRun.findText(gen, "找不到选用的背景音乐文件，请删除后重新选择") != null);
        assertNull(gen.findViewById(R.id.txt_cancel)); // the progress popup is gone, so the screen can be used
        assertTrue(records().isEmpty());
    }

    @Test
    public void outOfTimesOpensUnpaidTimesPurchase() throws Exception {
        Activity gen = openArticle("13800000902", "a5");
        useUpTodaysTimes();
        generate(gen, "次数");
        AppRun.await(() -> gen.findViewById(R.id.confirm_tv) != null);
        AppRun.click(gen, R.id.confirm_tv);
        // The purchase popup must show a price of 3.
        assertEquals("3", AppRun.text(gen, R.id.txt_price));
        AppRun.click(gen, R.id.txt_pay);
        GeneratorPresenter presenter = (GeneratorPresenter) AppRun.field(gen, "presenter");
        AppRun.await(() -> presenter.getOrderId() != null);
        String order = presenter.getOrderId();
        // back from the payment page: the order is asked for once more and is still unpaid
        generator.pause().resume();
        AppRun.await(() -> Integer.valueOf(1).equals(presenter.getPayQueryCount()));
        assertEquals(order, presenter.getOrderId());
        assertTrue(records().isEmpty());
    }

    @Test
    public void recordTakesFeedbackAndIsDeleted() throws Exception {
        Activity gen = openArticle("13800000903", "a5");
        generate(gen, "记录");
        AppRun.await(() -> !records().isEmpty());
        // The records list is reached through the router route rather than a tap on the generator.
        QidianRouter.getInstance().getArouter().build("/pages/record").navigation(gen);
        Activity list = app.next(gen);
        AppRun.await(() -> "记录".equals(AppRun.text(list, R.id.txt_title)));
        AppRun.click(list, R.id.txt_feedback);
        ((TextView) AppRun.popup(list).findViewById(R.id.feedback_edit)).setText("字幕太小");
        AppRun.popup(list).findViewById(R.id.txt_confirm).performClick();
        AppRun.await(() -> "感谢您的反馈".equals(AppRun.lastToast()));
        AppRun.click(list, R.id.linear_delete);
        AppRun.clickText(list, "确定");
        // The delete is complete when the table is empty and the list's title view has gone.
        AppRun.await(() -> records().isEmpty() && list.findViewById(R.id.txt_title) == null);
    }

    /** Six videos made elsewhere today: three free ones and the three of the new-user award. */
    private void useUpTodaysTimes() {
        for (int i = 0; i < 6; i++) {
            // Each call must answer code 0, read back as the double 0.0.
            assertEquals(0.0, app.asUser("wg/video/finish").get("code"));
        }
    }

    /** Logs in, lets the app hold the storage permissions and opens the article's generator screen. */
    private Activity openArticle(String mobile, String id) {
        Activity home = app.home(mobile);
        // Permissions are granted on the application before the generator starts.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GeneratorActivity.Companion.start(home, id);
        // The intent the start call queued on home becomes a real activity, and setup takes it to
        // the resumed state.
        generator = Robolectric.buildActivity(GeneratorActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity gen = generator.get();
        RecyclerView materials = gen.findViewById(R.id.recycler);
        // The screen is ready once the materials list has more than one item and the title is
        // filled.
        AppRun.await(() -> materials.getAdapter().getItemCount() > 1 && !AppRun.text(gen, R.id.txt_title).isEmpty());
        AppRun.settle(); // the article's voice and the other answers are in before the person taps
        return gen;
    }

    /** Episode list -> first episode -> keyword -> confirm, with the first template selected. */
    static void generate(Activity gen, String keyword) {
        AppRun.click(gen, R.id.descImage);
        AppRun.popup(gen).findViewById(R.id.txt_generate).performClick();
        ((TextView) AppRun.popup(gen).findViewById(R.id.edt)).setText(keyword);
        AppRun.popup(gen).findViewById(R.id.txt_confirm).performClick();
        // Idling the main looper runs the work posted by the confirm tap before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Record> records() {
        try {
            // The query runs on its own thread and is awaited, and any failure is rethrown as an
            // AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> DatabaseManager.getInstance().listRecords("").getList()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last view with this id under root (rows of a list repeat their ids). */
    static View last(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        // With no match this throws an IndexOutOfBoundsException, failing the test.
        return found.get(found.size() - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        // Depth-first, parent before children, so the list is in layout order.
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }
}
