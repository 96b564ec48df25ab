/*
 * Tests the full-screen post screen by reaching it the way a user does. Home is started and its
 * first tab waits for ten rows. A post in a chosen row is then edited in place, a view in that row
 * is clicked, and the intent Home started is used to start the screen. The helpers chain in that
 * order (openFromFresh, open, openImagePost), so every test gets a screen bound to a real feed
 * post. Other helpers read back what the screen shows, such as bitmap sizes and icon resource ids,
 * and watch the external storage folder named after the app for finished downloads.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import app.feed.fragment.TrendingFragment;
import app.model.AppLanguage;
import app.model.Post;

/** The full-screen post screen, opened from the Home screen's Fresh feed. */
public class SinglePostTest extends AppTest {

    /**
     * Row indexes in the first tab's list: the tests below show row 0 holds a text post and row 1
     * an image post.
     */
    static final int TEXT_ROW = 0;
    static final int IMAGE_ROW = 1;

    /** Starts Home, lets change touch the Fresh row's post, taps the view in that row and returns the intent it started. */
    static Intent openFromFresh(int row, int viewId, Consumer<Post> change) {
        HomeActivity home = start(HomeActivity.class);
        TrendingFragment fresh = (TrendingFragment) home.tabAdapter.fragments.get(0);
        // Rows load asynchronously. Waiting for exactly ten children means the first page is
        // bound, so rows 0 to 9 can be clicked and the post handed to change is already in the
        // list.
        waitFor(() -> fresh.recyclerView.getChildCount() == 10);
        // change runs before the click, so an edit such as an older timestamp is on the post when
        // the click packs it into the started intent.
        change.accept(fresh.posts.get(row));
        fresh.recyclerView.getChildAt(row).findViewById(viewId).performClick();
        // Returns whatever Home started in response to the click, or null if nothing was started.
        return nextStarted(home);
    }

