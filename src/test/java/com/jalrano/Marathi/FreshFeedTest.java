/*
 * Tests the Home screen's first tab against the test server through the proxy: row contents,
 * paging from the last row, pull to refresh, the time label buckets, and paging after a failed
 * page. openFresh starts Home and waits for the first page; text and showsImage read a row's
 * views.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.feed.fragment.TrendingFragment;
import app.model.Post;

/** The Home screen's Fresh tab (TrendingFragment "fresh" with PostAdapter) against the server stand-in. */
public class FreshFeedTest extends AppTest {

    /** Starts Home and waits for the Fresh tab's first page. */
    static TrendingFragment openFresh() {
        HomeActivity home = start(HomeActivity.class);
        // The tab adapter's first fragment is the Fresh tab.
        TrendingFragment fresh = (TrendingFragment) home.tabAdapter.fragments.get(0);
        // Ten rows is one full first page.
        waitFor(() -> fresh.recyclerView.getChildCount() == 10);
        return fresh;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Whether the view shows a bitmap of the given size (the server's media, not a placeholder). */
    static boolean showsImage(View view, int width, int height) {
        Drawable d = ((ImageView) view).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // A BitmapDrawable of exactly the server image's size counts as the loaded media.
        return b.getWidth() == width && b.getHeight() == height;
    }

    @Test
    public void rowsShowNameTimeTextAndImages() {
        RecyclerView list = openFresh().recyclerView;
        // Newest first: text post 1 by user 1 (a minute old), image post 2 and video post 3 30 and 60 minutes older.
        assertEquals("Asha Patil", text(list, 0, R.id.lbl_user_name));
        assertEquals("1 minutes ago", text(list, 0, R.id.lbl_time).trim());
        assertEquals("Text post 1 #romantic ", text(list, 0, R.id.lbl_post_text));
        // A text post hides the post image.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.feedimg_post).getVisibility());
        assertTrue(showsImage(list.getChildAt(0).findViewById(R.id.nimg_profile), 32, 32));

        assertEquals("Ravi Joshi", text(list, 1, R.id.lbl_user_name));
        assertEquals("31 minutes ago", text(list, 1, R.id.lbl_time).trim());
        assertTrue(showsImage(list.getChildAt(1).findViewById(R.id.feedimg_post), 96, 64));
        // An image post hides the play icon; the video post below shows both its thumbnail and the
        // icon.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ic_play).getVisibility());

        assertEquals("Meera Kulkarni", text(list, 2, R.id.lbl_user_name));
        assertTrue(showsImage(list.getChildAt(2).findViewById(R.id.feedimg_post), 96, 64));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.ic_play).getVisibility());
        assertEquals("Save", text(list, 2, R.id.lbl_save));
    }

    @Test
    public void scrollToLastRowLoadsNextPage() throws Exception {
        TrendingFragment fresh = openFresh();
        // The tenth post's timeStamp is what the next request must send as lastPostId.
        long last = fresh.posts.get(9).timeStamp;
        fresh.recyclerView.scrollToEnd();
        waitFor(() -> fresh.recyclerView.getChildCount() == 20);

        List<JSONObject> bodies = proxy.bodies("get_posts");
        assertEquals(2, bodies.size());
        // The first request's filter is empty; only the second carries the cursor.
        assertEquals(0, bodies.get(0).getJSONObject("filter").length());
        assertEquals(last, bodies.get(1).getJSONObject("filter").getLong("lastPostId"));
        List<String> ids = new ArrayList<>();
        for (Post p : fresh.posts) {
            ids.add(p.id);
        }
        // Posts 11 to 20 are appended after the first page, in order and without repeats.
        assertEquals(List.of("11", "12", "13", "14", "15", "16", "17", "18", "19", "20"), ids.subList(10, 20));
        assertEquals("Text post 13 #attitude", text(fresh.recyclerView, 12, R.id.lbl_post_text));
    }

    @Test
    public void pullToRefreshReloadsFirstPage() throws Exception {
        TrendingFragment fresh = openFresh();
        assertTrue(fresh.swipeRefresh.pull());
        waitFor(() -> !fresh.swipeRefresh.isRefreshing());

        // Still ten rows: the refresh replaces the first page instead of adding to it.
        assertEquals(10, fresh.recyclerView.getChildCount());
        assertEquals("Asha Patil", text(fresh.recyclerView, 0, R.id.lbl_user_name));
        List<JSONObject> bodies = proxy.bodies("get_posts");
        assertEquals(2, bodies.size());
        assertFalse(bodies.get(1).getJSONObject("filter").has("lastPostId"));
    }

    /** PostAdapter's time label: just now under a minute, then minutes, hours, days, and the date from 3 days on. */
    @Test
    public void timeLabelRules() {
        TrendingFragment fresh = openFresh();
        // Timestamps are in seconds; the expected date multiplies back to milliseconds.
        long now = System.currentTimeMillis() / 1000;
        // Each age sits just past a bucket edge: 30 s is under a minute, 310 s is 5 minutes, 3550
        // s is 59 minutes, 7260 s is 2 hours, 82860 s is 23 hours, 176400 s is 2 days, and 259260
        // s is past 3 days, so it shows the date; the extra seconds keep each age in its bucket
        // while the test runs.
        long[] ages = {30, 5 * 60 + 10, 59 * 60 + 10, 2 * 3600 + 60, 23 * 3600 + 60, 2 * 86400 + 3600, 3 * 86400 + 60};
        for (int i = 0; i < ages.length; i++) {
            fresh.posts.get(i).timeStamp = now - ages[i];
        }
        // Only the first seven posts change; rebinding makes the rows show the new labels.
        fresh.adapter.notifyDataSetChanged();
        String date = new SimpleDateFormat("dd MMM", Locale.getDefault()).format(new Date((now - ages[6]) * 1000));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < ages.length; i++) {
            labels.add(text(fresh.recyclerView, i, R.id.lbl_time).trim());
        }
        assertEquals(List.of("just now", "5 minutes ago", "59 minutes ago", "2 hours ago", "23 hours ago",
                "2 days ago", date), labels);
    }

    /** TrendingErrorListener clears the adapter's loading flag, so a failed page does not stop paging. */
    @Test
    public void failedPageLetsPagingRetry() {
        TrendingFragment fresh = openFresh();
        // failStatus keeps its default 500, so the next page request is answered 500.
        proxy.fail = "get_posts"::equals;
        fresh.recyclerView.scrollToEnd();
        waitFor(() -> proxy.count("get_posts") >= 2 && !fresh.swipeRefresh.isRefreshing());
        // Lets the error answer reach TrendingErrorListener on the main looper before rows are
        // counted.
        settle();
        assertEquals(10, fresh.recyclerView.getChildCount());

        proxy.fail = null;
        fresh.recyclerView.scrollToEnd();
        // A second page arriving shows that paging was not left stuck.
        waitFor(() -> fresh.recyclerView.getChildCount() == 20);
    }
}
