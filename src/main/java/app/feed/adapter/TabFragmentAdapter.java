/*
 * Supplies six image-feed pages to a pager and keeps a position-to-fragment map of the pages that
 * are currently alive. The pager calls getItem each time it needs a new page, and getItem always
 * returns a new fragment. instantiateItem records whatever fragment the superclass hands back,
 * whether new or restored, and destroyItem removes that entry before the page is torn down. As a
 * result, fragments never holds a page the pager has let go.
 */
package app.feed.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.images.FilteredFeedFragment;
import app.home.images.ImageFeedFragment;
import app.home.images.ImagesAltFragment;
import app.home.images.ImagesFragment;
import app.home.images.ImagesLogFragment;
import app.home.images.LatestFeedFragment;

/**
 * The six image tabs of HomeImagesActivity (Comedy, Romantic, Status, Sad, Wow, Attitude). The
 * endpoints follow the Videos pager's letter order (F, RI, R, B, L, sc): F, I, ScR, B, l, s.
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The initial capacity of 6 matches getCount(). Entries are keyed by page index and exist only
     * between instantiateItem and destroyItem for that index.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>(6);

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Each index from 0 to 5 maps to a different fragment class. Any other index falls past
        // the switch.
        switch (position) {
            case 0:
                return new FilteredFeedFragment();
            case 1:
                return new ImagesAltFragment();
            case 2:
                return new ImagesFragment();
            case 3:
                return new ImageFeedFragment();
            case 4:
                return new LatestFeedFragment();
            case 5:
                return new ImagesLogFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // This must stay equal to the number of cases in getItem, because the pager asks for every
        // index below this count.
        return 6;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Live pages are kept by position so the screen can reach them; destroyItem() drops them again.
        Object instantiateItem = super.instantiateItem(container, position);
        this.fragments.put(position, (Fragment) instantiateItem);
        return instantiateItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