    static SinglePostFullScreenActivity open(int row, int viewId, Consumer<Post> change) {
        Intent intent = openFromFresh(row, viewId, change);
        // The target is checked first, so a click that opens another screen fails here with a
        // clear message instead of inside start.
        assertEquals(SinglePostFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        return start(SinglePostFullScreenActivity.class, intent);
    }

    static SinglePostFullScreenActivity openImagePost() {
        // A no-op change leaves the post exactly as the server sent it.
        return open(IMAGE_ROW, R.id.feedimg_post, p -> { });
    }

    /** "WxH" of the bitmap the view shows, or what it shows instead. */
    static String bitmapSize(ImageView view) {
        Drawable d = view.getDrawable();
        // When the view shows something other than a BitmapDrawable, String.valueOf gives "null"
        // or the drawable's own text, so a failed assertion shows what was displayed; a 96 by 64
        // bitmap gives "96x64".
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() + "x"
                + ((BitmapDrawable) d).getBitmap().getHeight() : String.valueOf(d);
    }

    static int iconOf(ImageView view) {
        // Robolectric's shadow records the resource id a drawable was created from, so icons are
        // compared by id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** What the activity started so far was only the permission dialog. */
    static void onlyPermissionRequests(Activity activity) {
        // Drains every queued start until nextStarted returns null; any intent other than the
        // permission dialog, such as a download, fails the test.
        for (Intent started; (started = nextStarted(activity)) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    static File folder(Activity activity) {
        // Downloads are expected in a folder named by the app_name string, directly under the
        // external storage root.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    static List<String> files(Activity activity) {
        String[] names = folder(activity).list();
        // File.list returns null when the folder does not exist, so a folder never created reads
        // as an empty list.
        return names == null ? List.of() : List.of(names);
    }

    /** Waits for a file of the given size in the (so far empty) download folder. */
    static File downloaded(Activity activity, long size) {
        // A one-element array lets the lambda record its match, since a lambda cannot assign a
        // captured local.
        File[] found = new File[1];
        waitFor(() -> {
            for (String name : files(activity)) {
                File f = new File(folder(activity), name);
                // Matching by length means a file still being written keeps the wait going until
                // it reaches the full size; if several files match, the last one listed is
                // returned.
                if (f.length() == size) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void showsThePost() {
        long now = System.currentTimeMillis() / 1000;
        // Five days and ten minutes back: with now = 1,000,000 this gives 567,400, old enough that
        // the screen shows a "dd MMM" date instead of a relative time.
        long old = now - 5 * 86400 - 600;
        SinglePostFullScreenActivity image = open(IMAGE_ROW, R.id.feedimg_post, p -> p.timeStamp = old);
        assertEquals("Ravi Joshi", image.userNameLabel.getText().toString());
        assertEquals("32x32", bitmapSize(image.profileImage));
        assertEquals("Image post 2 #comedy", image.postTextLabel.getText().toString());
        assertEquals(View.VISIBLE, image.postImage.getVisibility());
        assertEquals("96x64", bitmapSize(image.postImage));
        // The expected date uses SimpleDateFormat's default locale and time zone, applied to the
        // timestamp converted to milliseconds.
        assertEquals(new SimpleDateFormat("dd MMM").format(new Date(old * 1000)), image.timeLabel.getText().toString());
        // An image post offers download and hides copy; the text post below shows the reverse.
        assertEquals(View.VISIBLE, image.downloadLayout.getVisibility());
        assertEquals(View.GONE, image.copyLayout.getVisibility());
        // Opening the screen built one ad request and loaded it exactly once.
        assertNotNull(image.adView.request);
        assertEquals(1, image.adView.loadCount);

        // A text post (opened "isView"): its text as written (its link is not the one the screen strips), no picture, copy instead of download.
        SinglePostFullScreenActivity text = open(TEXT_ROW, R.id.lbl_post_text, p -> p.timeStamp = now - 2 * 3600 - 60);
        assertEquals("Asha Patil", text.userNameLabel.getText().toString());
        assertEquals("Text post 1 #romantic http://short.example/app", text.postTextLabel.getText().toString());
        assertEquals(View.GONE, text.postImage.getVisibility());
        assertEquals(View.VISIBLE, text.copyLayout.getVisibility());
        assertEquals(View.GONE, text.downloadLayout.getVisibility());
        // Two hours and one minute back gives "2 hours ago"; trim allows for padding around the
        // label.
        assertEquals("2 hours ago", text.timeLabel.getText().toString().trim());
    }

    /** Without a token the server answers 401 and a token is fetched; then each like toggles. */
    @Test
    public void likeTogglesOnTheServer() throws Exception {
        SinglePostFullScreenActivity screen = openImagePost();
        // This first click goes out with no token, so it is the request the server rejects.
        screen.likeLayout.performClick();
        waitFor(() -> AppLanguage.token != null);
        settle();
        // The rejected like does not flip the post: it stays unliked with the empty icon, and the
        // next click is the first real toggle.
        assertFalse(screen.post.liked);
        assertEquals(R.drawable.ic_like, iconOf(screen.likeIcon));

        screen.likeLayout.performClick();
        waitFor(() -> screen.post.liked);
        assertEquals(R.drawable.ic_like_fill, iconOf(screen.likeIcon));
        screen.likeLayout.performClick();
        waitFor(() -> !screen.post.liked);
        assertEquals(R.drawable.ic_like, iconOf(screen.likeIcon));

        // All three clicks reached the server, the rejected one included, and each named post "2",
        // the image row's post.
        List<JSONObject> bodies = proxy.bodies("send_like_post");
        assertEquals(3, bodies.size());
        for (JSONObject body : bodies) {
            assertEquals("2", body.getString("postId"));
        }
    }

    @Test
    public void shareWhatsAppDownloadAndCopy() throws Exception {
        // A text post is shared and copied as text (post 4 has no link in its text), asking for no storage.
        SinglePostFullScreenActivity text = open(3, R.id.ll_post, p -> { });
        String app = text.getString(R.string.app_name);
        text.shareLayout.performClick();
        Intent send = chosen(text);
        assertEquals("text/plain", send.getType());
        // Shared text is a newline, the post text, a newline and a space, the app name, a newline
        // and the shrtlink string.
        assertEquals("\nText post 4 #jokes\n " + app + "\n" + text.getString(R.string.shrtlink), send.getStringExtra(Intent.EXTRA_TEXT));
        text.whatsappLayout.performClick();
        assertEquals("com.whatsapp", chosen(text).getPackage());
        // Sharing text never asked for any permission.
        assertNull(shadowOf(text).getLastRequestedPermission());
        text.copyLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the share text without its leading newline and without the trailing
        // link.
        assertEquals("Text post 4 #jokes\n " + app, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied.", ShadowToast.getTextOfLatestToast());

        // Without storage permission a download only asks for it.
        SinglePostFullScreenActivity image = openImagePost();
        image.downloadLayout.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(image).getLastRequestedPermission();
        // Request code 1 is the value the screen's permission result handling will receive.
        assertEquals(1, asked.requestCode);
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Confirms the click queued no download or other screen alongside the permission dialog.
        onlyPermissionRequests(image);
        settle();
        // Even after pending work has run, nothing was written.
        assertEquals(List.of(), files(image));

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The served image is read from a path relative to the working directory; the download
        // must match it byte for byte.
        byte[] media = Files.readAllBytes(new File("stubs/server/media/img1.jpg").toPath());
        image.downloadLayout.performClick();
        File file = downloaded(image, media.length);
        assertTrue(file.getName().endsWith(".jpg"));
        assertArrayEquals(media, Files.readAllBytes(file.toPath()));

        image.shareLayout.performClick();
        send = chosen(image);
        assertEquals("image/*", send.getType());
        // An image share carries only the app name and link as text, not the post text.
        assertEquals("\n" + app + "\n" + image.getString(R.string.shrtlink), send.getStringExtra(Intent.EXTRA_TEXT));
        // With no package set, the chooser offers every app, unlike the WhatsApp button.
        assertNull(send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image travels as a content URI, not a file path.
        assertEquals("content", stream.getScheme());
        image.whatsappLayout.performClick();
        assertEquals("com.whatsapp", chosen(image).getPackage());
    }

    @Test
    public void authorProfileResultChangesThePostReturnedByUp() throws Exception {
        SinglePostFullScreenActivity screen = openImagePost();
        screen.findViewById(R.id.ll_profile_section).performClick();
        // The profile is started for a result with request code 555, so its answer comes back to
        // this screen.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(555, started.requestCode);
        assertEquals(SettingsMasterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("isFrom", 0));
        assertEquals("2", ((Post) started.intent.getSerializableExtra("post")).id);
        // selectedUserId is set to 2 as the profile opens.
        assertEquals(2, AppController.selectedUserId);

        // The profile answers with the post's new follow state and counts.
        JSONObject data = new JSONObject().put("follow", 1).put("share", 4).put("wapp", 3).put("download", 2).put("comment", 5);
        // Delivers the profile's answer as a JSON string under "data", which the screen copies
        // onto its post.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", data.toString()));
        assertEquals(1, screen.post.follow);
        assertEquals(4, screen.post.shareCount);
        assertEquals(3, screen.post.whatsappCount);
        // saveCount is a boxed Long, so it is unboxed before comparing.
        assertEquals(2L, (long) screen.post.saveCount);
        assertEquals(5, screen.post.commentCount);

        // Up is the home menu item; choosing it finishes the screen and returns the changed post.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Post returned = (Post) shadowOf(screen).getResultIntent().getSerializableExtra("post");
        assertEquals("2", returned.id);
        assertEquals(1, returned.follow);
        // The returned post carries the counts received from the profile, not the values it was
        // opened with.
        assertEquals(4, returned.shareCount);

        // Unchanged: Back returns nothing.
        SinglePostFullScreenActivity unchanged = openImagePost();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
        // Without changes, Back finishes with RESULT_CANCELED and no result intent, so the caller
        // has nothing to merge.
        assertNull(shadowOf(unchanged).getResultIntent());
    }
}
