// Stand-in for ExoPlayer's PlayerControlView.VisibilityListener (d.d.b.b.o0.a.d_2).
package d.d.b.b.o0.a;

public interface d_2 {

    /** The player controls were shown (View.VISIBLE) or hidden (View.GONE). */
    void onVisibilityChange(int visibility);
}
