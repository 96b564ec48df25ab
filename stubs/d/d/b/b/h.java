// Stand-in for ExoPlayer's ExoPlaybackException (d.d.b.b.h).
package d.d.b.b;

public class h extends Exception {

    /** 0 source, 1 renderer */
    public final int b;

    public h(int type, Throwable cause) {
        super(cause);
        this.b = type;
    }
}
