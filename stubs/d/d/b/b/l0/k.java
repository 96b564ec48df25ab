// Stand-in for ExoPlayer's ExtractorMediaSource (d.d.b.b.l0.k).
package d.d.b.b.l0;

import android.net.Uri;
import android.os.Handler;

import d.d.b.b.p0.g;

public class k extends m {

    public k(Uri uri, g.a dataSourceFactory, d.d.b.b.i0.c_2 extractorsFactory, int minLoadableRetryCount,
            Handler eventHandler, n eventListener, String customCacheKey, int continueLoadingCheckIntervalBytes,
            Object tag) {
        super(uri);
    }
}
