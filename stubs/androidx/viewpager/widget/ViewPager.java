// Stand-in for AndroidX ViewPager: keeps the current page and its neighbours (offscreen limit >= 1) from the adapter, shows the current one, switches on setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static final class Page {
        final int position;
        final Object object;

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenLimit = 1;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (Page page : new ArrayList<>(pages)) {
                adapter.destroyItem(this, page.position, page.object);
            }
            pages.clear();
        }
        adapter = newAdapter;
        curItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Values below 1 count as 1, as in ViewPager. */
    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(item);
            }
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                // onPageScrollStateChanged is never called here, while the real ViewPager reports
                // scroll-state changes as it animates to the new page.
                listener.onPageScrolled(item, 0f, 0);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    /** Destroys pages outside curItem +/- limit, instantiates the missing ones, shows only the current. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, curItem - offscreenLimit);
        int last = Math.min(count - 1, curItem + offscreenLimit);
        for (Page page : new ArrayList<>(pages)) {
            if (page.position < first || page.position > last) {
                pages.remove(page);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                // Unlike ViewPager, populate here never calls the adapter's startUpdate,
                // setPrimaryItem or finishUpdate, which this stub's PagerAdapter does not define.
                pages.add(new Page(position, adapter.instantiateItem(this, position)));
            }
        }
        for (int index = 0; index < getChildCount(); index++) {
            updateVisibility(getChildAt(index));
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private void updateVisibility(View child) {
        Page current = pageAt(curItem);
        boolean isCurrent = current != null && adapter.isViewFromObject(child, current.object);
        // The real ViewPager keeps neighbour pages visible beside the current one and scrolls
        // between them; here every page but the current one is GONE, so only the current page is
        // measured and laid out.
        child.setVisibility(isCurrent ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            updateVisibility(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }
}
