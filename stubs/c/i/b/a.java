// Stand-in for AndroidX ActivityCompat under its obfuscated name: d = requestPermissions.
package c.i.b;

import android.app.Activity;

public class a extends androidx.core.app.ActivityCompat {

    protected a() {
    }

    /** requestPermissions. */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
