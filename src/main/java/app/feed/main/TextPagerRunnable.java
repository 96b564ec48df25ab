/*
 * When run, looks up the tab at the pager's current index in the activity's TabLayout and selects
 * it. A null tab, meaning that index has no tab, leaves the selection unchanged.
 */
package app.feed.main;

import com.google.android.material.tabs.TabLayout;

import com.jalrano.Marathi.HomeTextActivity;

/**
 * Posted after the tabs are set up: once they are built, selects the tab of the pager's current
 * page.
 */
public class TextPagerRunnable implements Runnable {
    public final HomeTextActivity activity;

    public TextPagerRunnable(HomeTextActivity activity) {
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
