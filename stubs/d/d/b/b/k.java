// Stand-in for ExoPlayer's ExoPlayerImpl (d.d.b.b.k): keeps the state it is given and tells its listeners.
package d.d.b.b;

import java.util.concurrent.CopyOnWriteArraySet;

public class k {

    public final CopyOnWriteArraySet<y.b_2> listeners = new CopyOnWriteArraySet<>();
    /** The source handed over by the last prepare, null before. */
    public d.d.b.b.l0.m source;
    public boolean playWhenReady;
    /** 1 idle, 2 buffering, 3 ready, 4 ended */
    public int state = 1;
    public int windowIndex;
    public long positionMs;
    public boolean released;

    /** addListener */
    public void o0(y.b_2 listener) {
        listeners.add(listener);
    }

    /** setPlayWhenReady */
    public void d0(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (y.b_2 listener : listeners) {
                listener.b(playWhenReady, state);
            }
        }
    }

    /** seekTo(windowIndex, positionMs) */
    public void h0(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        for (y.b_2 listener : listeners) {
            listener.d(1);
        }
    }

    /** prepare(source, resetPosition, resetState): the source is ready at once. */
    public void b(d.d.b.b.l0.m source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        state = 3;
        for (y.b_2 listener : listeners) {
            listener.s(new d.d.b.b.l0.w(), new d.d.b.b.n0.h());
            listener.b(playWhenReady, state);
        }
    }

    /** release: back to idle; listeners are no longer told anything. */
    public void a() {
        released = true;
        state = 1;
        listeners.clear();
    }
}
