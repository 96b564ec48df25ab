// Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory (d.d.b.b.n0.a.a_2).
package d.d.b.b.n0.a;

public class a_2 {

    public a_2(d.d.b.b.p0.l bandwidthMeter) {
    }
}
