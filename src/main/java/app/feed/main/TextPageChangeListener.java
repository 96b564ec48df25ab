/*
 * Hands each newly selected page index of the text pager to HomeTextActivity.notifyTabListeners.
 * The scroll and scroll-state callbacks are empty, so nothing is reported while a swipe is still
 * in progress.
 */
package app.feed.main;

import androidx.viewpager.widget.ViewPager;

import com.jalrano.Marathi.HomeTextActivity;

/**
 * Tells the screen's page listeners which page the pager settled on; the TabLayout follows the
 * pager by itself.
 */
public class TextPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeTextActivity activity;

    public TextPageChangeListener(HomeTextActivity activity) {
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
