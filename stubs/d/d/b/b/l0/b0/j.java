// Stand-in for ExoPlayer's HlsMediaSource (d.d.b.b.l0.b0.j).
package d.d.b.b.l0.b0;

import android.net.Uri;
import android.os.Handler;

import d.d.b.b.l0.h;
import d.d.b.b.l0.m;
import d.d.b.b.l0.n;

public class j extends m {

    public j(Uri manifestUri, b_2 dataSourceFactory, f_2 extractorFactory, h loaderFactory,
            int minLoadableRetryCount, Handler eventHandler, n eventListener, d.d.b.b.l0.b0.p.d_2 playlistParser,
            boolean allowChunklessPreparation, Object tag) {
        super(manifestUri);
    }
}
