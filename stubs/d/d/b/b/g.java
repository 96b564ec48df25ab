// Stand-in for ExoPlayer's DefaultRenderersFactory (d.d.b.b.g).
package d.d.b.b;

import android.content.Context;

public class g {

    public final d.d.b.b.h0.i<d.d.b.b.h0.m> drmSessionManager;

    public g(Context context, d.d.b.b.h0.i<d.d.b.b.h0.m> drmSessionManager, int extensionRendererMode) {
        this.drmSessionManager = drmSessionManager;
    }
}
