// Stand-in for ExoPlayer's MediaCodecUtil (d.d.b.b.j0.d_2): its DecoderQueryException (c_2).
package d.d.b.b.j0;

public final class d_2 {

    private d_2() {
    }

    public static class c_2 extends Exception {

        public c_2(Throwable cause) {
            super(cause);
        }
    }
}
