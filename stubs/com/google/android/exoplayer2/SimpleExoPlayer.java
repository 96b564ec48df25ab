// Stand-in for ExoPlayer's SimpleExoPlayer: the state lives in its ExoPlayerImpl player.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {

    public final ExoPlayerImpl player = new ExoPlayerImpl();
    public final CopyOnWriteArraySet<MetadataOutput> metadataOutputs = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<VideoRendererEventListener> videoDebugListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<AudioRendererEventListener> audioDebugListeners = new CopyOnWriteArraySet<>();

    /**
     * The renderers factory and load control are ignored here; only the track selector reaches the
     * player.
     */
    public SimpleExoPlayer(DefaultRenderersFactory renderersFactory, MappingTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        player.trackSelector = trackSelector;
    }

    public boolean getPlayWhenReady() {
        return player.playWhenReady;
    }

    public void release() {
        player.release();
    }

    public int getCurrentWindowIndex() {
        return player.windowIndex;
    }

    public long getCurrentPosition() {
        return player.positionMs;
    }
}
