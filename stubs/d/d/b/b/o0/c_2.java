// Stand-in for ExoPlayer's Assertions.checkState and MimeTypes.isVideo/isAudio (d.d.b.b.o0.c_2).
package d.d.b.b.o0;

public final class c_2 {

    private c_2() {
    }

    /** checkState */
    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** isVideo */
    public static boolean u(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** isAudio */
    public static boolean q(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
