// Stand-in for ExoPlayer's ExoPlayerImpl (d.d.b.b.k): keeps the state it is given and tells its listeners.
// On prepare it opens its source's address: a readable address gives one video track, an unreadable one a source error.
package d.d.b.b;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CopyOnWriteArraySet;

public class k {

    public final CopyOnWriteArraySet<y.b_2> listeners = new CopyOnWriteArraySet<>();
    /** The track selector that gets the mapped track info of each prepared source. */
    public d.d.b.b.n0.e_2 trackSelector;
    /** The source handed over by the last prepare, null before. */
    public d.d.b.b.l0.m source;
    public boolean playWhenReady;
    /** 1 idle, 2 buffering, 3 ready, 4 ended */
    public int state = 1;
    public int windowIndex;
    public long positionMs;
    public boolean released;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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

    /** prepare(source, resetPosition, resetState): buffering while the source's address is opened on its own thread. */
    public void b(d.d.b.b.l0.m source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setState(2);
        new Thread(() -> {
            d.d.b.b.l0.v[] groups;
            try {
                d.d.b.b.l0.m[] sources = source instanceof d.d.b.b.l0.g
                        ? ((d.d.b.b.l0.g) source).sources : new d.d.b.b.l0.m[]{source};
                groups = new d.d.b.b.l0.v[sources.length];
                for (int i = 0; i < sources.length; i++) {
                    groups[i] = open(sources[i].uri);
                }
            } catch (IOException e) {
                mainHandler.post(() -> failed(source, e));
                return;
            }
            mainHandler.post(() -> prepared(source, new d.d.b.b.l0.w(groups)));
        }).start();
    }

    /** The one video track of a readable address; its MIME type follows the address's file type. */
    private static d.d.b.b.l0.v open(Uri uri) throws IOException {
        URLConnection connection = new URL(String.valueOf(uri)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            in.read();
        }
        String mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
        return new d.d.b.b.l0.v(new o(null, mimeType, -1, -1, -1, -1, -1, null));
    }

    private void prepared(d.d.b.b.l0.m prepared, d.d.b.b.l0.w trackGroups) {
        if (released || prepared != source) {
            return;
        }
        // Renderer 0 plays video and gets every group, each track handled (4), none adaptive; renderer 1 (audio) gets none.
        int[][] support = new int[trackGroups.a][];
        for (int i = 0; i < trackGroups.a; i++) {
            support[i] = new int[]{4};
        }
        trackSelector.d_4 = new d.d.b.b.n0.e_2.a(new int[]{2, 1}, new d.d.b.b.l0.w[]{trackGroups, new d.d.b.b.l0.w()},
                new int[][][]{support, {}}, new int[][]{new int[trackGroups.a], {}});
        for (y.b_2 listener : listeners) {
            listener.s(trackGroups, new d.d.b.b.n0.h());
        }
        setState(3);
    }

    private void failed(d.d.b.b.l0.m failed, IOException cause) {
        if (released || failed != source) {
            return;
        }
        for (y.b_2 listener : listeners) {
            listener.j(new h(0, cause));
        }
        setState(1);
    }

    private void setState(int state) {
        this.state = state;
        for (y.b_2 listener : listeners) {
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
