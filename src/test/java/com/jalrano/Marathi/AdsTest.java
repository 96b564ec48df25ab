/*
 * Takes each of the four main screens through five post opens and checks when the interstitial
 * shows. It must not show after returns one to four, must show once after the fifth in that
 * screen's activity, and then a new ad must be loaded that a further resume does not show. The ad
 * is read by reflection, and backTo replays leaving for a post and coming back.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalrano.Marathi.utilities.AppController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Interstitials on the four main screens, counted by the posts the user opens. */
public class AdsTest extends AppTest {

    @After
    public void resetAds() {
        AppController.selectedUserId = 0;
        AppController.clickCount = 0;
        InterstitialAd.shownCount = 0;
    }

    @Test
    public void fifthOpenedPostShowsInterstitialOnReturnOnEveryScreen() {
        // screen, bottom menu button on Home (0: Home itself), the row's view that opens its post
        Object[][] screens = {
                {HomeActivity.class, 0, R.id.ll_post},
                {HomeTextActivity.class, R.id.rl_txt, R.id.ll_post},
                {HomeVideosActivity.class, R.id.rl_videos, R.id.rl_container},
                {HomeImagesActivity.class, R.id.rl_images, R.id.nimg_thumbnail},
        };
        for (Object[] s : screens) {
            String name = ((Class<?>) s[0]).getSimpleName();
            // Each screen starts from zero opens, so its own fifth open is the one that shows.
            resetAds();
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            ActivityController<? extends Activity> screen = home;
            // For Home (0) the Home activity is the screen; otherwise its bottom button must start
            // exactly that activity, which is then built from the started intent.
            if ((int) s[1] != 0) {
                home.get().findViewById((int) s[1]).performClick();
                Intent intent = nextStarted(home.get());
                assertEquals(name, ((Class<?>) s[0]).getName(), intent.getComponent().getClassName());
                screen = Robolectric.buildActivity(((Class<?>) s[0]).asSubclass(Activity.class), intent).setup();
            }
            Activity activity = screen.get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = shownList(activity.findViewById(R.id.vp_master));
            assertNotNull(name + " shows no list", list);
            // Five rows are clicked below, and an ad must have loaded before the fifth return can
            // show one.
            waitFor(() -> list.getChildCount() >= 5 && ad(activity) != null);

            InterstitialAd shown = null;
            for (int n = 1; n <= 5; n++) {
                list.getChildAt(n - 1).findViewById((int) s[2]).performClick();
                assertNotNull(name + ": open " + n + " started nothing", nextStarted(activity));
                assertEquals(name, n, AppController.clickCount);
                // Captured before the return, because showing replaces the field with a newly
                // loaded ad.
                shown = ad(activity);
                backTo(screen);
                // The ad shows on the resume after the fifth open, not on the click itself.
                assertEquals(name + ": shown after return " + n, n == 5 ? 1 : 0, InterstitialAd.shownCount);
            }
            assertSame(name, activity, shown.shownIn);
            InterstitialAd next = ad(activity);
            assertNotNull(name + ": no new ad loaded", next);
            assertNotSame(name + ": no new ad loaded", shown, next);

            // A sixth return with clickCount still at 5 must leave the new ad unshown.
            backTo(screen);
            assertEquals(name + ": the resume after the ad showed another", 1, InterstitialAd.shownCount);
            assertSame(name, next, ad(activity));
            assertNull(name, next.shownIn);
        }
    }

    /** Leaves the screen for the opened post and comes back, as Android does. */
    private static void backTo(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static InterstitialAd ad(Activity activity) {
        try {
            // getField finds only public fields, so interstitialAd must be public on the screen's
            // class or a superclass.
            return (InterstitialAd) activity.getClass().getField("interstitialAd").get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list on the pager's shown page. */
    private static RecyclerView shownList(View view) {
        // Invisible branches are skipped, so a list on a hidden page is never returned; the search
        // is depth-first and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = shownList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
