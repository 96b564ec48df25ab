/*
 * Base class for the Robolectric tests. Before each test it starts the test server on a free port
 * with a FeedProxy in front, and afterwards it stops both and restores the static state tests
 * change. The helpers drive the main looper while Volley's threads answer (waitFor, settle), start
 * activities through their lifecycle, read started intents and public fields, check tab behaviour
 * and collect shown text.
 */
package com.jalrano.Marathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.jalrano.Marathi.utilities.AppController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import app.model.AppLanguage;

/** Base of the app's tests: the server stand-in runs for each test, and the app's requests go to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected String serverAddress;
    /** In front of the server stand-in: records the app's requests and fails those it is told to. */
    protected FeedProxy proxy;
    private final int savedUserId = AppController.selectedUserId;
    private final int savedClickCount = AppController.clickCount;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for a free port; the returned address is where the proxy forwards.
        serverAddress = server.Server.start(0);
        proxy = new FeedProxy(serverAddress);
    }

    @After
    public void stopServer() {
        // The proxy stops first, and its stop() sets marathi.server back to the server's address.
        proxy.stop();
        server.Server.stop();
        AppController.selectedUserId = savedUserId;
        AppController.clickCount = savedClickCount;
        AppLanguage.token = null;
    }

    /** From here on the app's requests get 401, except register_user, which the server answers with a token. */
    protected void refuseRequests() {
        proxy.failStatus = 401;
        // The order matters: the proxy's handler reads fail and then failStatus, so a status set
        // first is in place once fail matches.
        proxy.fail = endpoint -> !endpoint.equals("register_user");
    }

    /** Runs the main looper until the condition holds (network answers arrive from Volley's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline; the condition is checked after each idle, so answers that Volley
        // posted to the main thread have been delivered before it is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, so that answers that may come have come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        // setup() drives create, start and resume, and the idle runs what those posted.
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The ACTION_SEND inside the next chooser the activity starts (a file share starts it from a download thread). */
    protected static Intent chosen(Activity activity) {
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the array keeps the first
        // non-null one for the checks below.
        waitFor(() -> (chooser[0] = nextStarted(activity)) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The public field of that name. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // The cast is unchecked: a wrong T fails where the caller uses the value, not here.
            return (T) owner.getClass().getField(name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A screen's tabs: selecting tab shows its page and colours its label with the theme colour,
     * the first one back to black; reselecting it scrolls that page's list (rows(tab)) to the top.
     */
    protected static void checkTabSelectUnselectReselect(Activity screen, TabLayout tabs, ViewPager pager, int tab,
            IntFunction<RecyclerView> rows) {
        int theme = screen.getColor(R.color.colorAppTheme);
        int black = screen.getColor(R.color.colorBlack);
        // Expects tab 0 selected on entry, so tab must be another tab for the colour checks to
        // hold.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(theme, tabLabel(tabs, 0).getCurrentTextColor());
        assertEquals(black, tabLabel(tabs, tab).getCurrentTextColor());

        tabs.getChildAt(tab).performClick();
        assertEquals(tab, pager.getCurrentItem());
        assertEquals(theme, tabLabel(tabs, tab).getCurrentTextColor());
        assertEquals(black, tabLabel(tabs, 0).getCurrentTextColor());

        RecyclerView list = rows.apply(tab);
        // A first page is 10 rows; the list needs them before it can scroll to 300.
        waitFor(() -> list.getChildCount() == 10);
        list.scrollTo(0, 300);
        tabs.getChildAt(tab).performClick();
        // Reselecting scrolls back to the top without changing the page.
        assertEquals(0, list.getScrollY());
        assertEquals(tab, pager.getCurrentItem());
    }

    protected static TextView tabLabel(TabLayout tabs, int i) {
        // Each tab must have a custom view holding lbl_tab.
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.lbl_tab);
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped; the walk is depth-first, a group before its children.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
