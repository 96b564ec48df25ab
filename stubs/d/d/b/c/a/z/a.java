// Stand-in for Google Mobile Ads' InterstitialAd (d.d.b.c.a.z.a): a load delivers an ad; showing only counts.
package d.d.b.c.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.a.e_2;
import d.d.b.c.a.l;

public class a {

    /** How many interstitials were shown, across all ads; tests read and reset it. */
    public static int shownCount;
    /** When set, loads fail with this error instead of delivering an ad. */
    public static l loadError;

    public final String adUnitId;
    /** The activity the ad was last shown over. */
    public Activity shownIn;

    public a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** load: the callback hears on the main looper, as it would after a network round trip. */
    public static void a(Context context, final String adUnitId, e_2 request, final b_2 callback) {
        final l error = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.a(error);
                } else {
                    callback.b(new a(adUnitId));
                }
            }
        });
    }

    /** show */
    public void b(Activity activity) {
        shownIn = activity;
        shownCount++;
    }
}
