// Stand-in for Material TabLayout: a row of tabs (text or custom view), selected on click, told to the selected-tab listeners, kept in step with a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private int position = -1;
        private View customView;
        private CharSequence text;
        private TabLayout parent;
        private final FrameLayout view;
        private final TextView textView;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(12, 12, 12, 12);
        }

        Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return customView;
        }

        /** Shows view in place of the text. */
        public Tab setCustomView(View view) {
            customView = view;
            updateView();
            return this;
        }

        public void select() {
            // A detached tab is ignored here, while Material's Tab.select throws
            // IllegalArgumentException.
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        public boolean isSelected() {
            // A detached tab gives false here, while Material's isSelected throws
            // IllegalArgumentException.
            return parent != null && parent.selected == this;
        }

        /** Shows the custom view if set, otherwise the text. */
        void updateView() {
            View content = customView != null ? customView : textView;
            textView.setText(text);
            if (content.getParent() != view) {
                view.removeAllViews();
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            view.setSelected(isSelected());
        }
    }

    /** The selected-tab listeners, called in reverse order as in TabLayout. */
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;
    /**
     * Reacts only to page selection; Material's listener also slides the indicator while the pager
     * scrolls.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (getSelectedTabPosition() != position && position < tabs.size()) {
                selectTab(tabs.get(position));
            }
        }
    };
    private final OnTabSelectedListener pagerSelector = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.position);
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A listener already added is not added again. */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    /**
     * Private here, as are addTab and removeAllTabs, so tabs come only from setupWithViewPager;
     * Material's are public.
     */
    private Tab newTab() {
        return new Tab(this);
    }

    private void addTab(Tab tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        tab.updateView();
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            selectTab(tab);
        }
    }

    private void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        selected = null;
        removeAllViews();
    }

    /** Selects tab: reselected if it already is, otherwise unselected for the old and selected for it. */
    public void selectTab(Tab tab) {
        Tab current = selected;
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (current == tab) {
            if (current != null) {
                for (int index = listeners.size() - 1; index >= 0; index--) {
                    listeners.get(index).onTabReselected(tab);
                }
            }
            return;
        }
        selected = tab;
        // Only flags the tab views; Material's selectTab also moves the indicator and scrolls the
        // strip to the tab.
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        if (current != null) {
            for (int index = listeners.size() - 1; index >= 0; index--) {
                listeners.get(index).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int index = listeners.size() - 1; index >= 0; index--) {
                listeners.get(index).onTabSelected(tab);
            }
        }
    }

    /** One tab per adapter page (text from getPageTitle), following the pager's page changes and moving it on selection. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        selectedListeners.remove(pagerSelector);
        viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        selectedListeners.add(pagerSelector);
        // Tabs are built once; Material's also rebuilds them when the adapter's data or the
        // pager's adapter changes.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                addTab(newTab().setText(adapter.getPageTitle(position)), false);
            }
            int current = pager.getCurrentItem();
            if (current < tabs.size()) {
                selectTab(tabs.get(current));
            }
        }
    }
}
