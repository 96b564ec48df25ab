// Stand-in for Volley's NetworkResponse under its obfuscated package: the real class, renamed.
package d.a.b;

import java.util.Map;

public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        super(statusCode, data, headers, notModified, networkTimeMs);
    }
}
