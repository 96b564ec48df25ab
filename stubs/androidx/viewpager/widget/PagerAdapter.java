// Stand-in for AndroidX PagerAdapter: the page count, making and destroying pages, and the page titles.
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /** Creates the page for position in container and returns its key object. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /** Whether view is the page of the key object. */
    public boolean isViewFromObject(View view, Object object) {
        // In the real PagerAdapter this method is abstract; here it defaults to identity, so an
        // adapter whose key object is the page view itself needs no override.
        return view == object;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
