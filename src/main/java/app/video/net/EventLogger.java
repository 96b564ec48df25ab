/*
 * Writes one log line per player event, stamped with the seconds elapsed since this logger was
 * built. elapsed() supplies that stamp. stateName shortens the playback state to a single letter.
 * tracksChanged only reports whether the shared track selector currently has mapped track info.
 * Errors go to the error log level with the exception attached, and all other events go to the
 * debug level.
 */
package app.video.net;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the player's events: state changes, position jumps, errors and track changes. Registered
 * as the player's listener, its metadata, audio and video debug listener, the media sources'
 * listener and the DRM session manager's listener.
 */
public class EventLogger implements Player.EventListener, MetadataOutput, AudioRendererEventListener,
        VideoRendererEventListener, MediaSourceEventListener, DefaultDrmSessionManager.EventListener {

    public static final String TAG = "EventLogger";

    public final DefaultTrackSelector trackSelector;
    /**
     * Set once at construction, so every timestamp counts from when the logger was made, not from
     * when playback started.
     */
    public final long startTimeMs;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        this.startTimeMs = System.currentTimeMillis();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // A ready player that is set to play logs, for example, "state [2.5, true, R]".
        Log.d(TAG, "state [" + elapsed() + ", " + playWhenReady + ", " + stateName(playbackState) + "]");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // The reason is logged as the raw integer the player passes.
        Log.d(TAG, "positionDiscontinuity [" + elapsed() + ", " + reason + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playerFailed [" + elapsed() + "]", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracksChanged [" + elapsed() + ", "
                + (trackSelector.currentMappedTrackInfo != null ? "mapped" : "unmapped") + "]");
    }

    private String elapsed() {
        // Float division keeps fractions: 2500 ms since construction prints as "2.5".
        return String.valueOf((System.currentTimeMillis() - startTimeMs) / 1000f);
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                return "I";
            case Player.STATE_BUFFERING:
                return "B";
            case Player.STATE_READY:
                return "R";
            case Player.STATE_ENDED:
                return "E";
            default:
                // Any state outside the four Player constants prints as "?".
                return "?";
        }
    }
}
