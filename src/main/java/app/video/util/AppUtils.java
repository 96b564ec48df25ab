/*
 * Reads the default display's width in pixels into AppController.screenWidth. Call it before any
 * layout that reads that field is built.
 */
package app.video.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.jalrano.Marathi.utilities.AppController;

/**
 * Set-up for screens that can be opened directly: records the screen width that the player
 * layout reads from AppController, as the Home screens do.
 */
public class AppUtils {
    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppController.getInstance().screenWidth = displayMetrics.widthPixels;
    }
}
