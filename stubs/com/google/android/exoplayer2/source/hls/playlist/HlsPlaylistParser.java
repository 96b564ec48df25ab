// Stand-in for ExoPlayer's HlsPlaylistParser.
package com.google.android.exoplayer2.source.hls.playlist;

public class HlsPlaylistParser {
}
