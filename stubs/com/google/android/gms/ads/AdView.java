// Stand-in for Google Mobile Ads' AdView: a banner frame whose load only records the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.d.b.c.a.e_2;

public class AdView extends FrameLayout {

    /** The last request given to a(e_2), null before any. */
    public e_2 request;
    public int loadCount;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd */
    public void a(e_2 adRequest) {
        request = adRequest;
        loadCount++;
    }
}
