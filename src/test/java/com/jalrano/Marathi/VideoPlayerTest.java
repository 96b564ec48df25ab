/*
 * Robolectric tests of VideoPlayerActivity. openVideo taps the play icon of the Fresh feed's row
 * VIDEO_ROW through SinglePostTest.openFromFresh, letting a Consumer change that Post first. It
 * then builds and sets up the activity from the intent that tap produced and idles the main
 * looper, so each test starts with a created, resumed screen. The tests read the screen's fields
 * directly (player, labels, layouts) and drive it with clicks, lifecycle steps, permission answers
 * and activity results, waiting on asynchronous state with waitFor. Requests sent by the app are
 * checked through proxy's recorded bodies, and started activities, permission requests and results
 * through Robolectric's ShadowActivity.
 */
package com.jalrano.Marathi;

import static com.jalrano.Marathi.SinglePostTest.bitmapSize;
import static com.jalrano.Marathi.SinglePostTest.downloaded;
import static com.jalrano.Marathi.SinglePostTest.files;
import static com.jalrano.Marathi.SinglePostTest.iconOf;
import static com.jalrano.Marathi.SinglePostTest.onlyPermissionRequests;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import app.model.AppLanguage;
import app.model.Post;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

/** The video player, opened with the play icon of a video post in the Home screen's Fresh feed. */
public class VideoPlayerTest extends AppTest {

    /**
     * Row index passed to openFromFresh; the tests expect this row's post to have id "3", text
     * "Video post 3 #comedy" and a URL ending in /media/video1.mp4.
     */
    static final int VIDEO_ROW = 2;

