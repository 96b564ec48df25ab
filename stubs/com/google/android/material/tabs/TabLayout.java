// Stand-in for Material TabLayout: a row of tabs (text or custom view), selected on click, told to listeners in H, kept in step with a ViewPager.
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

    /** OnTabSelectedListener: k selected, i unselected, g reselected. */
    public interface d_2 {
        void k(g tab);

        void i(g tab);

        void g(g tab);
    }

    /** Tab: field d is the position, field e the custom view; b() updates the tab's view. */
    public static class g {
        public int d = -1;
        public View e;
        private CharSequence text;
        private TabLayout parent;
        private final FrameLayout view;
        private final TextView textView;

        g(TabLayout parent) {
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

        g setText(CharSequence text) {
            this.text = text;
            b();
            return this;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        public boolean isSelected() {
            return parent != null && parent.selected == this;
        }

        /** updateView: shows the custom view e if set, otherwise the text. */
        public void b() {
            View content = e != null ? e : textView;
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
    public final ArrayList<d_2> H = new ArrayList<>();

    private final ArrayList<g> tabs = new ArrayList<>();
    private g selected;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (getSelectedTabPosition() != position && position < tabs.size()) {
                selectTab(tabs.get(position));
            }
        }
    };
    private final d_2 pagerSelector = new d_2() {
        @Override
        public void k(g tab) {
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.d);
            }
        }

        @Override
        public void i(g tab) {
        }

        @Override
        public void g(g tab) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** getTabAt. */
    public g g(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.d : -1;
    }

    private g newTab() {
        return new g(this);
    }

    private void addTab(g tab, boolean setSelected) {
        tab.parent = this;
        tab.d = tabs.size();
        tabs.add(tab);
        tab.b();
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            selectTab(tab);
        }
    }

    private void removeAllTabs() {
        for (g tab : tabs) {
            tab.parent = null;
            tab.d = -1;
        }
        tabs.clear();
        selected = null;
        removeAllViews();
    }

    /** Selects tab: reselected if it already is, otherwise unselected for the old and selected for it. */
    public void selectTab(g tab) {
        g current = selected;
        ArrayList<d_2> listeners = new ArrayList<>(H);
        if (current == tab) {
            if (current != null) {
                for (int index = listeners.size() - 1; index >= 0; index--) {
                    listeners.get(index).g(tab);
                }
            }
            return;
        }
        selected = tab;
        for (g each : tabs) {
            each.view.setSelected(each == tab);
        }
        if (current != null) {
            for (int index = listeners.size() - 1; index >= 0; index--) {
                listeners.get(index).i(current);
            }
        }
        if (tab != null) {
            for (int index = listeners.size() - 1; index >= 0; index--) {
                listeners.get(index).k(tab);
            }
        }
    }

    /** One tab per adapter page (text from getPageTitle), following the pager's page changes and moving it on selection. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        H.remove(pagerSelector);
        viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        H.add(pagerSelector);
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
