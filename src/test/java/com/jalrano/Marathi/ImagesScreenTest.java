package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.feed.adapter.ImageAdapter;
import app.home.images.FilteredFeedFragment;
import app.home.images.ImagesAltFragment;
import app.model.AppLanguage;
import app.model.Post;

/** Issue 6: the Images screen, reached by the bottom menu's Images button. */
public class ImagesScreenTest extends AppTest {

    private static final List<String> LABELS = List.of("Comedy", "Romantic", "Status", "Sad", "Wow", "Attitude");

    private HomeImagesActivity open() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_images).performClick();
        Intent intent = nextStarted(home);
        assertEquals(HomeImagesActivity.class.getName(), intent.getComponent().getClassName());
        return start(HomeImagesActivity.class, intent);
    }

    private static RecyclerView grid(HomeImagesActivity screen, int position) {
        return screen.tabAdapter.fragments.get(position).getView().findViewById(R.id.rv_videosRecyclerView);
    }

    private static List<Post> posts(RecyclerView grid) {
        return ((ImageAdapter) grid.getAdapter()).images;
    }

    private static List<String> postIds(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        for (Post post : posts(grid)) {
            ids.add(post.id);
        }
        return ids;
    }

    private static Drawable thumbnail(RecyclerView grid, int i) {
        return ((ImageView) grid.getChildAt(i).findViewById(R.id.nimg_thumbnail)).getDrawable();
    }

    @Test
    public void tabsShowTheirEndpointsPagingOnAndRefreshing() throws Exception {
        HomeImagesActivity screen = open();
        TabLayout tabs = screen.tabLayout;
        List<String> labels = new ArrayList<>();
        for (int i = 0; tabs.g(i) != null; i++) {
            labels.add(((TextView) tabs.g(i).e.findViewById(R.id.lbl_tab)).getText().toString());
        }
        assertEquals(LABELS, labels);
        for (int i = 0; i < LABELS.size(); i++) {
            String label = LABELS.get(i);
            tabs.g(i).select();
            RecyclerView grid = grid(screen, i);
            waitFor(() -> grid.getChildCount() == 10);
            List<JSONObject> expected = TextScreenTest.expected("image", label.toLowerCase());
            assertEquals(label, TextScreenTest.ids(expected).subList(0, 10), postIds(grid));
            // Two columns: the first two cells side by side.
            View left = grid.getChildAt(0);
            View right = grid.getChildAt(1);
            assertEquals(label, left.getTop(), right.getTop());
            assertTrue(label + " " + left.getLeft() + "/" + right.getLeft(), right.getLeft() > left.getLeft());
            for (int c = 0; c < 10; c++) {
                assertTrue(label + " cell " + c, thumbnail(grid, c) instanceof BitmapDrawable);
                assertTrue(posts(grid).get(c).image.endsWith(expected.get(c).getString("image")));
                assertEquals("image", posts(grid).get(c).type);
            }
            // The next page is added after the shown cells, which keep their binding.
            Drawable first = thumbnail(grid, 0);
            grid.scrollToEnd();
            waitFor(() -> grid.getChildCount() == expected.size());
            settle();
            assertEquals(label, TextScreenTest.ids(expected), postIds(grid));
            assertEquals(label, expected.size(), grid.getChildCount());
            assertSame(label, first, thumbnail(grid, 0));
            // Pull to refresh starts over with the first page and stops the spinner.
            grid.l0(0);
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid.getParent();
            assertTrue(label, refresh.pull());
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(label, TextScreenTest.ids(expected).subList(0, 10), postIds(grid));
            assertEquals(label, 10, grid.getChildCount());
        }
    }

    @Test
    public void failedRequestStopsSpinnerAnd401Registers() throws Exception {
        Intent intent = TextScreenTest.menuIntentFromLoadedHome(R.id.rl_images);
        AtomicInteger registers = refuseRequests();
        HomeImagesActivity screen = start(HomeImagesActivity.class, intent);
        // Page 0 (obfuscated Volley listeners) and page 1 (real-name listeners) both get 401.
        waitFor(() -> registers.get() == 2 && "fresh".equals(AppLanguage.token));
        FilteredFeedFragment comedy = (FilteredFeedFragment) screen.tabAdapter.fragments.get(0);
        ImagesAltFragment romantic = (ImagesAltFragment) screen.tabAdapter.fragments.get(1);
        assertTrue(comedy.refreshLayout.pull());
        assertTrue(romantic.swipeRefresh.pull());
        waitFor(() -> registers.get() == 4);
        assertFalse(comedy.refreshLayout.isRefreshing());
        assertFalse(romantic.swipeRefresh.isRefreshing());
        assertFalse(comedy.loading);
        assertFalse(romantic.loading);
    }

    @Test
    public void tabSelectUnselectReselect() {
        HomeImagesActivity screen = open();
        checkTabSelectUnselectReselect(screen, screen.tabLayout, screen.viewPager, 3, t -> grid(screen, t));
    }

    @Test
    public void imageTapsOpenTheFullScreenPost() {
        HomeImagesActivity screen = open();
        int opens = AppController.requestCountB;
        try {
            // A cell of page 0 and one of page 1 (the two fragment styles).
            for (int page = 0; page < 2; page++) {
                RecyclerView grid = grid(screen, page);
                waitFor(() -> grid.getChildCount() == 10);
                Post post = posts(grid).get(page);
                grid.getChildAt(page).findViewById(R.id.nimg_thumbnail).performClick();
                Intent open = nextStarted(screen);
                assertEquals(SinglePostFullScreenActivity.class.getName(), open.getComponent().getClassName());
                Post sent = (Post) open.getSerializableExtra("post");
                assertEquals(post.id, sent.id);
                assertEquals(post.url, sent.url);
                assertTrue(open.getBooleanExtra("isView", false));
                assertTrue(open.getBooleanExtra("isImage", false));
            }
            assertEquals(opens + 2, AppController.requestCountB);
        } finally {
            AppController.requestCountB = opens;
        }
    }
}
