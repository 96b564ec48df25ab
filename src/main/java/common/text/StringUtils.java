package common.text;

import com.android.volley.VolleyError;

/**
 * String building helpers of the feed screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** A builder that starts with text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /** Appends the error's message to sb and returns the whole text. */
    public static String appendMessage(VolleyError error, StringBuilder sb) {
        return sb.append(error.getMessage()).toString();
    }
}
