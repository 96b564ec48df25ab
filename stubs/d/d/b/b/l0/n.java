// Stand-in for ExoPlayer's MediaSourceEventListener (d.d.b.b.l0.n); every callback optional (none used).
package d.d.b.b.l0;

public interface n {
}
