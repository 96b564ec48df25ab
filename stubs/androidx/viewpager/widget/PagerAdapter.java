// Stand-in for AndroidX PagerAdapter (obfuscated names): c() count, d() instantiateItem, a() destroyItem, e() restoreState.
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** getCount. */
    public abstract int c();

    /** instantiateItem: creates the page for position in container and returns its key object. */
    public Object d(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** destroyItem. */
    public void a(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** restoreState. */
    public void e(Parcelable state, ClassLoader loader) {
    }

    /** isViewFromObject: whether view is the page of the key object. */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
