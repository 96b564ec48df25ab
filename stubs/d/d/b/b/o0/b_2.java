// Stand-in for ExoPlayer's PlayerView (d.d.b.b.o0.b_2): a FrameLayout that holds its player.
package d.d.b.b.o0;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.d.b.b.d0;

public class b_2 extends FrameLayout {

    public d0 player;
    public d.d.b.b.o0.a.d_2 controllerVisibilityListener;

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(d0 player) {
        this.player = player;
    }

    public d0 getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(d.d.b.b.o0.a.d_2 listener) {
        this.controllerVisibilityListener = listener;
    }
}
