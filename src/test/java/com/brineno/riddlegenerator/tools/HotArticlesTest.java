package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.base.adapter.CommonAdapter;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Hot articles: /pages/hotArticleDetect pages through the hot list; copying a link is for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class HotArticlesTest {
    private AppRun app;

    /** A server whose catalogue is twelve articles, h1 the hottest: two pages of hot articles. */
    @Before
    public void setUp() throws Exception {
        Path data = Files.createTempDirectory("hot-data");
        Files.copy(Path.of("stubs/server/data/config.json"), data.resolve("config.json"));
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/server/data/seed.json")));
        JSONArray articles = new JSONArray();
        for (int k = 1; k <= 12; k++) {
            JSONObject a = new JSONObject(seed.getJSONArray("articles").getJSONObject(0).toString());
            articles.put(a.put("id", "h" + k).put("title", "热文" + k).put("popularityIndex", 2000 - k));
        }
        Files.writeString(data.resolve("seed.json"), seed.put("articles", articles).toString(), StandardCharsets.UTF_8);
        System.setProperty("standin.data", data.toString());
        app = new AppRun();
        System.clearProperty("standin.data");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void secondPageLinkIsCopiedOnlyWithVip() throws Exception {
        Activity home = app.home("13800001103");
        Activity hot = app.open(home, "/pages/hotArticleDetect");
        RecyclerView list = hot.findViewById(R.id.recycler);
        CommonAdapter rows = (CommonAdapter) list.getAdapter();
        AppRun.await(() -> rows.getDataItemCount() == 10);
        list.scrollBy(0, 100000); // to the end of the first page: the next one is asked for with the cursor
        AppRun.await(() -> rows.getDataItemCount() == 12);
        list.scrollToPosition(11);
        assertEquals("热文12", ((TextView) Tools.row(list, 11).findViewById(R.id.txt_title)).getText().toString());

        Tools.row(list, 11).findViewById(R.id.copy_btn).performClick();
        AppRun.await(() -> hot.findViewById(R.id.ic_vip) != null);
        assertNull(Tools.clipboard(hot));
        Tools.buyVip(app, hot);
        Tools.row(list, 11).findViewById(R.id.copy_btn).performClick();
        AppRun.await(() -> Tools.clipboard(hot) != null);
        assertEquals(app.server.baseUrl() + "/files/gen/article-h12.txt", Tools.clipboard(hot));
    }
}
