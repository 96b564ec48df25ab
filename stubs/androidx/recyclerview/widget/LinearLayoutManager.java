// Stand-in for AndroidX LinearLayoutManager: one column; reports the last item on screen.
package androidx.recyclerview.widget;

import android.content.Context;

/** Lays items out in a single vertical column (the orientation is kept but not used for layout). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final boolean reverseLayout;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are stored but ignored; AndroidX lays items out
        // horizontally or in reverse when asked.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Kept, not used for layout. */
    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }

    /** The highest position on screen, or NO_POSITION when nothing is. */
    public int findLastVisibleItemPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        int[] visible = recyclerView.visiblePositions();
        return visible.length == 0 ? RecyclerView.NO_POSITION : visible[visible.length - 1];
    }
}
