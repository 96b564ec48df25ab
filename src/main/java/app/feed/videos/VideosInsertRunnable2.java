package app.feed.videos;

/**
 * Runs on the RecyclerView's queue after the append. pendingPosts.size() is read when it runs, not
 * when posted.
 */
public class VideosInsertRunnable2 implements Runnable {
    public final VideosResponseListener2 listener;
    public final int position;

    public VideosInsertRunnable2(VideosResponseListener2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.adapter.notifyItemRangeInserted(position, listener.fragment.pendingPosts.size());
    }
}
