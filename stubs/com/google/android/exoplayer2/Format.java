// Stand-in for ExoPlayer's Format; NO_VALUE means unknown.
package com.google.android.exoplayer2;

public class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String sampleMimeType, int bitrate, int width, int height, int channelCount,
            int sampleRate, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }
}
