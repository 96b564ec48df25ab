// Stand-in for AndroidX StaggeredGridLayoutManager: vertical columns; reports the first item on screen per column.
package androidx.recyclerview.widget;

/** Each item goes to the shortest column (see RecyclerView); only the vertical form is laid out. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int spans;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spans = spanCount;
        // The orientation is stored but never read, so only vertical columns are laid out, unlike
        // the real class, which also lays out horizontal rows.
        this.orientation = orientation;
    }

    @Override
    int spanCount() {
        return spans;
    }

    /**
     * For each column, the lowest position on screen in it, or NO_POSITION. Fills into when it has
     * room for every column, else a new array.
     */
    public int[] findFirstVisibleItemPositions(int[] into) {
        // When into is too short, this stub allocates a new array; the real
        // StaggeredGridLayoutManager throws IllegalArgumentException instead.
        int[] result = into != null && into.length >= spans ? into : new int[spans];
        java.util.Arrays.fill(result, RecyclerView.NO_POSITION);
        if (recyclerView == null) {
            return result;
        }
        for (int position : recyclerView.visiblePositions()) {
            int column = recyclerView.columnOf(position);
            if (column < result.length && result[column] == RecyclerView.NO_POSITION) {
                result[column] = position;
            }
        }
        return result;
    }
}
