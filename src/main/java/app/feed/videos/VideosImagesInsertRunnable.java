/*
 * Tells the adapter of the listener's fragment that items were appended at position, taking the
 * count from that fragment's pendingPosts.
 */
package app.feed.videos;

/**
 * Runs on the RecyclerView's queue after the append. pendingPosts.size() is read when it runs, not
 * when posted.
 */
public class VideosImagesInsertRunnable implements Runnable {
    public final VideosImagesResponseListener listener;
    /**
     * The list size before the append, which is the first inserted index.
     */
    public final int position;

    public VideosImagesInsertRunnable(VideosImagesResponseListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.pendingPosts.size());
    }
}
