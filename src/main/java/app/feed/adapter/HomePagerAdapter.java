package app.feed.adapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.feed.videos.ImagesFragment;
import app.feed.videos.LatestVideosFragment;
import app.feed.videos.ScPostsFragment;
import app.feed.videos.VideosFragment;
import app.feed.videos.StatusVideosFragment;
import app.feed.videos.VideosImagesFragment;

/**
 * Six fixed tabs; positions 0 to 5 map to the fragments below, and getCount() must keep returning
 * the same count as the switch has cases.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public final SparseArray<Fragment> fragments = new SparseArray<>(6);

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ImagesFragment();
            case 1:
                return new VideosImagesFragment();
            case 2:
                return new StatusVideosFragment();
            case 3:
                return new VideosFragment();
            case 4:
                return new LatestVideosFragment();
            case 5:
                return new ScPostsFragment();
        }

        // Any position outside 0 to 5 gets null.
        return null;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each instantiated page is kept by position so the live fragment can be reached; the
        // removal in destroyItem() stops the map from holding pages that are gone.
        Object instantiateItem = super.instantiateItem(container, position);
        this.fragments.put(position, (Fragment) instantiateItem);
        return instantiateItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Saved pager state is received and not used.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
