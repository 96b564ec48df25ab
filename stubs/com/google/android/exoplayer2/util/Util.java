// Stand-in for ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    /** No scheme or file: */
    public static boolean isLocalFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }

    /** From a path or ".extension": 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other */
    public static int inferContentType(String fileName) {
        String name = toLowerInvariant(fileName);
        if (name.endsWith(".mpd")) {
            return 0;
        }
        if (name.endsWith(".ism") || name.endsWith(".isml")
                || name.endsWith(".ism/manifest") || name.endsWith(".isml/manifest")) {
            return 1;
        }
        return name.endsWith(".m3u8") ? 2 : 3;
    }
}
