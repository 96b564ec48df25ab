/*
 * Forwards only page selections from the home ViewPager to HomeActivity.notifyTabListeners,
 * passing the new page index. The scroll-progress and scroll-state callbacks are empty, so partial
 * swipes are never reported.
 */
package app.feed.main;

import androidx.viewpager.widget.ViewPager;

import com.jalrano.Marathi.HomeActivity;

/**
 * Home pager's page-change listener: tells the screen's registered page listeners which page is
 * now shown.
 */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.notifyTabListeners(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
