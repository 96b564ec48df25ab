/*
 * Starts the app as a launcher would and checks the first screen. The MAIN/LAUNCHER intent is
 * resolved through the package manager, the resolved class is started, and the test asserts it is
 * Home with six tabs, Fresh selected and highlighted, and a first list that fills with rows, which
 * are printed to standard output.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start: the manifest's launcher screen with its tabs, and what its first page shows. README's start command runs this. */
public class StartTest extends AppTest {

    @Test
    public void homeShowsTabsAndFreshFeed() throws Exception {
        // The launch intent, resolved through the package manager (filled from the manifest), as a launcher does.
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // Naming the resolved class explicitly lets start receive the same intent a launcher would
        // send.
        launch.setClassName(launcher.packageName, launcher.name);
        // The class comes from the resolved name, so the test fails if the manifest's launcher
        // points anywhere other than Home.
        Activity screen = start(Class.forName(launcher.name).asSubclass(Activity.class), launch);
        assertEquals(HomeActivity.class, screen.getClass());
        HomeActivity home = (HomeActivity) screen;
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> labels = new ArrayList<>();
        // getTabAt returns null past the last tab, which ends the loop.
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.lbl_tab)).getText().toString());
        }
        assertEquals(List.of("Fresh", "Videos", "Images", "Breaking", "Latest", "Text"), labels);
        assertEquals(0, tabs.getSelectedTabPosition());
        TextView fresh = tabs.getTabAt(0).getCustomView().findViewById(R.id.lbl_tab);
        // The selected tab's label uses the theme color and the others use black.
        assertEquals(home.getColor(R.color.colorAppTheme), fresh.getCurrentTextColor());
        TextView videos = tabs.getTabAt(1).getCustomView().findViewById(R.id.lbl_tab);
        assertEquals(home.getColor(R.color.colorBlack), videos.getCurrentTextColor());

        RecyclerView list = home.findViewById(R.id.rv_post);
        // Rows load asynchronously; at least one must be bound before reading.
        waitFor(() -> list.getChildCount() > 0);
        // The printout is only for reading in the run output; nothing checks it.
        System.out.println("Screen: HomeActivity; tabs " + labels + ", selected: " + labels.get(tabs.getSelectedTabPosition()));
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(list.getChildAt(i)));
        }
        // The first row shows some text.
        assertFalse(texts(list.getChildAt(0)).isEmpty());
    }
}
