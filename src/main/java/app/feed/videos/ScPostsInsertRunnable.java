/*
 * Tells the adapter that pendingPosts.size() items were inserted at position; it runs later from
 * the RecyclerView's queue, after posts was extended.
 */
package app.feed.videos;

public class ScPostsInsertRunnable implements Runnable {

    public final ScPostsResponseListener listener;
    public final int position;
    public ScPostsInsertRunnable(ScPostsResponseListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }


    @Override
    public void run() {
                listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.pendingPosts.size());

    }
}
