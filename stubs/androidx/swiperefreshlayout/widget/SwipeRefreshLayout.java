// Stand-in for AndroidX SwipeRefreshLayout: a container whose pull-down turns refreshing on and tells its listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Lays its content out full size. No spinner is drawn; the state is kept in isRefreshing(). */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refresh state; like the real one, it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Test helper: what a finished pull-down does. It is ignored, as a user's pull would be, while
     * the layout is disabled, already refreshing, or its content can still scroll up; otherwise
     * refreshing turns on and the listener is told. Returns whether a refresh started.
     */
    public boolean pull() {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
        return true;
    }

    private boolean canChildScrollUp() {
        // The real layout also consults an OnChildScrollUpCallback when one is set and skips its
        // own spinner child; this stub has neither and checks only the first child.
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        return target != null && target.canScrollVertically(-1);
    }
}
