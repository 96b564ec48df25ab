/*
 * When run, reads the pager's current index and selects the TabLayout tab at that index. Nothing
 * happens if getTabAt finds no tab there.
 */
package app.feed.main;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.HomeActivity;

/**
 * Posted by HomeActivity.setupTabs: once the tabs are built, selects the tab of the pager's
 * current page.
 */
public class HomeTabSelectTask implements Runnable {
    public final HomeActivity activity;

    public HomeTabSelectTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}
