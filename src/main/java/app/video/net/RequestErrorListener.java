/*
 * Adds nothing to VideoErrorListener; the activity passes through unchanged.
 */
package app.video.net;

import android.app.Activity;

/**
 * The player's name for VideoErrorListener: a 401 re-registers the user.
 */
public class RequestErrorListener extends VideoErrorListener {

    public RequestErrorListener(Activity activity) {
        super(activity);
    }
}
