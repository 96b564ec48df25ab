/*
 * Posted by ImagesResponseListener after a view-more page is appended, it tells the adapter that
 * newPosts.size() items were inserted from position.
 */
package app.feed.videos;

public class ImagesInsertRunnable implements Runnable {
    public final ImagesResponseListener owner;
    public final int position;

    public ImagesInsertRunnable(ImagesResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.fragment.adapter.notifyItemRangeInserted(position,owner.fragment.newPosts.size());
    }
}
