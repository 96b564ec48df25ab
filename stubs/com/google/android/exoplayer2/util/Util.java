// Stand-in for ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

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

    /** From a path or ".extension". */
    public static int inferContentType(String fileName) {
        String name = toLowerInvariant(fileName);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        }
        // A name with a format suffix, such as .ism/manifest(format=mpd-time-csf), gives
        // TYPE_OTHER here, unlike ExoPlayer, which gives TYPE_SS.
        if (name.endsWith(".ism") || name.endsWith(".isml")
                || name.endsWith(".ism/manifest") || name.endsWith(".isml/manifest")) {
            return C.TYPE_SS;
        }
        return name.endsWith(".m3u8") ? C.TYPE_HLS : C.TYPE_OTHER;
    }
}
