// Stand-in for ExoPlayer's ExoPlayerImpl: keeps the state it is given and tells its listeners.
// On prepare it opens its source's address: a readable address gives one video track, an unreadable one a source error.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExoPlayerImpl {

    public final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    /** The track selector that gets the mapped track info of each prepared source. */
    public MappingTrackSelector trackSelector;
    /** The source handed over by the last prepare, null before. */
    public MediaSource source;
    public boolean playWhenReady;
    public int state = Player.STATE_IDLE;
    public int windowIndex;
    public long positionMs;
    public boolean released;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    /**
     * The window index is not checked here, unlike ExoPlayer, which throws
     * IllegalSeekPositionException for an index outside a non-empty timeline.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK);
        }
    }

    /** Buffering while the source's address is opened on its own thread. */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setState(Player.STATE_BUFFERING);
        // Only the first byte of each address is read here, and the media is never parsed or
        // played; ExoPlayer loads the media through the source and takes its tracks from the
        // container or manifest.
        new Thread(() -> {
            TrackGroup[] groups;
            try {
                MediaSource[] sources = source instanceof ConcatenatingMediaSource
                        ? ((ConcatenatingMediaSource) source).sources : new MediaSource[]{source};
                groups = new TrackGroup[sources.length];
                for (int i = 0; i < sources.length; i++) {
                    groups[i] = open(sources[i].uri);
                }
            } catch (IOException e) {
                mainHandler.post(() -> failed(source, e));
                return;
            }
            mainHandler.post(() -> prepared(source, new TrackGroupArray(groups)));
        }).start();
    }

    /** The one video track of a readable address; its MIME type follows the address's file type. */
    private static TrackGroup open(Uri uri) throws IOException {
        URLConnection connection = new URL(String.valueOf(uri)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            in.read();
        }
        String mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
        return new TrackGroup(new Format(null, mimeType, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                Format.NO_VALUE, Format.NO_VALUE, null));
    }

    private void prepared(MediaSource prepared, TrackGroupArray trackGroups) {
        if (released || prepared != source) {
            return;
        }
        // Renderer 0 plays video and gets every group, each track handled, none adaptive; renderer 1 (audio) gets none.
        int[][] support = new int[trackGroups.length][];
        for (int i = 0; i < trackGroups.length; i++) {
            support[i] = new int[]{RendererCapabilities.FORMAT_HANDLED};
        }
        // Every prepared source is mapped the same way here, whatever its formats; ExoPlayer's
        // selector maps groups to renderers from their actual capabilities.
        trackSelector.currentMappedTrackInfo = new MappingTrackSelector.MappedTrackInfo(
                new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO},
                new TrackGroupArray[]{trackGroups, new TrackGroupArray()},
                new int[][][]{support, {}}, new int[][]{new int[trackGroups.length], {}});
        for (Player.EventListener listener : listeners) {
            listener.onTracksChanged(trackGroups, new TrackSelectionArray());
        }
        setState(Player.STATE_READY);
    }

    private void failed(MediaSource failed, IOException cause) {
        if (released || failed != source) {
            return;
        }
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, cause));
        }
        setState(Player.STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Back to idle; listeners are no longer told anything. */
    public void release() {
        released = true;
        state = Player.STATE_IDLE;
        listeners.clear();
    }
}
