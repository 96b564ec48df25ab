/*
 * Opens the post author's profile from the player. It stores the author id in
 * AppController.selectedUserId, then starts SettingsMasterActivity with isFrom 1, uid and the
 * post, requesting code 555 so the activity can read the returned follow and count data.
 */
package app.video.net;

import android.content.Intent;
import android.view.View;

import com.jalrano.Marathi.SettingsMasterActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

/**
 * Opens the author's profile for result 555, as the full-screen post does.
 */
public class ProfileClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ProfileClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A non-numeric uid throws before the intent is built, so nothing opens and only a
            // stack trace is logged.
            AppController.selectedUserId = Integer.parseInt(activity.post.uid);
            Intent intent = new Intent(activity, SettingsMasterActivity.class);
            intent.putExtra("isFrom", 1);
            intent.putExtra("uid", AppController.selectedUserId);
            // The Post travels as a Serializable extra, matching the getSerializable read on the
            // profile side.
            intent.putExtra("post", activity.post);
            activity.startActivityForResult(intent, 555);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
