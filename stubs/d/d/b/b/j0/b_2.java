// Stand-in for ExoPlayer's MediaCodecRenderer (d.d.b.b.j0.b_2): its DecoderInitializationException (a).
package d.d.b.b.j0;

public abstract class b_2 {

    public static class a extends Exception {

        /** mimeType */
        public final String b;
        /** secureDecoderRequired */
        public final boolean c;
        /** decoderName, null when none was found */
        public final String d_4;

        public a(String message, Throwable cause, String mimeType, boolean secureDecoderRequired,
                String decoderName) {
            super(message, cause);
            this.b = mimeType;
            this.c = secureDecoderRequired;
            this.d_4 = decoderName;
        }
    }
}
