// Stand-in for ExoPlayer's DefaultSsChunkSource.Factory (d.d.b.b.l0.c0.a.a_2).
package d.d.b.b.l0.c0.a;

import d.d.b.b.p0.g;

public class a_2 {

    public a_2(g.a dataSourceFactory) {
    }
}
