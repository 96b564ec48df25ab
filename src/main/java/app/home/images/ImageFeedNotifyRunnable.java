/*
 * Tells the owner's fragment adapter that newPosts.size() items were inserted from position, after
 * the RecyclerView's pending work.
 */
package app.home.images;

/**
 * Runs on the RecyclerView's queue after the append. newPosts.size() is read when it runs, not
 * when posted.
 */
public class ImageFeedNotifyRunnable implements Runnable {
    public final ImageFeedResponseListener owner;
    /**
     * First index of the appended items, the list size before the append.
     */
    public final int position;

    public ImageFeedNotifyRunnable(ImageFeedResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.fragment.adapter.notifyItemRangeInserted(position, owner.fragment.newPosts.size());
    }
}
