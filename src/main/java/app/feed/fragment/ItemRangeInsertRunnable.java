/*
 * Posted by VideosSuccessListener so the VideosFragment adapter learns that morePosts.size() items
 * were inserted at position; the count is read when run executes, not when posted.
 */
package app.feed.fragment;

public class ItemRangeInsertRunnable implements Runnable {

    public final VideosSuccessListener listener;
    public final int position;

    public ItemRangeInsertRunnable(VideosSuccessListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.morePosts.size());
    }
}
