// Stand-in for the Facebook SDK's FetchedAppSettings.
package com.facebook.internal;

public class FetchedAppSettings {

    private final String nuxContent;
    private final boolean nuxEnabled;

    public FetchedAppSettings(boolean nuxEnabled, String nuxContent) {
        this.nuxEnabled = nuxEnabled;
        this.nuxContent = nuxContent;
    }

    public String getNuxContent() {
        return nuxContent;
    }

    public boolean getNuxEnabled() {
        return nuxEnabled;
    }
}
