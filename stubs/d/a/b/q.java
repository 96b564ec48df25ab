// Stand-in for Volley's Response (obfuscated name q): b_2 = Listener with a(), a = ErrorListener with a(u).
package d.a.b;

public final class q {

    private q() {
    }

    /** Response.Listener; onResponse hands on to a(Object). */
    @SuppressWarnings("rawtypes")
    public interface b_2 extends Response.Listener {
        void a(Object response);

        @Override
        default void onResponse(Object response) {
            a(response);
        }
    }

    /** Response.ErrorListener; onErrorResponse hands on to a(u). */
    public interface a extends Response.ErrorListener {
        void a(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(u.of(error));
        }
    }
}
