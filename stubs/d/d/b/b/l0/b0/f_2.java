// Stand-in for ExoPlayer's HlsExtractorFactory (d.d.b.b.l0.b0.f_2) and its DEFAULT (a).
package d.d.b.b.l0.b0;

public class f_2 {

    public static final f_2 a = new f_2();
}
