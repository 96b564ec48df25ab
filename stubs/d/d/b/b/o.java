// Stand-in for ExoPlayer's Format (d.d.b.b.o); -1 means unknown.
package d.d.b.b;

public class o {

    public final String id;
    /** sampleMimeType */
    public final String g;
    public final int bitrate;
    public final int k;
    public final int l;
    /** channelCount */
    public final int s_2;
    /** sampleRate */
    public final int t;
    public final String language;

    public o(String id, String sampleMimeType, int bitrate, int width, int height, int channelCount,
            int sampleRate, String language) {
        this.id = id;
        this.g = sampleMimeType;
        this.bitrate = bitrate;
        this.k = width;
        this.l = height;
        this.s_2 = channelCount;
        this.t = sampleRate;
        this.language = language;
    }
}
