package com.facebook.appevents.t;

public class l {

    public String a_4;

    public boolean b;

    /** Marker type named by the three-argument constructor. */
    public static final class a {
    }

    public l(String value, boolean isApplink, a marker) {
        this.a_4 = value;
        this.b = isApplink;
    }

    @Override
    public String toString() {
        String label = "Unclassified";
        if (this.b) {
            label = "Applink";
        }
        if (this.a_4 != null) {
            label = label + "(" + this.a_4 + ")";
        }
        return label;
    }

    public l(String value, boolean isApplink) {
        this.a_4 = value;
        this.b = isApplink;
    }
}
