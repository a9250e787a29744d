package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.base.adapter.CommonAdapter;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hot articles: /pages/hotArticleDetect pages through the hot list; copying a link is for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class HotArticlesTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void secondPageLinkIsCopiedOnlyWithVip() throws Exception {
        for (int k = 1; k <= 6; k++) {
            app.stub("article?title=hot" + k); // after the six seed articles: two pages of hot articles
        }
        Activity home = app.home("13800001103");
        Activity hot = app.open(home, "/pages/hotArticleDetect");
        RecyclerView list = hot.findViewById(R.id.recycler);
        CommonAdapter rows = (CommonAdapter) list.getAdapter();
        AppRun.await(() -> rows.getDataItemCount() == 10);
        list.scrollBy(0, 100000); // to the end of the first page: the next one is asked for with the cursor
        AppRun.await(() -> rows.getDataItemCount() == 12);
        assertEquals("hot6", ((TextView) AppRun.row(list, 11).findViewById(R.id.txt_title)).getText().toString());

        AppRun.row(list, 11).findViewById(R.id.copy_btn).performClick();
        AppRun.await(() -> hot.findViewById(R.id.ic_vip) != null);
        assertNull(Tools.clipboard(hot));
        app.makeVip();
        AppRun.row(list, 11).findViewById(R.id.copy_btn).performClick();
        AppRun.await(() -> Tools.clipboard(hot) != null);
        assertEquals(app.server.baseUrl() + "/files/gen/article-s1006.txt", Tools.clipboard(hot));
    }
}
