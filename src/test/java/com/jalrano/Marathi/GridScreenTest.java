/*
 * Drives a tabbed two-column grid screen from start to finish. open() starts Home, clicks the
 * configured bottom-menu button, checks that the started Intent names screenType, and starts that
 * screen from it. Subclasses supply page() and posts(), and grid() and postIds() build on them to
 * reach each tab's RecyclerView and its adapter's post ids. Each tab's ids are compared with
 * TextScreenTest.expected for postType and the lowercased tab label. The comparison covers the
 * first page, the next page after scrolling to the end, and the list after a pull to refresh.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.model.AppLanguage;
import app.model.Post;

/** The Videos and Images screens: a bottom-menu button opens six tabs, each a two-column grid of its own posts. */
abstract class GridScreenTest<A extends Activity> extends AppTest {

    private final Class<A> screenType;
    private final int menuButton;
    /**
     * Passed, with a tab's lowercased label, to TextScreenTest.expected to pick the posts that tab
     * must show.
     */
    private final String postType;
    /**
     * Tab titles in order; a label's index is also the page position that page() and grid() are
     * given.
     */
    private final List<String> labels;

    GridScreenTest(Class<A> screenType, int menuButton, String postType, List<String> labels) {
        this.screenType = screenType;
        this.menuButton = menuButton;
        this.postType = postType;
        this.labels = labels;
    }

    /** The screen's page at the position. */
    abstract Fragment page(A screen, int position);

    /** The posts the grid's adapter shows. */
    abstract List<Post> posts(RecyclerView grid);

    A open() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(menuButton).performClick();
        // The screen is started from the Intent Home built, so whatever extras Home puts on it
        // reach the screen; the class-name check fails first if the button starts something else.
        Intent intent = nextStarted(home);
        assertEquals(screenType.getName(), intent.getComponent().getClassName());
        return start(screenType, intent);
    }

    RecyclerView grid(A screen, int position) {
        // Every page's grid is found by the rv_videosRecyclerView id, on the Images screen as
        // well.
        return page(screen, position).getView().findViewById(R.id.rv_videosRecyclerView);
    }

    private List<String> postIds(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        for (Post post : posts(grid)) {
            ids.add(post.id);
        }
        return ids;
    }

    private static Drawable thumbnail(RecyclerView grid, int i) {
        // i is a child index among the laid-out cells, not an adapter position, so only attached
        // cells can be read.
        return ((ImageView) grid.getChildAt(i).findViewById(R.id.nimg_thumbnail)).getDrawable();
    }

    @Test
    public void tabsShowTheirEndpointsPagingOnAndRefreshing() throws Exception {
        A screen = open();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        List<String> shown = new ArrayList<>();
        // Counts tabs until getTabAt returns null, so an extra or a missing tab shows up in the
        // list comparison below.
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            shown.add(tabLabel(tabs, i).getText().toString());
        }
        assertEquals(labels, shown);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            tabs.getTabAt(i).select();
            RecyclerView grid = grid(screen, i);
            // A first page is ten posts; the wait ends only when all ten cells are laid out.
            waitFor(() -> grid.getChildCount() == 10);
            List<JSONObject> expected = TextScreenTest.expected(postType, label.toLowerCase());
            assertEquals(label, TextScreenTest.ids(expected).subList(0, 10), postIds(grid));
            // Two columns: the first two cells side by side.
            View left = grid.getChildAt(0);
            View right = grid.getChildAt(1);
            assertEquals(label, left.getTop(), right.getTop());
            assertTrue(label + " " + left.getLeft() + "/" + right.getLeft(), right.getLeft() > left.getLeft());
            for (int c = 0; c < 10; c++) {
                assertTrue(label + " cell " + c, thumbnail(grid, c) instanceof BitmapDrawable);
                // Only the suffix must match, so the adapter's image may carry a longer prefix
                // than the file's "image" value.
                assertTrue(posts(grid).get(c).image.endsWith(expected.get(c).getString("image")));
            }
            // The next page is added after the shown cells, which keep their binding.
            Drawable first = thumbnail(grid, 0);
            grid.scrollToEnd();
            // The wait ends when every expected post has a cell; settle() then runs pending work
            // before ids and the child count are compared.
            waitFor(() -> grid.getChildCount() == expected.size());
            settle();
            assertEquals(label, TextScreenTest.ids(expected), postIds(grid));
            assertEquals(label, expected.size(), grid.getChildCount());
            // assertSame checks object identity: cell 0 still holds the same Drawable, so
            // inserting the page did not bind it again.
            assertSame(label, first, thumbnail(grid, 0));
            // Pull to refresh starts over with the first page and stops the spinner.
            grid.scrollToPosition(0);
            // The grid's direct parent is expected to be the SwipeRefreshLayout; the cast fails
            // otherwise.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid.getParent();
            assertTrue(label, refresh.pull());
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(label, TextScreenTest.ids(expected).subList(0, 10), postIds(grid));
            assertEquals(label, 10, grid.getChildCount());
        }
    }

    @Test
    public void failedRequestStopsSpinnerAnd401Registers() throws Exception {
        // The Intent comes from a Home that loaded normally, so refuseRequests only affects the
        // screen started afterwards.
        Intent intent = TextScreenTest.menuIntentFromLoadedHome(menuButton);
        refuseRequests();
        A screen = start(screenType, intent);
        // Pages 0 and 1 both get 401.
        waitFor(() -> proxy.count("register_user") == 2 && AppLanguage.token != null);
        SwipeRefreshLayout first = (SwipeRefreshLayout) grid(screen, 0).getParent();
        SwipeRefreshLayout second = (SwipeRefreshLayout) grid(screen, 1).getParent();
        assertTrue(first.pull());
        assertTrue(second.pull());
        // Each pull brings one more 401 and one more register_user call, so two pulls take the
        // count from 2 to 4.
        waitFor(() -> proxy.count("register_user") == 4);
        assertFalse(first.isRefreshing());
        assertFalse(second.isRefreshing());
        // The private loading flag is read through field(); both the spinner and this flag must be
        // off after the failures.
        assertFalse(AppTest.<Boolean>field(page(screen, 0), "loading"));
        assertFalse(AppTest.<Boolean>field(page(screen, 1), "loading"));
    }

    @Test
    public void tabSelectUnselectReselect() {
        A screen = open();
        // The lambda gives the shared check the grid of a tab index; 3 is passed through
        // unchanged.
        checkTabSelectUnselectReselect(screen, screen.findViewById(R.id.tabs), screen.findViewById(R.id.vp_master), 3,
                t -> grid(screen, t));
    }
}
