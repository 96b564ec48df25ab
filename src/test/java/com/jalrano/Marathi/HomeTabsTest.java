/*
 * Tests HomeActivity beyond its first tab. Tabs 1 to 5 must load, page and refresh through their
 * own endpoints, and tab taps must recolour labels, while reselecting a tab scrolls its list back
 * to the top. It also covers how the five bottom-menu buttons start each other's screens and how
 * feed rows share, download, copy, like and open posts or authors. Most tests start from
 * openFresh() and reach private fragment fields (recyclerView, posts, swipeRefresh) through
 * field(). AppController's static counters and AppLanguage.current.languageCode are shared by all
 * tests, so @Before zeroes the counters and @After restores the language.
 */
package com.jalrano.Marathi;

import static com.jalrano.Marathi.FreshFeedTest.openFresh;
import static com.jalrano.Marathi.FreshFeedTest.showsImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.fragment.TrendingFragment;
import app.model.AppLanguage;
import app.model.Post;

/** The five other Home tabs, tab behaviour, the bottom menu, row actions, grid taps and 401s. */
public class HomeTabsTest extends AppTest {

    /**
     * The download test expects both permissions requested in this order, write first.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    @Before
    public void countFromZero() {
        // These static counters outlive a test; without zeroing, the exact counts asserted later
        // (clickCount 3 or 2) would depend on earlier tests.
        AppController.selectedUserId = 0;
        AppController.clickCount = 0;
    }

    @After
    public void reset() {
        // The first test switches to "en"; resetting here returns later tests to "mr" even when an
        // assertion failed mid-test.
        AppLanguage.current.languageCode = "mr";
    }

    private static String postId(Intent intent) {
        // A missing "post" extra makes this throw rather than return null.
        return ((Post) intent.getSerializableExtra("post")).id;
    }

    private static void assertOpens(Class<?> screen, Intent intent, String postId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(postId, postId(intent));
    }

    private static void click(RecyclerView list, int row, int id) {
        // row is a child index among the laid-out rows, not an adapter position.
        list.getChildAt(row).findViewById(id).performClick();
    }

    /** Tabs 1-5: endpoint, request body, items with thumbnails, the next page, pull to refresh. */
    @Test
    public void otherTabsLoadPageAndRefreshTheirFeeds() throws Exception {
        // English is set before Home starts, so the filters of the tab requests carry "en".
        AppLanguage.current.languageCode = "en";
        HomeActivity home = start(HomeActivity.class);
        // Index 0 is null because the loop starts at tab 1; the array index equals the tab
        // position.
        String[] endpoints = {null, "get_Vposts", "get_Imgposts", "get_GmImgposts", "get_GMVposts", "get_Tposts"};
        for (int tab = 1; tab <= 5; tab++) {
            String endpoint = endpoints[tab];
            home.tabLayout.getTabAt(tab).select();
            Fragment page = home.tabAdapter.fragments.get(tab);
            RecyclerView list = field(page, "recyclerView");
            List<Post> posts = field(page, "posts");
            waitFor(() -> list.getChildCount() == 10);
            assertEquals(tab, home.viewPager.getCurrentItem());
            // The first body sent to this endpoint is the first page, so its filter has no
            // lastPostId.
            JSONObject filter = proxy.bodies(endpoint).get(0).getJSONObject("filter");
            assertFalse(endpoint, filter.has("lastPostId"));
            ImageView first = null;
            // Tab 5 shows text rows: the text label is visible and the image hidden, and its
            // filter's languageCode is not checked.
            if (tab == 5) {
                for (int i = 0; i < 10; i++) {
                    assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.lbl_post_text).getVisibility());
                    assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.feedimg_post).getVisibility());
                }
            } else {
                assertEquals(endpoint, "en", filter.getString("languageCode"));
                first = list.getChildAt(0).findViewById(R.id.nimg_thumbnail);
                assertTrue(endpoint, showsImage(first, 96, 64));
                // Clearing row 0's drawable marks it: if the page insert bound row 0 again, a
                // drawable would reappear.
                first.setImageDrawable(null);
            }

            // The tenth post's timeStamp must come back as lastPostId in the second request; e.g.
            // if posts.get(9).timeStamp is 1700, the second body's filter holds 1700.
            long last = posts.get(9).timeStamp;
            list.scrollToEnd();
            // Ten rows plus eight from the next page give 18.
            waitFor(() -> list.getChildCount() == 18);
            assertEquals(endpoint, last, proxy.bodies(endpoint).get(1).getJSONObject("filter").getLong("lastPostId"));
            if (first != null) {
                // The insert runnables notify exactly the new rows: the rows shown before are not bound again.
                assertNull(endpoint + ": row 0 re-bound by the page insert", first.getDrawable());
                assertTrue(endpoint, showsImage(list.getChildAt(17).findViewById(R.id.nimg_thumbnail), 96, 64));
            }

            list.scrollToPosition(0);
            SwipeRefreshLayout refresh = field(page, "swipeRefresh");
            assertTrue(endpoint, refresh.pull());
            // Three requests to this endpoint: first page, next page and refresh; the refresh
            // brings the list back to ten rows and stops the spinner.
            waitFor(() -> proxy.count(endpoint) == 3 && list.getChildCount() == 10 && !refresh.isRefreshing());
            // The third body, the refresh, starts over without lastPostId.
            assertFalse(endpoint, proxy.bodies(endpoint).get(2).getJSONObject("filter").has("lastPostId"));
        }
    }

    @Test
    public void tabSelectColoursLabelAndReselectScrollsToTop() {
        TrendingFragment fresh = openFresh();
        HomeActivity home = (HomeActivity) fresh.getActivity();
        TabLayout tabs = home.tabLayout;
        fresh.recyclerView.scrollToEnd();
        waitFor(() -> fresh.recyclerView.getChildCount() == 20);
        assertTrue(fresh.recyclerView.getScrollY() > 0);
        // Tab 0 is already selected, so this click is a reselect; getScrollY back at 0 shows it
        // scrolled the feed to the top.
        tabs.getChildAt(0).performClick();
        assertEquals(0, fresh.recyclerView.getScrollY());

        tabs.getChildAt(2).performClick();
        // Idling the main looper lets the page change run before getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.viewPager.getCurrentItem());
        TextView images = tabs.getTabAt(2).getCustomView().findViewById(R.id.lbl_tab);
        TextView freshLabel = tabs.getTabAt(0).getCustomView().findViewById(R.id.lbl_tab);
        // The selected label takes colorAppTheme and the unselected ones colorBlack.
        assertEquals(home.getColor(R.color.colorAppTheme), images.getCurrentTextColor());
        assertEquals(home.getColor(R.color.colorBlack), freshLabel.getCurrentTextColor());
    }

    @Test
    public void bottomMenuStartsEachScreenAndFinishes() {
        // Home first; each other screen is started with the Intent Home's button made, and every screen's buttons are tried.
        List<Class<? extends Activity>> screens = List.of(HomeActivity.class, HomeTextActivity.class,
                HomeVideosActivity.class, HomeImagesActivity.class, SettingsMasterActivity.class);
        // ids[t] is the button that starts screens.get(t); both lists must keep the same order.
        int[] ids = {R.id.rl_home, R.id.rl_txt, R.id.rl_videos, R.id.rl_images, R.id.rl_settings};
        // Filled only while s == 0. Home runs first, so every other key is set before it is read;
        // for Home itself, get(0) is null.
        Map<Integer, Intent> fromHome = new HashMap<>();
        for (int s = 0; s < screens.size(); s++) {
            Activity activity = start(screens.get(s), fromHome.get(s));
            for (int t = 0; t < screens.size(); t++) {
                if (t != s) {
                    activity.findViewById(ids[t]).performClick();
                    Intent intent = nextStarted(activity);
                    String where = screens.get(s).getSimpleName() + " -> " + screens.get(t).getSimpleName();
                    assertEquals(where, screens.get(t).getName(), intent.getComponent().getClassName());
                    assertTrue(where, activity.isFinishing());
                    if (s == 0) {
                        fromHome.put(t, intent);
                    }
                }
            }
        }
    }

    /** Share: a text post as text, an image or video post downloaded then shared through the file provider; WhatsApp adds its package. */
    @Test
    public void rowShareSendsTextOrFile() throws Exception {
        // Granted before any click, unlike the download test, which first clicks without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        TrendingFragment fresh = openFresh();
        Activity home = fresh.getActivity();
        RecyclerView list = fresh.recyclerView;

        click(list, 0, R.id.rl_share);
        Intent send = chosen(home);
        assertEquals("text/plain", send.getType());
        // Expected share text: a newline, the post text, a newline and space, app_name, a newline
        // and the short link.
        assertEquals("\nText post 1 #romantic \n " + home.getString(R.string.app_name) + "\nhttp://short.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
        // The plain share sets no package; only rl_wapp sets one.
        assertNull(send.getPackage());
        click(list, 0, R.id.rl_wapp);
        assertEquals("com.whatsapp", chosen(home).getPackage());
        // A text post has no file: no download starts (its toast would say "Please Wait..").
        assertEquals(0, ShadowToast.shownToastCount());

        // The authority is the app package followed by the provider class's full name.
        String authority = "com.jalrano.Marathi.com.jalrano.Marathi.utilities.GenericFileProvider";
        click(list, 1, R.id.rl_share);
        send = chosen(home);
        assertEquals("image/*", send.getType());
        assertEquals(authority, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Without the read grant flag, the receiver could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        click(list, 2, R.id.rl_wapp);
        send = chosen(home);
        assertEquals("video/*", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(authority, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** Download: storage permission asked while missing (nothing saved); then the media saved under <app_name>/ and scanned. */
    @Test
    public void rowDownloadAsksPermissionThenSavesAndScans() {
        TrendingFragment fresh = openFresh();
        Activity home = fresh.getActivity();
        File dir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        click(fresh.recyclerView, 1, R.id.rl_download);
        var asked = shadowOf(home).getLastRequestedPermission();
        // Without permissions the click requests both with request code 1.
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(asked.requestedPermissions));
        settle();
        // Passes when the directory is absent or empty: nothing was saved while permission was
        // missing.
        assertFalse(dir.exists() && dir.list().length > 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        click(fresh.recyclerView, 1, R.id.rl_download);
        assertEquals("Downloading..", ShadowToast.getTextOfLatestToast());
        // A one-slot array lets the lambda keep the scan broadcast it finds.
        Intent[] scan = new Intent[1];
        waitFor(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                    scan[0] = i;
                }
            }
            return scan[0] != null;
        });
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Equal length to the server's img1.jpg shows that the whole file was written.
        assertEquals(new File("stubs/server/media/img1.jpg").length(), saved[0].length());
        // The scan broadcast carries the file Uri of the saved file.
        assertEquals(Uri.fromFile(saved[0]), scan[0].getData());
    }

    /** Copy puts the text with the app name and link on the clipboard; like animates to the filled icon and back. */
    @Test
    public void rowCopyAndLike() {
        TrendingFragment fresh = openFresh();
        RecyclerView list = fresh.recyclerView;
        click(list, 0, R.id.rl_copy);
        ClipboardManager clipboard = fresh.getActivity().getSystemService(ClipboardManager.class);
        // Unlike the share text, the copied text has no leading newline.
        assertEquals("Text post 1 #romantic \n " + fresh.getString(R.string.app_name) + "\nhttp://short.example/app",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied.", ShadowToast.getTextOfLatestToast());

        ImageView icon = list.getChildAt(1).findViewById(R.id.ic_like);
        click(list, 1, R.id.rl_like);
        // The animation is set right on click; two seconds of main-looper time let it end and swap
        // the drawable.
        assertTrue(icon.getAnimation() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getCreatedFromResId tells which drawable resource the icon now holds.
        assertEquals(R.drawable.ic_like_fill, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(list, 1, R.id.rl_like);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Open: text/image/video rows to their screens (each counted); author to the profile screen. */
    @Test
    public void rowOpenAndAuthor() {
        TrendingFragment fresh = openFresh();
        Activity home = fresh.getActivity();
        RecyclerView list = fresh.recyclerView;

        click(list, 0, R.id.lbl_post_text);
        Intent text = nextStarted(home);
        // Rows 0, 1 and 2 are posts 1, 2 and 3: a text post, an image post and a video post.
        assertOpens(SinglePostFullScreenActivity.class, text, "1");
        assertTrue(text.getBooleanExtra("isView", false));

        click(list, 1, R.id.feedimg_post);
        Intent image = nextStarted(home);
        assertOpens(SinglePostFullScreenActivity.class, image, "2");
        // Only the text tap sends isView; the image row tap sends no such extra.
        assertFalse(image.hasExtra("isView"));

        click(list, 2, R.id.ic_play);
        Intent video = nextStarted(home);
        assertOpens(VideoPlayerActivity.class, video, "3");
        assertTrue(video.getData().toString().endsWith("/media/video1.mp4"));
        // All three opens are counted, starting from the zero set in @Before.
        assertEquals(3, AppController.clickCount);

        click(list, 1, R.id.ll_profile_section);
        Intent author = nextStarted(home);
        assertOpens(SettingsMasterActivity.class, author, "2");
        // The author tap sends isFrom 1 and sets the static selectedUserId to 2, matching the post
        // id checked above.
        assertEquals(1, author.getIntExtra("isFrom", 0));
        assertEquals(2, AppController.selectedUserId);
    }

    /** Grid taps: an image cell opens the post screen, a video cell the player; each counts toward the interstitial. */
    @Test
    public void gridTapsOpenPostAndPlayer() {
        HomeActivity home = start(HomeActivity.class);
        home.tabLayout.getTabAt(2).select();
        RecyclerView images = field(home.tabAdapter.fragments.get(2), "recyclerView");
        RecyclerView videos = field(home.tabAdapter.fragments.get(1), "recyclerView");
        // Both grids must hold ten cells before either is tapped.
        waitFor(() -> images.getChildCount() == 10 && videos.getChildCount() == 10);

        click(images, 0, R.id.nimg_thumbnail);
        Intent image = nextStarted(home);
        assertOpens(SinglePostFullScreenActivity.class, image, "2");
        assertTrue(image.getBooleanExtra("isView", false));
        // A grid image tap sends both isView and isImage, unlike the image row tap on the Fresh
        // feed.
        assertTrue(image.getBooleanExtra("isImage", false));

        // Video cells open from rl_container, not from the thumbnail.
        click(videos, 0, R.id.rl_container);
        Intent video = nextStarted(home);
        assertOpens(VideoPlayerActivity.class, video, "3");
        assertTrue(video.getData().toString().endsWith("/media/video1.mp4"));
        // Two opens, so the count is 2.
        assertEquals(2, AppController.clickCount);
    }

    /** A feed request answered 401 (Fresh and Videos) calls registerUser, which gets a token, and stops the spinner. */
    @Test
    public void unauthorizedFeedRegistersUserAndStopsSpinner() {
        TrendingFragment fresh = openFresh();
        HomeActivity home = (HomeActivity) fresh.getActivity();
        Fragment videos = home.tabAdapter.fragments.get(1);
        String[] endpoints = {"get_posts", "get_Vposts"};
        SwipeRefreshLayout[] spinners = {fresh.swipeRefresh, field(videos, "swipeRefresh")};
        // failStatus holds for every failed request; proxy.fail picks the one endpoint that fails
        // on each pass.
        proxy.failStatus = 401;
        for (int i = 0; i < 2; i++) {
            // Clearing the token first makes the wait end only once registration has produced a
            // new one.
            AppLanguage.token = null;
            proxy.fail = endpoints[i]::equals;
            // The count is read before the pull, so the check only needs it to grow, whatever
            // calls came before.
            int registered = proxy.count("register_user");
            assertTrue(spinners[i].pull());
            waitFor(() -> AppLanguage.token != null);
            assertTrue(proxy.count("register_user") > registered);
            assertFalse(endpoints[i], spinners[i].isRefreshing());
        }
    }
}
