// Stand-in for ExoPlayer's DashMediaSource (d.d.b.b.l0.a0.f_2).
package d.d.b.b.l0.a0;

import android.net.Uri;
import android.os.Handler;

import d.d.b.b.l0.h;
import d.d.b.b.l0.m;
import d.d.b.b.l0.n;
import d.d.b.b.p0.g;

public class f_2 extends m {

    public f_2(Object manifest, Uri manifestUri, g.a manifestDataSourceFactory, d.d.b.b.l0.a0.l.c_2 manifestParser,
            d.d.b.b.l0.a0.i.a chunkSourceFactory, h loaderFactory, int minLoadableRetryCount,
            long livePresentationDelayMs, Handler eventHandler, n eventListener, Object tag) {
        super(manifestUri);
    }
}
