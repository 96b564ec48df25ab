// Stand-in for ExoPlayer's PlayerControlView.VisibilityListener (d.d.b.b.o0.a.d_2); no method to implement.
package d.d.b.b.o0.a;

public interface d_2 {
}
