/*
 * Robolectric tests of the article flows that start from Home: paged lists by category, filtering
 * on the search screen, opening an article and playing its voice, and favourites. The helpers work
 * as one chain. articleList finds an ArticleFragment inside HomeFragment's child fragments by its
 * "type" argument. rows reads the adapter's data count, titles reads each row's title, and
 * scrollDown reaches the list's end to load more. Tests drive the screens by clicks and then await
 * row counts, because every list fills from server responses that arrive later on the main looper.
 */
package com.brineno.riddlegenerator.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.base.adapter.CommonAdapter;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.fav.FavActivity;
import com.brineno.riddlegenerator.activity.find.FindActivity;
import com.brineno.riddlegenerator.activity.generator.GeneratorActivity;
import com.brineno.riddlegenerator.fragment.article.ArticleFragment;
import com.brineno.riddlegenerator.fragment.find.FindFragment;
import com.brineno.riddlegenerator.fragment.generator.HomeFragment;
import com.brineno.riddlegenerator.start.AppRun;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The article jobs from Home: browse by category, search/filter, open and hear, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HomeArticlesTest {
    /**
     * The rule gives sign-in by phone, server stubs, and user-side server queries (asUser) used to
     * check state outside the UI.
     */
    @Rule
    public final AppRun app = new AppRun();

    /** The first tab's list of the given source type. */
    static RecyclerView articleList(Activity home, int type) {
        // Article lists are nested: Home's HomeFragment holds one ArticleFragment per source type
        // in its child fragment manager.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment a : f.getChildFragmentManager().getFragments()) {
                    if (a instanceof ArticleFragment && a.requireArguments().getInt("type") == type) {
                        return a.requireView().findViewById(R.id.recycler);
                    }
                }
            }
        }
        // null is returned until the fragment for that type exists; rows turns null into -1, so
        // awaits keep waiting instead of failing.
        return null;
    }

    /** Signs in, opens the first article of the first category and waits for its title. */
    Activity openFirstArticle(String phone) {
        Activity home = app.home(phone);
        RecyclerView first = articleList(home, 1);
        // The first category's list holds two articles; row 0 is the one whose title is awaited
        // below.
        AppRun.await(() -> rows(first) == 2);
        AppRun.row(first, 0).performClick();
        Activity article = app.next(home);
        TextView title = article.findViewById(R.id.txt_title);
        // The title is awaited because the article screen fills it after its own request answers.
        AppRun.await(() -> "一口咬掉牛尾巴".contentEquals(title.getText()));
        return article;
    }

    static int rows(RecyclerView list) {
        // -1 stands for no list or no adapter yet, kept apart from 0, which means a loaded but
        // empty list.
        return list == null || list.getAdapter() == null ? -1 : ((CommonAdapter) list.getAdapter()).getDataItemCount();
    }

    /** The titles the list shows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The loop is bounded by the adapter's data count, so header or footer views the adapter
        // may add are not read as rows.
        for (int i = 0; i < rows(list); i++) {
            out.add(((TextView) AppRun.row(list, i).findViewById(R.id.txt_title)).getText().toString());
        }
        return out;
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    static void scrollDown(RecyclerView list) {
        // 100000 px is far past any list here, so the scroll always lands on the last row and sets
        // off the next-page load.
        list.scrollBy(0, 100_000);
        // Idling the main looper runs the scroll callbacks that post the load request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseArticlesByCategoryPageByPage() {
        // Eleven extra source-type-2 articles, titled more1 to more11, push that category past one
        // page.
        for (int i = 1; i <= 11; i++) {
            app.stub("article?sourceType=2&articleType=1&tags=1&title=more" + i);
        }
        Activity home = app.home("13800000803");
        AppRun.await(() -> rows(articleList(home, 1)) == 2);
        // Clicking the second tab makes its ArticleFragment and list, which articleList then finds
        // by type 2.
        AppRun.clickText(home, "来源二");
        RecyclerView second = articleList(home, 2);
        // The first page shows 10 rows; after the scroll the second page brings the total to 13,
        // and the last stubbed title, more11, sits at index 12.
        AppRun.await(() -> rows(second) == 10);
        scrollDown(second);
        AppRun.await(() -> rows(second) == 13);
        assertEquals("more11", titles(second).get(12));
        ((SmartRefreshLayout) ((View) second.getParent()).findViewById(R.id.refresh)).autoRefresh();
        // autoRefresh animates before it reloads, so the clock is moved on two seconds for the
        // reload to begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Refreshing drops the loaded pages and shows only the first page again, 10 rows.
        AppRun.await(() -> rows(second) == 10);
    }

    @Test
    public void searchWithChipsConfirmResetAndAnEmptySearch() {
        Activity home = app.home("13800000804");
        AppRun.click(home, R.id.linear_search);
        Activity find = app.next(home);
        assertTrue(find instanceof FindActivity);
        RecyclerView list = find.findViewById(R.id.recycler);
        // With no filter the search screen lists 6 articles.
        AppRun.await(() -> rows(list) == 6);
        AppRun.clickText(find, "来源二");
        AppRun.clickText(find, "女频");
        AppRun.click(find, R.id.txt_confirm);
        // The two chips narrow the 6 articles to one, checked by title below.
        AppRun.await(() -> rows(list) == 1);
        assertEquals(List.of("上下合"), titles(list));
        AppRun.clickText(find, "脑筋急转弯");
        AppRun.click(find, R.id.txt_confirm);
        // Adding a third chip to the two still chosen matches nothing, so an empty result must
        // show 0 rows and no error.
        AppRun.await(() -> rows(list) == 0);
        AppRun.click(find, R.id.txt_reset);
        AppRun.click(find, R.id.txt_confirm);
        // Reset clears every chip, and confirming then brings back the full 6.
        AppRun.await(() -> rows(list) == 6);
    }

    @Test
    public void searchScreenKeepsOneListWhenRotated() {
        Activity home = app.home("13800000809");
        AppRun.click(home, R.id.linear_search);
        Intent[] intent = new Intent[1];
        // The intent is caught here so the test can build FindActivity through its own controller,
        // which can recreate the activity.
        AppRun.await(() -> (intent[0] = shadowOf(home).getNextStartedActivity()) != null);
        ActivityController<FindActivity> find = Robolectric.buildActivity(FindActivity.class, intent[0]).setup();
        find.recreate();
        // recreate stands in for rotation; if the restored screen added its FindFragment again,
        // the count would be 2.
        assertEquals(1, find.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindFragment).count());
    }

    @Test
    public void openAnArticleAndHearItsVoice() {
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the MediaPlayer the app makes, so its state and data source
        // can be checked after the click.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        Activity article = openFirstArticle("13800000805");
        assertTrue(article instanceof GeneratorActivity);
        RecyclerView templates = article.findViewById(R.id.recycler);
        // The server's three templates plus the custom entry give 4 rows.
        AppRun.await(() -> rows(templates) == 4); // the custom entry and the server's three templates

        String audio = app.server.baseUrl() + "/files/gen/tone-440-8.mp3"; // the article's voice, from seed.json
        // the host's part: the media player knows the voice file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(8000, 0));
        AppRun.click(article, R.id.playCountImage);
        // isPlaying is true only if prepare succeeded, which needs the media info registered above
        // for that exact data source.
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(audio), shadowOf(player[0]).getDataSource());
    }

    @Test
    public void aVoiceThatCannotBeLoadedLeavesTheArticleOpen() {
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        Activity article = openFirstArticle("13800000809");

        String audio = app.server.baseUrl() + "/files/gen/tone-440-8.mp3";
        // the host's part: the voice file cannot be read, as with no network
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio), new IOException("unreachable"));
        AppRun.click(article, R.id.playCountImage);
        assertFalse(player[0].isPlaying());
        // The failed load must leave the player stopped and the article screen still open, not
        // finishing.
        assertFalse(article.isFinishing());
    }

    @Test
    public void favouriteUnfavouriteAndRemoveFromTheList() {
        Activity home = app.home("13800000806");
        RecyclerView first = articleList(home, 1);
        AppRun.await(() -> rows(first) == 2);
        // Row 1 is the second article of the first category, the one later expected in the
        // favourites list.
        AppRun.row(first, 1).performClick();
        Activity article = app.next(home);
        TextView fav = article.findViewById(R.id.txt_fav);
        AppRun.await(() -> "收藏文章".contentEquals(fav.getText()));
        // Three clicks toggle favourite, unfavourite, favourite; each label is awaited before the
        // next click, so every request has answered before the next one is sent.
        AppRun.click(article, R.id.linear_fav);
        AppRun.await(() -> "已收藏".contentEquals(fav.getText()));
        AppRun.click(article, R.id.linear_fav);
        AppRun.await(() -> "收藏文章".contentEquals(fav.getText()));
        AppRun.click(article, R.id.linear_fav);
        AppRun.await(() -> "已收藏".contentEquals(fav.getText()));

        // Home stays under the article, so its favourites button is still clickable and opens the
        // list with the one favourite.
        AppRun.click(home, R.id.img_fav);
        Activity favs = app.next(home);
        assertTrue(favs instanceof FavActivity);
        RecyclerView list = favs.findViewById(R.id.recycler);
        AppRun.await(() -> rows(list) == 1);
        assertEquals(List.of("有面没有口"), titles(list));
        AppRun.row(list, 0).findViewById(R.id.txt_delete).performClick();
        // Delete asks for confirmation; the row leaves only after the confirming text is clicked.
        AppRun.clickText(favs, "确定");
        AppRun.await(() -> rows(list) == 0);
        // Asking the server as this user shows that the removal reached the server, not only the
        // local list.
        assertTrue(((List<?>) app.asUser("wg/article/favorite/list").get("list")).isEmpty());
    }
}
