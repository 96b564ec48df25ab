/*
 * Each builder returns "" for an unknown value instead of null, so joinWithSeparator can chain
 * them without stray commas or null checks.
 */
package app.video.util;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

/** The parts of a track's name in the player's track selection dialog. */
public final class TrackNameUtils {

    private TrackNameUtils() {
    }

    /** Joins two parts with ", ", leaving out an empty one. */
    public static String joinWithSeparator(String first, String second) {
        // Neither argument may be null. Both builders below only ever return strings.
        if (first.length() == 0) {
            return second;
        }
        return second.length() == 0 ? first : first + ", " + second;
    }

    /** bitrate in Mbit, or "" when unknown */
    public static String buildBitrateString(Format format) {
        // Locale.US keeps a dot as the decimal mark. For example, a bitrate of 2500000 gives
        // "2.50Mbit".
        return format.bitrate == Format.NO_VALUE ? "" : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    /** language, or "" when unknown or undetermined */
    public static String buildLanguageString(Format format) {
        // "und" is the language tag for undetermined and is treated like a missing language.
        return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? "" : format.language;
    }

    /** track id, or "" when unknown */
    public static String buildTrackIdString(Format format) {
        return format.id == null ? "" : "id:" + format.id;
    }
}
