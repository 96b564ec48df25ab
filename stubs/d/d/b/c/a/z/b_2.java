// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (d.d.b.c.a.z.b_2).
package d.d.b.c.a.z;

import d.d.b.c.a.l;

public abstract class b_2 {

    /** onAdFailedToLoad */
    public void a(l loadAdError) {
    }

    /** onAdLoaded, with the loaded a */
    public void b(Object ad) {
    }
}
