/*
 * It scrolls nothing: it only tells the adapter of ImagesLogSuccessListener's fragment that
 * fetchedPosts.size() items were inserted starting at prevSize.
 */
package app.home.images;

/**
 * Runs on the RecyclerView's queue after the append and reports the inserted range, like its
 * siblings. fetchedPosts.size() is read when it runs, not when posted.
 */
public class ScrollToPositionRunnable implements Runnable {
    public final ImagesLogSuccessListener listener;
    /**
     * The list size before the append, which is the first inserted index.
     */
    public final int prevSize;

    public ScrollToPositionRunnable(ImagesLogSuccessListener listener, int prevSize) {
        this.listener = listener;
        this.prevSize = prevSize;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(prevSize, listener.fragment.fetchedPosts.size());
    }
}
