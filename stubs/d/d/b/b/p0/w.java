// Stand-in for ExoPlayer's TransferListener (d.d.b.b.p0.w).
package d.d.b.b.p0;

public interface w {
}
