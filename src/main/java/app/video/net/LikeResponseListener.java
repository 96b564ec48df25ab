/*
 * Serves both screens. Exactly one of postActivity and playerActivity is non-null, chosen by the
 * constructor, and onResponse branches on it to find the post and the changed flag to set. Only
 * the player screen also rewrites a likes label here.
 */
package app.video.net;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;

import app.model.Post;

import org.json.JSONObject;

/**
 * Answer to a like from the full-screen post or the player. On {"error":false,"liked":..} the
 * post's liked flag and count follow the server, the icon shows the answer (with the scale
 * animation), and the screen marks its post as changed so Back returns it.
 */
public class LikeResponseListener implements Response.Listener<JSONObject> {
    public final SinglePostFullScreenActivity postActivity;
    public final VideoPlayerActivity playerActivity;
    public final ImageView likeIcon;

    public LikeResponseListener(SinglePostFullScreenActivity activity, ImageView likeIcon) {
        this.postActivity = activity;
        this.playerActivity = null;
        this.likeIcon = likeIcon;
    }

    public LikeResponseListener(VideoPlayerActivity activity, ImageView likeIcon) {
        this.postActivity = null;
        this.playerActivity = activity;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A response without "error" throws, and nothing changes.
            if (response.getBoolean("error")) {
                return;
            }
            final boolean liked = response.getBoolean("liked");
            Post post = postActivity != null ? postActivity.post : playerActivity.post;
            // Adjusts the count only when the state flips. For example, liked=false with 4 likes
            // and a server answer of liked=true gives 5. A repeated identical answer leaves the
            // count alone.
            if (post.liked != liked) {
                post.likeCount = liked ? post.likeCount + 1L : post.likeCount - 1L;
            }
            // The server's total, when it sends one, wins over the local count.
            post.likeCount = response.optLong("likeCount", post.likeCount);
            post.liked = liked;
            if (postActivity != null) {
                postActivity.dataChanged = true;
            } else {
                playerActivity.resultPending = true;
                // A count of 0 or less shows the lbl_like text instead of a number.
                playerActivity.likesLabel.setText(post.likeCount > 0 ? String.valueOf(post.likeCount)
                        : playerActivity.getString(R.string.lbl_like));
            }
            likeIcon.setImageResource(liked ? R.drawable.ic_like_fill : R.drawable.ic_like);
            // The scale animation plays on every successful answer, unlikes included.
            Animation animation = AnimationUtils.loadAnimation(likeIcon.getContext(), R.anim.scale);
            likeIcon.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
