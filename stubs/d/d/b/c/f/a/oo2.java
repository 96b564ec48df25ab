// Stand-in for Google Mobile Ads' internal MobileAds singleton (d.d.b.c.f.a.oo2): initialize calls its listener.
package d.d.b.c.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.a.x.b_2;
import d.d.b.c.a.x.c_2;

public class oo2 {

    private static final oo2 INSTANCE = new oo2();

    public static oo2 f() {
        return INSTANCE;
    }

    /** initialize(context, appId, listener): the listener hears on the main looper. */
    public void c(Context context, String applicationId, final c_2 listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new b_2());
                }
            });
        }
    }
}
