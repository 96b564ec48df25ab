// Stand-in for Google Mobile Ads' InterstitialAd: a load delivers an ad; showing only counts.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /** How many interstitials were shown, across all ads; tests read and reset it. */
    public static int shownCount;

    /** The activity the ad was last shown over. */
    public Activity shownIn;

    /** The callback hears on the main looper, as it would after a network round trip. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never calls onAdFailedToLoad and ignores the unit id and request, whereas the
                // SDK can fail the load.
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        shownIn = activity;
        shownCount++;
    }
}
