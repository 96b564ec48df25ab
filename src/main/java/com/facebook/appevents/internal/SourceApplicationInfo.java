/*
 * A value pair of the launching package and an app-link flag. toString turns it into a label such
 * as "Applink(pkg)" or plain "Unclassified". Both constructors store the same two fields.
 */
package com.facebook.appevents.internal;

public class SourceApplicationInfo {

    public String callingApplicationPackage;

    public boolean openedByAppLink;

    /** Marker type named by the three-argument constructor. */
    public static final class ConstructorMarker {
    }

    /**
     * The marker argument is ignored, so this constructor behaves exactly like the two-argument
     * one.
     */
    public SourceApplicationInfo(String callingApplicationPackage, boolean openedByAppLink, ConstructorMarker marker) {
        this.callingApplicationPackage = callingApplicationPackage;
        this.openedByAppLink = openedByAppLink;
    }

    @Override
    public String toString() {
        String label = "Unclassified";
        if (this.openedByAppLink) {
            label = "Applink";
        }
        // A null package adds no parentheses, so the label is just "Unclassified" or "Applink".
        if (this.callingApplicationPackage != null) {
            label = label + "(" + this.callingApplicationPackage + ")";
        }
        return label;
    }

    public SourceApplicationInfo(String callingApplicationPackage, boolean openedByAppLink) {
        this.callingApplicationPackage = callingApplicationPackage;
        this.openedByAppLink = openedByAppLink;
    }
}
