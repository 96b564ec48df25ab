// Stand-in for ExoPlayer's PlayerView: a FrameLayout that holds its player,
// with playback controls that a tap shows or hides.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    public SimpleExoPlayer player;
    public PlayerControlView.VisibilityListener controllerVisibilityListener;
    /** The playback controls, a plain shaded layer over the video; hidden at first. */
    public final View controller;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new View(context);
        controller.setBackgroundColor(Color.argb(96, 0, 0, 0));
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stored here; ExoPlayer's view also attaches its video surface to the player.
        this.player = player;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /** A tap shows the controls when hidden and hides them when shown, and tells the listener. */
    @Override
    public boolean performClick() {
        super.performClick();
        // Shown controls stay until the next tap here; ExoPlayer's view hides them after a
        // timeout.
        int visibility = controller.getVisibility() == VISIBLE ? GONE : VISIBLE;
        controller.setVisibility(visibility);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visibility);
        }
        return true;
    }
}
