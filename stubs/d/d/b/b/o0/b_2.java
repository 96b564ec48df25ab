// Stand-in for ExoPlayer's PlayerView (d.d.b.b.o0.b_2): a FrameLayout that holds its player,
// with playback controls that a tap shows or hides.
package d.d.b.b.o0;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import d.d.b.b.d0;

public class b_2 extends FrameLayout {

    public d0 player;
    public d.d.b.b.o0.a.d_2 controllerVisibilityListener;
    /** The playback controls, a plain shaded layer over the video; hidden at first. */
    public final View controller;

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new View(context);
        controller.setBackgroundColor(Color.argb(96, 0, 0, 0));
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public void setPlayer(d0 player) {
        this.player = player;
    }

    public void setControllerVisibilityListener(d.d.b.b.o0.a.d_2 listener) {
        this.controllerVisibilityListener = listener;
    }

    /** A tap shows the controls when hidden and hides them when shown, and tells the listener. */
    @Override
    public boolean performClick() {
        super.performClick();
        int visibility = controller.getVisibility() == VISIBLE ? GONE : VISIBLE;
        controller.setVisibility(visibility);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visibility);
        }
        return true;
    }
}
