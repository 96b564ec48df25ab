/*
 * Swaps the like icon once the scale animation started by LikeResponseListener ends: the filled
 * icon when the server reported the post as liked, the outline icon otherwise. The fragment
 * argument is not kept, and start and repeat do nothing.
 */
package app.myposts;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jalrano.Marathi.R;

public class LikeAnimationListener implements Animation.AnimationListener {
    public final boolean liked;
    public final ImageView imageView;

    public LikeAnimationListener(MyPostsFragment myPostsFragment, boolean liked, ImageView imageView) {
        this.liked = liked;
        this.imageView = imageView;
    }
    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        if(this.liked){
            imageView.setImageResource(R.drawable.ic_like_fill);
        } else {
            imageView.setImageResource(R.drawable.ic_like);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

}
