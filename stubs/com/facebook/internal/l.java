// Stand-in for the Facebook SDK's FetchedAppSettingsManager (com.facebook.internal.l): answers with the settings set here.
package com.facebook.internal;

public final class l {

    /** The login tool-tip settings every query returns; tests set them. */
    public static boolean nuxEnabled;
    public static String nuxContent;

    private l() {
    }

    /** queryAppSettings(appId, forceRequery) */
    public static k e(String applicationId, boolean forceRequery) {
        return new k(nuxEnabled, nuxContent);
    }
}
