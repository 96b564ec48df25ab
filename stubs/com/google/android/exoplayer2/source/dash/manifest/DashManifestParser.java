// Stand-in for ExoPlayer's DashManifestParser.
package com.google.android.exoplayer2.source.dash.manifest;

public class DashManifestParser {
}
