/*
 * Tests the Settings screen through sign-up, the profile's pages, logout, token renewal and the
 * result sent back to a caller. openSettings() goes from Home through the Settings button. shown()
 * takes the last fragment in the manager as the visible page, and page() finds the profile's
 * MyPostsFragment by its position. Sign-in state is static and outlives a test, so signedOut
 * clears it before and after each one. Expected ids come from the server's posts.json, filtered by
 * uid and sorted newest first.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalrano.Marathi.activities.SettingActivity;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.model.AppLanguage;
import app.model.Post;
import app.myposts.MyPostsFragment;
import app.myposts.SignUpFragment;
import app.myposts.UserProfileFragment;

/** The Settings screen: sign-up, the profile and its pages, logout and the session. */
public class SettingsTest extends AppTest {

    /**
     * Name of the SharedPreferences file that holds the "userDetails" JSON; sign-in writes it and
     * logout clears it.
     */
    private static final String PREFS = "keys_common_elements";
    @Before
    @After
    public void signedOut() {
        AppLanguage.loggedInUser = null;
        LoginManager.setAccount(null);
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.setAccount(null);
        FetchedAppSettingsManager.nuxEnabled = false;
        FetchedAppSettingsManager.nuxContent = null;
    }

    /** Home, then the bottom menu's Settings button. */
    private static SettingsMasterActivity openSettings() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_settings).performClick();
        Intent intent = nextStarted(home);
        assertEquals(SettingsMasterActivity.class.getName(), intent.getComponent().getClassName());
        return start(SettingsMasterActivity.class, intent);
    }

    private static Fragment shown(SettingsMasterActivity screen) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The last fragment in getFragments is taken as the one on top; an empty manager makes
        // this throw.
        return fragments.get(fragments.size() - 1);
    }

    private static MyPostsFragment page(UserProfileFragment profile, int position) {
        for (Fragment fragment : profile.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MyPostsFragment && ((MyPostsFragment) fragment).position == position) {
                return (MyPostsFragment) fragment;
            }
        }
        // A missing page fails the test and names the position.
        throw new AssertionError("no page " + position);
    }

    /** Clicks a sign-in button; the profile replaces the sign-up page once the server gave a token. */
    private static UserProfileFragment signIn(SettingsMasterActivity screen, int button) {
        // The sign-up page must be shown before the click; the cast on return fails if the profile
        // has not replaced it.
        assertTrue(shown(screen) instanceof SignUpFragment);
        screen.findViewById(button).performClick();
        waitFor(() -> AppLanguage.token != null);
        return (UserProfileFragment) shown(screen);
    }

    /** Ids of the data file's posts (of the user, or all), newest first. */
    private static List<String> expectedIds(String uid) throws Exception {
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/posts.json")),
                StandardCharsets.UTF_8)).getJSONArray("posts");
        // Sorted by timeStamp descending, e.g. posts stamped 5, 9 and 7 come out as 9, 7, 5; a
        // null uid keeps every post.
        return IntStream.range(0, all.length()).mapToObj(all::optJSONObject)
                .filter(post -> uid == null || uid.equals(post.optString("uid")))
                .sorted((x, y) -> Long.compare(y.optLong("timeStamp"), x.optLong("timeStamp")))
                .map(post -> post.optString("id")).collect(Collectors.toList());
    }

    private static List<String> ids(List<Post> posts) {
        return posts.stream().map(post -> post.id).collect(Collectors.toList());
    }

    private static String userDetails(Activity activity) {
        // Mode 0 is MODE_PRIVATE; null means no user is stored.
        return activity.getSharedPreferences(PREFS, 0).getString("userDetails", null);
    }

    @Test
    public void signUpWithFacebookStoresTheUserAndShowsTheProfile() throws Exception {
        // Set before the screen opens, so the login button shows its tooltip popup with this text.
        FetchedAppSettingsManager.nuxEnabled = true;
        FetchedAppSettingsManager.nuxContent = "You're in control";
        LoginManager.setAccount(new AccessToken("fb-token", "1", "Asha Patil"));
        SettingsMasterActivity screen = openSettings();
        LoginButton button = screen.findViewById(R.id.btn_facebook_login);
        assertTrue(button.toolTipPopup.popupWindow.isShowing());
        assertEquals("You're in control", ((TextView) button.toolTipPopup.popupContent
                .findViewById(R.id.com_facebook_tooltip_bubble_view_text_body)).getText().toString());

        UserProfileFragment profile = signIn(screen, R.id.btn_facebook_login);
        assertEquals("facebook", new JSONObject(userDetails(screen)).getString("logintype"));
        assertNotNull(AppLanguage.loggedInUser);
        // The stored token is the one the server issued, not the provider's token.
        assertNotEquals("fb-token", AppLanguage.token);
        assertEquals("Asha Patil", profile.userNameLabel.getText().toString());
        MyPostsFragment mine = page(profile, 0);
        waitFor(() -> mine.recyclerView.getChildCount() == 10);
        // Page 0 lists the signed-in user's own posts, uid "1".
        assertEquals(expectedIds("1").subList(0, 10), ids(mine.posts));
    }

    @Test
    public void facebookButtonWithoutTooltipAsksBeforeLoggingOut() {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1", "Asha Patil"));
        SettingsMasterActivity screen = openSettings();
        LoginButton button = screen.findViewById(R.id.btn_facebook_login);
        // With nuxEnabled false, as signedOut leaves it, no tooltip popup is created.
        assertNull(button.toolTipPopup);
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logged in as: Asha Patil", shadowOf(dialog).getMessage().toString());
        assertNotNull(AccessToken.getCurrentAccessToken());
        // The positive button logs out; the wait ends once the current AccessToken has been
        // cleared.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AccessToken.getCurrentAccessToken() == null);
    }

    @Test
    public void restartKeepsTheLoginAndTheProfilePagesPage() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored Google login exists before onCreate reruns
        // as on a relaunch.
        app.getSharedPreferences(PREFS, 0).edit().putString("userDetails", new JSONObject()
                .put("logintype", "google").put("id", "1").put("name", "Asha Patil").toString()).commit();
        app.onCreate();
        SettingsMasterActivity screen = openSettings();
        UserProfileFragment profile = (UserProfileFragment) shown(screen);
        // The menus are visible on the user's own settings, unlike the author view in the next
        // test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_menus).getVisibility());
        assertEquals("Asha Patil", profile.userNameLabel.getText().toString());

        MyPostsFragment mine = page(profile, 0);
        List<String> own = expectedIds("1");
        waitFor(() -> mine.recyclerView.getChildCount() == 10);
        assertEquals(own.subList(0, 10), ids(mine.posts));
        mine.recyclerView.scrollToEnd();
        // Scrolling to the end loads every post of the user; settle() lets the adapter finish
        // before loading is read.
        waitFor(() -> mine.recyclerView.getChildCount() == own.size());
        settle();
        assertEquals(own, ids(mine.posts));
        assertFalse(mine.adapter.loading);

        // Tab 1 lists every user's posts; two pages give 20.
        profile.tabLayout.getTabAt(1).select();
        MyPostsFragment all = page(profile, 1);
        waitFor(() -> all.recyclerView.getChildCount() == 10);
        all.recyclerView.scrollToEnd();
        waitFor(() -> all.recyclerView.getChildCount() == 20);
        assertEquals(expectedIds(null).subList(0, 20), ids(all.posts));
    }

    @Test
    public void authorSectionShowsTheAuthorsPostsWithoutMenu() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView feed = home.findViewById(R.id.rv_post);
        waitFor(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.ll_profile_section).performClick();
        Intent intent = nextStarted(home);
        // The Post sent by the author tap supplies the name and uid the profile must show.
        Post author = (Post) intent.getSerializableExtra("post");
        SettingsMasterActivity screen = start(SettingsMasterActivity.class, intent);
        // Opened for another author, the screen hides its menus and the profile hides its settings
        // button.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_menus).getVisibility());
        UserProfileFragment profile = (UserProfileFragment) shown(screen);
        assertEquals(View.GONE, profile.settingsButton.getVisibility());
        assertEquals(author.name, profile.userNameLabel.getText().toString());
        MyPostsFragment posts = page(profile, 0);
        waitFor(() -> posts.recyclerView.getChildCount() == 10);
        assertEquals(expectedIds(author.uid).subList(0, 10), ids(posts.posts));
    }

    @Test
    public void profileRowsLikeShareDownloadAndOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginManager.setAccount(new AccessToken("fb-token", "1", "Asha Patil"));
        SettingsMasterActivity screen = openSettings();
        UserProfileFragment profile = signIn(screen, R.id.btn_facebook_login);
        profile.tabLayout.getTabAt(1).select();
        MyPostsFragment all = page(profile, 1);
        RecyclerView list = all.recyclerView;
        waitFor(() -> list.getChildCount() == 10);
        View text = list.getChildAt(0);
        View image = list.getChildAt(1); // the newest posts are a text and an image

        ImageView likeIcon = text.findViewById(R.id.ic_like);
        text.findViewById(R.id.rl_like).performClick();
        // The like is confirmed through liked and a likeCount of 1.
        waitFor(() -> all.posts.get(0).liked);
        assertEquals(1, all.posts.get(0).likeCount);
        Animation animation = likeIcon.getAnimation();
        // The animation is stepped by hand from 1000 ms in 50 ms steps until it ends or reaches
        // 5000 ms, so it has finished before the drawable is checked.
        for (long time = 1000; animation != null && !animation.hasEnded() && time < 5000; time += 50) {
            animation.getTransformation(time, new Transformation());
        }
        assertEquals(R.drawable.ic_like_fill, shadowOf(likeIcon.getDrawable()).getCreatedFromResId());

        text.findViewById(R.id.rl_share).performClick();
        Intent send = chosen(screen);
        assertEquals("text/plain", send.getType());
        // Profile share text uses the post's status and the shrtlink string.
        assertEquals("\n" + all.posts.get(0).status + "\n " + screen.getString(R.string.app_name) + "\n"
                + screen.getString(R.string.shrtlink), send.getStringExtra(Intent.EXTRA_TEXT));
        text.findViewById(R.id.rl_wapp).performClick();
        assertEquals("com.whatsapp", chosen(screen).getPackage());
        // A text post has no file: no download starts (its toast would say "Please Wait..").
        assertEquals(0, ShadowToast.shownToastCount());

        File dir = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        byte[] media = Files.readAllBytes(Paths.get("stubs/server/media/img1.jpg"));
        image.findViewById(R.id.rl_download).performClick();
        // Waits until exactly one file exists, with the full length of the media.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() == media.length);
        assertTrue(dir.listFiles()[0].getName().endsWith(".jpg"));
        image.findViewById(R.id.rl_wapp).performClick();
        Intent[] shared = new Intent[1];
        // The assignment inside the lambda keeps the Intent once nextStarted returns one.
        waitFor(() -> (shared[0] = nextStarted(screen)) != null);
        // The started Intent wraps the send Intent in EXTRA_INTENT, the way a chooser Intent does.
        Intent file = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", file.getType());
        assertEquals("com.whatsapp", file.getPackage());
        assertNotNull(file.getParcelableExtra(Intent.EXTRA_STREAM));

        image.findViewById(R.id.ll_post).performClick();
        Intent open = nextStarted(screen);
        assertEquals(SinglePostFullScreenActivity.class.getName(), open.getComponent().getClassName());
        SinglePostFullScreenActivity full = start(SinglePostFullScreenActivity.class, open);
        full.findViewById(R.id.rl_like).performClick();
        waitFor(() -> full.post.liked);
        full.onBackPressed();
        ShadowActivity shadow = shadowOf(full);
        // The full-screen post's result is handed back to the Settings screen, which must then
        // mark row 1's post liked with a count of 1.
        shadowOf(screen).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(all.posts.get(1).liked);
        assertEquals(1, all.posts.get(1).likeCount);

        // Bound again to a post without text, the row shows none of the earlier text.
        all.posts.get(1).status = null;
        // Binds row 1 again to the post that now has no status.
        all.adapter.notifyItemChanged(1);
        assertEquals("", ((TextView) image.findViewById(R.id.lbl_post_text)).getText().toString());
    }

    /** Profile → settings → logout; checks the common part and returns the Home intent. */
    private static Intent logout(UserProfileFragment profile) {
        profile.settingsButton.performClick();
        Intent intent = nextStarted(profile.getActivity());
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = start(SettingActivity.class, intent);
        settings.findViewById(R.id.ll_logout).performClick();
        // Logout clears the stored userDetails, the logged-in user and the token, then finishes.
        assertNull(userDetails(settings));
        assertNull(AppLanguage.loggedInUser);
        assertNull(AppLanguage.token);
        assertTrue(settings.isFinishing());
        Intent home = nextStarted(settings);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The Home Intent carries FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return home;
    }

    @Test
    public void logoutSignsOutOfTheProviderAndShowsSignUpAgain() throws Exception {
        LoginManager.setAccount(new AccessToken("fb-token", "1", "Asha Patil"));
        Intent home = logout(signIn(openSettings(), R.id.btn_facebook_login));
        // Logging out of the Facebook login also clears the current AccessToken.
        assertNull(AccessToken.getCurrentAccessToken());
        start(HomeActivity.class, home);

        GoogleSignIn.setAccount(new GoogleSignInAccount("2", "Ravi Joshi"));
        // A cookie set before the Google sign-in must be gone after logout.
        CookieManager.getInstance().setCookie("https://app.example", "session=1");
        SettingsMasterActivity screen = openSettings();
        UserProfileFragment profile = signIn(screen, R.id.btn_google_login);
        assertEquals("google", new JSONObject(userDetails(screen)).getString("logintype"));
        assertEquals("Ravi Joshi", profile.userNameLabel.getText().toString());
        logout(profile);
        assertNull(CookieManager.getInstance().getCookie("https://app.example"));
        // After logout, Settings opens on the sign-up page again.
        assertTrue(shown(openSettings()) instanceof SignUpFragment);
    }

    @Test
    public void unauthorizedAnswerRenewsTheTokenForLaterRequests() throws Exception {
        LoginManager.setAccount(new AccessToken("fb-token", "1", "Asha Patil"));
        UserProfileFragment profile = signIn(openSettings(), R.id.btn_facebook_login);
        MyPostsFragment mine = page(profile, 0);
        waitFor(() -> mine.posts.size() == 10);
        String old = AppLanguage.token;
        // A new server knows none of the old tokens.
        serverAddress = server.Server.start(0);
        mine.recyclerView.scrollToEnd();
        // The first scroll gets a 401, which renews the token; no page is added, so posts stay at
        // 10 and loading is off.
        waitFor(() -> !old.equals(AppLanguage.token));
        assertFalse(mine.adapter.loading);
        assertEquals(10, mine.posts.size());
        // With the new token, a second scroll adds eight posts, 10 to 18, and a like also
        // succeeds.
        mine.recyclerView.scrollToEnd();
        waitFor(() -> mine.posts.size() == 18);
        mine.recyclerView.getChildAt(0).findViewById(R.id.rl_like).performClick();
        waitFor(() -> mine.posts.get(0).liked);
    }

    @Test
    public void profileOpenedFromAPostAnswersItsCaller() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView feed = home.findViewById(R.id.rv_post);
        waitFor(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.ll_post).performClick();
        SinglePostFullScreenActivity full = start(SinglePostFullScreenActivity.class, nextStarted(home));
        full.findViewById(R.id.ll_profile_section).performClick();
        ShadowActivity.IntentForResult request = shadowOf(full).getNextStartedActivityForResult();
        // The author tap starts Settings for a result with request code 555.
        assertEquals(555, request.requestCode);
        SettingsMasterActivity screen = start(SettingsMasterActivity.class, request.intent);
        ShadowActivity shadow = shadowOf(screen);
        // Settings sets RESULT_OK as soon as it starts, with a "data" JSON holding the post's
        // follow and share values.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JSONObject data = new JSONObject(shadow.getResultIntent().getStringExtra("data"));
        assertEquals(full.post.follow, data.getInt("follow"));
        assertEquals(full.post.shareCount, data.getLong("share"));
        // dataChanged is set only once the result is delivered back to the full-screen post.
        assertFalse(full.dataChanged);
        shadowOf(full).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(full.dataChanged);
    }
}
