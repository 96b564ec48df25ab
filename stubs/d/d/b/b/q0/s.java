// Stand-in for ExoPlayer's Util (d.d.b.b.q0.s).
package d.d.b.b.q0;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class s {

    public static final int a_4 = Build.VERSION.SDK_INT;

    private s() {
    }

    /** toLowerInvariant */
    public static String B(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    /** isLocalFileUri: no scheme or file: */
    public static boolean u(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }

    /** inferContentType from a path or ".extension": 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other */
    public static int r(String fileName) {
        String name = B(fileName);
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
