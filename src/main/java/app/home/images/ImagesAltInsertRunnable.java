/*
 * Reports a batch appended to the fragment's posts to that fragment's adapter, starting at
 * prevSize, with a length equal to fetchedPosts.size().
 */
package app.home.images;

/**
 * Runs on the RecyclerView's queue after the append and reports the inserted range.
 * fetchedPosts.size() is read when it runs, not when posted.
 */
public class ImagesAltInsertRunnable implements Runnable {
    public final ImagesAltSuccessListener listener;
    /**
     * The list size before the append, so 20 existing posts give a first new index of 20.
     */
    public final int prevSize;

    public ImagesAltInsertRunnable(ImagesAltSuccessListener listener, int prevSize) {
        this.listener = listener;
        this.prevSize = prevSize;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(prevSize, listener.fragment.fetchedPosts.size());
    }
}
