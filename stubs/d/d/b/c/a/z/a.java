// Stand-in for Google Mobile Ads' InterstitialAd (d.d.b.c.a.z.a): a load delivers an ad; showing only counts.
package d.d.b.c.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.a.e_2;

public class a {

    /** How many interstitials were shown, across all ads; tests read and reset it. */
    public static int shownCount;

    /** The activity the ad was last shown over. */
    public Activity shownIn;

    /** load: the callback hears on the main looper, as it would after a network round trip. */
    public static void a(Context context, String adUnitId, e_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new a());
            }
        });
    }

    /** show */
    public void b(Activity activity) {
        shownIn = activity;
        shownCount++;
    }
}
