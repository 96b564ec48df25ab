// Stand-in for ExoPlayer's TrackGroup (d.d.b.b.l0.v).
package d.d.b.b.l0;

import d.d.b.b.o;

public class v {

    public final int a;
    public final o[] b;

    public v(o... formats) {
        this.a = formats.length;
        this.b = formats;
    }
}
