package app.video.net;

import android.util.Log;

import d.d.b.b.l0.w;
import d.d.b.b.n0.c_2;
import d.d.b.b.n0.h;
import d.d.b.b.y;

/**
 * Logs the player's events: state changes, position jumps, errors and track changes. Registered
 * as the player's listener, its metadata, audio and video debug listener, the media sources'
 * listener and the DRM session manager's listener.
 */
public class EventLogger implements y.b_2, d.d.b.b.k0.e, d.d.b.b.g0.f, d.d.b.b.r0.g, d.d.b.b.l0.n,
        d.d.b.b.h0.g {

    public static final String TAG = "EventLogger";

    public final c_2 trackSelector;
    public final long startTimeMs;

    public EventLogger(c_2 trackSelector) {
        this.trackSelector = trackSelector;
        this.startTimeMs = System.currentTimeMillis();
    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + elapsed() + ", " + playWhenReady + ", " + stateName(playbackState) + "]");
    }

    @Override
    public void d(int reason) {
        Log.d(TAG, "positionDiscontinuity [" + elapsed() + ", " + reason + "]");
    }

    @Override
    public void j(d.d.b.b.h error) {
        Log.e(TAG, "playerFailed [" + elapsed() + "]", error);
    }

    @Override
    public void s(w trackGroups, h trackSelections) {
        Log.d(TAG, "tracksChanged [" + elapsed() + ", " + (trackSelector.d_4 != null ? "mapped" : "unmapped") + "]");
    }

    private String elapsed() {
        return String.valueOf((System.currentTimeMillis() - startTimeMs) / 1000f);
    }

    private static String stateName(int state) {
        switch (state) {
            case 1:
                return "I";
            case 2:
                return "B";
            case 3:
                return "R";
            case 4:
                return "E";
            default:
                return "?";
        }
    }
}
