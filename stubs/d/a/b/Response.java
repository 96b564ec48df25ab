// Stand-in for Volley's Response callbacks under its obfuscated package (real names).
package d.a.b;

public final class Response {

    private Response() {
    }

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    /** Takes errors as d.a.b.VolleyError; real Volley's calls are handed on with the status code kept. */
    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
        void onErrorResponse(VolleyError error);

        @Override
        default void onErrorResponse(com.android.volley.VolleyError error) {
            onErrorResponse(u.of(error));
        }
    }
}
