// Stand-in for ExoPlayer's MappingTrackSelector (d.d.b.b.n0.e_2): disabled renderers and selection overrides.
package d.d.b.b.n0;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import d.d.b.b.l0.w;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    /** selection overrides per renderer */
    public final SparseArray<Map<w, b_2>> b = new SparseArray<>();
    /** renderer disabled flags */
    public final SparseBooleanArray c = new SparseBooleanArray();
    /** current mapped track info, null until tracks are known */
    public a d_4;

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        c.put(rendererIndex, disabled);
    }

    public void setSelectionOverride(int rendererIndex, w groups, b_2 override) {
        Map<w, b_2> overrides = b.get(rendererIndex);
        if (overrides == null) {
            overrides = new HashMap<>();
            b.put(rendererIndex, overrides);
        }
        overrides.put(groups, override);
    }

    public void clearSelectionOverrides(int rendererIndex) {
        b.remove(rendererIndex);
    }

    /** MappedTrackInfo: the track groups each renderer got and how well it supports them. */
    public static class a {

        /** track type per renderer: 1 audio, 2 video, 3 text */
        public final int[] rendererTrackTypes;
        /** track groups per renderer */
        public final w[] c;
        /** [renderer][group][track]: 4 handled, 3 exceeds capabilities, less unsupported */
        public final int[][][] formatSupport;
        /** [renderer][group]: 0 not adaptive, else adaptive */
        public final int[][] adaptiveSupport;

        public a(int[] rendererTrackTypes, w[] trackGroups, int[][][] formatSupport, int[][] adaptiveSupport) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.c = trackGroups;
            this.formatSupport = formatSupport;
            this.adaptiveSupport = adaptiveSupport;
        }

        /** getTypeSupport: 0 no tracks, 1 unsupported tracks, 2 exceeds capabilities, 3 playable */
        public int c(int trackType) {
            int best = -1;
            for (int r = 0; r < c.length; r++) {
                if (rendererTrackTypes[r] == trackType) {
                    for (int[] group : formatSupport[r]) {
                        for (int support : group) {
                            best = Math.max(best, support);
                        }
                    }
                }
            }
            return best < 0 ? 0 : best == 4 ? 3 : best == 3 ? 2 : 1;
        }

        /** getAdaptiveSupport */
        public int a(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            return adaptiveSupport[rendererIndex][groupIndex];
        }

        /** getTrackFormatSupport */
        public int b(int rendererIndex, int groupIndex, int trackIndex) {
            return formatSupport[rendererIndex][groupIndex][trackIndex];
        }
    }

    /** SelectionOverride: the chosen tracks of one group. */
    public static class b_2 {

        public final int groupIndex;
        public final int[] tracks;

        public b_2(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
