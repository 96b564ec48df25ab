package app.feed.fragment;

public class NotifyItemsInsertedRunnable implements Runnable{
   public final VideoFeedListener owner;
   public final int position;

   public NotifyItemsInsertedRunnable(VideoFeedListener videoFeedListener,int position){

      this.owner=videoFeedListener;
      this.position=position;
   }
   @Override
   public void run() {
      // The range starts at position, the index of the first new post. E.g. position 9 with 5
      // pending posts gives start 9 and count 5. pendingPosts must hold exactly the new items.
      owner.fragment.adapter.notifyItemRangeInserted(position, owner.fragment.pendingPosts.size());
   }
}
