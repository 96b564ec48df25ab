// Stand-in for AndroidX NestedScrollView: a vertical scroll container whose child may be taller than it.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Measures its child without a height limit; scrolling is the View's own scrollTo/scrollBy. */
public class NestedScrollView extends FrameLayout {

    private boolean smoothScrollingEnabled = true;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing reads this flag in this stub; AndroidX NestedScrollView uses it for its arrow-key
     * and page scrolling.
     */
    public void setSmoothScrollingEnabled(boolean enabled) {
        smoothScrollingEnabled = enabled;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed,
                                           int parentHeightSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int widthSpec = getChildMeasureSpec(parentWidthSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }
}
