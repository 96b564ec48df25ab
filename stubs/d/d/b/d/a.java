// Stand-in for the ExoPlayer demo's track name helpers (d.d.b.d.a).
package d.d.b.d;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

public final class a {

    private a() {
    }

    /** Joins two parts with ", ", leaving out an empty one. */
    public static String F(String first, String second) {
        if (first.length() == 0) {
            return second;
        }
        return second.length() == 0 ? first : first + ", " + second;
    }

    /** bitrate in Mbit, or "" when unknown */
    public static String b(Format format) {
        return format.bitrate == -1 ? "" : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    /** language, or "" when unknown or undetermined */
    public static String c(Format format) {
        return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? "" : format.language;
    }

    /** track id, or "" when unknown */
    public static String d(Format format) {
        return format.id == null ? "" : "id:" + format.id;
    }
}
