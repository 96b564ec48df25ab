/*
 * Posted by VideosResponseListener after a view-more page is appended, it tells the adapter that
 * newPosts.size() items were inserted from position.
 */
package app.feed.videos;

public class VideosInsertRunnable implements Runnable {
    public final VideosResponseListener owner;
    public final int position;

    public VideosInsertRunnable(VideosResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.fragment.adapter.notifyItemRangeInserted(position,owner.fragment.newPosts.size());
    }
}
