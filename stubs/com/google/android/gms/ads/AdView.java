// Stand-in for Google Mobile Ads' AdView: a banner frame whose load only records the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** The last request given to loadAd, null before any. */
    public AdRequest request;
    public int loadCount;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks neither ad size nor unit id; the SDK's loadAd throws IllegalStateException unless
     * both are set.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        loadCount++;
    }
}
