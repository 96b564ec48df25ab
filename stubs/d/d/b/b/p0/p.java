// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (d.d.b.b.p0.p).
package d.d.b.b.p0;

public class p implements g.a {

    public final String userAgent;

    public p(String userAgent, w listener) {
        this.userAgent = userAgent;
    }
}
