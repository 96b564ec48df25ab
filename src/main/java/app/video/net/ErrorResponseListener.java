/*
 * Adds nothing to VideoErrorListener; the activity passes through unchanged.
 */
package app.video.net;

import android.app.Activity;

/**
 * The full-screen post's name for VideoErrorListener: a 401 re-registers the user.
 */
public class ErrorResponseListener extends VideoErrorListener {

    public ErrorResponseListener(Activity activity) {
        super(activity);
    }
}
