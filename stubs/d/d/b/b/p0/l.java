// Stand-in for ExoPlayer's DefaultBandwidthMeter (d.d.b.b.p0.l).
package d.d.b.b.p0;

public class l implements w {
}
