/*
 * Reports a batch appended to the fragment's posts to that fragment's adapter, starting at
 * prevSize and covering fetchedPosts.size() items.
 */
package app.home.images;

/**
 * Runs on the RecyclerView's queue after the append and reports the inserted range.
 * fetchedPosts.size() is read when it runs, not when posted.
 */
public class ImagesInsertRunnable implements Runnable {
    public final ImagesSuccessListener listener;
    /**
     * The list size before the append, so 20 existing posts give a first new index of 20.
     */
    public final int prevSize;

    public ImagesInsertRunnable(ImagesSuccessListener listener, int prevSize) {
        this.listener = listener;
        this.prevSize = prevSize;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(prevSize, listener.fragment.fetchedPosts.size());
    }
}
