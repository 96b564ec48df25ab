/*
 * Tells the grid's adapter about the range the response listener just appended, starting at
 * position, once the RecyclerView runs its posted work.
 */
package app.feed.videos;

/**
 * Runs on the RecyclerView's queue after the append. pendingPosts.size() is read when it runs, not
 * when posted.
 */
public class StatusVideosInsertRunnable implements Runnable {
    public final StatusVideosResponseListener listener;
    public final int position;

    public StatusVideosInsertRunnable(StatusVideosResponseListener listener, int position) {
        this.listener = listener;
        // The list size before the append, which is the first inserted index.
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.pendingPosts.size());
    }
}