    /**
     * The intent must name VideoPlayerActivity, which shows the play icon routes there; idling the
     * main looper after setup runs anything the activity posted while starting, before the caller
     * inspects it.
     */
    static ActivityController<VideoPlayerActivity> openVideo(Consumer<Post> change) {
        Intent intent = SinglePostTest.openFromFresh(VIDEO_ROW, R.id.ic_play, change);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first
     * match in child order wins; null when nothing in the subtree matches. Used for dialog rows
     * that have no tag and are found by their text.
     */
    static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playsThePostVideoAndKeepsPosition() {
        ActivityController<VideoPlayerActivity> controller = openVideo(p -> { });
        VideoPlayerActivity screen = controller.get();
        String url = screen.post.url;
        assertTrue(url, url.endsWith("/media/video1.mp4"));
        ExoPlayerImpl player = screen.player.player;
        // An .mp4 address must be played through ExtractorMediaSource; in the next test an .m3u8
        // address gives HlsMediaSource instead.
        assertTrue(player.source instanceof ExtractorMediaSource);
        assertEquals(url, player.source.uri.toString());
        waitFor(() -> player.state == Player.STATE_READY);
        assertTrue(player.playWhenReady);
        // The same wrapper object is both screen.player and the one the PlayerView shows.
        assertSame(screen.player, screen.playerView.player);
        // Square, as wide as the screen Home measured.
        assertTrue(AppController.getInstance().screenWidth > 0);
        assertEquals(AppController.getInstance().screenWidth, screen.playerView.getLayoutParams().width);
        assertEquals(AppController.getInstance().screenWidth, screen.playerView.getLayoutParams().height);

        // Played to 4.2 s, then to the background and back: a new player goes on from there.
        player.positionMs = 4200;
        // Pause then stop must release this player; the local still points at the released one, so
        // the later checks reach the replacement through screen.player.player.
        controller.pause().stop();
        assertTrue(player.released);
        controller.start().resume();
        // The 4200 ms set before stopping carries over, so the position outlives the released
        // player.
        assertEquals(4200, screen.player.player.positionMs);
        // Still playing on return because the user had not paused; the second round below checks
        // the opposite case.
        assertTrue(screen.player.player.playWhenReady);
        waitFor(() -> screen.player.player.state == Player.STATE_READY);
        // Paused by the user, it stays paused.
        screen.player.player.setPlayWhenReady(false);
        // A full stop and start cycle with playWhenReady false must keep both the pause and the
        // 4200 ms position.
        controller.pause().stop().start().resume();
        assertFalse(screen.player.player.playWhenReady);
        assertEquals(4200, screen.player.player.positionMs);
    }

    @Test
    public void anUnreadableAddressShowsRetryWhichPreparesItAgain() {
        // One-element array so the lambda can hand the rewritten URL back out; a lambda can only
        // capture effectively final locals.
        String[] hls = new String[1];
        // Replacing video1.mp4 with live.m3u8 in the post URL before opening makes the player
        // build an HLS source, which is expected to fail.
        VideoPlayerActivity screen = openVideo(p -> p.url = hls[0] = p.url.replace("video1.mp4", "live.m3u8")).get();
        assertEquals(hls[0], screen.player.player.source.uri.toString());
        assertTrue(screen.player.player.source.getClass().getName(), screen.player.player.source instanceof HlsMediaSource);
        // On failure the controls appear without any tap, with Retry visible and the player back
        // in STATE_IDLE.
        waitFor(() -> screen.controlsRoot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
        assertEquals(Player.STATE_IDLE, screen.player.player.state);
        // The track buttons are tagged by renderer index (see the controls test), and none tagged
        // 0 exists for the failed source.
        assertNull(screen.controlsRoot.findViewWithTag(0));

        // Kept to prove Retry builds a new MediaSource for the same URL rather than re-preparing
        // the failed one.
        MediaSource failed = screen.player.player.source;
        screen.retryButton.performClick();
        assertNotSame(failed, screen.player.player.source);
        assertEquals(hls[0], screen.player.player.source.uri.toString());
        // Right after the click the player is buffering; it then fails again and falls back to
        // STATE_IDLE, since the address still can't be read.
        assertEquals(Player.STATE_BUFFERING, screen.player.player.state);
        waitFor(() -> screen.player.player.state == Player.STATE_IDLE);
    }

    @Test
    public void showsThePostDetails() {
        // 4 days and 10 minutes ago in Unix seconds (4 * 86400 + 600 = 346200 s back); at that age
        // the time label shows a "dd MMM" date, formatted here from old * 1000 ms in the default
        // locale and time zone.
        long old = System.currentTimeMillis() / 1000 - 4 * 86400 - 600;
        VideoPlayerActivity screen = openVideo(p -> {
            p.likeCount = 12;
            p.whatsappCount = 3;
            p.saveCount = 7L;
            p.liked = true;
            p.timeStamp = old;
        }).get();
        // Counts set above (12 likes, 3 WhatsApp shares, 7 saves) show as numbers; the comment,
        // share and views labels show their captions.
        assertEquals("12", screen.likesLabel.getText().toString());
        assertEquals("Comment", screen.commentsLabel.getText().toString());
        assertEquals("3", screen.whatsappLabel.getText().toString());
        assertEquals("Share", screen.shareLabel.getText().toString());
        assertEquals("7", screen.saveLabel.getText().toString());
        assertEquals("Views", screen.viewsLabel.getText().toString());
        assertEquals(new SimpleDateFormat("dd MMM").format(new Date(old * 1000)), screen.timeLabel.getText().toString());
        assertEquals("Meera Kulkarni", screen.userNameView.getText().toString());
        // The profile picture is loaded into its image view at 32 by 32 pixels.
        assertEquals("32x32", bitmapSize(screen.profileImage));
        assertEquals(View.VISIBLE, screen.postTextView.getVisibility());
        assertEquals("Video post 3 #comedy", screen.postTextView.getText().toString());
        // liked = true gives the filled heart icon.
        assertEquals(R.drawable.ic_like_fill, iconOf(screen.likeIcon));
        // Opening the screen requests the banner ad exactly once.
        assertEquals(1, screen.adView.loadCount);
    }

    @Test
    public void likeProfileFollowAndBackReturnThePost() throws Exception {
        // The like and follow requests below are made after this registration has produced a
        // token.
        AppController.getInstance().registerUser(null);
        waitFor(() -> AppLanguage.token != null);
        VideoPlayerActivity screen = openVideo(p -> { }).get();
        // From an unliked post with no likes, the first tap gives liked, the filled heart and "1";
        // the second returns to the outline heart and the "Like" caption.
        screen.likeLayout.performClick();
        waitFor(() -> screen.post.liked);
        assertEquals(R.drawable.ic_like_fill, iconOf(screen.likeIcon));
        assertEquals("1", screen.likesLabel.getText().toString());
        screen.likeLayout.performClick();
        waitFor(() -> !screen.post.liked);
        assertEquals(R.drawable.ic_like, iconOf(screen.likeIcon));
        assertEquals("Like", screen.likesLabel.getText().toString());
        // Both requests, the like and the unlike, name post 3, and exactly two were sent.
        for (JSONObject body : proxy.bodies("send_like_post")) {
            assertEquals("3", body.getString("postId"));
        }
        assertEquals(2, proxy.count("send_like_post"));

        // The profile tap starts SettingsMasterActivity for result with request code 555, isFrom 1
        // and the post, and sets selectedUserId to the post's user, 3.
        screen.findViewById(R.id.ll_profile_section).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(555, profile.requestCode);
        assertEquals(SettingsMasterActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(1, profile.intent.getIntExtra("isFrom", 0));
        assertEquals("3", ((Post) profile.intent.getSerializableExtra("post")).id);
        assertEquals(3, AppController.selectedUserId);

        // A RESULT_OK with request code 333 makes the screen follow the post's author: follow
        // becomes 1 and one follow_user request goes out with id "3" and action "1".
        shadowOf(screen).callOnActivityResult(333, Activity.RESULT_OK, null);
        waitFor(() -> screen.post.follow == 1);
        List<JSONObject> follows = proxy.bodies("follow_user");
        assertEquals(1, follows.size());
        assertEquals("3", follows.get(0).getString("id"));
        assertEquals("1", follows.get(0).getString("action"));

        // Back after changes finishes with RESULT_OK and the updated post: follow 1, and liked
        // false after the two taps.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Post returned = (Post) shadowOf(screen).getResultIntent().getSerializableExtra("post");
        assertEquals("3", returned.id);
        assertEquals(1, returned.follow);
        assertFalse(returned.liked);

        // Unchanged: Up returns nothing.
        VideoPlayerActivity unchanged = openVideo(p -> { }).get();
        // Up arrives as the android.R.id.home item; with nothing changed the screen finishes with
        // no result intent and the code stays RESULT_CANCELED.
        unchanged.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
        assertNull(shadowOf(unchanged).getResultIntent());
    }

    @Test
    public void shareWhatsAppAndDownloadTheVideo() throws Exception {
        VideoPlayerActivity screen = openVideo(p -> { }).get();
        // Without storage permission a download only asks for it.
        screen.downloadLayout.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The request uses code 1 and includes WRITE_EXTERNAL_STORAGE.
        assertEquals(1, asked.requestCode);
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        onlyPermissionRequests(screen);
        // The answer to that request neither closes the player nor restarts the video.
        MediaSource playing = screen.player.player.source;
        // -1 is PERMISSION_DENIED and 0 PERMISSION_GRANTED: a denial must not finish the screen,
        // and a grant answer must not rebuild the playing media source.
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1});
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{0, 0});
        assertSame(playing, screen.player.player.source);
        // The grant callback alone writes no file; the application is only given the permission
        // below.
        settle();
        assertEquals(List.of(), files(screen));

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reference bytes from stubs/server/media; the downloaded file must end in .mp4 and match
        // them byte for byte.
        byte[] media = Files.readAllBytes(new File("stubs/server/media/video1.mp4").toPath());
        screen.downloadLayout.performClick();
        File file = downloaded(screen, media.length);
        assertTrue(file.getName().endsWith(".mp4"));
        assertArrayEquals(media, Files.readAllBytes(file.toPath()));

        screen.shareLayout.performClick();
        Intent send = chosen(screen);
        assertEquals("video/*", send.getType());
        assertEquals("\n" + screen.getString(R.string.app_name) + "\n" + screen.getString(R.string.shrtlink),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.whatsappLayout.performClick();
        // The WhatsApp button sends the same kind of intent aimed at the com.whatsapp package.
        assertEquals("com.whatsapp", chosen(screen).getPackage());
    }

    @Test
    public void tapShowsTheControlsWhoseVideoButtonOpensTheTrackDialog() {
        VideoPlayerActivity screen = openVideo(p -> { }).get();
        waitFor(() -> screen.player.player.state == Player.STATE_READY);
        // The controls start hidden once the video is ready; a tap on the player shows them, and a
        // second tap hides them again.
        assertEquals(View.GONE, screen.controlsRoot.getVisibility());
        screen.playerView.performClick();
        assertEquals(View.VISIBLE, screen.controlsRoot.getVisibility());
        // Track buttons are tagged with their renderer index; tag 0 is the video renderer,
        // labelled "Video".
        Button video = screen.controlsRoot.findViewWithTag(0);
        assertEquals("Video", video.getText().toString());

        video.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Track rows are tagged Pair(group index, track index); (0, 0) is the one video track,
        // labelled with its MIME type.
        CheckedTextView track = dialog.getWindow().getDecorView().findViewWithTag(Pair.create(0, 0));
        assertEquals("video/mp4", track.getText().toString());
        track.performClick();
        assertTrue(track.isChecked());
        // OK applies the choice: renderer 0 gets an override on its current track groups that
        // selects track 0, and the renderer stays enabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TrackGroupArray groups = screen.trackSelector.currentMappedTrackInfo.trackGroups[0];
        assertArrayEquals(new int[]{0}, screen.trackSelector.selectionOverrides.get(0).get(groups).tracks);
        assertFalse(screen.trackSelector.rendererDisabledFlags.get(0));

        // Opened again it shows that choice; "Disabled" turns the renderer off.
        video.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = again.getWindow().getDecorView();
        // Reopened, the dialog shows the stored choice checked.
        assertTrue(((CheckedTextView) root.findViewWithTag(Pair.create(0, 0))).isChecked());
        find(root, view -> view instanceof CheckedTextView
                && "Disabled".equals(((CheckedTextView) view).getText().toString())).performClick();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Disabled sets renderer 0's flag and removes its whole override map, so the earlier track
        // choice is gone.
        assertTrue(screen.trackSelector.rendererDisabledFlags.get(0));
        assertNull(screen.trackSelector.selectionOverrides.get(0));

        // A second tap hides the controls.
        screen.playerView.performClick();
        assertEquals(View.GONE, screen.controlsRoot.getVisibility());
    }
}
