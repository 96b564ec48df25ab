/*
 * Posted to the grid so the adapter of the listener's fragment learns that morePosts.size() items
 * were inserted at position; the count is read when run executes.
 */
package app.feed.fragment;

public class CachedImagesInsertRunnable implements Runnable {

    public final PostsResponseListener listener;
    public final int position;

    public CachedImagesInsertRunnable(PostsResponseListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.morePosts.size());
    }
}
