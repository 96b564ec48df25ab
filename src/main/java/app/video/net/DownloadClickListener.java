/*
 * Click handler for the player's download button. It calls downloadAndShare with both flags false,
 * where the share and WhatsApp buttons pass true.
 */
package app.video.net;

import android.view.View;

import com.jalrano.Marathi.activities.VideoPlayerActivity;

/**
 * Only downloads the video; nothing is shared.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public DownloadClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAndShare(false, false);
    }
}
