/*
 * Handles the player's like button. It posts {"postId": id} to the send_like_post endpoint with
 * the activity's token-bearing ApiRequest. On success, LikeResponseListener updates
 * activity.likeIcon and the post. On failure, RequestErrorListener handles the error.
 */
package app.video.net;

import android.view.View;

import com.android.volley.Request;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.json.JSONObject;

/**
 * Sends the player's like the way the full-screen post does: POST send_like_post with the post
 * id and the bearer token; the answer goes to LikeResponseListener.
 */
public class LikeClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public LikeClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String likeUrl = "https://api.example/" + activity.getString(R.string.send_like_post);
        JSONObject json = new JSONObject();
        try {
            // If put fails, the body stays empty and the request is still sent.
            json.put("postId", activity.post.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon passed here is the one the response animates, so it must already be set on the
        // activity.
        ApiRequest request = new ApiRequest(activity, Request.Method.POST, likeUrl, json,
                new LikeResponseListener(activity, activity.likeIcon), new RequestErrorListener(activity));
        AppController.getInstance().addToRequestQueue(request, "SEND_COMMENT");
    }
}
