// Stand-in for AndroidX FragmentStatePagerAdapter: pages are fragments from getItem(int), added to and removed from the manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final ArrayList<Fragment> pages = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** A new fragment for position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < pages.size() && pages.get(position) != null) {
            return pages.get(position);
        }
        Fragment fragment = getItem(position);
        while (pages.size() <= position) {
            pages.add(null);
        }
        pages.set(position, fragment);
        // The fragment is added at once, not through a transaction committed in finishUpdate as in
        // AndroidX.
        manager.addFragment(fragment, container.getId(), container, null);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pages.size() && pages.get(position) == object) {
            pages.set(position, null);
        }
        // No state is saved for the page here, unlike AndroidX.
        manager.removeFragment((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
