// Stand-in for ExoPlayer's TrackGroupArray (d.d.b.b.l0.w); compared by identity.
package d.d.b.b.l0;

public class w {

    public final int a;
    public final v[] b;

    public w(v... groups) {
        this.a = groups.length;
        this.b = groups;
    }
}
