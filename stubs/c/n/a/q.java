// Stand-in for AndroidX FragmentStatePagerAdapter (obfuscated c.n.a.q): pages are fragments from g(int), added to and removed from the manager.
package c.n.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class q extends PagerAdapter {
    private final FragmentManager manager;
    private final ArrayList<Fragment> pages = new ArrayList<>();

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    /** getItem: a new fragment for position. */
    public abstract Fragment g(int position);

    @Override
    public Object d(ViewGroup container, int position) {
        if (position < pages.size() && pages.get(position) != null) {
            return pages.get(position);
        }
        Fragment fragment = g(position);
        while (pages.size() <= position) {
            pages.add(null);
        }
        pages.set(position, fragment);
        manager.addFragment(fragment, container.getId(), container, null);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (position < pages.size() && pages.get(position) == object) {
            pages.set(position, null);
        }
        manager.removeFragment((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
