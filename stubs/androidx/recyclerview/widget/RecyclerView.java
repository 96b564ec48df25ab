// Stand-in for AndroidX RecyclerView: a vertical list/grid that makes and binds one holder per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item has its own holder and child view, and child index == adapter position (the
 * lists here are small). Children are stacked top to bottom in the layout manager's columns, each
 * item going to the shortest column, and the list scrolls by its own scrollY.
 * <p>
 * Which items are "on screen": those whose laid-out box overlaps [scrollY, scrollY + inner height).
 * While the RecyclerView has no size yet (width or height 0) every item counts as on screen.
 * <p>
 * onScrolled is dispatched by scrollToPosition (when the on-screen range changes) and always by
 * {@link #scrollToEnd()}; it is not dispatched after layouts.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();

    // Placement of each child in content coordinates (below the top padding), by position.
    private int[] itemTops = new int[0];
    private int[] itemBottoms = new int[0];
    private int[] itemColumns = new int[0];
    private int[] itemLefts = new int[0];
    private int contentHeight;
    private boolean placed;
    private int placedWidth = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- set-up ----

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.observers.remove(this);
        }
        while (!holders.isEmpty()) {
            removeHolder(holders.size() - 1);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.observers.add(this);
        }
        super.scrollTo(0, 0);
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = manager;
        if (manager != null) {
            manager.recyclerView = this;
        }
        invalidatePlacement();
    }

    /** Kept for callers; this list has no animations either way. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** Kept for callers; every item is measured either way. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        // Null and repeated listeners are skipped in this stub; AndroidX adds the listener as
        // given, so a listener added twice is called twice.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    // ---- scrolling ----

    /** Puts the item's row at the top (as far as the content allows). */
    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        int[] before = visiblePositions();
        // The item goes to the top even when it is already on screen, and the scroll happens here;
        // AndroidX LinearLayoutManager scrolls the least distance that shows the item and applies
        // it in its next layout pass.
        int target = getWidth() > 0 && ensurePlaced() ? itemTops[position] : 0;
        int dy = moveTo(target);
        int[] after = visiblePositions();
        if (dy != 0 || !java.util.Arrays.equals(before, after)) {
            dispatchScrolled(0, 0);
        }
    }

    /**
     * Test helper: one drag to the bottom of the list, as a user's swipe would do it (state
     * DRAGGING, onScrolled, state IDLE). onScrolled is sent even when nothing could move, so the
     * paging checks always run; afterwards the last item is on screen.
     */
    public void scrollToEnd() {
        dispatchStateChanged(SCROLL_STATE_DRAGGING);
        int dy = moveTo(Integer.MAX_VALUE);
        dispatchScrolled(0, dy);
        dispatchStateChanged(SCROLL_STATE_IDLE);
    }

    /** Moves scrollY to target, clamped to the content; returns the distance moved. */
    private int moveTo(int target) {
        int old = getScrollY();
        int max = 0;
        if (getHeight() > 0 && ensurePlaced()) {
            max = Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        }
        int clamped = Math.max(0, Math.min(target, max));
        if (clamped != old) {
            // Scrolling goes through View.scrollTo, so getScrollY changes; AndroidX RecyclerView
            // ignores scrollTo and moves its children instead, leaving scrollY at 0.
            super.scrollTo(getScrollX(), clamped);
        }
        return clamped - old;
    }

    /**
     * Listeners get onScrolled only from scrollToPosition and scrollToEnd, since this stub has no
     * touch handling; AndroidX also sends it while the user drags or flings.
     */
    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void dispatchStateChanged(int state) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    /** Positions now on screen, ascending (see the class comment for the rule). */
    int[] visiblePositions() {
        int n = holders.size();
        if (getWidth() == 0 || getHeight() == 0 || !ensurePlaced()) {
            int[] all = new int[n];
            for (int i = 0; i < n; i++) {
                all[i] = i;
            }
            return all;
        }
        int top = getScrollY();
        int bottom = top + getHeight() - getPaddingTop() - getPaddingBottom();
        int[] found = new int[n];
        int count = 0;
        for (int i = 0; i < n; i++) {
            int t = itemTops[i];
            int b = itemBottoms[i];
            boolean overlaps = t == b ? (t >= top && t < bottom) : (b > top && t < bottom);
            if (overlaps) {
                found[count++] = i;
            }
        }
        return java.util.Arrays.copyOf(found, count);
    }

    /** The column an item sits in. */
    int columnOf(int position) {
        if (placed && position < itemColumns.length) {
            return itemColumns[position];
        }
        return position % spans();
    }

    int spans() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // ---- adapter changes ----

    private ViewHolder createHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        if (holder == null) {
            throw new IllegalStateException("The adapter returned no ViewHolder");
        }
        holder.itemViewType = type;
        return holder;
    }

    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    private void addHolder(int position, ViewHolder holder) {
        holders.add(position, holder);
        addView(holder.itemView, position);
    }

    private void removeHolder(int position) {
        ViewHolder holder = holders.remove(position);
        holder.position = NO_POSITION;
        removeViewAt(position);
    }

    /** notifyDataSetChanged: one holder per item, every one re-bound. */
    void dataChanged() {
        int n = itemCount();
        while (holders.size() > n) {
            removeHolder(holders.size() - 1);
        }
        for (int i = 0; i < n; i++) {
            if (i >= holders.size()) {
                addHolder(i, createHolder(i));
            } else if (holders.get(i).itemViewType != adapter.getItemViewType(i)) {
                removeHolder(i);
                addHolder(i, createHolder(i));
            }
            // Holders are created and bound during the notify call itself; AndroidX only marks the
            // data as changed and binds in its next layout pass.
            bind(holders.get(i), i);
        }
        invalidatePlacement();
    }

    /** notifyItemRangeInserted: new holders for the new rows; the others keep their binding. */
    void itemRangeInserted(int start, int count) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            addHolder(start + i, createHolder(start + i));
        }
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
        for (int i = 0; i < count; i++) {
            bind(holders.get(start + i), start + i);
        }
        invalidatePlacement();
    }

    /** notifyItemChanged / range changed: those rows are bound again. */
    void itemRangeChanged(int start, int count) {
        if (adapter == null) {
            return;
        }
        if (holders.size() != itemCount()) {
            dataChanged();
            return;
        }
        for (int i = Math.max(0, start); i < Math.min(holders.size(), start + count); i++) {
            bind(holders.get(i), i);
        }
        invalidatePlacement();
    }

    private void invalidatePlacement() {
        placed = false;
        requestLayout();
        invalidate();
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        place(width);
        int wanted = Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(width, resolveSize(wanted, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!placed || placedWidth != r - l) {
            place(r - l);
        }
        layoutChildren();
        moveTo(getScrollY());
    }

    /** Makes the placement current for the present width; false while the width is 0. */
    private boolean ensurePlaced() {
        if (getWidth() <= 0) {
            return false;
        }
        if (!placed || placedWidth != getWidth()) {
            place(getWidth());
            layoutChildren();
        }
        return true;
    }

    /** Measures every child for a column of the given total width and stacks them in columns. */
    private void place(int width) {
        int n = getChildCount();
        int spans = spans();
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int columnWidth = inner / spans;
        int[] columnBottoms = new int[spans];
        itemTops = new int[n];
        itemBottoms = new int[n];
        itemColumns = new int[n];
        itemLefts = new int[n];
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int column = 0;
            for (int c = 1; c < spans; c++) {
                if (columnBottoms[c] < columnBottoms[column]) {
                    column = c;
                }
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int height = 0;
            if (child.getVisibility() != GONE) {
                int room = Math.max(0, columnWidth - lp.leftMargin - lp.rightMargin);
                int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(room, lp.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(ws, hs);
                height = child.getMeasuredHeight();
            }
            itemColumns[i] = column;
            itemLefts[i] = getPaddingLeft() + column * columnWidth + lp.leftMargin;
            itemTops[i] = columnBottoms[column] + lp.topMargin;
            itemBottoms[i] = itemTops[i] + height;
            columnBottoms[column] = itemBottoms[i] + lp.bottomMargin;
        }
        contentHeight = 0;
        for (int bottom : columnBottoms) {
            contentHeight = Math.max(contentHeight, bottom);
        }
        placed = true;
        placedWidth = width;
    }

    private void layoutChildren() {
        for (int i = 0; i < getChildCount() && i < itemTops.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop() + itemTops[i];
            child.layout(itemLefts[i], top, itemLefts[i] + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Plain full-width MarginLayoutParams here; AndroidX asks the layout manager
        // (LinearLayoutManager gives RecyclerView.LayoutParams wrapping both ways) and throws when
        // there is none.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- nested types ----

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Nothing checks for calls made during layout or scrolling; AndroidX throws
            // IllegalStateException then.
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            mObservable.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /** Tells the RecyclerViews showing the adapter. */
    static class AdapterDataObservable {
        final List<RecyclerView> observers = new ArrayList<>();

        public void notifyChanged() {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.dataChanged();
            }
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.itemRangeInserted(positionStart, itemCount);
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.itemRangeChanged(positionStart, itemCount);
            }
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    /** Reads what the list shows; counts come from the RecyclerView it is set on. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        /** The number of item views on screen. */
        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.visiblePositions().length;
        }

        public int getItemCount() {
            return recyclerView == null ? 0 : recyclerView.itemCount();
        }
    }

    public abstract static class ItemAnimator {
    }
}
