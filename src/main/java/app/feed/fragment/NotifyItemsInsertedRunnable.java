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
      // The range starts one past position. E.g. position 9 with 5 pending posts gives start 10
      // and count 5. pendingPosts must hold exactly the new items when this runs.
      owner.fragment.adapter.a_4.d(position + 1, owner.fragment.pendingPosts.size());
   }
}
