/*
 * Hands each newly selected page index of the images pager to
 * HomeImagesActivity.notifyTabListeners. The scroll and scroll-state callbacks do nothing, so
 * listeners never hear about partial swipes.
 */
package app.feed.main;

import androidx.viewpager.widget.ViewPager;

import com.jalrano.Marathi.HomeImagesActivity;

/**
 * Tells the screen's page listeners which page the pager settled on; the TabLayout follows the
 * pager by itself.
 */
public class ImagesPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeImagesActivity activity;

    public ImagesPageChangeListener(HomeImagesActivity activity) {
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
