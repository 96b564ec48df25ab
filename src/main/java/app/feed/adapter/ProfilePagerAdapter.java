/*
 * Builds the profile pager's two pages. Each page is a new MyPostsFragment whose arguments carry
 * its page index under "position", and the title is chosen from that same index. Pages are created
 * only when the pager asks, so each fragment must take its page from the arguments.
 */
package app.feed.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.myposts.MyPostsFragment;

/**
 * The profile's two pages: 0 the user's own posts, 1 all posts. Each is a MyPostsFragment with
 * the argument "position".
 */
public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Told by the profile which page is selected, for the initial page and on every change.
     */
    public interface PageListener {
        void onPageSelected(int position);
    }

    public ProfilePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        MyPostsFragment fragment = new MyPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 2. getPageTitle gives "All Posts" for every index other than 0, so a third page
        // would need its own title case.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "My Posts" : "All Posts";
    }
}
