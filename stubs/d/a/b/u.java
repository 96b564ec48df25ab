// Stand-in for Volley's VolleyError (obfuscated name u): field b is the network response.
package d.a.b;

public class u extends VolleyError {

    /** networkResponse under this name; null when no HTTP reply arrived. */
    public final l b;
    private final com.android.volley.VolleyError original;

    public u(l response, com.android.volley.VolleyError original) {
        super(response);
        this.b = response;
        this.original = original;
        if (original != null) {
            initCause(original);
        }
    }

    /** The error a real Volley listener got, under this name, with the same status code and message. */
    public static u of(com.android.volley.VolleyError error) {
        if (error instanceof u) {
            return (u) error;
        }
        return new u(error == null ? null : l.of(error.networkResponse), error);
    }

    @Override
    public String getMessage() {
        return original != null ? original.getMessage() : super.getMessage();
    }
}
