// Stand-in for ExoPlayer's DashManifestParser (d.d.b.b.l0.a0.l.c_2).
package d.d.b.b.l0.a0.l;

public class c_2 {
}
