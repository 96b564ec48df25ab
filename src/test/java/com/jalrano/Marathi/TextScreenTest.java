/*
 * Tests the Text screen reached from Home's bottom Text button. Each of six category tabs must
 * list the text posts of its category, newest first, checked against the same data file the server
 * reads. Scrolling to the end loads the rest, and pull to refresh goes back to the first page.
 * Further tests cover refused requests triggering registration while spinners still stop, tab
 * selection, and each row action: share, WhatsApp, copy, like animation, opening the post, opening
 * the author and rebinding.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.model.AppLanguage;
import app.model.Post;
import app.trending.TrendingFragment;

/** The Text screen, reached by the bottom menu's Text button. */
public class TextScreenTest extends AppTest {

    /**
     * Tab labels in display order; lowercased, each is the category key used in the data file.
     */
    private static final List<String> LABELS = List.of("Romantic", "Jokes", "Sad", "Life", "Wish", "Attitude");

    private HomeTextActivity open() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_txt).performClick();
        Intent intent = nextStarted(home);
        assertEquals(HomeTextActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is started from the intent Home produced, so its extras match a real tap.
        return start(HomeTextActivity.class, intent);
    }

    private static TrendingFragment page(HomeTextActivity screen, int position) {
        // Fragments are indexed by tab position.
        return (TrendingFragment) screen.pagerAdapter.fragments.get(position);
    }

    /** The data file's posts of the type in the category, newest first (what the server stand-in serves). */
    static List<JSONObject> expected(String type, String cat) throws Exception {
        // The path is relative to the working directory.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/posts.json")),
                StandardCharsets.UTF_8)).getJSONArray("posts");
        List<JSONObject> match = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            JSONArray cats = post.getJSONArray("cats");
            for (int c = 0; c < cats.length(); c++) {
                // A post is added once per matching category entry, so a category listed twice
                // would add it twice.
                if (post.getString("type").equals(type) && cats.getString(c).equals(cat)) {
                    match.add(post);
                }
            }
        }
        // Newest first: optLong treats a missing timeStamp as 0, and the stable sort keeps file
        // order for equal timestamps.
        match.sort((a, b) -> Long.compare(b.optLong("timeStamp"), a.optLong("timeStamp")));
        return match;
    }

    static List<String> ids(List<JSONObject> posts) {
        List<String> ids = new ArrayList<>();
        for (JSONObject post : posts) {
            ids.add(post.optString("id"));
        }
        return ids;
    }

    /** Starts Home, lets its feed load, clicks the menu button and returns the Intent it started. */
    static Intent menuIntentFromLoadedHome(int button) {
        HomeActivity home = start(HomeActivity.class);
        // Waits for Home's first rows and lets pending work finish before clicking, so Home's own
        // loading is done first.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_post)).getChildCount() > 0);
        settle();
        home.findViewById(button).performClick();
        return nextStarted(home);
    }

    private static List<String> rowIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.lbl_post_text)).getText().toString();
            // A row's text looks like "Text post 4 #jokes"; splitting at spaces gives "4" as the
            // third word, which only works while every text starts with "Text post <id>".
            ids.add(text.split(" ")[2]);
        }
        return ids;
    }

    @Test
    public void tabsListTheirCategoryPagingOnAndRefreshing() throws Exception {
        HomeTextActivity screen = open();
        TabLayout tabs = screen.tabLayout;
        List<String> labels = new ArrayList<>();
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.lbl_tab)).getText().toString());
        }
        assertEquals(LABELS, labels);
        for (int i = 0; i < LABELS.size(); i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = page(screen, i).recyclerView;
            // Ten rows is the first page.
            waitFor(() -> list.getChildCount() == 10);
            List<String> expected = ids(expected("text", LABELS.get(i).toLowerCase()));
            // The tab label is the failure message, showing which category differed.
            assertEquals(LABELS.get(i), expected.subList(0, 10), rowIds(list));
            View row = list.getChildAt(0);
            assertEquals("Asha Patil", ((TextView) row.findViewById(R.id.lbl_user_name)).getText().toString());
            String time = ((TextView) row.findViewById(R.id.lbl_time)).getText().toString();
            // Fresh posts show a relative time whose suffix is the minutes_ago or hours string.
            assertTrue(time, time.endsWith(screen.getString(R.string.minutes_ago)) || time.endsWith(screen.getString(R.string.hours)));
        }
        // Next page at the end of the list, then pull to refresh starts over (on the last tab).
        TrendingFragment last = page(screen, 5);
        List<String> expected = ids(expected("text", "attitude"));
        // Scrolling to the end makes the list load further pages until the whole category is
        // shown.
        last.recyclerView.scrollToEnd();
        waitFor(() -> last.recyclerView.getChildCount() == expected.size());
        settle();
        assertEquals(expected, rowIds(last.recyclerView));
        // The adapter's loading flag is cleared once the last page arrives.
        assertFalse(last.adapter.loading);
        last.recyclerView.scrollToPosition(0);
        // pull returns true when a refresh was triggered; after the spinner stops, only the first
        // page remains.
        assertTrue(last.swipeRefresh.pull());
        waitFor(() -> !last.swipeRefresh.isRefreshing());
        assertEquals(expected.subList(0, 10), rowIds(last.recyclerView));
    }

    @Test
    public void failedRequestStopsSpinnerAnd401Registers() throws Exception {
        Intent intent = menuIntentFromLoadedHome(R.id.rl_txt);
        // Requests are refused only after Home has loaded, so just the Text screen's calls fail.
        refuseRequests();
        HomeTextActivity screen = start(HomeTextActivity.class, intent);
        // Pages 0 and 1 are both built and both get 401.
        waitFor(() -> proxy.count("register_user") == 2 && AppLanguage.token != null);
        TrendingFragment first = page(screen, 0);
        assertFalse(first.adapter.loading);
        assertTrue(first.swipeRefresh.pull());
        // The pull sends a third registration; the spinner and loading flag must still be cleared
        // after the failed request.
        waitFor(() -> proxy.count("register_user") == 3);
        assertFalse(first.swipeRefresh.isRefreshing());
        assertFalse(first.adapter.loading);
    }

    @Test
    public void tabSelectUnselectReselect() {
        HomeTextActivity screen = open();
        // Checks tab 2, with a function giving the list for any tab.
        checkTabSelectUnselectReselect(screen, screen.tabLayout, screen.viewPager, 2, t -> page(screen, t).recyclerView);
    }

    @Test
    public void rowActions() throws Exception {
        // Storage is granted first, so a download attempt would run and toast instead of stopping
        // at a permission dialog, which makes the toast check below meaningful.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeTextActivity screen = open();
        TrendingFragment first = page(screen, 0);
        waitFor(() -> first.recyclerView.getChildCount() == 10);
        View row = first.recyclerView.getChildAt(0);
        Post post = first.posts.get(0);
        // The suffix every shared or copied text post ends with.
        String tail = "\n " + screen.getString(R.string.app_name) + "\n" + screen.getString(R.string.shrtlink);

        // Text rows offer copy instead of download.
        assertEquals(View.GONE, row.findViewById(R.id.rl_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_copy).getVisibility());

        row.findViewById(R.id.rl_share).performClick();
        Intent send = chosen(screen);
        assertEquals("text/plain", send.getType());
        // The shrtlink string is removed from the post text before the suffix is added, so the
        // link is never doubled.
        assertEquals("\n" + post.status.replace(screen.getString(R.string.shrtlink), "") + tail,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(null, send.getPackage());
        row.findViewById(R.id.rl_wapp).performClick();
        assertEquals("com.whatsapp", chosen(screen).getPackage());
        // A text post has no file: no download starts (its toast would say "Please Wait..").
        assertEquals(0, ShadowToast.shownToastCount());

        row.findViewById(R.id.rl_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Text post " + post.id + " ") && copied.endsWith(tail));

        // Like, then unlike.
        ImageView likeIcon = row.findViewById(R.id.ic_like);
        // The first click likes the post, showing the filled icon; the second unlikes it.
        for (int icon : new int[]{R.drawable.ic_like_fill, R.drawable.ic_like}) {
            row.findViewById(R.id.rl_like).performClick();
            Animation animation = likeIcon.getAnimation();
            assertNotNull(animation);
            // The animation is stepped by hand in 50 ms steps from 1000 ms until it ends, stopping
            // at 5000 ms at the latest; the icon is checked after that.
            for (long time = 1000; !animation.hasEnded() && time < 5000; time += 50) {
                animation.getTransformation(time, new Transformation());
            }
            assertEquals(icon, shadowOf(likeIcon.getDrawable()).getCreatedFromResId());
        }

        // clickCount must grow by exactly one per opened post.
        int opens = AppController.clickCount;
        row.findViewById(R.id.ll_post).performClick();
        Intent open = nextStarted(screen);
        assertEquals(SinglePostFullScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(post.id, ((Post) open.getSerializableExtra("post")).id);
        // Opening from the list sets isView, which is what makes the screen show the text as
        // written.
        assertTrue(open.getBooleanExtra("isView", false));
        assertEquals(opens + 1, AppController.clickCount);

        row.findViewById(R.id.ll_profile_section).performClick();
        Intent profile = nextStarted(screen);
        assertEquals(SettingsMasterActivity.class.getName(), profile.getComponent().getClassName());
        // selectedUserId is the post's uid parsed as an int, so a non-numeric uid would throw
        // here.
        assertEquals(Integer.parseInt(post.uid), AppController.selectedUserId);
        assertEquals(1, profile.getIntExtra("isFrom", 0));
        assertEquals(post.id, ((Post) profile.getSerializableExtra("post")).id);

        // Bound again to a post without text, the row shows none of the earlier text.
        post.status = null;
        // Rebinding with a null status must clear the label, so a reused row never shows the
        // previous text.
        first.adapter.notifyItemChanged(0);
        assertEquals("", ((TextView) row.findViewById(R.id.lbl_post_text)).getText().toString());
        // Copy tapped on a row that the list has just dropped does nothing.
        first.posts.clear();
        first.adapter.notifyDataSetChanged();
        // The test passes as long as this click on a dropped row throws nothing.
        row.findViewById(R.id.rl_copy).performClick();
    }
}
