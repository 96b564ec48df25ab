// Stand-in for ExoPlayer's HlsPlaylistParser (d.d.b.b.l0.b0.p.d_2).
package d.d.b.b.l0.b0.p;

public class d_2 {
}
