/*
 * Swaps a like button's icon when its animation ends. The liked state captured at construction
 * picks the filled icon for true and the outline icon for false, so the icon changes only after
 * the animation has played.
 */
package app.trending;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jalrano.Marathi.R;

public class LikeAnimationListener implements Animation.AnimationListener {

    public final boolean like;
    public final ImageView imageView;

    public LikeAnimationListener(TrendingFragment fragment, boolean like, ImageView imageView) {
        this.like = like;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (like) imageView.setImageResource(R.drawable.ic_like_fill);
        else imageView.setImageResource(R.drawable.ic_like);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
