// Stand-in for ExoPlayer's MappingTrackSelector: disabled renderers and selection overrides.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

public class MappingTrackSelector {

    public final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new SparseArray<>();
    public final SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();
    /** null until tracks are known */
    public MappedTrackInfo currentMappedTrackInfo;

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        rendererDisabledFlags.put(rendererIndex, disabled);
    }

    /**
     * This method, setRendererDisabled and clearSelectionOverrides never make the player reselect
     * tracks, unlike ExoPlayer, where each change invalidates the current selection.
     */
    public void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
        if (overrides == null) {
            overrides = new HashMap<>();
            selectionOverrides.put(rendererIndex, overrides);
        }
        overrides.put(groups, override);
    }

    public void clearSelectionOverrides(int rendererIndex) {
        selectionOverrides.remove(rendererIndex);
    }

    /** The track groups each renderer got and how well it supports them. */
    public static class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        /** track type per renderer (C.TRACK_TYPE_*) */
        public final int[] rendererTrackTypes;
        /** track groups per renderer */
        public final TrackGroupArray[] trackGroups;
        /** [renderer][group][track]: RendererCapabilities.FORMAT_HANDLED, FORMAT_EXCEEDS_CAPABILITIES, less unsupported */
        public final int[][][] formatSupport;
        /** [renderer][group]: RendererCapabilities.ADAPTIVE_NOT_SUPPORTED, else adaptive */
        public final int[][] adaptiveSupport;

        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups, int[][][] formatSupport,
                int[][] adaptiveSupport) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.formatSupport = formatSupport;
            this.adaptiveSupport = adaptiveSupport;
        }

        public int getTypeSupport(int trackType) {
            int best = -1;
            for (int r = 0; r < trackGroups.length; r++) {
                if (rendererTrackTypes[r] == trackType) {
                    for (int[] group : formatSupport[r]) {
                        for (int support : group) {
                            best = Math.max(best, support);
                        }
                    }
                }
            }
            return best < 0 ? RENDERER_SUPPORT_NO_TRACKS
                    : best == RendererCapabilities.FORMAT_HANDLED ? RENDERER_SUPPORT_PLAYABLE_TRACKS
                    : best == RendererCapabilities.FORMAT_EXCEEDS_CAPABILITIES ? RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS
                    : RENDERER_SUPPORT_UNSUPPORTED_TRACKS;
        }

        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            // The flag is ignored and the stored level is returned; ExoPlayer works the level out
            // from the group's handled tracks, adding those that exceed capabilities when the flag
            // is set.
            return adaptiveSupport[rendererIndex][groupIndex];
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // Returned as stored; ExoPlayer masks off the adaptive and tunneling bits.
            return formatSupport[rendererIndex][groupIndex][trackIndex];
        }
    }

    /** The chosen tracks of one group. */
    public static class SelectionOverride {

        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
