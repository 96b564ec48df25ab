/*
 * Swaps a like icon once its animation ends: liked chooses the filled drawable, otherwise the
 * outline one. The fragment argument is not stored.
 */
package app.feed.fragment;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jalrano.Marathi.R;

public class LikeAnimationListener implements Animation.AnimationListener {
    public final boolean liked;
    public final ImageView view;

    public LikeAnimationListener(TrendingFragment trendingFragment, boolean liked, ImageView view) {
        this.liked = liked;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.liked) {
            this.view.setImageResource(R.drawable.ic_like_fill);
        } else {
            this.view.setImageResource(R.drawable.ic_like);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
