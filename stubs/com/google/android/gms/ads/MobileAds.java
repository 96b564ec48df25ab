// Stand-in for Google Mobile Ads' MobileAds: initialize calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** The listener hears on the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The status carries no adapter states, unlike the SDK's, which reports them
                    // through getAdapterStatusMap.
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            });
        }
    }
}
