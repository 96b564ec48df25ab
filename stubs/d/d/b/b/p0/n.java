// Stand-in for ExoPlayer's DefaultDataSourceFactory (d.d.b.b.p0.n).
package d.d.b.b.p0;

import android.content.Context;

public class n implements g.a {

    public final g.a baseDataSourceFactory;

    public n(Context context, w listener, g.a baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
