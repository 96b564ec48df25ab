// Stand-in for ExoPlayer's PlayerControlView: its VisibilityListener.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {

    public interface VisibilityListener {

        /** The player controls were shown (View.VISIBLE) or hidden (View.GONE). */
        void onVisibilityChange(int visibility);
    }
}
