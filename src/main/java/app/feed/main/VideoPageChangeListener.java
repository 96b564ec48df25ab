/*
 * Hands each newly selected page index of the videos pager to
 * HomeVideosActivity.notifyTabListeners. The scroll and scroll-state callbacks are empty, so
 * listeners are told only which page was selected.
 */
package app.feed.main;

import androidx.viewpager.widget.ViewPager;

import com.jalrano.Marathi.HomeVideosActivity;

/**
 * Tells the screen's page listeners which page the pager settled on; the TabLayout follows the
 * pager by itself.
 */
public class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeVideosActivity activity;

    public VideoPageChangeListener(HomeVideosActivity activity) {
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
