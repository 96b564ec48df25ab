package app.myposts;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.jalrano.Marathi.R;

import app.model.Post;

import org.json.JSONObject;

public class LikeResponseListener implements Response.Listener {
    public final MyPostsFragment fragment;
    public final ImageView imageView;
    public final int position;

    public LikeResponseListener(MyPostsFragment myPostsFragment, ImageView imageView, int position) {
        this.fragment = myPostsFragment;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
            if (!object.getBoolean("error")) {
                boolean liked = object.getBoolean("liked");
                // position was captured at tap time. If the list was reloaded since then, this
                // updates whatever post is now at that index, or throws and is caught.
                Post post = fragment.posts.get(position);
                post.liked = liked;
                // The count is adjusted locally by one, based on the server's liked flag, not
                // taken from a server total.
                post.likeCount = liked ? post.likeCount + 1L : post.likeCount - 1L;
                fragment.posts.set(position, post);
                fragment.adapter.notifyItemChanged(position);
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale);
                animation.setAnimationListener(new LikeAnimationListener(fragment, liked, imageView));
                imageView.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
