// Stand-in for ExoPlayer's SimpleExoPlayer (d.d.b.b.d0): the state lives in its ExoPlayerImpl b.
package d.d.b.b;

import java.util.concurrent.CopyOnWriteArraySet;

public class d0 {

    public final k b = new k();
    /** metadata outputs */
    public final CopyOnWriteArraySet<d.d.b.b.k0.e> f = new CopyOnWriteArraySet<>();
    /** video debug listeners */
    public final CopyOnWriteArraySet<d.d.b.b.r0.g> g = new CopyOnWriteArraySet<>();
    /** audio debug listeners */
    public final CopyOnWriteArraySet<d.d.b.b.g0.f> h = new CopyOnWriteArraySet<>();
    public final g renderersFactory;

    public d0(g renderersFactory, d.d.b.b.n0.e_2 trackSelector, e_2 loadControl) {
        this.renderersFactory = renderersFactory;
        b.trackSelector = trackSelector;
    }

    /** getPlayWhenReady */
    public boolean k0() {
        return b.playWhenReady;
    }

    /** release */
    public void a() {
        b.a();
    }

    /** getCurrentWindowIndex */
    public int t0() {
        return b.windowIndex;
    }

    /** getCurrentPosition */
    public long g0() {
        return b.positionMs;
    }
}
