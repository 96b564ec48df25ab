/*
 * Calls downloadAndShare(true, true). The second flag sends the downloaded file to WhatsApp rather
 * than to the general chooser.
 */
package app.video.net;

import android.view.View;

import com.jalrano.Marathi.activities.VideoPlayerActivity;

/**
 * Downloads the video and then shares the file to WhatsApp.
 */
public class WhatsAppClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public WhatsAppClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAndShare(true, true);
    }
}
