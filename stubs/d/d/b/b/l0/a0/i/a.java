// Stand-in for ExoPlayer's DefaultDashChunkSource.Factory (d.d.b.b.l0.a0.i.a).
package d.d.b.b.l0.a0.i;

import d.d.b.b.p0.g;

public class a {

    public a(g.a dataSourceFactory) {
    }
}
