/*
 * Supplies a ViewPager with six feed pages, building each page's fragment by position in getItem
 * and recording live ones in the fragments array as the pager instantiates and destroys them.
 * Positions 0 and 5 both use TrendingFragment and differ only in their argument Bundle. Each other
 * position maps to its own fragment class. Any state handed to restoreState is not read back.
 */
package app.feed.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.feed.fragment.CachedImagesFragment;
import app.feed.fragment.ImagesFragment;
import app.feed.fragment.TrendingFragment;
import app.feed.fragment.VideosFragment;
import app.feed.fragment.VideoFeedFragment;

public class FeedPagerAdapter extends FragmentStatePagerAdapter {
    public FeedPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public interface PageSelectListener {
        void onPageSelected(int pos);
    }

    /**
     * Holds only live pages: an entry is added in instantiateItem() and removed in destroyItem(). A
     * lookup for a page that has been destroyed returns null.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>(6);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment it already holds for this position, or one just
        // built by getItem, and that same object is recorded here.
        final Object object = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) object);
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed before super.destroyItem, so lookups stop returning it as soon as it
        // is destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The given state is ignored and super is not called, so the page list the superclass saved is
     * not read back.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Fragment getItem(int position) {
        // Case order does not matter here, and page 5 is listed before page 4. Page 5's Bundle
        // sets "position" to 3, so that argument is not the page index.
        switch (position) {
            case 0: {
                final Fragment f1 = new TrendingFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putString("catcode", "fresh");
                bundle.putInt("from", 0);
                f1.setArguments(bundle);
                return f1;
            }
            case 1:
                return new VideoFeedFragment();
            case 2:
                return new CachedImagesFragment();
            case 3:
                return new ImagesFragment();
            case 5: {
                final Fragment f1 = new TrendingFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt("position", 3);
                bundle.putString("catcode", "text");
                bundle.putInt("from", 0);
                f1.setArguments(bundle);
                return f1;
            }
            case 4:
                return new VideosFragment();
        }
        // Any position outside 0 to 5 returns null. getCount() returns 6, so adding a page means
        // changing both.
        return null;
    }

    @Override
    public int getCount() {
        return 6;
    }

}
