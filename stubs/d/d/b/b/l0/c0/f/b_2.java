// Stand-in for ExoPlayer's SsManifestParser (d.d.b.b.l0.c0.f.b_2).
package d.d.b.b.l0.c0.f;

public class b_2 {
}
