/*
 * Tracks one renderer's choice in one of three states: disabled, default (no override), or an
 * override naming one group and some of its tracks. A click on a view changes isDisabled and
 * override, then updateViews redraws every check mark from those two fields. The dialog's button
 * writes the result into the track selector. Before the first click, trackGroupsAdaptive,
 * trackViews, disableView and defaultView must be set, because both paths dereference them without
 * checks.
 */
package app.video.net;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.Arrays;

/**
 * State of the player's track selection dialog for one renderer. VideoPlayerActivity fills the
 * fields and builds the views; a click on a view changes the choice here and refreshes the
 * checked states, and the dialog's OK applies the choice to the track selector.
 */
public class TrackSelectionHelper implements View.OnClickListener, DialogInterface.OnClickListener {

    public final DefaultTrackSelector selector;
    public final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;

    public MappingTrackSelector.MappedTrackInfo trackInfo;
    public int rendererIndex;
    public TrackGroupArray trackGroups;
    /**
     * Indexed by group. Only a true entry lets that group hold several tracks at once.
     */
    public boolean[] trackGroupsAdaptive;
    public boolean isDisabled;
    /**
     * Null means either the default selection or, together with isDisabled, a disabled renderer.
     * Clicks never leave both isDisabled true and an override set.
     */
    public MappingTrackSelector.SelectionOverride override;
    public boolean enableRandomAdaptation;

    public CheckedTextView disableView;
    public CheckedTextView defaultView;
    public CheckedTextView enableRandomAdaptationView;
    /**
     * Indexed [group][track], matching the (group, track) Pair stored as each view's tag.
     */
    public CheckedTextView[][] trackViews;

    public TrackSelectionHelper(DefaultTrackSelector selector,
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /** Checks the views that match the current choice. */
    public void updateViews() {
        disableView.setChecked(isDisabled);
        // Default is checked only when the renderer is neither disabled nor overridden.
        defaultView.setChecked(!isDisabled && override == null);
        for (int group = 0; group < trackViews.length; group++) {
            for (int track = 0; track < trackViews[group].length; track++) {
                // A track shows checked only if it belongs to the overridden group and is listed
                // in its tracks.
                trackViews[group][track].setChecked(override != null && override.groupIndex == group
                        && contains(override.tracks, track));
            }
        }
        if (enableRandomAdaptationView != null) {
            // Random adaptation can only be offered when more than one track is chosen.
            boolean enable = !isDisabled && override != null && override.tracks.length > 1;
            enableRandomAdaptationView.setEnabled(enable);
            enableRandomAdaptationView.setFocusable(enable);
            enableRandomAdaptationView.setChecked(enable && enableRandomAdaptation);
        }
    }

    /**
     * Disable, default, random adaptation or one track: a track of a fixed group replaces the
     * choice; in an adaptive group already chosen it is added or removed (removing the last one
     * disables the renderer).
     */
    @Override
    public void onClick(View view) {
        if (view == disableView) {
            isDisabled = true;
            override = null;
        } else if (view == defaultView) {
            isDisabled = false;
            override = null;
        } else if (view == enableRandomAdaptationView) {
            // Reads the checked state as it was shown before this click, so the flag becomes its
            // opposite. updateViews then redraws it.
            enableRandomAdaptation = !enableRandomAdaptationView.isChecked();
        } else {
            isDisabled = false;
            @SuppressWarnings("unchecked")
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            int groupIndex = tag.first;
            int trackIndex = tag.second;
            // A fixed group, no current override, or a different group all start a fresh
            // single-track override. For example, clicking track 1 of group 2 while group 0 is
            // chosen gives group 2, tracks {1}.
            if (!trackGroupsAdaptive[groupIndex] || override == null || override.groupIndex != groupIndex) {
                override = new MappingTrackSelector.SelectionOverride(groupIndex, trackIndex);
            } else if (contains(override.tracks, trackIndex)) {
                // Removing the only chosen track disables the renderer rather than returning to
                // default.
                if (override.tracks.length == 1) {
                    override = null;
                    isDisabled = true;
                } else {
                    // Copies every track except the clicked one. For example, {0, 2, 3} with 2
                    // clicked becomes {0, 3}.
                    int[] tracks = new int[override.tracks.length - 1];
                    int index = 0;
                    for (int track : override.tracks) {
                        if (track != trackIndex) {
                            tracks[index++] = track;
                        }
                    }
                    override = new MappingTrackSelector.SelectionOverride(groupIndex, tracks);
                }
            } else {
                // Appends at the end, keeping click order. For example, {0, 3} with 1 clicked
                // becomes {0, 3, 1}.
                int[] tracks = Arrays.copyOf(override.tracks, override.tracks.length + 1);
                tracks[tracks.length - 1] = trackIndex;
                override = new MappingTrackSelector.SelectionOverride(groupIndex, tracks);
            }
        }
        updateViews();
    }

    /** OK: the renderer's disabled flag and override go to the track selector. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, so any dialog button that reaches here applies the choice.
        selector.setRendererDisabled(rendererIndex, isDisabled);
        if (override != null) {
            selector.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            // Clearing returns the renderer to the selector's own default choice.
            selector.clearSelectionOverrides(rendererIndex);
        }
    }

    private static boolean contains(int[] tracks, int track) {
        for (int value : tracks) {
            if (value == track) {
                return true;
            }
        }
        return false;
    }
}
