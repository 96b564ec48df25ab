// Stand-in for ExoPlayer's TrackSelectionArray (d.d.b.b.n0.h).
package d.d.b.b.n0;

public class h {
}
