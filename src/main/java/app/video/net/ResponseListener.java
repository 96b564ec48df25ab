/*
 * Handles the answer to a player request, identified by kind. Only kind 1 acts. Any other kind,
 * and any answer with "error" true, leaves the post untouched.
 */
package app.video.net;

import com.android.volley.Response;
import com.jalrano.Marathi.activities.VideoPlayerActivity;

import org.json.JSONObject;

/**
 * Answer to the player's follow request (kind 1). On {"error":false} the post takes the server's
 * "follow" value (1 when the answer has none) and is marked changed, so Back returns it.
 */
public class ResponseListener implements Response.Listener<JSONObject> {
    public final VideoPlayerActivity activity;
    public final int kind;

    public ResponseListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "error" key counts as success here, unlike the like handler, which
            // requires it.
            if (!response.optBoolean("error", false) && kind == 1) {
                // Sets resultPending so the player reports the changed follow state on Back.
                activity.post.follow = response.optInt("follow", 1);
                activity.resultPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
