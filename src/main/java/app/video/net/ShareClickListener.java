/*
 * Calls downloadAndShare(true, false). The first flag asks for sharing after the download, and the
 * second, false here, uses the chooser instead of WhatsApp.
 */
package app.video.net;

import android.view.View;

import com.jalrano.Marathi.activities.VideoPlayerActivity;

/**
 * Downloads the video and then shares the file through the chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ShareClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAndShare(true, false);
    }
}
