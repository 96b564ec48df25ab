// Stand-in for AndroidX ActivityCompat: the permission request the app makes.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    /** Asks the activity for the permissions; the answer comes to its onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No check for null or empty entries, which AndroidX rejects.
        activity.requestPermissions(permissions, requestCode);
    }
}
