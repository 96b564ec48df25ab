// Stand-in for Volley's NetworkResponse (obfuscated name l): field a is the status code.
package d.a.b;

public class l extends NetworkResponse {

    /** The HTTP status code (statusCode). */
    public final int a;

    public l(int statusCode, byte[] data, java.util.Map<String, String> headers, boolean notModified,
             long networkTimeMs) {
        super(statusCode, data, headers, notModified, networkTimeMs);
        this.a = statusCode;
    }

    /** The same response under this name; null stays null. */
    public static l of(com.android.volley.NetworkResponse response) {
        if (response == null || response instanceof l) {
            return (l) response;
        }
        return new l(response.statusCode, response.data, response.headers, response.notModified,
                response.networkTimeMs);
    }
}
