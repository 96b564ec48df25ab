// Stand-in for the Facebook SDK's FetchedAppSettingsManager: answers with the settings set here.
package com.facebook.internal;

public final class FetchedAppSettingsManager {

    /** The login tool-tip settings every query returns; tests set them. */
    public static boolean nuxEnabled;
    public static String nuxContent;

    private FetchedAppSettingsManager() {
    }

    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
        // Both arguments are ignored and nothing is fetched; the SDK's query can also return null.
        return new FetchedAppSettings(nuxEnabled, nuxContent);
    }
}
