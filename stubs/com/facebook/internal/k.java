// Stand-in for the Facebook SDK's FetchedAppSettings (com.facebook.internal.k).
package com.facebook.internal;

public class k {

    /** nuxContent */
    public final String b;
    /** nuxEnabled */
    public final boolean c;

    public k(boolean nuxEnabled, String nuxContent) {
        this.c = nuxEnabled;
        this.b = nuxContent;
    }
}
