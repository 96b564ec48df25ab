// Stand-in for ExoPlayer's HttpMediaDrmCallback (d.d.b.b.h0.p).
package d.d.b.b.h0;

import java.util.HashMap;
import java.util.Map;

public class p {

    public final String licenseUrl;
    /** key request properties */
    public final Map<String, String> c = new HashMap<>();

    public p(String licenseUrl, d.d.b.b.p0.p dataSourceFactory) {
        this.licenseUrl = licenseUrl;
    }
}
