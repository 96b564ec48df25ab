/*
 * Builds one TrendingFragment per entry of categories and passes the entry as its "catcode"
 * argument. The page count is the array's length, so adding an entry adds a page. instantiateItem
 * records each page the pager creates or restores in fragments, and destroyItem removes it again,
 * so the map holds only live pages.
 */
package app.feed.main.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.trending.TrendingFragment;

/**
 * Six fixed text tabs, one TrendingFragment per category, in the order HomeTextActivity labels
 * them. The "catcode" argument is the category name TrendingFragment.loadPosts matches.
 */
public class TextPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Entry i is page i. Reordering the entries reorders both the pages and the catcode each one
     * receives.
     */
    public static final String[] categories = {"Romantic", "Jokes", "Sad", "Life", "Wish", "Attitude"};

    /**
     * The capacity of 6 matches the number of categories. Keys are page indexes and are present
     * only while that page is alive.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>(6);

    public TextPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes outside the array get null instead of an ArrayIndexOutOfBoundsException.
        if (position < 0 || position >= categories.length) {
            return null;
        }
        final Fragment fragment = new TrendingFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("catcode", categories[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.length;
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
