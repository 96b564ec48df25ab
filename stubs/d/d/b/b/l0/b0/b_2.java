// Stand-in for ExoPlayer's DefaultHlsDataSourceFactory (d.d.b.b.l0.b0.b_2).
package d.d.b.b.l0.b0;

import d.d.b.b.p0.g;

public class b_2 {

    public b_2(g.a dataSourceFactory) {
    }
}
