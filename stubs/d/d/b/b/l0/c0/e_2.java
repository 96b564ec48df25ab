// Stand-in for ExoPlayer's SsMediaSource (d.d.b.b.l0.c0.e_2).
package d.d.b.b.l0.c0;

import android.net.Uri;
import android.os.Handler;

import d.d.b.b.l0.h;
import d.d.b.b.l0.m;
import d.d.b.b.l0.n;
import d.d.b.b.p0.g;

public class e_2 extends m {

    public e_2(Object manifest, Uri manifestUri, g.a manifestDataSourceFactory, d.d.b.b.l0.c0.f.b_2 manifestParser,
            d.d.b.b.l0.c0.a.a_2 chunkSourceFactory, h loaderFactory, int minLoadableRetryCount,
            long livePresentationDelayMs, Handler eventHandler, n eventListener, Object tag) {
        super(manifestUri);
    }
}
