// Stand-in for ExoPlayer's UnsupportedDrmException (d.d.b.b.h0.s).
package d.d.b.b.h0;

public class s extends Exception {

    /** 1 unsupported scheme, 2 instantiation error */
    public final int b;

    public s(int reason) {
        this.b = reason;
    }

    public s(int reason, Exception cause) {
        super(cause);
        this.b = reason;
    }
}
