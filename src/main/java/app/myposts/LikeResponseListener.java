/*
 * Applies the server's answer to a like sent from MyPostsFragment.handleAction. The constructor
 * captures the Post at the tapped position, so the answer lands on that object even if the list
 * changes before the reply. On a reply whose error flag is false, it sets liked, moves likeCount
 * by one, refreshes the post's current row if it is still listed, and plays the scale animation
 * whose listener swaps the icon.
 */
package app.myposts;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.jalrano.Marathi.R;

import app.model.Post;

import org.json.JSONObject;

public class LikeResponseListener implements Response.Listener<JSONObject> {
    public final MyPostsFragment fragment;
    public final ImageView imageView;
    public final int position;
    public final Post post;

    public LikeResponseListener(MyPostsFragment myPostsFragment, ImageView imageView, int position) {
        this.fragment = myPostsFragment;
        this.imageView = imageView;
        this.position = position;
        this.post = myPostsFragment.posts.get(position);
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            // A missing "error" or "liked" key makes getBoolean throw JSONException, which the
            // catch prints, and the post is left unchanged.
            if (!object.getBoolean("error")) {
                boolean liked = object.getBoolean("liked");
                // The post tapped was kept at tap time, so a list reloaded or reordered since
                // then has no other post changed; its row is found again by identity.
                post.liked = liked;
                // Example: likeCount 5 becomes 6 when liked is true and 4 when it is false.
                post.likeCount = liked ? post.likeCount + 1L : post.likeCount - 1L;
                int index = fragment.posts.indexOf(post);
                if (index >= 0) {
                    fragment.posts.set(index, post);
                    fragment.adapter.notifyItemChanged(index);
                }
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale);
                animation.setAnimationListener(new LikeAnimationListener(fragment, liked, imageView));
                imageView.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
