// Stand-in for Volley's VolleyError under its obfuscated package: networkResponse has this package's type.
package d.a.b;

public class VolleyError extends com.android.volley.VolleyError {

    /** The same object as the real networkResponse, typed d.a.b.NetworkResponse. */
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        super(response);
        this.networkResponse = response;
    }
}
